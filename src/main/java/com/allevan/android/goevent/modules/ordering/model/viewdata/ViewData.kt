/*
 * Prices, totals and dates are Strings here rather than Money, so they reach the rows already
 * formatted. Among the text fields, only orderId and vendorId are non-null.
 */
package com.allevan.android.goevent.modules.ordering.model.viewdata

/**
 * What the ordering lists show in their rows, ready for display.
 */
data class OrderingCartItemViewData(val title: String?, val quantity: Int, val price: String?)

data class OrderHistoryCellViewData(val orderId: String, val vendorName: String?, val date: String?, val total: String?)

data class OrderHistoryItemViewData(val title: String?, val quantity: Int, val price: String?)

data class OrderingVendorViewData(val vendorId: String, val name: String?, val description: String?)

data class OrderingVendorItemViewData(val name: String?, val description: String?, val price: String?)
