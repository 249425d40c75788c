/*
 * Turns a Transition listener into a single callback: onEnd runs when the transition ends, and
 * every other event is ignored.
 */
package lanbelix.tech.coachella.sdk.v2.helper

import androidx.transition.Transition

class TransitionHelper(private val onEnd: () -> Unit): Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) { onEnd() }
    override fun onTransitionResume(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionStart(transition: Transition) {}
}
