/*
 * Shows a bottom sheet with an optional title, a close button and one tappable text row for each
 * item collected by the nested Builder. Callers fill the Builder with items, title, cancelability
 * and listeners, then call build(). The dialog keeps that Builder and reads it only in onCreate,
 * so Builder changes made before the sheet is first shown still take effect. Each row and the
 * close button dismiss the sheet, and a row then runs its own click listener.
 */
package com.ys7.ezm.ui.widget

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ys7.ezm.R

/**
 * 底部弹框
 */
class EZBottomDialog : BottomSheetDialog {

    /**
     * Null when the dialog is made with the plain Context constructor; onCreate then skips the
     * title, items and listeners and only wires the close button.
     */
    private var builder: Builder? = null

    /**
     * Makes the window full screen width with wrapped height, anchors it at the bottom and removes
     * the decor padding, so the sheet sits flush with the screen edges.
     */
    constructor(context: Context) : super(context, R.style.ezmBottomDialog) {
        window!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = params
    }

    /**
     * Delegates to the Context constructor for the window setup, then keeps the Builder for
     * onCreate.
     */
    constructor(builder: Builder) : this(builder.getContext()) {
        this.builder = builder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ezm_ezviz_bottomdialog_layout)
        if (builder != null) {
            // Back-press cancellation and outside-touch cancellation both follow the single
            // cancelable flag, which defaults to true.
            setCancelable(builder!!.isCancelable())
            setCanceledOnTouchOutside(builder!!.isCancelable())
            setOnCancelListener(builder!!.getCancelListener())
            setOnDismissListener(builder!!.getDismissListener())
            val tvTitle: TextView = findViewById<TextView>(R.id.tvTitle)!!
            tvTitle.setText(builder!!.getTitle())
            // Rows appear in the order addItem was called. Each row is inflated against llRoot to
            // get its layout params but is attached by hand at index childCount, so it lands after
            // every view already in llRoot. With no items, only the title and close button show.
            for (item in builder!!.getItems()) {
                val itemView = LayoutInflater.from(builder!!.getContext())
                    .inflate(R.layout.ezm_ezviz_bottomdialog_item_layout, findViewById<LinearLayout>(R.id.llRoot), false)
                val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
                tvContent.setText(item.getText())
                // The lambda captures this row's item, so each row fires only its own listener.
                tvContent.setOnClickListener{onItemClick(this, item, it)}
                findViewById<LinearLayout>(R.id.llRoot)!!
                    .addView(itemView, findViewById<LinearLayout>(R.id.llRoot)!!.childCount)
            }
            setOnDismissListener(builder!!.getDismissListener())
            setOnCancelListener(builder!!.getCancelListener())
        }
        // Wired outside the builder check, so the close button works even when there is no
        // Builder.
        findViewById<MtTextView>(R.id.btnClose)!!.setOnClickListener(){onCloseClick(this, it)}
    }

    private fun onCloseClick(dialog: EZBottomDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Dismisses before running the listener, so the sheet is already closing when the item's
     * action runs; with a null listener the tap only closes the sheet.
     */
    private fun onItemClick(dialog: EZBottomDialog, item: Item, view: View) {
        dialog.dismiss()
        item.getListener()?.onClick(view)
    }

    /**
     * Collects settings for the dialog. The with* methods return the Builder for chaining, while
     * the set* methods change the same fields without returning it.
     */
    class Builder(context: Context) {

        private val context: Context
        private var cancelable: Boolean = true
        private val items: MutableList<Item>
        private var cancelListener: DialogInterface.OnCancelListener? = null
        private var dismissListener: DialogInterface.OnDismissListener? = null
        private var title: String? = null

        init {
            this.context = context
            this.items = ArrayList()
        }

        /**
         * Text that is empty or only whitespace is dropped without notice, so addItem("  ", l)
         * adds no row.
         */
        fun addItem(text: String, listener: View.OnClickListener): Builder {
            if (!text.isBlank()) {
                items.add(Item(text, listener))
            }
            return this
        }

        fun build(): EZBottomDialog {
            return EZBottomDialog(this)
        }

        fun getContext(): Context {
            return context
        }

        fun isCancelable(): Boolean {
            return cancelable
        }

        /**
         * Returns the live list, not a copy, so items added after build() but before the sheet is
         * created still appear.
         */
        fun getItems(): List<Item> {
            return items
        }

        fun getCancelListener(): DialogInterface.OnCancelListener? {
            return cancelListener
        }

        fun getDismissListener(): DialogInterface.OnDismissListener? {
            return dismissListener
        }

        fun getTitle(): String? {
            return title
        }

        fun withCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCancelable(cancelable: Boolean) {
            this.cancelable = cancelable
        }

        fun setCancelListener(cancelListener: DialogInterface.OnCancelListener?) {
            this.cancelListener = cancelListener
        }

        fun setDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
            this.dismissListener = dismissListener
        }

        fun setTitle(title: String?) {
            this.title = title
        }

        fun withCancelListener(onCancelListener: DialogInterface.OnCancelListener): Builder {
            cancelListener = onCancelListener
            return this
        }

        fun withDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            dismissListener = onDismissListener
            return this
        }

        fun withTitle(title: String): Builder {
            this.title = title
            return this
        }
    }

    /**
     * Holds one row's text and optional click listener, both fixed at construction.
     */
    class Item(text: String, listener: View.OnClickListener?) {
        fun getListener(): View.OnClickListener? {
            return listener
        }

        fun getText(): String {
            return text
        }

        private val text: String = text
        private val listener: View.OnClickListener? = listener
    }
}
