/*
 * Holds the quest shown by QuestFragment, rebuilt from the JSON its arguments carry. It turns
 * fragment events into navigation to the scan screen or into an image URL to load.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.quest

import com.google.gson.Gson

import javax.inject.Inject

import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel
import lanbelix.tech.coachella.sdk.v2.ui.screen.scan.ScanFragment

internal class QuestViewModel @Inject constructor() : BaseViewModel() {

    val image = SingleLiveData<String>()
    val quest = SingleLiveData<GetQuestsResponse.Quest>()

    override fun onInitUi() {
        // If arguments exist but lack the QUEST string, the !! throws a NullPointerException.
        arguments?.let {
            quest.set(
                Gson().fromJson(
                    it.getString(QuestFragment.QUEST)!!,
                    GetQuestsResponse.Quest::class.java
                )
            )
        }
    }

    fun startScanScreen() {
        // Does nothing until onInitUi has set a quest.
        quest.get()?.let {
            navigateTo(ScanFragment.start(it))
        }
    }

    fun loadImage() {
        quest.get()?.let {
            image.set(it.missionImage)
        }
    }

}
