/*
 * Runs a password-reset screen: the username comes in through a launch extra, and the reset button
 * is enabled only while the username, password and code fields are all filled. Tapping the
 * send-code view requests a code and, on success, starts a countdown that keeps that view
 * disabled. Tapping reset checks protocol consent and password strength, encrypts the username
 * joined with the password, and calls the reset API. On success it opens the login screen and
 * finishes. The countdown subscription is shared state: it is replaced on each new countdown and
 * disposed in onDestroy.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button

import com.gyf.immersionbar.ImmersionBar
import com.ys7.enterprise.R
import com.ys7.enterprise.ui.widget.EzmProtocolAssertView
import com.ys7.enterprise.ui.widget.MtEditText
import com.ys7.enterprise.util.CheckPasswordLevelUtils
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.AccountApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.MtTextView
import com.ys7.ezm.util.EncryptUtil
import com.ys7.ezm.util.ErrorDealer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ResetPasswordActivity : YsBaseActivity() {

    /**
     * Live countdown subscription, kept so that a new countdown or onDestroy can stop it; null
     * when no countdown has started or after disposal.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Label format for the remaining seconds, loaded in initView; startCountdown dereferences it
     * with !!, so initView must run before any countdown.
     */
    private var resendCodeFormat: String? = null

    override fun provideLayoutId() = R.layout.ys_mt_activity_reset_password

    override fun initData() {
        findViewById<MtEditText>(R.id.etUsername).editText.apply {
            // The username comes from the key that launch writes; moving the selection to
            // text.length puts the cursor after the prefilled name.
            val resetName = intent.getStringExtra(usernameExtraKey)
            setText(resetName)
            setSelection(text.length)
        }
    }

    override fun initView() {
        // 初始化沉浸式
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        ImmersionBar.setStatusBarView(this, findViewById<View>(R.id.viewStatusBar))
        resendCodeFormat = resources.getString(com.ys7.enterprise.R.string.ys_register_get_code_again)

        // 显示或隐藏密码
        findViewById<MtEditText>(R.id.etPassword).editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<MtEditText>(R.id.etPassword).pwdSwitch.isSelected) {
                    findViewById<MtEditText>(R.id.etPassword).editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    findViewById<MtEditText>(R.id.etPassword).editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                updateResetButtonState()
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })

        // 输入监听
        findViewById<MtEditText>(R.id.etUsername).editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateResetButtonState()
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        // Caps the username input at 128 characters.
        findViewById<MtEditText>(R.id.etUsername).setMaxLength(128)
        findViewById<MtEditText>(R.id.etVerifyCode).editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateResetButtonState()
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })

        // 发验证码
        findViewById<MtEditText>(R.id.etVerifyCode).sendCodeView.setOnClickListener {
            // The username is lowercased here and again in the reset handler, so the code request
            // and the reset send the same account string.
            val username = findViewById<MtEditText>(R.id.etUsername).editText.text.toString().lowercase()
            requestVerifyCode(username)
        }

        // 返回
        findViewById<MtTextView>(R.id.ivNavBack).setOnClickListener {
            finish()
        }

        // 重置密码
        findViewById<Button>(R.id.btnReset).setOnClickListener {
            // Without protocol consent the popup is shown and no request is made; this check runs
            // before any field is read.
            if (!findViewById<EzmProtocolAssertView>(R.id.ezm_protocol_confirm).isChecked) {
                findViewById<EzmProtocolAssertView>(R.id.ezm_protocol_confirm).showPopup()
                return@setOnClickListener
            }
            val username = findViewById<MtEditText>(R.id.etUsername).editText.text.toString().lowercase()
            val password = findViewById<MtEditText>(R.id.etPassword).editText.text.toString()
            val verifyCode = findViewById<MtEditText>(R.id.etVerifyCode).editText.text.toString()
            resetPassword(username, password, verifyCode)
        }

        findViewById<MtEditText>(R.id.etUsername).editText.requestFocus()
    }

    private fun requestVerifyCode(account: String) {
        // Disabled before the request to block repeat taps; it is re-enabled on failure, while on
        // success the countdown keeps it disabled.
        setSendCodeEnabled(false)
        showWaitingDialog()
        AccountApi.sendVcode(2, account, object : YsCallback<BaseResponse<*>>() {

            override fun onNext(response: BaseResponse<*>) {
                dismissWaitingDialog()
                if (response.succeed()) {
                    showToast(com.ys7.enterprise.R.string.ys_login_vcs_send_sms_succeed)
                    startCountdown(90)
                } else {
                    setSendCodeEnabled(true)
                    showToast(response.msg)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ErrorDealer.showNetworkError(e)
                dismissWaitingDialog()
                setSendCodeEnabled(true)
                // Only the error path restores the initial label; a non-success response
                // re-enables the view but leaves its text as it was.
                setSendCodeText(resources.getString(com.ys7.enterprise.R.string.ys_register_get_code))
            }
        })
    }

    private fun resetPassword(username: String, pwd: String, vcode: String) {
        // Strength is checked locally before any dialog or network call; a rejected password only
        // shows a toast.
        if (!CheckPasswordLevelUtils.isValidPassword(pwd)) {
            showToast(com.ys7.enterprise.R.string.ys_change_password_rank_fail)
            return
        }
        showWaitingDialog(null)
        // 用户名与密码拼接后加密
        val password = EncryptUtil.encrypt(username + pwd, "YOUR_APP_SECRET")
        AccountApi.resetPassword(
            username,
            vcode,
            password,
            object : YsCallback<BaseResponse<*>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ErrorDealer.showNetworkError(e)
                    dismissWaitingDialog()
                }

                override fun onNext(response: BaseResponse<*>) {
                    dismissWaitingDialog()
                    if (response.succeed()) {
                        showToastSuccess(getString(R.string.ys_reset_password_toast_success))
                        // The login screen receives the username field's text as typed, not
                        // lowercased, plus an empty string as its second argument.
                        LoginActivity.launch(this@ResetPasswordActivity, findViewById<MtEditText>(R.id.etUsername).editText.text.toString(), "")
                        finish()
                    } else {
                        showToast(response.msg)
                    }
                }

            }
        )
    }

    /**
     * Enabled only when all three fields are non-empty; a field holding only spaces counts as
     * filled. Each of the three text watchers calls this.
     */
    private fun updateResetButtonState() {
        findViewById<Button>(R.id.btnReset).isEnabled = !TextUtils.isEmpty(findViewById<MtEditText>(R.id.etUsername).editText.text.toString()) &&
                !TextUtils.isEmpty(findViewById<MtEditText>(R.id.etPassword).editText.text.toString()) &&
                !TextUtils.isEmpty(findViewById<MtEditText>(R.id.etVerifyCode).editText.text.toString())
    }

    private fun setSendCodeEnabled(isEnable: Boolean) {
        findViewById<MtEditText>(R.id.etVerifyCode).sendCodeView.isEnabled = isEnable
    }

    private fun setSendCodeText(text: String?) {
        findViewById<MtEditText>(R.id.etVerifyCode).sendCodeView.text = text
    }

    /**
     * intervalRange(1, time, 0, 1s) emits 1..time, the first at once and then every second; the
     * label shows time - n. With 90 it reads 89, 88, ... 0, and completion re-enables the view
     * with the reload label.
     */
    private fun startCountdown(time: Int) {
        // Stops any earlier timer first, so two countdowns never write the label at the same time.
        disposeCountdown()
        setSendCodeEnabled(false)
        Observable.intervalRange(1, time.toLong(), 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong ->
                val str = resendCodeFormat!!.format(time - aLong)
                setSendCodeText(str)
            }.doOnComplete {
                setSendCodeEnabled(true)
                setSendCodeText(resources.getString(com.ys7.enterprise.R.string.ys_register_get_code_reload))
            }.subscribe(object : YsCallback<Any>() {
                // The subscription is captured here so that disposeCountdown can cancel it later.
                override fun onSubscribe(d: Disposable) {
                    this@ResetPasswordActivity.countdownDisposable = d
                }

                override fun onNext(o: Any) {
                }
            })
    }

    private fun disposeCountdown() {
        // The field is cleared only when a live subscription is disposed; an already-disposed
        // reference is left as it is.
        if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
            countdownDisposable!!.dispose()
            countdownDisposable = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that its callbacks do not update the views after the activity is
        // destroyed.
        disposeCountdown()
    }

    companion object {

        /**
         * Private key shared by launch, which writes the username, and initData, which reads it.
         */
        private const val usernameExtraKey: String = "KEY_USERNAME"

        @JvmStatic
        fun launch(context: Context, username: String?) {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            intent.putExtra(usernameExtraKey, username)
            context.startActivity(intent)
        }
    }
}
