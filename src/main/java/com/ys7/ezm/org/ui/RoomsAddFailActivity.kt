/*
 * Failure screen shown after adding a meeting room, displaying the reason passed in by the
 * launcher. preOnCreate inflates the binding. initData shows the reason and wires two buttons:
 * cancel jumps to the main tab and closes this screen, while retry only closes this screen.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent
import com.ys7.ezm.org.databinding.EzmOrgActivityRoomsAddFailBinding
import com.ys7.ezm.ui.base.YsBaseActivity

/**
 * 会议室授权失败界面
 */
class RoomsAddFailActivity : YsBaseActivity() {
    companion object {
        private const val failReasonKey = "KEY_FAIL_REASON"

        @JvmStatic
        fun launch(context: Context, reason: String) {
            val intent = Intent(context, RoomsAddFailActivity::class.java)
            intent.putExtra(failReasonKey, reason)
            context.startActivity(intent)
        }
    }
    private lateinit var binding: EzmOrgActivityRoomsAddFailBinding

    override fun provideLayoutId(): Int = 0

    override fun initData() {
        // A missing extra yields null, which leaves the reason text empty.
        binding.tvFailReason.text = intent.getStringExtra(failReasonKey)

        binding.tvCancel.setOnClickListener {
            goToMainTab()
        }

        binding.btnRetry.setOnClickListener {
            // Retry sends no request itself; it only finishes this activity.
            finishActivity()
        }
    }

    override fun initView() {
    }

    override fun preOnCreate() {
        super.preOnCreate()
        binding = EzmOrgActivityRoomsAddFailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * 回到会议室Tab
     */
    private fun goToMainTab() {
        // The intent is limited to this app's package and needs an activity declaring this action
        // with the DEFAULT category; if none matches, startActivity throws
        // ActivityNotFoundException.
        val intent = Intent()
        intent.setPackage(packageName)
        intent.action = "com.ys7.ezm.ui.MainTabActivity"
        intent.addCategory("android.intent.category.DEFAULT")
        startActivity(intent)
        finish()
    }
}
