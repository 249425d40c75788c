package com.allevan.android.goevent.modules.ordering.model

import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorItemViewData

/**
 * A place that takes orders, with the items it offers.
 */
data class Vendor(val id: String, val name: String?, val items: List<OrderingVendorItemViewData> = emptyList())
