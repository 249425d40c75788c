/*
 * A base for vendor sources whose loadVendors reports a string-keyed vendor map with an optional
 * message. vendorsLiveData carries such a pair.
 */
package com.allevan.android.goevent.modules.ordering.model

import androidx.lifecycle.MutableLiveData
import java.util.HashMap

abstract class VendorsProvider {

    val vendorsLiveData = MutableLiveData<Pair<HashMap<String, Vendor>, String>>()

    abstract fun loadVendors(completion: (hashMap: HashMap<String, Vendor>, message: String?) -> Unit)
}
