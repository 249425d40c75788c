/*
 * Shows the cart lines of the current order in a RecyclerView, inflating one data-bound cart cell
 * per row. The list property is backed by the constructor's cartItems, so replacing it changes
 * what getItemCount and onBindViewHolder read. Each bind sets three layout variables: the shared
 * click listener, the row's view data and the vendor of the order now in the basket.
 */
package com.allevan.android.goevent.modules.ordering.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.allevan.android.goevent.BR
import com.allevan.android.goevent.R
import com.allevan.android.goevent.modules.base.adapters.BaseListAdapter
import com.allevan.android.goevent.modules.base.adapters.BindingViewHolder
import com.allevan.android.goevent.modules.ordering.Ordering
import com.allevan.android.goevent.modules.ordering.listener.CartItemClickListener
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingCartItemViewData

class CartItemAdapter(
        private var cartItems: List<OrderingCartItemViewData>? = null,
        private val cartItemClickListener: CartItemClickListener? = null
) : BaseListAdapter<OrderingCartItemViewData, BindingViewHolder>(cartItems) {

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override var list: List<OrderingCartItemViewData>?
        get() = cartItems
        set(cartItems) {
            // Only the reference is stored; nothing here tells the RecyclerView to redraw.
            this.cartItems = cartItems
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.ordering_order_cart_item_cell, parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding

        // Variable ids from the generated data binding BR class
        binding.setVariable(BR.cartItemClickListener, cartItemClickListener)
        binding.setVariable(BR.cartItemViewData, list?.getOrNull(position))
        // The vendor is looked up again on every bind from the basket's current order, so rows
        // bound after the order changes show the new vendor; with no current order the id passed
        // is null.
        binding.setVariable(BR.vendor, Ordering.Repository.getVendorById(Ordering.Basket.currentOrder.value?.vendorId))
    }

    inner class OrderViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding) {
        /**
         * The cart cell layout must hold a RelativeLayout with id view_foreground; the non-null
         * type makes construction fail otherwise.
         */
        var viewForeground: RelativeLayout = binding.root.findViewById(R.id.view_foreground)
    }
}
