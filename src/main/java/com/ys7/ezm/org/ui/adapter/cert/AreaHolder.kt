/*
 * Binds the certification form's city row and lets the user pick a province and city from the
 * lists an AreaDTO prepared. The picker is built once per holder. Each bind2 points the holder at
 * the current DTO, refreshes the picker's options and preselection, and attaches a watcher that
 * calls the DTO's FormSensor whenever the shown text changes. A choice in the picker stores
 * "province|city" into the record and displays the two names joined without the separator.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgItemCertAreaBinding
import com.ys7.ezm.ui.widget.picker.pickerview.builder.OptionsPickerBuilder
import com.ys7.ezm.ui.widget.picker.pickerview.view.OptionsPickerView
import com.ys7.ezm.util.AndroidUtil
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

/**
 * 所在城市
 */
class AreaHolder(itemView: View, adapter: RecyclerView.Adapter<*>) : BaseHolder<AreaDTO>(itemView, adapter) {

    private val binding = EzmOrgItemCertAreaBinding.bind(itemView)
    /**
     * Set on every bind, so the picker callback, which is shared by the whole holder, writes into
     * the row currently shown.
     */
    private var dto: AreaDTO? = null

    // 省市数据选择器
    private var pickerView: OptionsPickerView<String>? = null

    private var areaWatcher: TextWatcher? = null

    /**
     * options1 indexes provinceNames and options2 indexes that province's city list; the third
     * option goes unused because setPicker is given only two levels.
     */
    init { pickerView = OptionsPickerBuilder(itemView.context) { options1, options2, options3, v ->
        dto?.value?.corp_city =
            dto?.provinceNames?.get(options1) + "|" + dto?.cityNames?.get(options1)?.get(options2)
        binding.tvArea.text = dto?.value?.corp_city?.replace("|", "")
    }
        .setLayoutRes(R.layout.ezm_org_dialog_choose_city) { v: View ->
            v.findViewById<View>(R.id.tvCancel)!!.setOnClickListener { pickerView!!.dismiss() }
            v.findViewById<View>(R.id.tvOk)!!.setOnClickListener {
                pickerView!!.dismiss()
                pickerView!!.returnData()
            }
        }
        .setOutSideCancelable(false)
        .isDialog(true)
        .build() }


    override fun bind2(data: BaseDto<*>) {
        data as AreaDTO
        this.dto = data
        // The old watcher is removed before setText so that a bind does not notify the sensor;
        // only later text changes, such as a picker choice, do.
        areaWatcher?.let { binding.tvArea.removeTextChangedListener(it) }
        binding.tvArea.text = data.value.corp_city?.replace("|", "")
        if (data.isEnabled) {
            getItemView().isEnabled = true
            pickerView?.setPicker(data.provinceNames, data.cityNames)
            // Preselects only when both saved names were found in the asset data.
            if (data.provinceIndex != -1 && data.cityIndex != -1) {
                pickerView?.setSelectOptions(data.provinceIndex, data.cityIndex)
            }
            getItemView().setOnClickListener {
                AndroidUtil.hideKeyboard(getItemView().context as Activity)
                pickerView?.show()
            }
            binding.arrow.visibility = View.VISIBLE
        } else {
            getItemView().isEnabled = false
            binding.arrow.visibility = View.GONE
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                dto?.sensor?.onFormChanged()
            }
        }
        areaWatcher = watcher
        binding.tvArea.addTextChangedListener(watcher)

    }
}
