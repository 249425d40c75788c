/*
 * When the UI initialises, the view model passes its arguments to InitFirstScreenUseCase and
 * navigates to the returned destination; initError carries string resource ids for HostFragment to
 * display.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.host

import javax.inject.Inject
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel
import lanbelix.tech.coachella.sdk.v2.usecase.InitFirstScreenUseCase

internal class HostViewModel @Inject constructor(
    private val initFirstScreenUseCase: InitFirstScreenUseCase
) : BaseViewModel() {
    val initError = SingleLiveData<Int>()

    private fun openFirstScreen() {
        navigateTo(
            initFirstScreenUseCase.init(
                data = arguments
            )
        )
    }

    override fun onInitUi() {
        openFirstScreen()
    }
}
