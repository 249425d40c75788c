/*
 * Shows the items of one past order, binding each entry's view data into the detail item cell
 * layout. It takes no click listener, so rows carry no handler from this adapter. The list
 * property is backed by detailItems, which both the row count and binding read.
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
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryItemViewData

class OrderHistoryDetailAdapter(
        private var detailItems: List<OrderHistoryItemViewData>? = null
) : BaseListAdapter<OrderHistoryItemViewData, BindingViewHolder>(detailItems) {

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override var list: List<OrderHistoryItemViewData>?
        get() = detailItems
        set(detailItems) {
            this.detailItems = detailItems
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.ordering_order_history_detail_item_cell, parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding
        // Variable id from the generated data binding BR class
        binding.setVariable(BR.orderItemViewData, list?.getOrNull(position))
    }

    /**
     * Adds nothing to BindingViewHolder; onCreateViewHolder returns it while onBindViewHolder
     * accepts the base type.
     */
    inner class OrderViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding)
}
