/*
 * Confirms or cancels a login started by scanning a code. The scan code id and temporary token
 * arrive as launch extras and are stored in fields. The screen shows the current account's
 * nickname and avatar. Confirm requires protocol consent and then calls confirmLogin; cancel calls
 * cancelLogin directly. Both calls pass the token, the device id and the scan id, finish the
 * screen on success, and otherwise toast the server message.
 */
package com.ys7.enterprise.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ys7.enterprise.R
import com.ys7.enterprise.ui.widget.EzmProtocolAssertView
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.AccountApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.MtTitleBar
import com.ys7.ezm.ui.widget.TextCircleImageView
import com.ys7.ezm.util.AndroidUtil
import com.ys7.ezm.util.ErrorDealer

class WebrtcLoginActivity : YsBaseActivity() {

    /**
     * Read from the intent in initView and passed unchanged to both API calls; either one is null
     * if the launcher supplied null.
     */
    private var scanCodeId: String? = null
    private var temporaryToken: String? = null

    override fun provideLayoutId() = R.layout.ys_activity_webrtc_login

    companion object {

        const val scanCodeIdExtra: String = "EXTRA_SCAN_CODE_ID"
        const val temporaryTokenExtra: String = "EXTRA_TEMPORARY_TOKEN"

        fun launch(activity: Activity, scanCodeId: String?, temporaryToken: String?) {
            val intent = Intent(activity, WebrtcLoginActivity::class.java)
            intent.putExtra(scanCodeIdExtra, scanCodeId)
            intent.putExtra(temporaryTokenExtra, temporaryToken)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        scanCodeId = intent.getStringExtra(scanCodeIdExtra)
        temporaryToken = intent.getStringExtra(temporaryTokenExtra)
        findViewById<MtTitleBar>(R.id.titleBar).setTitle(
            getString(
                R.string.ys_webrtc_login_title_format,
                AndroidUtil.getAppName(this)
            )
        )
        // The nickname is set as the avatar text first. The portrait image is loaded into the same
        // view only when its URL is non-empty.
        findViewById<TextCircleImageView>(R.id.ivAvatar).setText(
            EzmHelper.getInstance().accountData.account.nickname
        )
        if (!TextUtils.isEmpty(EzmHelper.getInstance().accountData.account.portrait)) {
            Glide.with(this).load(EzmHelper.getInstance().accountData.account.portrait)
                .into(findViewById<TextCircleImageView>(R.id.ivAvatar))
        }
        findViewById<TextView>(R.id.tvNickname).text =
            EzmHelper.getInstance().accountData.account.nickname

        // 立即登录
        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            // Confirmation is blocked until the protocol box is checked; unchecked, only the popup
            // appears.
            if (!findViewById<EzmProtocolAssertView>(R.id.ezm_protocol_confirm).isChecked) {
                findViewById<EzmProtocolAssertView>(R.id.ezm_protocol_confirm).showPopup()
                return@setOnClickListener
            }
            showWaitingDialog(getString(R.string.ys_login_ing))
            AccountApi.confirmLogin(
                temporaryToken,
                EzmHelper.getInstance().deviceId,
                scanCodeId,
                object : YsCallback<BaseResponse<Any>>() {
                    // The waiting dialog is dismissed before the network error is shown; this
                    // override does not call super.onError.
                    override fun onError(e: Throwable) {
                        dismissWaitingDialog()
                        ErrorDealer.showNetworkError(e)
                    }

                    override fun onNext(t: BaseResponse<Any>) {
                        dismissWaitingDialog()
                        if (t.succeed()) {
                            // On success a toast is shown and the screen closes; a failed response
                            // keeps the screen open so the user can retry or cancel.
                            showToast(R.string.ys_login_succeed)
                            finish()
                        } else {
                            showToast(t.msg)
                        }
                    }

                })
        }

        // 取消登录
        findViewById<TextView>(R.id.tvCancelLogin).setOnClickListener {
            // Cancelling does not check protocol consent, and on success it closes silently
            // without a toast.
            showWaitingDialog()
            AccountApi.cancelLogin(
                temporaryToken,
                EzmHelper.getInstance().deviceId,
                scanCodeId,
                object : YsCallback<BaseResponse<Any>>() {
                    override fun onError(e: Throwable) {
                        dismissWaitingDialog()
                        ErrorDealer.showNetworkError(e)
                    }

                    override fun onNext(t: BaseResponse<Any>) {
                        dismissWaitingDialog()
                        if (t.succeed()) {
                            finish()
                        } else {
                            showToast(t.msg)
                        }
                    }

                })
        }
    }

    /**
     * All setup, including reading the extras, happens in initView, so nothing is left to do here.
     */
    override fun initData() {
    }
}
