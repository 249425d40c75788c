/*
 * Exposes the repository's balance and quest streams to the fragment. It calls
 * repository.getQuests() through runCase once, when created. It also decides whether tapping a
 * quest navigates or shows an activation dialog.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.quests

import android.view.View
import javax.inject.Inject
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.data.repository.Repository
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.quest.QuestFragment

class QuestsViewModel @Inject constructor(
    private val repository: Repository
) : BaseViewModel() {

    val userBalance = repository.getUserBalance()
    val userQuests = repository.getUserQuests()

    init {
        runCase({ repository.getQuests() })
    }

    fun startQuestScreen(quest: GetQuestsResponse.Quest, sharedViews: Array<View>) {
        // Opening a quest needs a registrant id. Without one, the user sees the activation dialog
        // instead of the quest screen.
        if (repository.isHaveRegistrantId()) {
            navigateTo(QuestFragment.create(quest), false, sharedViews = sharedViews)
        } else {
            showCoachellaDialog(R.drawable.img_activate, R.string.activate, R.string.activate_desc)
        }
    }
}
