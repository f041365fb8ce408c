/*
 * Binds the failed-result row by putting the certification's remark into the fail format string.
 * The text is rebuilt on every bind, so a reused holder shows the current remark.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgItemCertResultFailBinding
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class ResultFailHolder(
    itemView: View,
    adapter: RecyclerView.Adapter<*>
) : BaseHolder<ResultFailDTO>(itemView, adapter) {

    private val binding: EzmOrgItemCertResultFailBinding = EzmOrgItemCertResultFailBinding.bind(itemView)

    override fun bind2(data: BaseDto<*>) {
        data as ResultFailDTO
        binding.tvResult.text = getRootView().context.getString(R.string.ezm_org_es_cert_result_fail_format, data.value.remark)
    }
}
