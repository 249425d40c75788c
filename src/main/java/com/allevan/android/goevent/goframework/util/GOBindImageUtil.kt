package com.allevan.android.goevent.goframework.util

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.modules.base.discover.models.Model

/**
 * Shows the design image of that name.
 */
@BindingAdapter("goImage")
fun setGoImage(view: ImageView, designName: String?) {
    view.setImageDrawable(designName?.let { GOImageManager.from(view.context).getDesignDrawable(it) })
}

/**
 * Shows the full or the empty favourite star of detail views.
 */
@BindingAdapter("goDetailFavoriteIconState")
fun setGoDetailFavoriteIconState(view: ImageView, isFavorite: Boolean) {
    setGoImage(view, if (isFavorite) "detail_favorite_on" else "detail_favorite_off")
}

/**
 * Shows the photo of a content object, the content image named by its photoSuffix.
 */
@BindingAdapter("goDetailImageObject")
fun setGoDetailImageObject(view: ImageView, model: Model?) {
    view.setImageDrawable(model?.photoSuffix?.let { GOImageManager.from(view.context).getImageDrawable(it) })
}
