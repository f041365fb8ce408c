/*
 * Shows plain text by casting the item to CNormalDTO and writing its string into the tvContent
 * TextView.
 */
package com.ys7.enterprise.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys7.enterprise.R
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

/**
 * 普通文字
 */
class CNormalHolder(val itemViewHolder: View, adapter: RecyclerView.Adapter<*>) : BaseHolder<CNormalDTO>(itemViewHolder, adapter) {
    override fun bind2(item: BaseDto<*>) {
        // This cast fails if the adapter pairs this holder with another DTO type.
        val data = item as CNormalDTO
        itemViewHolder.findViewById<TextView>(R.id.tvContent).text = data.value
    }
}
