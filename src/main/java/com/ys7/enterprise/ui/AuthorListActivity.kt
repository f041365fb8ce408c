/*
 * initView builds the screen from the binding and makes each row open PermissionSetsActivity with
 * its Permissions constant's name. onResume then paints each row's on/off text and color. Because
 * binding is lateinit, onResume relies on initView having set it first.
 */
package com.ys7.enterprise.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ys7.enterprise.R
import com.ys7.enterprise.databinding.ActivityAuthorizationBinding
import com.ys7.enterprise.util.Permissions
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.MtTextView

/**
 * The four system permissions (camera, floating window, microphone, storage) with their current
 * grant state; a row opens its PermissionSetsActivity page.
 */
class AuthorListActivity : YsBaseActivity() {

    private lateinit var binding: ActivityAuthorizationBinding

    // 0: the content comes from the binding in initView.
    override fun provideLayoutId() = 0

    override fun initView() {
        binding = ActivityAuthorizationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // permissions.name is the enum constant's name, such as "Camera", so
        // PermissionSetsActivity receives text rather than the enum.
        open(binding.llAuthorCamera, Permissions.Camera)
        open(binding.llAuthorFloat, Permissions.Float)
        open(binding.llAuthorMicrophone, Permissions.Microphone)
        open(binding.llAuthorStorage, Permissions.Storage)
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Grants can change in the system settings, so the states are read again on every return.
        show(binding.tvCameraStatus, binding.ivCameraStatus, granted(Manifest.permission.CAMERA))
        show(binding.tvMicrophoneStatus, binding.ivMicrophoneStatus, granted(Manifest.permission.RECORD_AUDIO))
        // Storage is judged by the read permission alone.
        show(binding.tvStorageStatus, binding.ivStorageStatus, granted(Manifest.permission.READ_EXTERNAL_STORAGE))
        // The floating window is not a runtime permission: below Android 6.0 (API 23) it counts as
        // granted, and from there on Settings.canDrawOverlays decides.
        show(binding.tvFloatStatus, binding.ivFloatStatus,
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))
    }

    private fun open(row: LinearLayout, permissions: Permissions) {
        row.setOnClickListener { PermissionSetsActivity.start(this, permissions.name) }
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    private fun show(tvStatus: TextView, ivStatus: MtTextView, on: Boolean) {
        // ezm_c3 marks a granted row and ezm_c1 a denied one; the text and the icon share the one
        // color.
        val color = resources.getColor(if (on) R.color.ezm_c3 else R.color.ezm_c1)
        tvStatus.setText(if (on) R.string.ys_authorization_on else R.string.ys_authorization_off)
        tvStatus.setTextColor(color)
        ivStatus.setTextColor(color)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AuthorListActivity::class.java))
        }
    }
}
