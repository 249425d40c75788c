/*
 * Shows the user's coin balance. Once the base fragment sets up its live data, this fragment
 * observes the balance stream from the view model and passes each emitted string to the coin view.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.rewards

import kotlinx.android.synthetic.main.fragment_rewards.*

import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment

class RewardsFragment
    : BaseFragment<RewardsViewModel>(R.layout.fragment_rewards, RewardsViewModel::class.java) {

    override fun inject(injector: Injector?) {
        injector?.inject(this)
    }

    override fun onInitLiveData() {
        observe(viewModel.getUserBalance()) {
            showCoins(it)
        }
    }

    private fun showCoins(coins: String) {
        coinView.setCoins(coins)
    }

}
