/*
 * Builds a confirmation dialog that shows the details of an organization certification and calls
 * back when the user accepts them. All setup happens in the constructor: the layout is inflated,
 * wrapped in an EZDialog whose positive button calls OnConfirmListener.onConfirm, and then filled
 * from the MtCertification fields. Nothing appears on screen until show() is called, and the built
 * dialog is the only state the instance keeps.
 */
package com.ys7.ezm.org.ui.widget

import android.app.Activity
import android.view.View
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgDialogConfirmBinding
import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.ui.widget.EZDialog

/**
 * description: 认证结果信息确认弹窗
 */
internal class CertConfirmDialog(
    context: Activity,
    cert: MtCertification,
    listener:CertConfirmDialog.OnConfirmListener
) {

    /**
     * Assigned once in init; show() reaches it through a safe call.
     */
    private var dialog: com.ys7.ezm.ui.widget.EZDialog? = null

    init {
        val binding = EzmOrgDialogConfirmBinding.inflate(context.layoutInflater)

        // Only the positive button reports back to the caller; the negative button is given a null
        // listener, so declining produces no callback.
        dialog = EZDialog.Builder(context)
            .setCustomView(binding.root)
            .setNegativeButtonWithColor(R.string.ezm_org_es_cert_alert_confirm_nag,
                context.resources.getColor(R.color.ezm_c3_lite), null)
            .setPositiveButtonRes(R.string.ezm_org_es_cert_alert_confirm_pos
            ) { dialog, which ->
                listener.onConfirm()
            }
            .create()

        /* 设置认证详细信息 */
        when (cert.corp_type) {
            // Companies show the legal representative row, while government and other types hide
            // it. A corp_type that matches none of the three constants leaves the layout's default
            // title and visibility untouched.
            MtCertification.CORP_TYPE_ES -> {
                binding.tvNameTitle.setText(R.string.ezm_org_es_cert_name_com)
                binding.tvRepresentativeTitle.visibility = View.VISIBLE
                binding.tvRepresentative.visibility = View.VISIBLE
                binding.tvRepresentative.text = cert.corp_representative
            }
            MtCertification.CORP_TYPE_GOV -> {
                binding.tvNameTitle.setText(R.string.ezm_org_es_cert_name_gov)
                binding.tvRepresentativeTitle.visibility = View.GONE
                binding.tvRepresentative.visibility = View.GONE
            }
            MtCertification.CORP_TYPE_OTHER -> {
                binding.tvNameTitle.setText(R.string.ezm_org_es_cert_name_other)
                binding.tvRepresentativeTitle.visibility = View.GONE
                binding.tvRepresentative.visibility = View.GONE
            }
        }
        // card_type is compared with localized resource strings, so a title is set only when the
        // stored value equals the text for the current locale. Types 1, 3 and 5 share one title,
        // and a value that matches none of them keeps the layout default.
        when (cert.card_type) {
            context.getString(R.string.ezm_org_es_cert_type_1) -> {
                binding.tvLicenseTitle.setText(R.string.ezm_org_es_cert_licence_code)
            }
            context.getString(R.string.ezm_org_es_cert_type_2) -> {
                binding.tvLicenseTitle.setText(R.string.ezm_org_es_cert_licence_code_3)
            }
            context.getString(R.string.ezm_org_es_cert_type_3), context.getString(R.string.ezm_org_es_cert_type_5) -> {
                binding.tvLicenseTitle.setText(R.string.ezm_org_es_cert_licence_code)
            }
            context.getString(R.string.ezm_org_es_cert_type_4) -> {
                binding.tvLicenseTitle.setText(R.string.ezm_org_es_cert_licence_code_2)
            }
        }

        binding.tvName.text = cert.corp_name
        binding.tvLicense.text = cert.corp_license
        // The city has its '|' characters removed before display. For example, city "A|B" with
        // address "C" shows "ABC", and with no address it shows "AB". With no city but an address,
        // only the address is shown.
        if (cert.corp_address == null) {
            binding.tvAddress.text = cert.corp_city?.replace("|", "")
        } else {
            binding.tvAddress.text = (cert.corp_city?.replace("|", "") ?: "") + cert.corp_address
        }
    }



    /**
     * The dialog is fully populated by the time the constructor returns, so this can be called
     * right after construction.
     */
    fun show() {
        dialog?.show()
    }

    fun interface OnConfirmListener {
        fun onConfirm()
    }
}
