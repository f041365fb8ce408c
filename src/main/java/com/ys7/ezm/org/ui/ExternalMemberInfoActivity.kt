/*
 * Shows one external member's details, taken from a parcelable MtCorporationAccount extra, and
 * switches between a read-only view and an edit view. The edit icon enables the name and
 * enterprise fields. Saving trims them and sends them through OrgApi.updateMember. On success it
 * broadcasts OrgMemberUpdateEvent. If the edited member is the signed-in account, it also
 * refreshes that account's cached nickname. Deleting asks for confirmation, calls
 * OrgApi.deleteMember, posts OrgMemberDeleteEvent and closes the screen. The account field is
 * filled in initData and read with !! by every handler, so it must be set before any click is
 * handled.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.event.MtAvatarEvent
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.bean.MtCorporationAccount
import com.ys7.ezm.org.R
import com.ys7.ezm.org.event.OrgMemberDeleteEvent
import com.ys7.ezm.org.event.OrgMemberUpdateEvent
import com.ys7.ezm.org.http.OrgApi
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.EZDialog
import com.ys7.ezm.util.ErrorDealer
import kotlinx.android.synthetic.main.ezm_org_activity_member_external_detail.*
import org.greenrobot.eventbus.EventBus

/**
 * 外部企业成员详情
 */
class ExternalMemberInfoActivity : YsBaseActivity() {
    /**
     * Null until initData reads the intent extra. The save and delete paths dereference it with
     * !!, so a missing extra fails there or earlier.
     */
    private var account: MtCorporationAccount? = null

    companion object {
        private const val KEY_MEMBER = "KEY_MEMBER"

        @JvmStatic
        fun start(context: Context, memberInfo: MtCorporationAccount) {
            val intent = Intent(context, ExternalMemberInfoActivity::class.java)
                .putExtra(KEY_MEMBER, memberInfo)
            context.startActivity(intent)
        }
    }

    override fun provideLayoutId(): Int = R.layout.ezm_org_activity_member_external_detail

    override fun initView() {
        titleBar.setIvNavRightSvgListener(this::onEditClicked)
        btnDelete.setOnClickListener(this::onDeleteClicked)
        btnComplete.setOnClickListener(this::onSaveClicked)
        // The three watchers are identical. Any edit to name, enterprise or phone re-runs
        // updateCompleteButton, so the save button tracks the current field contents.
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCompleteButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etEnterprise.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCompleteButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCompleteButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun initData() {
        account = intent.getParcelableExtra(KEY_MEMBER)
        // Throws if the activity was started without the KEY_MEMBER extra.
        val acc = account!!
        etName.setText(acc.corpNickname)
        etEnterprise.setText(acc.third_corp_name)
        etPhone.setText(acc.account.mobile)
        // Only a cert_status of exactly 1 shows the certified string. Any other value shows the
        // not-certified string.
        tvCertState.setText(if (acc.account.cert_status == 1) R.string.ezm_org_member_cert_yes else R.string.ezm_org_member_cert_no)
        // The screen always opens read-only, and the edit icon is shown by this call.
        setEditMode(false)

        // corp_role 为 0 时不显示编辑入口
        if (EzmHelper.getInstance().accountData.account.corp_role == 0) {
            // This must come after setEditMode(false), because that call makes the icon visible
            // again.
            titleBar.ivNavRightSvg.visibility = View.GONE
        }
    }

    private fun onEditClicked(v: View) {
        setEditMode(true)
    }

    private fun onDeleteClicked(v: View) {
        EZDialog.Builder(this)
            .setTitleRes(R.string.ezm_org_delete_external_title)
            .setMessageRes(R.string.ezm_org_delete_external_msg)
            .setNegativeButtonRes(R.string.ezm_cancel, null)
            .setPositiveButtonRes(R.string.ezm_org_delete_external_confirm) { _, _ ->
                onDeleteConfirmed()
            }
            .create().show()
    }

    /**
     * The waiting dialog is dismissed on both the error and the response path. On failure the
     * screen stays open, showing either a network error or the server's message.
     */
    private fun onDeleteConfirmed() {
        showWaitingDialog()
        val corpId = account!!.corp_id
        val accountId = account!!.account_id
        OrgApi.deleteMember(corpId, accountId, object : YsCallback<BaseResponse<*>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                dismissWaitingDialog()
                ErrorDealer.showNetworkError(e)
            }

            override fun onNext(response: BaseResponse<*>) {
                dismissWaitingDialog()
                if (response.succeed()) {
                    // Listeners get the deleted member's account_id before the activity finishes.
                    EventBus.getDefault().post(OrgMemberDeleteEvent(account!!.account_id))
                    finish()
                } else {
                    showToast(response.msg)
                }
            }
        })
    }

    /**
     * The role is resent unchanged from the original account. The phone is never sent, since it
     * cannot be edited.
     */
    private fun onSaveClicked(view: View) {
        showWaitingDialog()
        val corpId = account!!.corp_id
        val accountId = account!!.account_id
        val role = account!!.role
        val nickname = etName.text.toString().trim()
        val third_corp_name = etEnterprise.text.toString().trim()
        OrgApi.updateMember(
            corpId,
            accountId,
            role,
            nickname,
            third_corp_name,
            object : YsCallback<BaseResponse<MtCorporationAccount>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissWaitingDialog()
                    ErrorDealer.showNetworkError(e)
                }

                override fun onNext(response: BaseResponse<MtCorporationAccount>) {
                    dismissWaitingDialog()
                    if (response.succeed()) {
                        showToast(R.string.ezm_org_member_save_succeed)
                        // Compares the signed-in account id with the returned member's account_id.
                        // TextUtils.equals also returns true when both are null.
                        if (TextUtils.equals(
                                EzmHelper.getInstance().accountData.account.id,
                                response.data.account_id
                            )
                        ) {
                            // Writes the new nickname into the cached account and stores the
                            // account data again. MtAvatarEvent is then posted for views that show
                            // the current user.
                            EzmHelper.getInstance().accountData.account
                                .setCropNickname(response.data.corpNickname)
                            EzmHelper.getInstance()
                                .setMtAccountData(EzmHelper.getInstance().accountData)
                            EventBus.getDefault().post(MtAvatarEvent())
                        }
                        // Posted for every successful save, whether or not the member is the
                        // current user. The screen then returns to read-only mode.
                        EventBus.getDefault().post(OrgMemberUpdateEvent(response.data))
                        setEditMode(false)
                    } else {
                        showToast(response.msg)
                    }
                }
            })
    }


    /**
     * Each field is trimmed before the empty check. For example, a name of "   " becomes "" and
     * disables btnComplete even when the other two fields are filled.
     */
    private fun updateCompleteButton() {
        val nick: String = etName.getText().toString().trim()
        val enterprise: String = etEnterprise.getText().toString().trim()
        val phone: String = etPhone.getText().toString().trim()
        val check = !TextUtils.isEmpty(nick) && !TextUtils.isEmpty(enterprise) && !TextUtils.isEmpty(
            phone
        )
        btnComplete.setEnabled(check)
    }

    /**
     * The phone field stays disabled in both modes. Edit mode shows the llEditBtn row and hides
     * the certification row, and read-only mode does the reverse.
     */
    private fun setEditMode(editMode: Boolean) {
        if (editMode) {
            titleBar.setTitle(R.string.ezm_org_edit_external_title)
            titleBar.ivNavRightSvg.visibility = View.GONE
            etName.isEnabled = true
            etEnterprise.isEnabled = true
            etPhone.isEnabled = false //手机号不能编辑
            llEditBtn.visibility = View.VISIBLE
            llCert.visibility = View.GONE
        } else {
            titleBar.setTitle(R.string.ezm_org_normal_external_title)
            titleBar.ivNavRightSvg.visibility = View.VISIBLE
            etName.isEnabled = false
            etEnterprise.isEnabled = false
            etPhone.isEnabled = false
            llEditBtn.visibility = View.GONE
            llCert.visibility = View.VISIBLE
        }
    }
}
