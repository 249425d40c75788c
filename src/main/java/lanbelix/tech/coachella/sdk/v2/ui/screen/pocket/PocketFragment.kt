/*
 * Screen that shows the user's coin balance in coinView and their badges in a list, fed from
 * PocketViewModel's LiveData.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.pocket

import kotlinx.android.synthetic.main.fragment_pocket.*

import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetUserResponse
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.extension.observe
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment

internal class PocketFragment :
    BaseFragment<PocketViewModel>(R.layout.fragment_pocket, PocketViewModel::class.java) {

    /**
     * Null until onInitUi runs; badge lists that arrive before then are dropped by the safe call
     * in showBadges.
     */
    private var adapter: PocketAdapter? = null

    override fun onInitUi() {
        recyclerView.setHasFixedSize(true)
        adapter = PocketAdapter()
        recyclerView.adapter = adapter
    }

    override fun onInitLiveData() {
        observe(viewModel.userBalance) { showBalance(it) }
        observe(viewModel.userBadges) { showBadges(it) }

    }

    override fun inject(injector: Injector?) {
        injector?.inject(this)
    }

    private fun showBalance(coins: String) {
        coinView.setCoins(coins)
    }

    /**
     * A null list is passed on to submitList, which clears the adapter's rows.
     */
    private fun showBadges(badges: List<GetUserResponse.Badge>?) {
        adapter?.submitList(badges)
    }
}
