/*
 * Binds an editable text row to the corp_representative field of a certification record. Each bind
 * fills the field from the record, and each later edit writes the text back into that same record
 * and tells the DTO's FormSensor that the form changed.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.databinding.EzmOrgItemCertArtificialPersonBinding
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

/**
 * 法定代表人
 */
class ArtificialPersonHolder(itemView: View, adapter: RecyclerView.Adapter<*>) :
    BaseHolder<ArtificialPersonDTO>(itemView, adapter) {
    private var binding = EzmOrgItemCertArtificialPersonBinding.bind(itemView)
    /**
     * Kept so that the next bind2 can detach it. Without this, a recycled holder would keep
     * writing edits into the record of the row it showed before.
     */
    private var watcher: TextWatcher? = null
    override fun bind2(data: BaseDto<*>) {
        var dto = data as ArtificialPersonDTO
        watcher?.let { binding.etName.removeTextChangedListener(it) }
        // This runs after the old watcher is removed and before the new one is added, so showing
        // the stored name fires neither watcher and is not reported as a form change.
        binding.etName.setText(data.value.corp_representative)
        binding.etName.setEnabled(dto.isEnabled)
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                dto.value.corp_representative = s.toString()
                dto.sensor?.onFormChanged()
            }
        }.also { watcher = it })
        binding.etName.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }

    /**
     * Returns true for every action, which tells the EditText the editor action was handled, so
     * the keyboard's action key is consumed here.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return true
    }
}
