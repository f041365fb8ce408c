/*
 * Binds the licence-code row. The label and hint come from the DTO, and the edit field from the
 * record's corp_license. Each edit is written back to corp_license and reported to the DTO's
 * FormSensor. The previous watcher is removed on every bind, so only the currently bound record
 * receives edits.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.databinding.EzmOrgItemCertLicenceCodeBinding
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class LicenceCodeHolder(itemView: View, adapter: RecyclerView.Adapter<*>) :
    BaseHolder<LicenceCodeDTO>(itemView, adapter) {
    private var binding = EzmOrgItemCertLicenceCodeBinding.bind(itemView)
    private var watcher: TextWatcher? = null
    override fun bind2(data: BaseDto<*>) {
        var dto = data as LicenceCodeDTO
        // Must run before setText, or filling the field would fire the old watcher and overwrite
        // corp_license of the record bound earlier.
        watcher?.let { binding.etLicenceCode.removeTextChangedListener(it) }
        binding.etLicenceCode.setText(data.value.corp_license)
        binding.etLicenceCode.setHint(dto.licenceTextHint)
        binding.tvLicenceName.setText(dto.licenceText)
        binding.etLicenceCode.setEnabled(dto.isEnabled)
        // Added only after setText, so showing the stored text is not reported as a form change.
        binding.etLicenceCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                dto.value.corp_license = s.toString()
                dto.sensor?.onFormChanged()
            }
        }.also { watcher = it })
        binding.etLicenceCode.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }

    /**
     * Returns true, consuming every editor action from this field.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return true
    }

}
