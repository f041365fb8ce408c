/*
 * Binds the licence-type row and owns one options picker dialog per holder, built once in init.
 * bind2 records the current DTO and shows its card_type. When the row is enabled, bind2 also loads
 * displayNames into the picker and opens it on tap. A confirmed choice goes to onOptionSelected,
 * which writes the full name from nameList into card_type, the label and the sensor.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgItemCertLicenceTypeBinding
import com.ys7.ezm.ui.widget.picker.pickerview.builder.OptionsPickerBuilder
import com.ys7.ezm.ui.widget.picker.pickerview.view.OptionsPickerView
import com.ys7.ezm.util.AndroidUtil
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class LicenceTypeHolder(
    itemView: View,
    adapter: RecyclerView.Adapter<*>
) : BaseHolder<LicenceTypeDTO>(itemView, adapter) {

    private val binding: EzmOrgItemCertLicenceTypeBinding = EzmOrgItemCertLicenceTypeBinding.bind(itemView)
    private var picker: OptionsPickerView<String>? = null
    /**
     * This is reassigned on every bind, so picker callbacks always act on the row the holder
     * currently shows.
     */
    private var currentDto: LicenceTypeDTO? = null

    init {
        picker = OptionsPickerBuilder(itemView.context) { option1, option2, option3, v ->
            onOptionSelected(this, option1, option2, option3, v)
        }.setLayoutRes(R.layout.ezm_org_dialog_choose_corp_type) { view ->
            bindPickerButtons(this, view)
        }.setOutSideCancelable(false).isDialog(true)
            .build()
    }

    /**
     * The index comes from the displayNames list, but the value is read from nameList, so the
     * stored text keeps its bracketed part. For example, choosing index 1 stores nameList[1], not
     * its shortened form.
     */
    private fun onOptionSelected(holder: LicenceTypeHolder, option1: Int, option2: Int, option3: Int, v: View?) {
        holder.currentDto?.value?.card_type = holder.currentDto?.nameList?.get(option1)
        holder.binding.tvCardType.text = holder.currentDto?.nameList?.get(option1)
        holder.currentDto?.sensor?.onMessage(holder.currentDto?.nameList?.get(option1)!!)
    }

    private fun bindPickerButtons(holder: LicenceTypeHolder, view: View) {
        view.findViewById<View>(R.id.tvCancel)!!.setOnClickListener { onCancelClick(holder, it) }
        view.findViewById<View>(R.id.tvOk)!!.setOnClickListener { onConfirmClick(holder, it) }
    }

    private fun onCancelClick(holder: LicenceTypeHolder, view: View) {
        holder.picker!!.dismiss()
    }

    /**
     * Cancel stops at dismiss, and only this path also calls returnData on the picker.
     */
    private fun onConfirmClick(holder: LicenceTypeHolder, view: View) {
        holder.picker!!.dismiss()
        holder.picker!!.returnData()
    }

    private fun onPickerOpen(holder: LicenceTypeHolder, view: View) {
        // The cast requires the view's context to be an Activity. The keyboard is hidden before
        // the dialog appears.
        AndroidUtil.hideKeyboard(holder.getRootView().context as Activity)
        holder.picker?.show()
    }

    override fun bind2(data: BaseDto<*>) {
        currentDto = data as LicenceTypeDTO
        binding.tvCardType.text = data.value?.card_type
        if (currentDto!!.enabled) {
            binding.layoutCardType.isEnabled = true
            picker?.setPicker(currentDto?.displayNames)
            binding.layoutCardType.setOnClickListener { onPickerOpen(this, it) }
            binding.ivArrow.visibility = View.VISIBLE
        } else {
            binding.layoutCardType.isEnabled = false
            binding.layoutCardType.setOnClickListener(null)
            binding.ivArrow.visibility = View.GONE
        }
    }
}
