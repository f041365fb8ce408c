/*
 * Runs the final account-deletion step. The user requests a verification code for their email or
 * mobile, enters it and confirms in a dialog; only then is the code checked and the account
 * deleted. Once the code is sent, sendVerificationCode starts a 90-second countdown on the send
 * button. The countdown's Disposable is held in a field, so starting a new timer, going back or
 * destroying the activity cancels the previous one. verifyLogOffCode and requestLogOff run in that
 * order, so deletion is requested only after the server accepts the code, and success hands
 * control to the SDK listener's logout.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.ys7.enterprise.R
import com.ys7.enterprise.util.PhoneUtil
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.application.EzmSDK
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.AccountApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.EZDialog
import com.ys7.ezm.util.ErrorDealer
import com.ys7.ezm.util.UIUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LogOffConfirmActivity : YsBaseActivity() {
    override fun provideLayoutId(): Int {
        return R.layout.ys_activity_log_off_confirm
    }

    override fun initData() {
    }

    private var disposable: Disposable? = null
    /**
     * Address the code is sent to and checked against; both calls must use the same value, so it
     * is computed once in initView.
     */
    private var accountName = ""

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    LogOffConfirmActivity::class.java
                )
            )
        }
    }

    override fun initView() {
        // Uses the account name when PhoneUtil.isEmail accepts it, otherwise the mobile number.
        accountName = if (PhoneUtil.isEmail(
                EzmHelper.getInstance().accountData.account.name
            )
        ) {
            EzmHelper.getInstance().accountData.account.name
        } else {
            EzmHelper.getInstance().accountData.account.mobile
        }

        findViewById<TextView>(R.id.tvMobile).text = accountName

        findViewById<TextView>(R.id.tvSendCode).setOnClickListener {
            sendVerificationCode()
        }

        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            // An empty code field blocks the dialog with a prompt; any non-empty text goes on to
            // the server check.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.tvCode).text)) {
                UIUtil.showNormalRes(R.string.ys_input_code)
            } else {
                showConfirmDialog()
            }
        }
    }

    /**
     * Passes code type 4, the same type sendVerificationCode uses. It dismisses the waiting
     * dialog, which the confirm dialog's positive button shows, before acting on the result.
     */
    private fun verifyLogOffCode(code: String) {
        AccountApi.checkVcode(
            accountName,
            code,
            4,
            object : YsCallback<BaseResponse<*>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissWaitingDialog()
                    ErrorDealer.showNetworkError(e)
                }

                override fun onNext(baseResponse: BaseResponse<*>) {
                    dismissWaitingDialog()
                    if (baseResponse.succeed()) {
                        // Deletion starts only after the server accepts the code; a rejected code
                        // just shows the server message.
                        requestLogOff()
                    } else {
                        showToast(baseResponse.msg)
                    }
                }
            })
    }

    /**
     * Disposes any running countdown first, so two timers never write to the send button at once.
     */
    private fun startCountdown(countDown: Int) {
        cancelCountdown()
        setSendCodeEnabled(false)
        // intervalRange emits 1 through countDown, the first value immediately and then one per
        // second. With 90 the label reads 89s at once, 88s a second later and 0s on the last tick,
        // after which completion re-enables the button.
        Observable
            .intervalRange(
                1,
                countDown.toLong(),
                0,
                1,
                TimeUnit.SECONDS
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                setSendCodeText(
                    String.format(
                        "%ds",
                        countDown - it
                    )
                )
            }
            .doOnComplete {
                setSendCodeEnabled(true)
                setSendCodeText(getString(R.string.ys_log_off_code_reload))
            }
            .subscribe(object : YsCallback<Any>() {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(obj: Any) {
                }
            })
    }

    private fun requestLogOff() {
        AccountApi.deleteAccount(object : YsCallback<BaseResponse<*>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                ErrorDealer.showNetworkError(e)
            }

            override fun onNext(baseResponse: BaseResponse<*>) {
                if (baseResponse.succeed()) {
                    // On success the SDK listener's logout takes over; this activity does not
                    // finish itself here.
                    EzmSDK.getEzmListener().logout()
                } else {
                    showToast(baseResponse.msg)
                }
            }
        })
    }

    private fun sendVerificationCode() {
        AccountApi.sendVcode(
            4,
            accountName,
            object : YsCallback<BaseResponse<*>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissWaitingDialog()
                    ErrorDealer.showNetworkError(e)
                    // Both failure paths restore the send button's text and enable it so the user
                    // can retry; the button is only disabled once a countdown starts.
                    setSendCodeText(getString(R.string.ys_resend_code_enable))
                    setSendCodeEnabled(true)
                }

                override fun onNext(baseResponse: BaseResponse<*>) {
                    dismissWaitingDialog()
                    if (baseResponse.succeed()) {
                        showToast(R.string.ys_login_vcs_send_sms_succeed)
                        // The countdown starts only after the server confirms the send.
                        startCountdown(90)
                    } else {
                        showToast(baseResponse.msg)
                        setSendCodeText(getString(R.string.ys_resend_code_enable))
                        setSendCodeEnabled(true)
                    }
                }
            }
        )
    }

    private fun setSendCodeEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.tvSendCode).isEnabled = enabled
    }

    private fun setSendCodeText(text: String) {
        val btnSendCode = findViewById<TextView>(R.id.tvSendCode)
        btnSendCode.text = text
    }

    private fun showConfirmDialog() {
        EZDialog.Builder(this@LogOffConfirmActivity)
            .setTitleRes(R.string.ys_delete_title)
            .setMessageRes(R.string.ys_delete_msg)
            .setNegativeButtonRes(R.string.ys_delete_btn_no, null)
            .setPositiveButtonRes(R.string.ys_delete_btn_yes,
                DialogInterface.OnClickListener { _, _ ->
                    showWaitingDialog()
                    // Reads the field again at click time, so the code checked is whatever the
                    // field holds when the dialog is confirmed.
                    verifyLogOffCode(findViewById<EditText>(R.id.tvCode).text.toString())
                })
            .show()
    }

    /**
     * Calling this with no timer running does nothing, and clearing the field lets a later start
     * store its own Disposable.
     */
    private fun cancelCountdown() {
        disposable?.dispose()
        disposable = null
    }

    /**
     * Disposes the timer when backing out, so its callbacks stop updating this screen's views.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        cancelCountdown()
    }

    override fun onDestroy() {
        cancelCountdown()
        super.onDestroy()
    }
}
