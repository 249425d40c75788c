/*
 * Told when a cart row is tapped; its row data may be null.
 */
package com.allevan.android.goevent.modules.ordering.listener

import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingCartItemViewData

interface CartItemClickListener {
    fun onCartItemClick(cartItem: OrderingCartItemViewData?)
}
