/*
 * Holds one quest's scan state. The quest arrives as JSON in the arguments, and its image name is
 * pushed to the fragment on request. A successful scan emits the reward, records progress, and
 * then awards coins. Awarding refreshes user and quest data, waits two seconds, navigates back,
 * and shows a congratulation dialog with the coin count in bold and enlarged.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.scan

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.delay

import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.data.repository.Repository
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel

class ScanViewModel @Inject constructor(private val context: Context,
                                        private val repository: Repository)
    : BaseViewModel() {

    /**
     * This stays null until onInitUi parses the arguments. While it is null, loadImage and
     * successScan do nothing.
     */
    private var quest: GetQuestsResponse.Quest? = null
    private val coinsData = SingleLiveData<Int>()
    private val imageData = SingleLiveData<String>()

    override fun onInitUi() {
        arguments?.let {
            // Because of the !!, a bundle that has no "quest" string throws here.
            quest = Gson().fromJson(it.getString("quest")!!, GetQuestsResponse.Quest::class.java)
        }
    }

    fun getCoins() = coinsData
    fun getImage() = imageData

    fun successScan() {
        quest?.let { currentQuest ->
            coinsData.set(currentQuest.coinsReward)
            // awardCoins is the second lambda passed to runCase, after the progress update.
            runCase({
                repository.updateUserProgress(currentQuest.id)
            }, {
                awardCoins(currentQuest.coinsReward)
            })
        }
    }

    private fun awardCoins(coins: Int) {
        async {
            repository.getUser()
            repository.getQuests()
            delay(2000)
            navigateBack()
            showCoachellaDialog(R.drawable.img_coin, R.string.congrats,
                    SpannableString(buildCongratsText(coins)))
        }
    }

    private fun buildCongratsText(coins: Int): SpannableString {
        val congratsText = context.getString(R.string.won_coins_format, coins)
        val spannable = SpannableString(congratsText)
        // the formatted coin count starts at a fixed offset of 11 characters
        val startCoinsIdx = 11
        // For 150 coins the span covers indices 11 to 14, which are exactly the three digits.
        val endCoinsIdx = coins.toString().length + startCoinsIdx
        spannable.setSpan(StyleSpan(Typeface.BOLD), startCoinsIdx, endCoinsIdx, 0)
        spannable.setSpan(RelativeSizeSpan(1.2f), startCoinsIdx, endCoinsIdx, 0)
        return spannable
    }

    fun loadImage() {
        quest?.let {
            imageData.set(it.imageToScan)
        }
    }


}
