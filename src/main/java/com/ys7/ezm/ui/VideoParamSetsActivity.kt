/*
 * Lets the user edit the main, sub and share frame rates and bitrates stored in MtSets. initData
 * loads the stored VideoParam, writes each value into its EditText and wires the OK button.
 * onSaveClick parses the six fields back into that same object and passes it to
 * MtSets.setVideoParam. The object read in initData is the state both steps share, so a save
 * writes back the edited copy of what getVideoParam returned.
 */
package com.ys7.ezm.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ys7.ezm.R
import com.ys7.ezm.constant.MtSets
import com.ys7.ezm.entity.VideoParam
import com.ys7.ezm.ui.base.YsBaseActivity

class VideoParamSetsActivity: YsBaseActivity() {

    /**
     * Filled in initData and changed in place by onSaveClick.
     */
    var videoParam: VideoParam? = null

    private fun onSaveClick(view: View) {
        // Each field goes through toInt. An empty or non-numeric entry stops the save with a
        // message, before MtSets.setVideoParam runs.
        try {
            videoParam?.fpsMain = findViewById<EditText>(R.id.fpsMain).text.toString().toInt()
            videoParam?.fpsSub = findViewById<EditText>(R.id.fpsSub).text.toString().toInt()
            videoParam?.fpsShare = findViewById<EditText>(R.id.fpsShare).text.toString().toInt()

            videoParam?.bitrateMain = findViewById<EditText>(R.id.bitrateMain).text.toString().toInt()
            videoParam?.bitrateSub = findViewById<EditText>(R.id.bitrateSub).text.toString().toInt()
            videoParam?.bitrateShare = findViewById<EditText>(R.id.bitrateShare).text.toString().toInt()
        } catch (e: NumberFormatException) {
            showToast("请输入有效数字")
            return
        }
        MtSets.setVideoParam(videoParam)
        showToast("保存成功")
    }

    companion object {


        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoParamSetsActivity::class.java))
        }
    }

    override fun initData() {
        videoParam = MtSets.getVideoParam()
        // If getVideoParam returns null, the template writes the text "null" into every field, and
        // saving those values fails to parse and shows the error toast.
        findViewById<EditText>(R.id.fpsMain).setText("${videoParam?.fpsMain}")
        findViewById<EditText>(R.id.fpsSub).setText("${videoParam?.fpsSub}")
        findViewById<EditText>(R.id.fpsShare).setText("${videoParam?.fpsShare}")
        findViewById<EditText>(R.id.bitrateMain).setText("${videoParam?.bitrateMain}")
        findViewById<EditText>(R.id.bitrateSub).setText("${videoParam?.bitrateSub}")
        findViewById<EditText>(R.id.bitrateShare).setText("${videoParam?.bitrateShare}")

        // The save handler is attached only after the fields are filled, so the first save reads
        // the stored values unless the user edits them.
        findViewById<Button>(R.id.btnOk).setOnClickListener(this::onSaveClick)
    }

    override fun provideLayoutId(): Int {
        return R.layout.ezm_activity_video_param_sets
    }

    override fun initView() {
    }
}
