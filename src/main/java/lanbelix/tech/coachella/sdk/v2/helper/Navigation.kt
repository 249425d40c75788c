package lanbelix.tech.coachella.sdk.v2.helper

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Plain holder; sharedViews may be null.
 */
class Navigation(
    val fragment: Fragment?,
    val inHost: Boolean = true,
    val addToStack: Boolean = true,
    val removeCurrent: Boolean = false,
    val isDialog: Boolean = false,
    val sharedViews: Array<View>? = null
)
