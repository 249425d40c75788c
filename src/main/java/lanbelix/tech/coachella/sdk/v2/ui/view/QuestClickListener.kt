/*
 * Click listener that passes its quest, plus a one-element array holding the quest view's image,
 * to a callback. That image is the view whose transitionName QuestView sets.
 */
package lanbelix.tech.coachella.sdk.v2.ui.view

import android.view.View
import android.widget.ImageView
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse

internal class QuestClickListener(
    private val quest: GetQuestsResponse.Quest,
    private val questView: QuestView,
    private val action: (GetQuestsResponse.Quest, Array<View>) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The image is looked up on each click, not when the listener is built.
        action(quest, arrayOf(questView.findViewById<ImageView>(R.id.image)))
    }
}
