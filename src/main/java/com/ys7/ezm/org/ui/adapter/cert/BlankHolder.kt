/*
 * Holder for blank rows: bind2 does nothing, so the row shows only what its layout already holds.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class BlankHolder(itemView: View, adapter: RecyclerView.Adapter<*>) :
    BaseHolder<BlankDTO>(itemView, adapter) {
    override fun bind2(data: BaseDto<*>) {}
}
