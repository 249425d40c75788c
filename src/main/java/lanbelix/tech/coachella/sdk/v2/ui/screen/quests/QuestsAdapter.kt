/*
 * Shows a RecyclerView list that mixes quest items with plain String section headers. Each item's
 * view type is the layout resource id itself, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder all agree through that one id. Quest rows get the click callback passed to the
 * constructor. List updates are diffed by DiffUtilCallback, which never matches a quest with a
 * header.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.quests

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.extension.inflater
import lanbelix.tech.coachella.sdk.v2.ui.view.QuestView

class QuestsAdapter(
    private val onClick: (quest: GetQuestsResponse.Quest, sharedViews: Array<View>) -> Unit
) : ListAdapter<Any, ViewHolder>(DiffUtilCallback()) {

    companion object {
        /**
         * The layout ids also serve as view type values, and onCreateViewHolder inflates whatever
         * id it receives.
         */
        private val itemQuestLayout = R.layout.item_quest
        private val itemHeaderLayout = R.layout.item_quest_header
    }

    /**
     * Any item that is not a Quest gets the header layout and is later cast to String when bound.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position) is GetQuestsResponse.Quest) itemQuestLayout else itemHeaderLayout

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts below require item_quest to inflate to a QuestView and item_quest_header to
        // inflate to a TextView.
        if (holder.itemViewType == itemQuestLayout) {
            (holder.itemView as QuestView).setQuest(getItem(position) as GetQuestsResponse.Quest, onClick)
        } else {
            (holder.itemView as TextView).text = getItem(position) as String
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = parent.context.inflater().inflate(viewType, parent, false)
        return if (viewType == itemQuestLayout) QuestViewHolder(view) else QuestHeaderViewHolder(view)
    }

    class QuestViewHolder(itemView: View) : ViewHolder(itemView)

    class QuestHeaderViewHolder(itemView: View) : ViewHolder(itemView)

    class DiffUtilCallback : DiffUtil.ItemCallback<Any>() {

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            // Quests share an identity when their ids match, and headers when their text matches.
            oldItem is GetQuestsResponse.Quest && newItem is GetQuestsResponse.Quest -> oldItem.id == newItem.id
            oldItem is String && newItem is String -> oldItem == newItem
            else -> false
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            // Only completedAt is compared, so a quest keeping the same id and completedAt is not
            // rebound even if its other fields change.
            oldItem is GetQuestsResponse.Quest && newItem is GetQuestsResponse.Quest -> oldItem.completedAt == newItem.completedAt
            oldItem is String && newItem is String -> oldItem == newItem
            else -> false
        }
    }
}
