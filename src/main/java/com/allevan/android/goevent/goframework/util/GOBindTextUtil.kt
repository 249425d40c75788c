package com.allevan.android.goevent.goframework.util

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.goframework.manager.GOTextManager

/**
 * Shows the text, or hides the view when there is none.
 */
@BindingAdapter("nonEmptyText")
fun setNonEmptyText(view: TextView, text: String?) {
    view.text = text
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Shows a photo credit as "© credit", or hides the view when there is none.
 */
@BindingAdapter("creditText")
fun setCreditText(view: TextView, credit: String?) {
    setNonEmptyText(view, credit?.takeIf { it.isNotEmpty() }?.let { "© $it" })
}

/**
 * Sets the text of that id.
 */
@BindingAdapter("goText")
fun setGoText(view: TextView, textId: Int) {
    view.text = GOTextManager.from(view.context).getString(textId)
}

/**
 * Sets the text colour to the design colour of that name.
 */
@BindingAdapter("goTextColor")
fun setGoTextColor(view: TextView, colorName: String?) {
    colorName?.let { view.setTextColor(GOColorManager.from(view.context).getColor(it)) }
}

/**
 * Sets the colour of the links in the text to the design colour of that name.
 */
@BindingAdapter("goTextColorLink")
fun setGoTextColorLink(view: TextView, colorName: String?) {
    colorName?.let { view.setLinkTextColor(GOColorManager.from(view.context).getColor(it)) }
}

/**
 * Puts the design image of that name left of the text, tinted with the design colour tintColorName.
 */
@BindingAdapter("goDrawableLeft", "goDrawableTint")
fun setGoDrawableLeft(view: TextView, drawableName: String?, tintColorName: String?) {
    val drawable = drawableName?.let { GOImageManager.from(view.context).getDesignDrawable(it) }?.mutate()
    tintColorName?.let { drawable?.setTint(GOColorManager.from(view.context).getColor(it)) }
    view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}
