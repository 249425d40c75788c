/*
 * Centered LinearLayout that sets its own background drawable and inflates the view_back layout
 * into itself, so it needs no setup beyond its declaration.
 */
package lanbelix.tech.coachella.sdk.v2.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import lanbelix.tech.coachella.sdk.v2.R

class BackView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.back_back_view)
        inflate(context, R.layout.view_back, this)
    }
}
