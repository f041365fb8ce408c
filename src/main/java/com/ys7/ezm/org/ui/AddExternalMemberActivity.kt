/*
 * Collects a name, an enterprise and a phone number for an external member, then submits them to
 * OrgApi.addMemberByName under the current account's corporation id. One TextWatcher is shared by
 * the three fields and recomputes whether the confirm button is enabled after each edit. When the
 * response succeeds, the new account is posted as an OrgMemberAddEvent on the default EventBus and
 * the screen closes. When the response fails, the server message is shown as a warning and the
 * screen stays open.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.bean.MtCorporationAccount
import com.ys7.ezm.org.R
import com.ys7.ezm.org.event.OrgMemberAddEvent
import com.ys7.ezm.org.http.OrgApi
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.util.ErrorDealer
import kotlinx.android.synthetic.main.ezm_org_activity_add_member_external.*
import org.greenrobot.eventbus.EventBus

internal class AddExternalMemberActivity : YsBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AddExternalMemberActivity::class.java))
        }
    }


    override fun provideLayoutId(): Int {
        return R.layout.ezm_org_activity_add_member_external
    }

    override fun initData() {

    }

    override fun initView() {
        // The button state is only recomputed after a field's text changes, so until the first
        // edit the button keeps whatever state the layout gives it.
        etName.addTextChangedListener(textWatcher)
        etEnterprise.addTextChangedListener(textWatcher)
        etPhone.addTextChangedListener(textWatcher)
        btnOk.setOnClickListener { submitMember(it) }
    }

    /**
     * This is a property initialised when the activity is constructed, so it already exists when
     * initView attaches it to the fields.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            updateOkButton()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private fun updateOkButton() {
        // Whitespace counts as empty, so a name of "  " keeps the button disabled even when the
        // other two fields are filled.
        btnOk.isEnabled = with(etName) {
            text.toString().isNotBlank()
        } && with(etEnterprise) {
            text.toString().isNotBlank()
        } && with(etPhone) {
            text.toString().isNotBlank()
        }
    }

    private fun submitMember(vivew: View) {
        // Both callback paths dismiss this dialog, on error and on any response.
        showWaitingDialog()
        // The arguments go in the order corp id, phone, enterprise, name, which differs from the
        // order the fields are registered in initView.
        OrgApi.addMemberByName(
            EzmHelper.getInstance().accountData.corp.id,
            etPhone.text.toString(),
            etEnterprise.text.toString(),
            etName.text.toString(),
            object : YsCallback<BaseResponse<MtCorporationAccount>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ErrorDealer.showNetworkError(e)
                    dismissWaitingDialog()
                }

                override fun onNext(t: BaseResponse<MtCorporationAccount>) {
                    dismissWaitingDialog()
                    // Only a succeeded response broadcasts the added account and closes the
                    // screen; any other response leaves the form filled so the user can retry.
                    if (t.succeed()) {
                        showToastSuccess(getString(R.string.ezm_org_add_succeed))
                        EventBus.getDefault().post(OrgMemberAddEvent(t.data))
                        finish()
                    } else showToastWarn(t.msg)
                }
            }
        )
    }
}
