/*
 * Told when a vendor's map button is tapped, with that vendor's row data, which may be null.
 */
package com.allevan.android.goevent.modules.ordering.listener

import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorViewData

interface VendorMapButtonClickListener {
    fun onVendorMapButtonClick(vendor: OrderingVendorViewData?)
}
