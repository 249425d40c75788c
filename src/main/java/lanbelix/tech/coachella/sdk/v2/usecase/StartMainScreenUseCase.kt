/*
 * Marks the intro as shown under the key InitFirstScreenUseCase reads, so that use case then picks
 * the main screen. Returns navigation to the main screen without adding it to the back stack.
 */
package lanbelix.tech.coachella.sdk.v2.usecase

import javax.inject.Inject
import lanbelix.tech.coachella.sdk.v2.data.service.PrefService
import lanbelix.tech.coachella.sdk.v2.helper.Navigation
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainFragment

class StartMainScreenUseCase @Inject constructor(
    private val prefService: PrefService
) {

    fun start(): Navigation {
        prefService.putBoolean(INTRO_SHOWED, true)
        return Navigation(fragment = MainFragment(), addToStack = false)
    }

    companion object {
        private const val INTRO_SHOWED = "intro_showed"
    }

}
