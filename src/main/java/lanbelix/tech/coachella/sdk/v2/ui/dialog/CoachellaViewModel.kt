/*
 * Gives the dialog an injectable view model that adds nothing to BaseViewModel.
 */
package lanbelix.tech.coachella.sdk.v2.ui.dialog

import javax.inject.Inject
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel

class CoachellaViewModel @Inject constructor(): BaseViewModel()
