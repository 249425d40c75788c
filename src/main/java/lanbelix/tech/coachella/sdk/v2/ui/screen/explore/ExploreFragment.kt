/*
 * Shows the Explore screen through BaseFragment's inject, live data and UI hooks. Balance strings
 * from the view model go to the CoinView, and taps on the ExploreView open the quests screen
 * through the view model.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.explore

import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment
import lanbelix.tech.coachella.sdk.v2.ui.view.CoinView
import lanbelix.tech.coachella.sdk.v2.ui.view.ExploreView

class ExploreFragment : BaseFragment<ExploreViewModel>(R.layout.fragment_explore, ExploreViewModel::class.java)
{
	override fun inject(injector: Injector?)
	{
		// A null injector leaves the fragment uninjected, with no error.
		injector?.inject(this)
	}

	override fun onInitLiveData()
	{
		observe(viewModel.userBalance) { updateCoins(it) }
	}

	override fun onInitUi()
	{
		requireView().findViewById<ExploreView>(R.id.explore).setOnClickListener {
			viewModel.startQuestsScreen()
		}
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
	}

	private fun updateCoins(coins: String)
	{
		requireView().findViewById<CoinView>(R.id.coinView).setCoins(coins)
	}
}
