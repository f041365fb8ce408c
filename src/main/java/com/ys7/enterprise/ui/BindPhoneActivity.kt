/*
 * Lets a user attach a phone number to an account. It first requests an SMS verification code for
 * the typed number, then submits the number and code; on success it opens LoginActivity with the
 * username and closes. The send-code view inside the verify-code field is disabled while a request
 * runs and during a 90-second RxJava countdown. The countdown's Disposable is kept in
 * countdownDisposable so that a new countdown or onDestroy can cancel it. The bind button is
 * rechecked on every text change, and launch supplies the username and account id extras that
 * submitBind reads back.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.gyf.immersionbar.ImmersionBar
import com.ys7.enterprise.R
import com.ys7.enterprise.ui.widget.MtEditText
import com.ys7.enterprise.util.PhoneUtil
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.AccountApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.MtTextView
import com.ys7.ezm.util.ErrorDealer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BindPhoneActivity : YsBaseActivity() {

    /**
     * Countdown text template, loaded in initView; onCountdownTick dereferences it with !!, so no
     * tick may run before initView.
     */
    private var resendCodeFormat: String? = null
    /**
     * Subscription of the running countdown, or null; assigned in onSubscribe and cleared by
     * cancelCountdown.
     */
    private var countdownDisposable: Disposable? = null

    private fun onBackClick() {
        finish()
    }

    private fun onBindClick() {
        submitBind();
    }

    private fun onSendCodeClick() {
        // The number is trimmed before validation and sending.
        requestVerifyCode(findViewById<MtEditText>(R.id.etUsername).editText.text.toString().trim())
    }

    private fun refreshBindButtonState() {
        // Only emptiness is checked here; the phone format is validated when a code is requested,
        // not when binding.
        findViewById<Button>(R.id.btnBind).setEnabled(!TextUtils.isEmpty(findViewById<MtEditText>(R.id.etUsername).editText.text
                .toString())
                && !TextUtils.isEmpty(findViewById<MtEditText>(R.id.etVerifyCode).editText.text.toString()))
    }

    private fun requestVerifyCode(phone:String ) {

        // A rejected number returns before the send view is disabled or a dialog is shown, so
        // nothing needs restoring.
        if (!PhoneUtil.checkPhoneValid(phone)) return

        // Disabled before the call so repeated taps cannot fire several requests; both failure
        // paths below re-enable it.
        setSendCodeEnabled(false)
        showWaitingDialog()
        AccountApi.sendVcode(8, phone, object : YsCallback<BaseResponse<*>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                ErrorDealer.showNetworkError(e)
                dismissWaitingDialog()
                setSendCodeEnabled(true)
                // A network error also resets the label, whereas a non-success response below only
                // re-enables the view and keeps its current text.
                setSendCodeText(resources.getString(R.string.ys_register_get_code))
            }

            override fun onNext(baseResponse: BaseResponse<*>) {
                dismissWaitingDialog()
                if (baseResponse.succeed()) {
                    showToast(R.string.ys_login_vcs_send_sms_succeed)
                    // The view stays disabled through the countdown; onCountdownFinished is what
                    // re-enables it.
                    startCountdown(90)
                }else{
                    setSendCodeEnabled(true)
                    showToastWarn(baseResponse.msg)
                }
            }
        })
    }

    private fun submitBind() {
        // Both values come from the extras written by launch.
        val username = intent.getStringExtra(EXTRA_USERNAME)
        val accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID)
        showWaitingDialog()
        // The phone number is trimmed, but the verification code is sent exactly as typed.
        AccountApi.bindMobile(accountId
                , findViewById<MtEditText>(R.id.etUsername).editText.text.toString().trim()
                , findViewById<MtEditText>(R.id.etVerifyCode).editText.text.toString()
                , object : YsCallback<BaseResponse<*>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                dismissWaitingDialog()
                ErrorDealer.showNetworkError(e)
            }

            override fun onNext(t: BaseResponse<*>) {
                dismissWaitingDialog()
                if (t.succeed()) {
                    // The username from the intent is passed on, not the phone number just bound.
                    LoginActivity.launch(this@BindPhoneActivity, username, null)
                    finish()
                } else {
                    showToast(t.msg)
                }
            }
        })

    }


    /**
     * intervalRange(1, count, 0, 1s) emits t = 1..count, the first one immediately; with count 90
     * the label shows 89, 88, … 0 over about 90 seconds, then completion re-enables the view.
     */
    private fun startCountdown(count: Int) {
        // Cancelling first ensures two intervals never write to the same view at once.
        cancelCountdown()
        setSendCodeEnabled(false)
        Observable.intervalRange(1, count.toLong(), 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t -> onCountdownTick(count, t!!) }
                .doOnComplete(Action { this.onCountdownFinished() })
                .subscribe(object : YsCallback<Any>() {
                    override fun onSubscribe(d: Disposable) {
                        countdownDisposable = d
                    }

                    override fun onNext(o: Any) {

                    }
                })
    }

    private fun onCountdownTick(count:Int,t:Long) {
        // Remaining seconds are count − t, e.g. 90 − 1 = 89 on the first tick.
        setSendCodeText(String.format(resendCodeFormat!!,(count-t)))
    }

    private fun onCountdownFinished() {
        setSendCodeEnabled(true)
        setSendCodeText(resources.getString(R.string.ys_register_get_code_reload))
    }

    private fun setSendCodeEnabled(enabled: Boolean) {
        findViewById<MtEditText>(R.id.etVerifyCode).sendCodeView.setEnabled(enabled)
    }

    private fun setSendCodeText(text: String) {
        findViewById<MtEditText>(R.id.etVerifyCode).sendCodeView.setText(text)
    }

    private fun cancelCountdown() {
        // Disposing stops further ticks, and the completion callback does not run for a cancelled
        // countdown.
        if (countdownDisposable != null && !countdownDisposable!!.isDisposed()) {
            countdownDisposable!!.dispose()
            countdownDisposable = null
        }
    }

    override fun provideLayoutId(): Int {
        return R.layout.ys_mt_activity_bind_phone
    }

    override fun initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        ImmersionBar.setStatusBarView(this, findViewById<View>(R.id.viewStatusBar))

        // Loaded here so it exists before any code request can start a countdown.
        resendCodeFormat = resources.getString(R.string.ys_register_get_code_again)

        findViewById<MtEditText>(R.id.etUsername).editText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshBindButtonState()
            }
        })
        findViewById<MtEditText>(R.id.etVerifyCode).editText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshBindButtonState()
            }
        })

        findViewById<MtEditText>(R.id.etVerifyCode).sendCodeView.setOnClickListener { onSendCodeClick() }
        findViewById<MtTextView>(R.id.ivNavBack).setOnClickListener { onBackClick() }
        findViewById<Button>(R.id.btnBind).setOnClickListener { onBindClick() }

        // Phone numbers are limited to 11 characters
        findViewById<MtEditText>(R.id.etUsername).editText.filters = arrayOf(object : InputFilter.LengthFilter(11){})
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so it does not keep updating views of a destroyed activity.
        cancelCountdown()
    }

    companion object {
        private const val EXTRA_USERNAME = "KEY_USERNAME"
        private const val EXTRA_ACCOUNT_ID = "KEY_ACCOUNT_ID"

        @JvmStatic
        fun launch(context: Context, username: String, accountId: String) {
            context.startActivity(Intent(context, BindPhoneActivity::class.java)
                    .putExtra(EXTRA_USERNAME, username)
                    .putExtra(EXTRA_ACCOUNT_ID, accountId))
        }
    }
}
