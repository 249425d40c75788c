/*
 * Flat card showing one quest: title, description, coin reward and image, with the content dimmed
 * once the quest is completed. setQuest binds the data and installs a QuestClickListener, so a tap
 * reports the quest together with its image view. It also sets that image's transitionName to the
 * quest name.
 */
package lanbelix.tech.coachella.sdk.v2.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.extension.getDimen
import lanbelix.tech.coachella.sdk.v2.extension.isNull
import lanbelix.tech.coachella.sdk.v2.extension.load

class QuestView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    init {
        // Square corners but a raised shadow, using the space_10dp dimension in pixels as
        // elevation.
        radius = 0f
        elevation = getDimen(R.dimen.space_10dp).toFloat()

        inflate(context, R.layout.view_quest, this)
    }

    fun setQuest(quest: GetQuestsResponse.Quest, onClick: (GetQuestsResponse.Quest, Array<View>) -> Unit) {
        findViewById<TextView>(R.id.textTitle).text = quest.name
        findViewById<TextView>(R.id.textDescription).text = quest.description

        findViewById<TextView>(R.id.textCoins).text = quest.coinsReward.toString()

        findViewById<ImageView>(R.id.image)!!.load(quest.missionImage)
        findViewById<ImageView>(R.id.image).transitionName = quest.name

        // Replaces the listener from any earlier setQuest call, so a rebound view reports its
        // latest quest.
        setOnClickListener(
            QuestClickListener(
                quest,
                this,
                onClick
            )
        )

        // Completed quests, whose completedAt does not pass isNull, render at 0.4 alpha;
        // uncompleted ones render at full opacity.
        findViewById<ConstraintLayout>(R.id.content).alpha = if (quest.completedAt.isNull()) {
            QUEST_UNCOMPLETED_ALPHA
        } else {
            QUEST_COMPLETED_ALPHA
        }
    }

    private companion object {
        private const val QUEST_COMPLETED_ALPHA = 0.4f
        private const val QUEST_UNCOMPLETED_ALPHA = 1f
    }
}
