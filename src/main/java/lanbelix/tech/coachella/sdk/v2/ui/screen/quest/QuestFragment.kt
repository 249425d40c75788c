/*
 * Detail screen for one quest. It receives the quest as JSON in its arguments, shows its title,
 * description, reward and image, and lets the user open the scan screen. QuestViewModel parses the
 * arguments and republishes the quest through LiveData. Once the enter transition ends, the view
 * model publishes the mission image URL, which is loaded again as a bitmap. A successful scan
 * reported by the shared view model closes the screen.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.quest

import android.os.Bundle

import androidx.transition.Explode

import kotlinx.android.synthetic.main.fragment_quest.*

import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.di.Injector
import lanbelix.tech.coachella.sdk.v2.extension.enabled
import lanbelix.tech.coachella.sdk.v2.extension.isNull
import lanbelix.tech.coachella.sdk.v2.extension.load
import lanbelix.tech.coachella.sdk.v2.extension.loadImage
import lanbelix.tech.coachella.sdk.v2.extension.toJson
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseFragment

internal class QuestFragment :
    BaseFragment<QuestViewModel>(R.layout.fragment_quest, QuestViewModel::class.java) {

    companion object {
        const val QUEST = "quest"

        /**
         * QuestViewModel.onInitUi reads this QUEST string back with Gson, so both sides must use
         * the same key and the same Quest JSON shape.
         */
        fun create(quest: GetQuestsResponse.Quest): QuestFragment {
            val fragment = QuestFragment()
            Bundle().apply {
                putString(QUEST, quest.toJson())
                fragment.arguments = this
            }
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitionExplode = Explode()
        // The toolbar, back button and app bar views are left out of the explode, so they stay in
        // place while the rest of the content animates in.
        transitionExplode.excludeTarget(R.id.toolbar, true)
        transitionExplode.excludeTarget(R.id.buttonBack, true)
        transitionExplode.excludeTarget(R.id.appBarLayout, true)
        transitionExplode.excludeTarget(R.id.collapsingToolbarLayout, true)
        enterTransition = transitionExplode
    }

    override fun onTransitionEnd() {
        viewModel.loadImage()
    }

    override fun onInitUi() {
        buttonBack.setOnClickListener { navigateBack() }
        buttonScan.setOnClickListener { viewModel.startScanScreen() }
    }

    override fun onInitLiveData() {
        observe(viewModel.quest) { showQuest(it) }
        observe(viewModel.image) { showImage(it) }
        observe(sharedViewModel.successScan) { navigateBack() }

    }

    override fun inject(injector: Injector?) {
        injector?.inject(this)
    }

    private fun navigateBack() {
        viewModel.navigateBack(false)
    }

    private fun showQuest(quest: GetQuestsResponse.Quest) {
        image.transitionName = quest.name
        textTitle.text = quest.name
        textDescription.text = quest.description
        coinView.setCoins(quest.coinsReward.toString())
        buttonScan.enabled(quest.completedAt.isNull())
        // The image is loaded here and loaded again in showImage once the enter transition ends.
        image.load(quest.missionImage, true, true)
    }

    private fun showImage(url: String) {
        this.image.loadImage(url) { bitmap ->
            this.image.setImageBitmap(bitmap)
        }
    }

}
