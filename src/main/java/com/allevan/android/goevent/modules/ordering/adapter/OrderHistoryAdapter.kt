/*
 * Lists past orders in a RecyclerView, each row inflated from the order history cell layout and
 * filled through data binding. The list property reads and writes the constructor's
 * orderHistoryCells, which getItemCount and onBindViewHolder both consult, so a replaced list is
 * seen on the next count or bind. Every row gets the same click listener.
 */
package com.allevan.android.goevent.modules.ordering.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.allevan.android.goevent.BR
import com.allevan.android.goevent.R
import com.allevan.android.goevent.modules.base.adapters.BaseListAdapter
import com.allevan.android.goevent.modules.base.adapters.BindingViewHolder
import com.allevan.android.goevent.modules.ordering.listener.OrderHistoryDetailItemClickListener
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryCellViewData

class OrderHistoryAdapter(
        private var orderHistoryCells: List<OrderHistoryCellViewData>? = null,
        private val orderHistoryClickListener: OrderHistoryDetailItemClickListener? = null
) : BaseListAdapter<OrderHistoryCellViewData, BindingViewHolder>(orderHistoryCells) {

    /**
     * Zero rows while the list is null.
     */
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override var list: List<OrderHistoryCellViewData>?
        get() = orderHistoryCells
        set(orderHistoryCellViewDatas) {
            // Stores the reference only; no change notification is sent from here.
            orderHistoryCells = orderHistoryCellViewDatas
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.ordering_order_history_cell, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding
        // Variable ids from the generated data binding BR class
        binding.setVariable(BR.orderItemViewData, list?.getOrNull(position))
        binding.setVariable(BR.orderClickListener, orderHistoryClickListener)
    }
}
