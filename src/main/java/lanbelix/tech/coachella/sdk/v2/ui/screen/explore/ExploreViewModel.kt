/*
 * Backs the Explore screen by reading the balance stream from the repository once, at
 * construction. Its actions either change stored data and then navigate to the main screen, or
 * open the quests screen.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.explore

import android.content.Context
import javax.inject.Inject
import lanbelix.tech.coachella.sdk.v2.data.repository.Repository
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.quests.QuestsFragment
import lanbelix.tech.coachella.sdk.v2.usecase.StartMainScreenUseCase

class ExploreViewModel @Inject constructor(context: Context, private val repository: Repository, private val startMainScreenUseCase: StartMainScreenUseCase) : BaseViewModel()
{
	val userBalance: SingleLiveData<String>

	init
	{
		// Assigned once, so every observer of this view model gets the same stream object.
		userBalance = repository.getUserBalance()
	}

	/**
	 * Adds a fixed 100 labelled "Bonus", then navigates to whatever startMainScreenUseCase.start()
	 * returns.
	 */
	fun addExternalBalance()
	{
		runCase({
			repository.updateUserBalance(100, "Bonus")
		}, {
			navigateTo(startMainScreenUseCase.start())
		})
	}

	fun clearUserProgress()
	{
		runCase({
			repository.clearUserProgress()
		}, {
			navigateTo(startMainScreenUseCase.start())
		})
	}

	fun startQuestsScreen()
	{
		// Creates a new QuestsFragment instance on every call, in the Quests tab's own stack.
		navigateTo(QuestsFragment(), false)
	}
}
