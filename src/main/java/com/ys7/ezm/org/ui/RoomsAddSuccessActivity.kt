/*
 * Success screen shown after adding a meeting room. It takes no extras, and its only button opens
 * the main tab and closes this screen.
 */
package com.ys7.ezm.org.ui

import android.content.Context
import android.content.Intent
import com.ys7.ezm.org.databinding.EzmOrgActivityRoomsAddSuccessBinding
import com.ys7.ezm.ui.base.YsBaseActivity

class RoomsAddSuccessActivity : YsBaseActivity() {
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, RoomsAddSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }
    private lateinit var binding: EzmOrgActivityRoomsAddSuccessBinding

    override fun provideLayoutId(): Int = 0

    override fun initData() {
        binding.btnFinish.setOnClickListener {
            goToMainTab()
        }
    }

    override fun initView() {
    }

    override fun preOnCreate() {
        super.preOnCreate()
        // This must run before initData reads binding, since reading an unset lateinit property
        // throws.
        binding = EzmOrgActivityRoomsAddSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * 回到会议室Tab
     */
    private fun goToMainTab() {
        // Same main-tab intent as the failure screen, matched by action and DEFAULT category
        // within this package only.
        val intent = Intent()
        intent.setPackage(packageName)
        intent.action = "com.ys7.ezm.ui.MainTabActivity"
        intent.addCategory("android.intent.category.DEFAULT")
        startActivity(intent)
        //销毁自己
        finish()
    }
}
