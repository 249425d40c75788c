/*
 * Picks the first screen. It hands the incoming bundle to the repository as auth data, then
 * returns the intro screen unless the intro_showed flag is set, and the main screen otherwise.
 * StartMainScreenUseCase sets that same key to true. Neither screen is added to the back stack.
 */
package lanbelix.tech.coachella.sdk.v2.usecase

import android.os.Bundle
import javax.inject.Inject
import lanbelix.tech.coachella.sdk.v2.data.repository.Repository
import lanbelix.tech.coachella.sdk.v2.data.service.PrefService
import lanbelix.tech.coachella.sdk.v2.helper.Navigation
import lanbelix.tech.coachella.sdk.v2.ui.screen.intro.IntroFragment
import lanbelix.tech.coachella.sdk.v2.ui.screen.main.MainFragment

class InitFirstScreenUseCase @Inject constructor(
    private val repository: Repository,
    private val prefService: PrefService
) {

    fun init(data: Bundle?): Navigation {
        repository.initAuthData(data)
        val openIntroScreen =
            !prefService.getBoolean(INTRO_SHOWED)
        return Navigation(
            fragment = if (openIntroScreen) IntroFragment() else MainFragment(),
            addToStack = false
        )
    }

    companion object {
        private const val INTRO_SHOWED = "intro_showed"
    }

}
