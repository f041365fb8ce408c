/*
 * Screen that edits three boolean options of an MtConference passed in the start intent, and hands
 * the edited conference back as its result. start launches it for a result with request code 5.
 * initView reads the conference, copies its flags onto three switches and wires each switch to a
 * handler. Each handler flips one flag on the shared conference, puts it into one shared result
 * Intent and sets RESULT_OK, so the caller gets every change made before the screen closes.
 */
package com.ys7.ezm.ui

import android.app.Activity
import android.content.Intent
import android.widget.CompoundButton
import android.widget.Switch
import com.ys7.ezm.R
import com.ys7.ezm.http.response.bean.MtConference
import com.ys7.ezm.ui.base.YsBaseActivity

class ExternalManageActivity : YsBaseActivity() {

    companion object {

        const val keyConf = "KEY_CONF"

        @JvmStatic
        fun start(
            context: Activity,
            conference: MtConference
        ) {
            val intent = Intent(context, ExternalManageActivity::class.java)
            intent.putExtra(keyConf, conference)
            // Request code 5 is the value the caller must match when it receives the edited
            // conference.
            context.startActivityForResult(intent, 5)
        }
    }

    private fun onRecordSwitchChanged(
        conference: MtConference,
        intent: Intent,
        activity: ExternalManageActivity,
        view: CompoundButton,
        isChecked: Boolean
    ) {
        conference.screen_shot = isChecked
        intent.putExtra(keyConf, conference)
        activity.setResult(Activity.RESULT_OK, intent)
    }

    private fun onShareSwitchChanged(
        conference: MtConference,
        intent: Intent,
        activity: ExternalManageActivity,
        view: CompoundButton,
        isChecked: Boolean
    ) {
        conference.share_screen = isChecked
        intent.putExtra(keyConf, conference)
        activity.setResult(Activity.RESULT_OK, intent)
    }

    private fun onWaterMarkSwitchChanged(
        conference: MtConference,
        intent: Intent,
        activity: ExternalManageActivity,
        view: CompoundButton,
        isChecked: Boolean
    ) {
        conference.water_mark = isChecked
        intent.putExtra(keyConf, conference)
        activity.setResult(Activity.RESULT_OK, intent)
    }

    override fun initView() {
        // The double-bang throws if the extra is missing, so the screen must be opened through
        // start.
        val conference = intent.getParcelableExtra<MtConference>(keyConf)!!

        // Comparing with true turns a null flag into an unchecked switch. The switches are set
        // before their listeners are attached, so these initial values set no result.
        findViewById<Switch>(R.id.swWaterMark).isChecked = conference.water_mark == true
        findViewById<Switch>(R.id.swRecord).isChecked = conference.screen_shot == true
        findViewById<Switch>(R.id.swShare).isChecked = conference.share_screen == true

        // All three listeners share this Intent. Each change puts the whole conference again, so
        // the last put carries every flag changed so far. If no switch changes, this code sets no
        // result.
        val intent = Intent()
        val activity = this

        findViewById<Switch>(R.id.swWaterMark).setOnCheckedChangeListener { view, isChecked ->
            onWaterMarkSwitchChanged(conference, intent, activity, view, isChecked)
        }
        findViewById<Switch>(R.id.swRecord).setOnCheckedChangeListener { view, isChecked ->
            onRecordSwitchChanged(conference, intent, activity, view, isChecked)
        }
        findViewById<Switch>(R.id.swShare).setOnCheckedChangeListener { view, isChecked ->
            onShareSwitchChanged(conference, intent, activity, view, isChecked)
        }
    }

    override fun initData() {
    }

    override fun provideLayoutId(): Int {
        return R.layout.ezm_activity_external_manage
    }
}
