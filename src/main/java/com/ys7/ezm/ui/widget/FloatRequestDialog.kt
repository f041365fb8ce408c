/*
 * Explains to the user why the FloatShare entry of EzmPermissionItem needs its permission, shown
 * as a centered PermissionX rationale dialog with agree and disagree buttons. The library reads
 * the permission list and both buttons through the overrides. Those buttons come from the layout
 * set in onCreate, so they can be found only after the dialog has been created.
 */
package com.ys7.ezm.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Space
import android.widget.TextView
import com.permissionx.guolindev.dialog.RationaleDialog
import com.ys7.ezm.R
import com.ys7.ezm.util.EzmPermissionItem

class FloatRequestDialog(context: Context) : RationaleDialog(context, R.style.ezmCommonDialog) {

    /**
     * Wraps the window to its content and centers it; back press and outside touches both cancel
     * the dialog.
     */
    init {
        window!!.setGravity(Gravity.CENTER)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = params
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun getNegativeButton(): View? {
        return findViewById<Button>(R.id.btnNegative)
    }

    /**
     * Only the FloatShare permission name is requested.
     */
    override fun getPermissionsToRequest(): List<String> {
        return mutableListOf(EzmPermissionItem.FloatShare.androidName)
    }

    override fun getPositiveButton(): View {
        return findViewById<Button>(R.id.btnPositive)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ezm_ezviz_dialog_layout)
        findViewById<TextView>(R.id.title).text = EzmPermissionItem.FloatShare.dialogTitle
        // The message is the FloatShare description followed by a fixed sentence saying where in
        // the app's settings the permission can be switched off later.
        findViewById<TextView>(R.id.message).text = EzmPermissionItem.FloatShare.description +
                "。您可以在「我的-设置-系统权限」管理中随时关闭权限"
        findViewById<Button>(R.id.btnNegative).setText(R.string.ezm_disagree)
        findViewById<Button>(R.id.btnPositive).setText(R.string.ezm_agree)
        // Forces both buttons and the spacer between them to be visible, whatever their state in
        // the layout.
        findViewById<Button>(R.id.btnNegative).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnPositive).visibility = View.VISIBLE
        findViewById<Space>(R.id.viewSpace).visibility = View.VISIBLE
    }
}
