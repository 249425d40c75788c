package com.allevan.android.goevent.modules.base.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list that can be replaced.
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(open var list: List<T>?) : RecyclerView.Adapter<VH>()
