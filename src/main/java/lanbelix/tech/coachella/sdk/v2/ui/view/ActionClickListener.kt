/*
 * Adapts a no-argument lambda to View.OnClickListener and ignores the clicked view.
 */
package lanbelix.tech.coachella.sdk.v2.ui.view

import android.view.View

internal class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        action()
    }
}
