/*
 * initView wires the buttons, initData fills the fields from intent extras and may sign in at
 * once, and login posts to AccountApi.login and routes on the reply. Extras come from launch and
 * Launcher, and intent data from startWithUri. On a good reply the account data is stored in
 * EzmHelper before home opens and the screen finishes.
 */
package com.ys7.enterprise.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.ys7.enterprise.R
import com.ys7.enterprise.databinding.YsMtActivityLoginBinding
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.constant.MtSets
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.AccountApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.MtLoginResponseData
import com.ys7.ezm.ui.JoinMeetingActivity
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.util.EncryptUtil
import com.ys7.ezm.util.ErrorDealer

/**
 * Sign-in with account + password. The protocol box must be ticked first. An account without a
 * phone number is sent to bind one; a link carried in (startWithUri) goes on to home after login.
 */
class LoginActivity : YsBaseActivity() {

    private lateinit var binding: YsMtActivityLoginBinding

    // 0: the content comes from the binding in initView.
    override fun provideLayoutId() = 0

    override fun initView() {
        binding = YsMtActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Dark status-bar icons, and viewStatusBar sized to the bar so the content starts below
        // it.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        ImmersionBar.setStatusBarView(this, binding.viewStatusBar)
        binding.ivNavBack.setOnClickListener { finish() }
        binding.tvForgetPassword.setOnClickListener {
            // The typed account, untrimmed, goes to the reset screen so it opens already filled
            // in.
            ResetPasswordActivity.launch(this, binding.etUsername.editText.text.toString())
        }
        binding.tvRegister.setOnClickListener { RegisterActivity.start(this) }
        binding.tvGuest.setOnClickListener { JoinMeetingActivity.startJoinMeeting(this, null, true) }
        binding.btnLogin.setOnClickListener {
            // Only this button requires the protocol box; the auto-login in initData calls login
            // directly.
            if (!binding.ezmProtocolConfirm.isChecked) {
                binding.ezmProtocolConfirm.showPopup()
                return@setOnClickListener
            }
            // The account is trimmed but the password is not, so spaces in a password are kept.
            login(binding.etUsername.editText.text.toString().trim(), binding.etPassword.editText.text.toString())
        }
    }

    override fun initData() {
        // A missing extra gives null, which leaves the field empty.
        binding.etUsername.editText.setText(intent.getStringExtra(EXTRA_USERNAME))
        binding.etPassword.editText.setText(intent.getStringExtra(EXTRA_PASSWORD))
        // Only Launcher.login sets this. The fields are read back rather than the extras, so the
        // account is trimmed as on a button press.
        if (intent.getBooleanExtra(EXTRA_AUTO_LOGIN, false)) {
            login(binding.etUsername.editText.text.toString().trim(), binding.etPassword.editText.text.toString())
        }
    }

    private fun login(username: String, pwd: String) {
        // Empty input returns without any message.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            return
        }
        showWaitingDialog(getString(R.string.ys_login_ing))
        // Same scheme as the visitor login: account + password encrypted with the app secret.
        val password = EncryptUtil.encrypt(username + pwd, "YOUR_APP_SECRET")
        // Both callback paths call dismissWaitingDialog, so the dialog shown above closes on error
        // and on reply alike.
        AccountApi.login(username, 2, password, EzmHelper.getInstance().deviceId, EzmHelper.getInstance().lineGroupId,
            object : YsCallback<BaseResponse<MtLoginResponseData>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissWaitingDialog()
                    ErrorDealer.showNetworkError(e)
                }

                override fun onNext(response: BaseResponse<MtLoginResponseData>) {
                    dismissWaitingDialog()
                    // A reply that reports failure shows the server's message and leaves the user
                    // on this screen.
                    if (!response.succeed()) {
                        showToast(response.msg)
                        return
                    }
                    val account = response.data.account
                    // An account with an empty mobile stops here. Nothing is stored, the
                    // bind-phone screen opens, and this screen is not finished.
                    if (account != null && TextUtils.isEmpty(account.mobile)) {
                        BindPhoneActivity.launch(this@LoginActivity, username, account.id)
                        return
                    }
                    MtSets.setVisitorLogin(false)
                    EzmHelper.getInstance().setMtAccountData(response.data)
                    showToast(R.string.ys_login_succeed)
                    // Home opens when a link came in or home's view is not ready. Otherwise only
                    // finish runs, and the screen beneath shows again.
                    if (intent.data != null || !HomeActivity.isViewReady()) {
                        HomeActivity.startHomeWithUri(this@LoginActivity, intent.data)
                    }
                    finish()
                }
            })
    }

    /** Starts the login screen from other code (LAN control). */
    class Launcher {
        /** Opens login with the account filled in and signs in at once. */
        fun login(activity: Activity, username: String?, password: String?) {
            // Unlike launch, this also sets the auto-login extra, so initData signs in without a
            // tap.
            activity.startActivity(Intent(activity, LoginActivity::class.java)
                .putExtra(EXTRA_USERNAME, username)
                .putExtra(EXTRA_PASSWORD, password)
                .putExtra(EXTRA_AUTO_LOGIN, true))
        }

        fun openLogin(activity: Activity) = start(activity)
    }

    companion object companion {
        private const val EXTRA_USERNAME = "KEY_USERNAME"
        private const val EXTRA_PASSWORD = "KEY_PASSWORD"
        private const val EXTRA_AUTO_LOGIN = "KEY_AUTO_LOGIN"

        @JvmField
        val launcher = Launcher()

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        @JvmStatic
        fun startWithUri(activity: Activity, uri: Uri?) {
            // The uri travels as the intent data, which a successful login hands to
            // HomeActivity.startHomeWithUri. With null, home opens only when its view is not
            // ready.
            activity.startActivity(Intent(activity, LoginActivity::class.java).setData(uri))
        }

        /** Opens login with the account (and password, when given) filled in. */
        @JvmStatic
        fun launch(context: Context, username: String?, password: String?) {
            context.startActivity(Intent(context, LoginActivity::class.java)
                .putExtra(EXTRA_USERNAME, username)
                .putExtra(EXTRA_PASSWORD, password))
        }
    }
}
