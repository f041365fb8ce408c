/*
 * Binds the company address field of the certification form to the shared MtCertification record
 * and writes every edit straight back into its corp_address.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.databinding.EzmOrgItemCertAddressBinding
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

/**
 * 公司地址
 */
class AddressHolder(itemView: View, adapter: RecyclerView.Adapter<*>) : BaseHolder<AddressDTO>(itemView, adapter) {

    private val binding = EzmOrgItemCertAddressBinding.bind(itemView)

    private var addressWatcher: TextWatcher? = null

    override fun bind2(data: BaseDto<*>) {
        data as AddressDTO
        // Holders are reused, so the previous row's watcher must be removed before setText;
        // otherwise loading this row's text would be written into the old record.
        addressWatcher?.let { binding.etAddress.removeTextChangedListener(it) }
        binding.etAddress.setText(data.value.corp_address)
        binding.etAddress.isEnabled = data.isEnabled
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The shared record is updated on every change, so it always matches what is
                // shown.
                data.value.corp_address = s.toString()
            }

        }
        // Kept so that the next bind can remove it.
        addressWatcher = watcher
        binding.etAddress.addTextChangedListener(watcher)
        // 消费所有软键盘动作
        binding.etAddress.setOnEditorActionListener { _, _, _ ->
            true
        }
    }
}
