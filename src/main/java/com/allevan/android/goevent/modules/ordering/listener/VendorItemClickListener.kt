/*
 * Told when an item of a vendor is tapped, with both the vendor model and the item's row data,
 * either of which may be null.
 */
package com.allevan.android.goevent.modules.ordering.listener

import com.allevan.android.goevent.modules.ordering.model.Vendor
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorItemViewData

interface VendorItemClickListener {
    fun onVendorItemClick(vendor: Vendor?, item: OrderingVendorItemViewData?)
}
