/*
 * Lists vendors in a RecyclerView, one data-bound vendor cell per entry. Two listeners, one for
 * the row and one for its map button, are shared by all rows and set on every bind next to that
 * row's view data. The list property reads and writes vendors, the same field getItemCount and
 * onBindViewHolder use.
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
import com.allevan.android.goevent.modules.ordering.listener.VendorClickListener
import com.allevan.android.goevent.modules.ordering.listener.VendorMapButtonClickListener
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorViewData

class VendorAdapter(
        private var vendors: List<OrderingVendorViewData>? = null,
        private val vendorClickListener: VendorClickListener? = null,
        private val vendorMapButtonClickListener: VendorMapButtonClickListener? = null
) : BaseListAdapter<OrderingVendorViewData, BindingViewHolder>(vendors) {

    /**
     * Zero rows when no vendor list is set.
     */
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override var list: List<OrderingVendorViewData>?
        get() = vendors
        set(vendors) {
            // Assigning here does not refresh the RecyclerView by itself.
            this.vendors = vendors
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.ordering_vendor_cell, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding
        // Variable ids from the generated data binding BR class
        binding.setVariable(BR.vendorViewData, list?.getOrNull(position))
        binding.setVariable(BR.vendorClickListener, vendorClickListener)
        binding.setVariable(BR.vendorMapButtonClickListener, vendorMapButtonClickListener)
    }
}
