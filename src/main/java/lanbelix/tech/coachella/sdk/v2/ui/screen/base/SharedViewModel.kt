/*
 * Exposes successScan, a Unit-typed SingleLiveData, as its only state.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.base

import androidx.lifecycle.ViewModel
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData

class SharedViewModel: ViewModel() {

    val successScan = SingleLiveData<Unit>(true)
}
