/*
 * Holder for the waiting-result row. bind2 reads nothing from the DTO, so the row shows only its
 * inflated layout.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class ResultWaitingHolder(
    itemView: View,
    adapter: RecyclerView.Adapter<*>
) : BaseHolder<ResultWaitingDTO>(itemView, adapter) {

    override fun bind2(data: BaseDto<*>) {

    }
}
