/*
 * Loads the user through the repository. When the response lists external balance changes, the
 * view model sums them, joins their descriptions and shows a success dialog in which the coin
 * count and each description are bold and enlarged.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.main

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import javax.inject.Inject
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetUserResponse
import lanbelix.tech.coachella.sdk.v2.data.repository.Repository
import lanbelix.tech.coachella.sdk.v2.ui.screen.base.BaseViewModel

internal class MainViewModel @Inject constructor(
    private val context: Context,
    private val repository: Repository
) : BaseViewModel() {

    fun getUser() {
        runCase({ repository.getUser() }, ::showBalanceChanges)
    }

    /**
     * For example, changes of +5 "Quest A", +10 with no description and +3 "Quest B" give a
     * totalChanges of 18 and the text "Quest A, Quest B". A null description adds no text and no
     * comma.
     */
    private fun showBalanceChanges(response: GetUserResponse) {
        if (response.externalChanges.isEmpty()) return
        var totalChanges = 0
        val questsDescription = StringBuilder()
        response.externalChanges.forEach { balance ->
            totalChanges += balance.balanceChange
            balance.description?.let {
                if (questsDescription.isNotEmpty()) {
                    questsDescription.append(", ")
                }
                questsDescription.append(it)
            }
        }

        val body = context.getString(
            R.string.got_coins_format,
            totalChanges,
            questsDescription.toString()
        )
        val bodyWithStyles = SpannableString(body)
        // The count is styled at the fixed offset 16, so this offset must match where
        // got_coins_format places its first argument. The span length is the number of characters
        // in the total: 18 covers offsets 16 to 18, and -5 covers three characters including the
        // sign.
        val coinsCountStart = 16
        val coinsCountEnd = coinsCountStart + totalChanges.toString().length
        bodyWithStyles.applySpanStyle(
            coinsCountStart,
            coinsCountEnd
        )
        var questNameStart = 0
        response.externalChanges.forEach { balance ->
            balance.description?.let {
                // Each search starts where the previous match ended, so a name that appears twice
                // is styled at successive occurrences rather than twice at the first one.
                questNameStart = body.indexOf(it, questNameStart)
                val questNameEnd = questNameStart + it.length
                bodyWithStyles.applySpanStyle(
                    questNameStart,
                    questNameEnd
                )
                questNameStart = questNameEnd
            }
        }

        showCoachellaDialog(
            R.drawable.img_coin,
            R.string.success,
            bodyWithStyles
        )
    }

    /**
     * Applies bold and 1.2x relative size to the half-open range from start to end.
     */
    private fun SpannableString.applySpanStyle(start: Int, end: Int) {
        setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        setSpan(RelativeSizeSpan(1.2f), start, end, 0)
    }
}
