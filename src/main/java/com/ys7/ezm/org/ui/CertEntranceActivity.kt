/*
 * Lets the user pick an organisation type and forwards to CertificateCorpActivity with an
 * MtCertification tagged with that type. A certification passed in through the intent is reused;
 * otherwise the first click creates one that holds only the corp id extra. Each of the three click
 * handlers sets corp_type on the same object and starts the next step. This screen stays open
 * until an OrgCorpCertSuccessEvent arrives on the main thread, which closes it.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.ys7.ezm.org.R
import com.ys7.ezm.org.event.OrgCorpCertSuccessEvent
import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.ui.base.YsBaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择企事业单位、政府机关或其他组织类型，然后进行下一步认证
 **/
internal class CertEntranceActivity : YsBaseActivity() {
    private var certification: MtCertification? = null


    companion object {

        /**
         * These keys are written by start and read back in initData and in the click handlers.
         */
        const val EXTRA_CORP_ID = "KEY_CORP_ID"
        const val EXTRA_CORP_CERT = "KEY_CORP_CERT"

        fun start(context: Context, certification: MtCertification?, corpId: String) {
            val intent = Intent(context, CertEntranceActivity::class.java)
                .apply {
                    putExtra(EXTRA_CORP_CERT, certification)
                    putExtra(EXTRA_CORP_ID, corpId)
                }
            context.startActivity(intent)
        }

    }

    override fun initData() {
        // This is null when start was given no certification; the click handlers then build one
        // lazily.
        certification = intent.getParcelableExtra(EXTRA_CORP_CERT)
    }

    override fun provideLayoutId(): Int {
        return R.layout.ezm_org_activity_cert_entrance
    }

    override fun initView() {

    }

    /**
     * Opts in to EventBus registration so that onMessageEvent can receive the certification
     * success event.
     */
    override fun registerEventBus(): Boolean {
        return true
    }

    fun onCompanyClicked(v: View) {
        // The object is kept in the field, so going back and choosing another type overwrites
        // corp_type on the same certification.
        certification = certification ?: MtCertification().apply {
            corp_id = intent.getStringExtra(EXTRA_CORP_ID)
        }
        certification!!.corp_type = MtCertification.CREATOR.CORP_TYPE_ES
        CertificateCorpActivity.start(this, certification!!)
    }

    fun onGovernmentClicked(v: View) {
        certification = certification ?: MtCertification().apply {
            corp_id = intent.getStringExtra(EXTRA_CORP_ID)
        }
        certification!!.corp_type = MtCertification.CREATOR.CORP_TYPE_GOV
        CertificateCorpActivity.start(this, certification!!)
    }

    fun onOtherClicked(v: View) {
        certification = certification ?: MtCertification().apply {
            corp_id = intent.getStringExtra(EXTRA_CORP_ID)
        }
        certification!!.corp_type = MtCertification.CREATOR.CORP_TYPE_OTHER
        CertificateCorpActivity.start(this, certification!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OrgCorpCertSuccessEvent?) {
        // Closing here removes the type picker once the certification has succeeded.
        finish()
    }
}
