/*
 * Lets the user pick Simplified Chinese or English and applies the choice when the title bar's
 * right button is tapped. initData loads the stored language into selectedLanguage and shows the
 * check icon for it. The two rows only update selectedLanguage and the icons. Confirming calls
 * EzmSDK.setLanguage when the choice differs from MtSets.getLanguage(), shows a waiting dialog,
 * and after one second shows a success toast and finishes.
 */
package com.ys7.ezm.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.ys7.ezm.R
import com.ys7.ezm.application.EzmSDK
import com.ys7.ezm.constant.MtSets
import com.ys7.ezm.event.MtSwitchLanguage
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.MtTextView
import com.ys7.ezm.ui.widget.MtTitleBar
import com.ys7.ezm.util.LanguageHelper
import java.util.Locale

class LanguageSetsActivity : YsBaseActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LanguageSetsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Language code picked on this screen. It is null until initData runs, and it is only passed
     * on when the user confirms.
     */
    var selectedLanguage: String? = null


    override fun initData() {
        selectedLanguage = MtSets.getLanguage()
        val locale = LanguageHelper.withLanguage(selectedLanguage).getLocale()
        // Only these two locales set the icons. Any other stored language leaves both icons as the
        // layout defines them.
        if (locale == Locale.CHINA) {
            findViewById<MtTextView>(R.id.iconZh)!!.visibility = View.VISIBLE
            findViewById<MtTextView>(R.id.iconEn)!!.visibility = View.GONE
        } else if (locale == Locale.ENGLISH) {
            findViewById<MtTextView>(R.id.iconZh)!!.visibility = View.GONE
            findViewById<MtTextView>(R.id.iconEn)!!.visibility = View.VISIBLE
        }

        val activity = this

        findViewById<LinearLayout>(R.id.llSimplifiedChinese).setOnClickListener { onChineseSelected(activity, it) }
        findViewById<LinearLayout>(R.id.llEnglish).setOnClickListener { onEnglishSelected(activity, it) }
    }

    private fun onChineseSelected(activity: LanguageSetsActivity, v: View) {
        // Locale.CHINA.language is the bare code "zh", without the country part.
        activity.selectedLanguage = Locale.CHINA.language
        activity.findViewById<MtTextView>(R.id.iconZh)!!.visibility = View.VISIBLE
        activity.findViewById<MtTextView>(R.id.iconEn)!!.visibility = View.GONE
    }

    private fun onEnglishSelected(activity: LanguageSetsActivity, v: View) {
        activity.selectedLanguage = Locale.ENGLISH.language
        activity.findViewById<MtTextView>(R.id.iconZh)!!.visibility = View.GONE
        activity.findViewById<MtTextView>(R.id.iconEn)!!.visibility = View.VISIBLE
    }

    override fun initView() {
        val activity = this

        findViewById<MtTitleBar>(R.id.titleBar).setRightClickListener { onSwitchConfirmed(activity, it) }
    }

    private fun onSwitchConfirmed(activity: LanguageSetsActivity, v: View) {
        // TextUtils.equals treats two nulls as equal. If the choice matches the stored language,
        // the tap does nothing and the screen stays open.
        if (!TextUtils.equals(activity.selectedLanguage, MtSets.getLanguage())) {
            EzmSDK.setLanguage(activity.selectedLanguage)
            activity.showWaitingDialog(activity.getString(R.string.ys_mt_my_language_switch), false)
            // The 1000 ms delay is posted on the title bar, so the success toast and finish run on
            // the UI thread after it.
            activity.findViewById<MtTitleBar>(R.id.titleBar)
                .postDelayed({ onLanguageSwitchDone(activity) }, 1000)
        }
    }

    private fun onLanguageSwitchDone(activity: LanguageSetsActivity) {
        activity.showToast(R.string.ys_mt_my_language_switch_success)
        activity.finish()
    }

    override fun provideLayoutId(): Int {
        return R.layout.ys_mt_activity_language_sets
    }

    /**
     * Empty override, so this screen does nothing on MtSwitchLanguage events.
     */
    override fun onMessageEvent(event: MtSwitchLanguage?) {
    }
}
