/*
 * Shows one permission item as a full-width bottom sheet with its title, description and apply
 * text, plus a switch bound to a stored boolean. The window is sized in init and the views are
 * filled in onCreate. The stored value, keyed by the item's name in SPUtil, sets the switch's
 * starting state. Each toggle is written back under that key and then passed on to the caller's
 * listener.
 */
package com.ys7.enterprise.ui.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ys7.enterprise.R
import com.ys7.ezm.ui.widget.MtTextView
import com.ys7.ezm.util.EzmPermissionItem
import com.ys7.ezm.util.SPUtil

class EzmPermissionItemDialog constructor(
    context: Context,
    val subItem: EzmPermissionItem,
    val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener)
    : BottomSheetDialog(context, R.style.ezmBottomDialog) {

    init {
        // Runs in init, so the window is pinned to the bottom, full width and content height
        // before the dialog is shown.
        window!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        //去除默认黑黑的边框
        window!!.decorView.setPadding(0, 0, 0, 0)
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_item_permission)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.tvTitle)!!.text = subItem.title
        findViewById<TextView>(R.id.tvDescription)!!.text = subItem.description
        findViewById<TextView>(R.id.tvApply)!!.text = subItem.apply
        val swItem = findViewById<Switch>(R.id.swItem)!!
        // An item with no stored value starts unchecked.
        val isChecked = SPUtil.getBooleanValue(subItem.name, false)!!
        swItem.isChecked = isChecked
        // The listener is attached only after isChecked is restored, so the initial restore
        // neither re-saves the value nor fires the caller's callback.
        findViewById<Switch>(R.id.swItem)!!.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            SPUtil.putBoolean(subItem.name, isChecked)
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked)
        }
        findViewById<MtTextView>(R.id.btnClose)!!.setOnClickListener {
            dismiss()
        }
    }
}
