/*
 * Routes the user into the organization certification flow based on account and corp state.
 * goCertWithAudit checks the cached account's cert_status. When it is 0, the method refetches the
 * account, stores it, and, if the status is still 0, offers a web page for certifying the account;
 * otherwise it falls through to goCertWithoutAudit. That method opens the result screen directly
 * from a local record, or else asks the server for the corp's audit and opens either the entry
 * screen or the result screen. A waiting dialog is used only when the context is a YsBaseActivity.
 */
package com.ys7.ezm.org.util

import android.content.Context
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.constant.MtSets
import com.ys7.ezm.http.YsCallback
import com.ys7.ezm.http.api.MeetingApi
import com.ys7.ezm.http.response.BaseResponse
import com.ys7.ezm.http.response.MtLoginResponseData
import com.ys7.ezm.org.R
import com.ys7.ezm.org.http.OrgApi
import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.org.ui.CertEntranceActivity
import com.ys7.ezm.org.ui.CertificateResultActivity
import com.ys7.ezm.ui.HybridActivity
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.EZDialog
import com.ys7.ezm.util.ErrorDealer
import com.ys7.ezm.util.UIUtil

/**
 * description: 账号认证相关工具
 */
class CertUtil {

    companion object {

        fun goCertWithAudit(context: Context, corpId: String, certification: MtCertification?) {
            /**
             * 根据本地认证状态进行认证跳转，
             * 未认证时先重新拉取账号信息（刷新认证相关的信息），
             * 得到最新认证信息，根据认证信息决定跳转方式
             */
            if (EzmHelper.getInstance().getAccountData().account.cert_status == 0) {
                // Other kinds of context get no progress feedback during the request.
                if (context is YsBaseActivity) {
                    (context as YsBaseActivity).showWaitingDialog()
                }

                /* 重新拉取并刷新账户信息 */
                MeetingApi.getAccountInfo(
                    object : YsCallback<BaseResponse<MtLoginResponseData>>() {
                        // On a network failure the flow ends here once the error is shown, and no
                        // screen is opened.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            ErrorDealer.showNetworkError(e)
                            if (context is YsBaseActivity) {
                                (context as YsBaseActivity).dismissWaitingDialog()
                            }
                        }

                        override fun onNext(response: BaseResponse<MtLoginResponseData>) {
                            if (response.succeed()) {
                                // The fresh data replaces the cached account before cert_status is
                                // read again, so the second check sees the server's value.
                                EzmHelper.getInstance().setMtAccountData(response.data)
                                if (EzmHelper.getInstance().getAccountData().account.cert_status == 0) {
                                    //仍然没有企业认证信息
                                    if (context is YsBaseActivity) {
                                        (context as YsBaseActivity).dismissWaitingDialog()
                                    }
                                    // Confirming leads to the account certification web page from
                                    // MtSets.getCertificationUrl(), while cancel only closes the
                                    // alert.
                                    EZDialog.Builder(context).setTitleRes(R.string.ezm_org_es_cert_alert_audit_msg)
                                        .setNegativeButtonRes(R.string.ezm_cancel, null)
                                        .setPositiveButtonRes(R.string.ezm_org_es_cert_alert_audit_pos) { dialog, which ->
                                            dialog.dismiss()
                                            HybridActivity.startWithUrl(
                                                context,
                                                MtSets.getCertificationUrl()
                                            )
                                        }.create().show()
                                } else goCertWithoutAudit(context, corpId, certification)
                            } else {
                                // A non-success reply shows the server message and ends the flow
                                // without navigating.
                                if (context is YsBaseActivity) {
                                    (context as YsBaseActivity).dismissWaitingDialog()
                                }
                                UIUtil.showNormalText(response.msg)
                            }
                        }
                    })
            } else goCertWithoutAudit(context, corpId, certification)
        }

        /**
         * certification may be null. Only a non-blank corp_id counts as a local record, and corpId
         * is used only for the server query and the entry screen.
         */
        fun goCertWithoutAudit(context: Context, corpId: String, certification: MtCertification?) {
            // The safe-call chain makes isNullOrBlank true both for a null certification and for a
            // null or blank corp_id, so the !! in the else branch cannot throw.
            if (certification?.corp_id.isNullOrBlank()) {
                if (context is YsBaseActivity) {
                    (context as YsBaseActivity).showWaitingDialog()
                }
            }else{
                // With a local record, the result screen opens at once and the audit query below
                // is skipped.
                CertificateResultActivity.start(context,certification!!)
                return
            }
            /* 判断数据是否认证过 */
            OrgApi.getCertificationAudit(
                corpId,
                object : YsCallback<BaseResponse<MtCertification>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ErrorDealer.showNetworkError(e)
                        if (context is YsBaseActivity) {
                            (context as YsBaseActivity).dismissWaitingDialog()
                        }
                    }

                    // The waiting dialog is closed before any branch runs, so it does not stay up
                    // behind the next screen or the toast.
                    override fun onNext(t: BaseResponse<MtCertification>) {
                        if (context is YsBaseActivity) {
                            (context as YsBaseActivity).dismissWaitingDialog()
                        }
                        if (t.succeed()) {
                            val data = t.data
                            // A successful reply with no data is treated as no audit on record, so
                            // the entry screen starts without a certification.
                            if (data == null) {
                                CertEntranceActivity.start(context, null, corpId)
                            } else {
                                CertificateResultActivity.start(
                                    context,
                                    data)
                            }

                        } else {
                            // A server-side refusal shows the message and opens nothing.
                            UIUtil.showNormalText(t.msg)
                        }
                    }

                })
        }
    }
}
