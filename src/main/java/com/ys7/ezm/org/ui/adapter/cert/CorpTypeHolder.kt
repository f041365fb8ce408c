/*
 * Shows the record's corp_type code as one of three fixed string labels.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgItemCertCorpTypeBinding
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class CorpTypeHolder(itemView: View, adapter: RecyclerView.Adapter<*>) :
    BaseHolder<SubmitDTO>(itemView, adapter) {
    private var binding = EzmOrgItemCertCorpTypeBinding.bind(itemView)
    override fun bind2(data: BaseDto<*>) {
        // bind2 must receive a CorpTypeDTO, or this cast throws.
        val type: Int = (data as CorpTypeDTO).value.corp_type
        // Codes 1, 2 and 4 map to the three labels. Any other code, 3 included, leaves the text
        // view unchanged.
        when (type) {
            1 -> binding.tvCorpType.setText(R.string.ezm_org_es_cert_type_es)
            2 -> binding.tvCorpType.setText(R.string.ezm_org_es_cert_type_gov)
            4 -> binding.tvCorpType.setText(R.string.ezm_org_es_cert_type_other)
        }
    }
}
