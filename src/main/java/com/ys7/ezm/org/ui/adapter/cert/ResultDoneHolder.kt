/*
 * Binds the completed-result row by filling the done format string with the certification's
 * updated_at time.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgItemCertResultDoneBinding
import com.ys7.ezm.util.DateTimeUtil
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class ResultDoneHolder(
    itemView: View,
    adapter: RecyclerView.Adapter<*>,
) : BaseHolder<ResultDoneDTO>(itemView, adapter) {

    private val binding: EzmOrgItemCertResultDoneBinding = EzmOrgItemCertResultDoneBinding.bind(itemView)

    override fun bind2(data: BaseDto<*>) {
        data as ResultDoneDTO
        // updated_at is multiplied by 1000 before DateTimeUtil formats it, so a value of 5 is
        // passed as 5000.
        binding.tvResult.text = getRootView().context.getString(
            R.string.ezm_org_es_cert_result_done_format,
            DateTimeUtil.formatDateTime(data.value.updated_at * 1000),
        )
    }
}
