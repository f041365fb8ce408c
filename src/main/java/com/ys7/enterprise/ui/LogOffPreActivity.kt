/*
 * Shows whether the account meets the two conditions for deletion, and lets the user continue to
 * LogOffConfirmActivity only when both pass. initData calls AccountApi.checkAccountCancel and
 * passes a successful response to applyCheckResult. applyCheckResult sets each condition row's tip
 * and icon and decides whether the Next button appears.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.ys7.enterprise.R
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.AccountApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.MtCheckAccResponseData
import com.ys7.ezm.ui.base.YsBaseActivity

class LogOffPreActivity : YsBaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    LogOffPreActivity::class.java
                )
            )
        }
    }

    override fun provideLayoutId(): Int {
        return R.layout.ys_activity_log_off
    }

    override fun initView() {
        // Next stays hidden until a successful check allows it, so an error or a failed response
        // leaves the user unable to continue.
        findViewById<Button>(R.id.btnNext).visibility = View.GONE

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            LogOffConfirmActivity.start(this)
        }
    }

    override fun initData() {
        loadAccountCheck()
    }

    private fun loadAccountCheck() {
        AccountApi.checkAccountCancel(object :
            YsCallback<BaseResponse<MtCheckAccResponseData>>() {

            // Nothing beyond the base callback runs on error, so the screen keeps its initial
            // state with Next hidden.
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(response: BaseResponse<MtCheckAccResponseData>) {
                if(response.succeed()) {
                    applyCheckResult(response.data)
                }
            }
        })
    }

    private fun applyCheckResult(data: MtCheckAccResponseData?) {
        // A value of exactly 1 marks the condition failed, showing its tip and the fail icon; any
        // other value, or null data, hides the tip and shows the success icon.
        if (data != null && data.ConfExist == 1) {
            findViewById<TextView>(R.id.tvConditionTip1).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivConditionResult1)
                .setImageResource(R.drawable.ys_mt_svg_dismiss_es_fail)
        } else {
            findViewById<TextView>(R.id.tvConditionTip1).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.ivConditionResult1)
                .setImageResource(R.drawable.ys_mt_svg_dismiss_es_success)
        }

        if (data != null && data.CorpExist == 1) {
            findViewById<TextView>(R.id.tvConditionTip2).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivConditionResult2)
                .setImageResource(R.drawable.ys_mt_svg_dismiss_es_fail)
        } else {
            findViewById<TextView>(R.id.tvConditionTip2).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.ivConditionResult2)
                .setImageResource(R.drawable.ys_mt_svg_dismiss_es_success)
        }

        // Next appears only when both values are exactly 0. Example: ConfExist 0 and CorpExist 1
        // give a success icon for row 1, a fail icon for row 2, a hidden Next and the disabled
        // title. A null response shows two success icons but still keeps Next hidden.
        if (data != null && data.ConfExist == 0 && data.CorpExist == 0) {
            findViewById<Button>(R.id.btnNext).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLogOffTitle).setText(R.string.ys_log_off_title_enable)
        } else {
            findViewById<Button>(R.id.btnNext).visibility = View.GONE
            findViewById<TextView>(R.id.tvLogOffTitle).setText(R.string.ys_log_off_title_disable)
        }
    }
}
