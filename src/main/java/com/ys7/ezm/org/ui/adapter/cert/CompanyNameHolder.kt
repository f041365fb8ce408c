/*
 * Binds the company-name row: it fills an edit field from the record's corp_name and sets the
 * label, hint and enabled state from the DTO. Each edit is written back into corp_name and then
 * reported to the DTO's FormSensor. Only one watcher per holder is attached at a time, and it is
 * swapped on each bind.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.databinding.EzmOrgItemCertCompangyNameBinding
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class CompanyNameHolder(itemView: View, adapter: RecyclerView.Adapter<*>) :
    BaseHolder<CompanyNameDTO>(itemView, adapter) {
    private var binding = EzmOrgItemCertCompangyNameBinding.bind(itemView)
    private var textWatcher: TextWatcher? = null
    override fun bind2(data: BaseDto<*>) {
        val dto: CompanyNameDTO = data as CompanyNameDTO
        // The old watcher is removed before setText, so the new text is not written into the
        // record this recycled holder showed last.
        textWatcher?.let { binding.etCompanyName.removeTextChangedListener(it) }
        binding.etCompanyName.setText(dto.value.corp_name)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                dto.value.corp_name = s.toString()
                dto.sensor?.onFormChanged()
            }
        }
        textWatcher = watcher
        binding.etCompanyName.addTextChangedListener(watcher)
        binding.etCompanyName.setEnabled(dto.isEnabled)
        // setText(int) treats nameResId as a string resource id, so it must hold a valid one here.
        binding.tvName.setText(dto.nameResId)
        // A hint id of 0 keeps whatever hint the field already has.
        if (dto.nameHintResId != 0) {
            binding.etCompanyName.setHint(dto.nameHintResId)
        }
        binding.etCompanyName.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }

    /**
     * Always returns true, so every editor action on this field is consumed here.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return true
    }
}
