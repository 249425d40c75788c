package com.allevan.android.goevent.goframework.util

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.allevan.android.goevent.modules.base.adapters.BaseListAdapter

/**
 * Hands the list to the list's adapter and shows it.
 */
@BindingAdapter("recyclerDataset")
fun setRecyclerDataset(view: RecyclerView, list: List<*>?) {
    @Suppress("UNCHECKED_CAST")
    (view.adapter as? BaseListAdapter<Any?, *>)?.apply {
        this.list = list
        notifyDataSetChanged()
    }
}
