/*
 * Works the same way as CPicAvatarHolder but for CPicDTO items: the string value goes to Glide and
 * loads into ivPicture.
 */
package com.ys7.enterprise.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ys7.enterprise.R
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

/**
 * 图片
 */
class CPicHolder(val itemViewHolder: View, adapter: RecyclerView.Adapter<*>) : BaseHolder<CPicDTO>(itemViewHolder, adapter) {
    override fun bind2(item: BaseDto<*>) {
        val data = item as CPicDTO
        // Empty values leave ivPicture untouched, so a recycled row may still show its previous
        // image.
        if (!TextUtils.isEmpty(data.value)) {
            val ivPicture = itemViewHolder.findViewById<ImageView>(R.id.ivPicture)
            Glide.with(itemViewHolder.context).load(data.value).into(ivPicture)
        }
    }
}
