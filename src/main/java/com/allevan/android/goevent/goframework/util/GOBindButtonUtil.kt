package com.allevan.android.goevent.goframework.util

import android.widget.Button
import androidx.databinding.BindingAdapter
import com.allevan.android.goevent.goframework.manager.GOColorManager

/**
 * Fills the button with the design colour of that name.
 */
@BindingAdapter("goButtonBackgroundColor")
fun setGoButtonBackgroundColor(view: Button, colorName: String?) {
    colorName?.let { view.setBackgroundColor(GOColorManager.from(view.context).getColor(it)) }
}
