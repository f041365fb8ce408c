/*
 * Binds the submit button and sets its enabled state from the certification's canSubmit flag on
 * each bind.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.databinding.EzmOrgItemCertSubmitBinding
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class SubmitHolder(
    itemView: View,
    adapter: RecyclerView.Adapter<*>,
) : BaseHolder<SubmitDTO>(itemView, adapter) {

    private val binding: EzmOrgItemCertSubmitBinding = EzmOrgItemCertSubmitBinding.bind(itemView)

    private fun onSubmitClick(data: SubmitDTO, view: View) {
        data.sensor.onSubmit()
    }

    override fun bind2(data: BaseDto<*>) {
        data as SubmitDTO
        // A disabled button takes no clicks, so onSubmit is reached only while canSubmit was true
        // at the last bind.
        binding.btnSubmit.isEnabled = data.value.canSubmit
        // Clicking only calls the sensor's onSubmit.
        binding.btnSubmit.setOnClickListener { view ->onSubmitClick(data, view) }
    }
}
