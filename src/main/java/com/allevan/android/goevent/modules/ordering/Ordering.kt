package com.allevan.android.goevent.modules.ordering

import androidx.lifecycle.MutableLiveData
import com.allevan.android.goevent.modules.ordering.model.Order
import com.allevan.android.goevent.modules.ordering.model.Vendor
import com.allevan.android.goevent.modules.ordering.model.VendorsProvider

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

        /**
         * Loads the vendors through provider (the Square one: SquareVendorsProvider); getVendorById serves them from
         * completion on.
         */
        fun loadVendors(provider: VendorsProvider, completion: (HashMap<String, Vendor>, String?) -> Unit) =
            provider.loadVendors { loaded, message ->
                vendors = loaded
                completion(loaded, message)
            }
    }

    /**
     * The order being put together.
     */
    object Basket {
        val currentOrder = MutableLiveData<Order>()
    }
}
