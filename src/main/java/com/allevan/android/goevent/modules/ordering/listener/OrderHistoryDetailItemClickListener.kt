/*
 * Told when an order of the history is tapped, with its row data, which may be null.
 */
package com.allevan.android.goevent.modules.ordering.listener

import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryCellViewData

interface OrderHistoryDetailItemClickListener {
    fun onOrderClick(order: OrderHistoryCellViewData?)
}
