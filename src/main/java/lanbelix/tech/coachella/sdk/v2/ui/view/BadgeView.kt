/*
 * Shows one badge from a user response: its image, name and description. The background and
 * opacity also mark whether the badge has been collected. setBadge overwrites every field it
 * touches, so calling it again on the same view fully rebinds it.
 */
package lanbelix.tech.coachella.sdk.v2.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetUserResponse
import lanbelix.tech.coachella.sdk.v2.extension.isNull
import lanbelix.tech.coachella.sdk.v2.extension.load

class BadgeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.view_badge, this)
    }

    fun setBadge(item: GetUserResponse.Badge) {
        findViewById<ImageView>(R.id.image).load(item.badgeImage)
        findViewById<TextView>(R.id.textTitle).text = item.name
        findViewById<TextView>(R.id.textDescription).text = item.description

        // An uncollected badge (collectedAt passes isNull) gets the plain background and 0.4
        // alpha; a collected one gets the collected background at full opacity.
        findViewById<ConstraintLayout>(R.id.content).background = ContextCompat.getDrawable(
            context,
            if (item.collectedAt.isNull()) R.drawable.back_badge_view else R.drawable.back_badge_view_collected
        )

        findViewById<ConstraintLayout>(R.id.content).alpha = if (item.collectedAt.isNull()) 0.4f else 1f

    }
}
