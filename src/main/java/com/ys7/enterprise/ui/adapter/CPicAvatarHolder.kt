/*
 * Loads the DTO's image string with Glide into the ivPicture ImageView, using the item view's
 * context.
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
class CPicAvatarHolder(val itemViewHolder: View, adapter: RecyclerView.Adapter<*>) : BaseHolder<CPicAvatarDTO>(itemViewHolder, adapter) {
    override fun bind2(item: BaseDto<*>) {
        val data = item as CPicAvatarDTO
        // An empty string skips loading, so a reused ImageView keeps whatever it last showed.
        if (!TextUtils.isEmpty(data.value)) {
            val ivPicture = itemViewHolder.findViewById<ImageView>(R.id.ivPicture)
            Glide.with(itemViewHolder.context).load(data.value).into(ivPicture)
        }
    }
}
