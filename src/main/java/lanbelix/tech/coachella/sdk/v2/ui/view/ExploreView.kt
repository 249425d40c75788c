/*
 * ConstraintLayout that only inflates the view_explore layout into itself, with no behavior of its
 * own.
 */
package lanbelix.tech.coachella.sdk.v2.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import lanbelix.tech.coachella.sdk.v2.R

class ExploreView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    init {
        inflate(context, R.layout.view_explore, this)
    }
}
