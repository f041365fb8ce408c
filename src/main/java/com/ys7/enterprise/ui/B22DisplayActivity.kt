/*
 * Loads one remote image into the screen's ImageView with Glide, bound to this activity's
 * lifecycle so the load is dropped when the activity is destroyed.
 */
package com.ys7.enterprise.ui

import android.app.Activity
import android.content.Intent

import com.bumptech.glide.Glide
import com.ys7.enterprise.core.http.constant.UrlConstants
import com.ys7.enterprise.databinding.ActivityB22Binding
import com.ys7.ezm.ui.base.YsBaseActivity

/**
 * Shows the certificate image (UrlConstants.URL_YS_B22).
 */
class B22DisplayActivity : YsBaseActivity() {

    // 0: the content comes from the binding in initData.
    override fun provideLayoutId() = 0

    override fun initView() {
    }

    override fun initData() {
        val binding = ActivityB22Binding.inflate(layoutInflater)
        setContentView(binding.root)
        Glide.with(this).load(UrlConstants.URL_YS_B22).into(binding.ivB22)
    }

    companion object companion {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, B22DisplayActivity::class.java))
        }
    }
}
