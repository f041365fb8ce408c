/*
 * Phone sign-up runs in two steps on one screen. requestVerifyCode asks AccountApi for an SMS code
 * and starts a countdown that keeps the send button disabled. register checks phone, code and
 * password, then calls AccountApi.registerByMobile. The countdown's Disposable is kept in
 * countdown and disposed in onDestroy, so no tick touches the views after the screen is gone.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.Intent

import com.gyf.immersionbar.ImmersionBar
import com.ys7.enterprise.R
import com.ys7.enterprise.databinding.YsMtActivityRegisterBinding
import com.ys7.enterprise.util.CheckPasswordLevelUtils
import com.ys7.enterprise.util.PhoneUtil
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.constant.MtSets
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.AccountApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.MtLoginResponseData
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.util.EncryptUtil
import com.ys7.ezm.util.ErrorDealer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Sign-up by phone: SMS code, then phone + code + password (encrypted as at login). Success signs
 * the new account in and goes home.
 */
class RegisterActivity : YsBaseActivity() {

    private lateinit var binding: YsMtActivityRegisterBinding
    /**
     * Null until a code has been sent; each successful send replaces it.
     */
    private var countdown: Disposable? = null

    // 0: the content comes from the binding in initView.
    override fun provideLayoutId() = 0

    override fun initView() {
        binding = YsMtActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        ImmersionBar.setStatusBarView(this, binding.viewStatusBar)
        binding.ivNavBack.setOnClickListener { finish() }
        // The phone is read at click time, so edits made after the screen opens are used.
        binding.etVerifyCode.sendCodeView.setOnClickListener { requestVerifyCode(phone()) }
        binding.btnRegister.setOnClickListener {
            if (!binding.protocolConfirm.isChecked) {
                binding.protocolConfirm.showPopup()
                return@setOnClickListener
            }
            register(phone(), binding.etVerifyCode.editText.text.toString().trim(), binding.etPassword.editText.text.toString())
        }
    }

    override fun initData() {
    }

    private fun phone() = binding.etUsername.editText.text.toString().trim()

    private fun requestVerifyCode(phone: String) {
        // An invalid phone returns at once, and the button stays enabled.
        if (!PhoneUtil.checkPhoneValid(phone)) return
        // Disabled before the request so a second tap cannot send again. Both failure paths below
        // enable it again, and on success the countdown's completion does.
        binding.etVerifyCode.sendCodeView.isEnabled = false
        showWaitingDialog()
        AccountApi.sendVcode(1, phone, object : YsCallback<BaseResponse<*>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                dismissWaitingDialog()
                ErrorDealer.showNetworkError(e)
                binding.etVerifyCode.sendCodeView.isEnabled = true
            }

            override fun onNext(response: BaseResponse<*>) {
                dismissWaitingDialog()
                if (response.succeed()) {
                    showToast(R.string.ys_login_vcs_send_sms_succeed)
                    startCountdown(90)
                } else {
                    showToast(response.msg)
                    binding.etVerifyCode.sendCodeView.isEnabled = true
                }
            }
        })
    }

    private fun startCountdown(time: Long) {
        val format = getString(R.string.ys_register_get_code_again)
        // intervalRange(1, 90, 0, 1 s) emits 1 to 90, the first at once and then one per second,
        // so the label counts 89, 88, … down to 0. doOnComplete then restores the button.
        // observeOn moves the ticks onto the main thread, since the views may only be touched
        // there.
        countdown = Observable.intervalRange(1, time, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                binding.etVerifyCode.sendCodeView.isEnabled = true
                binding.etVerifyCode.sendCodeView.setText(R.string.ys_register_get_code_reload)
            }
            .subscribe { tick -> binding.etVerifyCode.sendCodeView.text = format.format(time - tick) }
    }

    private fun register(phone: String, vcode: String, pwd: String) {
        if (!PhoneUtil.checkPhoneValid(phone)) return
        // The checks run in order phone, code, password, and the first failure stops the call;
        // this method shows no toast of its own for an invalid phone.
        if (vcode.isEmpty()) {
            showToast(R.string.ys_input_code)
            return
        }
        if (!CheckPasswordLevelUtils.isValidPassword(pwd)) {
            showToast(R.string.ys_change_password_rank_fail)
            return
        }
        showWaitingDialog()
        // Built from phone + password the same way LoginActivity builds it from account +
        // password, so logging in later with the phone as account gives the same value.
        val password = EncryptUtil.encrypt(phone + pwd, "YOUR_APP_SECRET")
        // The phone is passed as both of the first two arguments.
        AccountApi.registerByMobile(phone, phone, password, vcode, EzmHelper.getInstance().lineGroupId,
            object : YsCallback<BaseResponse<MtLoginResponseData>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissWaitingDialog()
                    ErrorDealer.showNetworkError(e)
                }

                override fun onNext(response: BaseResponse<MtLoginResponseData>) {
                    dismissWaitingDialog()
                    if (!response.succeed()) {
                        showToast(response.msg)
                        return
                    }
                    // The same steps as a login success: clear the visitor flag, then store the
                    // account data before home opens.
                    MtSets.setVisitorLogin(false)
                    EzmHelper.getInstance().setMtAccountData(response.data)
                    HomeActivity.startHome(this@RegisterActivity)
                    finish()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending ticks and skips doOnComplete, so no view is touched after
        // destroy. The ?. is needed because countdown stays null when no code was sent.
        countdown?.dispose()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RegisterActivity::class.java))
        }
    }
}
