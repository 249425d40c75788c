package com.allevan.android.goevent.goframework.util

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Shows the view only when the list has items.
 */
@BindingAdapter("visibleForList")
fun setVisibleForList(view: View, list: List<*>?) {
    view.visibility = convertBooleanToVisibility(!list.isNullOrEmpty())
}

fun convertBooleanToVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
