/*
 * Displays the user's coin balance and quest list. onInitUi builds the adapter and routes quest
 * clicks to the view model. onInitLiveData then renders whatever balance and list the view model
 * publishes.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.quests

import android.view.View
import kotlinx.android.synthetic.main.fragment_quests.*
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.extension.gone
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment

class QuestsFragment : BaseFragment<QuestsViewModel>(R.layout.fragment_quests, QuestsViewModel::class.java) {

    private var adapter: QuestsAdapter? = null

    private fun showBalance(balance: String) {
        coinView.setCoins(balance)
    }

    private fun showQuests(quests: List<Any>) {
        // The spinner is hidden when the first list arrives, even an empty one.
        progressBar.gone()
        // The safe call skips the update if the adapter has not been created yet.
        adapter?.submitList(quests)
    }

    private fun startQuestScreen(quest: GetQuestsResponse.Quest, sharedViews: Array<View>) {
        viewModel.startQuestScreen(quest, sharedViews)
    }

    override fun inject(injector: Injector?) {
        injector?.inject(this)
    }

    override fun onInitLiveData() {
        observe(viewModel.userBalance) { showBalance(it) }
        observe(viewModel.userQuests) { showQuests(it) }
    }

    override fun onInitUi() {
        buttonBack.setOnClickListener { viewModel.navigateBack(false) }
        recyclerView.setHasFixedSize(true)
        // A function reference hands each clicked quest and its shared views on to the view model.
        adapter = QuestsAdapter(::startQuestScreen)
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
