/*
 * Lists one vendor's items, inflating the item cell layout for each entry and binding it through
 * data binding. The vendor is fixed at construction and bound into every row along with that row's
 * item view data and a shared item click listener. vendorItems backs the list property that both
 * row count and binding read.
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
import com.allevan.android.goevent.modules.ordering.listener.VendorItemClickListener
import com.allevan.android.goevent.modules.ordering.model.Vendor
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorItemViewData

/**
 * vendor has no default and follows two defaulted parameters, so callers must name the arguments
 * or pass all three.
 */
class VendorItemAdapter(
        private var vendorItems: List<OrderingVendorItemViewData>? = null,
        private val vendorItemClickListener: VendorItemClickListener? = null,
        private val vendor: Vendor
) : BaseListAdapter<OrderingVendorItemViewData, BindingViewHolder>(vendorItems) {

    /**
     * Zero rows when the list is null.
     */
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override var list: List<OrderingVendorItemViewData>?
        get() = vendorItems
        set(vendorItems) {
            // Only the item list changes; the vendor stays the one given at construction.
            this.vendorItems = vendorItems
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.ordering_item_cell, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding
        // Variable ids from the generated data binding BR class
        binding.setVariable(BR.vendor, vendor)
        binding.setVariable(BR.vendorItemViewData, list?.getOrNull(position))
        binding.setVariable(BR.vendorItemClickListener, vendorItemClickListener)
    }
}
