/*
 * Told when a vendor row is tapped, with that vendor's row data or null.
 */
package com.allevan.android.goevent.modules.ordering.listener

import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorViewData

interface VendorClickListener {
    fun onVendorClick(vendor: OrderingVendorViewData?)
}
