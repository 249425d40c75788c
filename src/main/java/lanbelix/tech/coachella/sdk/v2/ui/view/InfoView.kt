/*
 * Expandable info panel driven by a MotionLayout with collapsed and expanded states. The floating
 * button requests a transition to the opposite state. A transition listener swaps the button icon
 * only once a transition completes, so the icon follows the state actually reached rather than the
 * one requested. onAction attaches a caller's callback to the separate action text button.
 */
package lanbelix.tech.coachella.sdk.v2.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import lanbelix.tech.coachella.sdk.v2.R

class InfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        inflate(context, R.layout.view_info, this)

        // Only completion matters here; the other callbacks exist because the interface requires
        // them and are left empty.
        findViewById<MotionLayout>(R.id.motionLayout).setTransitionListener(object :
            MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // The button shows the info image while collapsed and a close icon while expanded;
                // any other state id leaves the icon as it is.
                when (currentId) {
                    R.id.collapsed -> {
                        findViewById<FloatingActionButton>(R.id.button).setImageResource(R.drawable.img_info)
                    }
                    R.id.expanded -> {
                        findViewById<FloatingActionButton>(R.id.button).setImageResource(R.drawable.ic_close)
                    }
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }

        })

        findViewById<FloatingActionButton>(R.id.button).setOnClickListener {
            val motionLayout = findViewById<MotionLayout>(R.id.motionLayout)
            motionLayout.transitionToState(
                if (motionLayout.currentState == R.id.collapsed) {
                    R.id.expanded
                } else {
                    R.id.collapsed
                }
            )
        }
    }

    fun onAction(func: () -> Unit) {
        // Each call replaces the listener set by any earlier call.
        findViewById<TextView>(R.id.buttonAction).setOnClickListener(ActionClickListener(func))
    }
}
