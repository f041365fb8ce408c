/*
 * A bottom-anchored dialog lets the user choose between a manager role and a normal role. The
 * two-argument constructor delegates to the themed one with the bottom-dialog style and then
 * stretches the window to full width at the bottom. onCreate inflates the layout and wires three
 * buttons. Each choice calls the matching listener method before dismissing, and the close button
 * only dismisses.
 */
package com.ys7.ezm.org.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgDialogRoomsRoleBinding

/**
 * description: 选择身份弹窗
 */
internal class ChooseRoleDialog : Dialog {

    private lateinit var binding: EzmOrgDialogRoomsRoleBinding

    val listener: OnSelectRoleListener

    /**
     * Window sizing and outside-touch cancelling happen only in this constructor, so callers of
     * the three-argument constructor get neither.
     */
    constructor(context: Context, listener: OnSelectRoleListener) :
        this(context, listener, R.style.ezmBottomDialog) {
            window!!.setGravity(Gravity.BOTTOM)
            window!!.decorView.setPadding(0, 0, 0, 0)
            val params: WindowManager.LayoutParams = window!!.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window!!.attributes = params
            setCanceledOnTouchOutside(true)
    }
    constructor(context: Context, listener: OnSelectRoleListener, themeResId: Int) : super(context,themeResId){
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation waits for onCreate, so binding must not be touched before the dialog is first
        // shown.
        binding = EzmOrgDialogRoomsRoleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnConfirm.setOnClickListener(::onConfirmClick)
        binding.btnAlternate.setOnClickListener(::onAlternateClick)
        binding.btnClose.setOnClickListener(::onCloseClick)
    }

    private fun onConfirmClick(v: View) {
        // The listener runs before dismiss(), so it is called while the dialog is still showing.
        listener.onSelectManager()
        dismiss()
    }

    private fun onAlternateClick(v: View) {
        listener.onSelectNormal()
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    interface OnSelectRoleListener {
        fun onSelectManager()

        fun onSelectNormal()
    }
}
