/*
 * This is the base holder that keeps its adapter and root view. Subclasses implement bind2, which
 * BaseAdapter calls with each bound item.
 */
package com.ys7.ezm.widget.rv

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseHolder<T: BaseDto<*>>(itemView: View, val adapter: RecyclerView.Adapter<*>) : RecyclerView.ViewHolder(itemView) {

    private val rootView = itemView

    open fun getItemView (): View = itemView

    fun getRootView (): View = rootView

    abstract fun bind2(dto: BaseDto<*>)
}
