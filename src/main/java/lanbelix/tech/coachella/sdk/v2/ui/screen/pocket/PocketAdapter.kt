/*
 * Shows a user's badges in a RecyclerView, one BadgeView per GetUserResponse.Badge. ListAdapter
 * uses DiffUtilCallback to work out which rows changed when a new list is submitted, so only
 * changed badges are rebound.
 */
package lanbelix.tech.coachella.sdk.v2.ui.screen.pocket

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetUserResponse
import lanbelix.tech.coachella.sdk.v2.extension.inflater
import lanbelix.tech.coachella.sdk.v2.ui.view.BadgeView

internal class PocketAdapter : ListAdapter<GetUserResponse.Badge, PocketAdapter.ViewHolder>(
    DiffUtilCallback()
) {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.context.inflater().inflate(R.layout.item_badge, parent, false))
    }

    /**
     * Relies on the root view of item_badge being a BadgeView; any other root makes this cast
     * throw ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as BadgeView).setBadge(getItem(position))
    }


    class DiffUtilCallback :
        DiffUtil.ItemCallback<GetUserResponse.Badge>() {
        override fun areItemsTheSame(
            oldItem: GetUserResponse.Badge,
            newItem: GetUserResponse.Badge
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: GetUserResponse.Badge,
            newItem: GetUserResponse.Badge
        ): Boolean {
            // Only collectedAt is compared, so a badge with the same id is rebound only when its
            // collectedAt value changes; changes to its other fields leave the row as it was.
            return oldItem.collectedAt == newItem.collectedAt
        }
    }
}
