/*
 * Account view that adds one ImageView showing the design_icon_facebook drawable from
 * GOImageManager, added once when the view is constructed.
 */
package com.allevan.android.goevent.goframework.facebook

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.modules.login.AccountView

/** The Facebook account: its icon. */
class FacebookAccountView(activity: FragmentActivity) : AccountView(activity) {
    init {
        addView(ImageView(activity).apply { setImageDrawable(GOImageManager.from(activity).getDesignDrawable("design_icon_facebook")) })
    }
}
