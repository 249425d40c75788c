package com.allevan.android.goevent.modules.ordering

import androidx.lifecycle.MutableLiveData
import com.allevan.android.goevent.modules.ordering.model.Order
import com.allevan.android.goevent.modules.ordering.model.Vendor

/**
 * The ordering feature's shared state.
 */
object Ordering {

    /**
     * The vendors loaded last, by id.
     */
    object Repository {
        var vendors: Map<String, Vendor> = emptyMap()

        fun getVendorById(id: String?): Vendor? = id?.let { vendors[it] }
    }

    /**
     * The order being put together.
     */
    object Basket {
        val currentOrder = MutableLiveData<Order>()
    }
}
