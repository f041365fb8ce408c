/*
 * Shows a privacy screen whose protection row opens CollectionPersonalActivity with the user's
 * personal info. The info is fetched through AccountApi.getPersonalInfo on the first tap and kept
 * in personalInfo, so later taps skip the request.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout

import com.ys7.enterprise.R
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.AccountApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.MtPersonalInfoResponse
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.util.ErrorDealer

class PrivateProtectionActivity : YsBaseActivity() {

    override fun provideLayoutId(): Int {
        return R.layout.activity_private_protection
    }

    /**
     * Null until a successful response arrives; only this class writes it.
     */
    private var personalInfo: MtPersonalInfoResponse? = null
        private set

    override fun initView() {
        findViewById<LinearLayout>(R.id.llProtection).setOnClickListener { openPersonalInfo() }
    }

    override fun initData() {

    }


    private fun openPersonalInfo() {
        if (personalInfo != null) {
            CollectionPersonalActivity.start(this, personalInfo!!)
        } else {
            // The waiting dialog covers the request and is dismissed on both the error path and
            // the response path.
            showWaitingDialog()
            AccountApi.getPersonalInfo(object : YsCallback<BaseResponse<MtPersonalInfoResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissWaitingDialog()
                    ErrorDealer.showNetworkError(e)
                }

                override fun onNext(t: BaseResponse<MtPersonalInfoResponse>) {
                    dismissWaitingDialog()
                    if (t.succeed()) {
                        // A successful response with null data stores null and does not navigate,
                        // so the next tap fetches again.
                        personalInfo = t.data
                        t.data?.let {
                            CollectionPersonalActivity.start(this@PrivateProtectionActivity, it)
                        }

                    } else {
                        // An unsuccessful response shows the server's message and leaves the cache
                        // unchanged.
                        showToast(t.msg)
                    }
                }
            })
        }
    }

    companion object {

        /**
         *
         * @param context 启动的当前Activity
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivateProtectionActivity::class.java))
        }
    }
}
