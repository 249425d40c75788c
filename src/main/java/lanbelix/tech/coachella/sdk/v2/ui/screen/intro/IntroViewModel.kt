/*
 * Navigates to the destination produced by StartMainScreenUseCase; IntroFragment calls this when
 * next is pressed on the last intro page.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.intro

import javax.inject.Inject
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel
import lanbelix.tech.coachella.sdk.v2.usecase.StartMainScreenUseCase

internal class IntroViewModel @Inject constructor(
    private val startMainScreenUseCase: StartMainScreenUseCase
) : BaseViewModel() {

    fun startMainScreen() {
        navigateTo(
            startMainScreenUseCase.start()
        )
    }
}
