/*
 * Shows the details of one Permissions entry, picked by the name passed in the launch intent: its
 * icon, its title, and its description with a clickable span that opens this app's system details
 * settings. Each entry in permissions.items becomes a row whose on/off label comes from a boolean
 * stored in SPUtil under the item's name. Tapping a row opens EzmPermissionItemDialog, and the
 * dialog's callback re-reads the stored flag so the row matches what the dialog saved. Launch
 * through start so the name extra is present.
 */
package com.ys7.enterprise.ui

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.ys7.enterprise.R
import com.ys7.enterprise.ui.widget.EzmPermissionItemDialog
import com.ys7.enterprise.util.Permissions
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.ui.widget.MtTextView
import com.ys7.ezm.util.EzmPermissionItem
import com.ys7.ezm.util.RomUtils
import com.ys7.ezm.util.SPUtil

class PermissionSetsActivity : YsBaseActivity() {

    override fun provideLayoutId(): Int {
        return R.layout.activity_permission_sets
    }

    override fun initView() {

    }

    override fun initData() {
        // The !! requires the name extra that start puts in; valueOf throws if the name matches no
        // Permissions constant.
        val name = intent.getStringExtra(EXTRA_KEY_NAME)!!
        val permissions = Permissions.valueOf(name)
        findViewById<AppCompatImageView>(R.id.ivIcon).setImageResource(permissions.drawable)
        findViewById<TextView>(R.id.tvTitle).setText(permissions.title)
        // The span draws its text in the main color with no underline, and clicking it opens the
        // app-details settings screen.
        val spannableString = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.ezm_MainC)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                RomUtils.openAppDetailsSettings(this@PermissionSetsActivity)
            }
        }
        val string = SpannableString(permissions.description)
        // The span covers exactly four characters from the first occurrence of the phrase; for
        // example, a match at index 10 gives the span 10 to 14.
        val i = permissions.description.indexOf("系统设置")
        string.setSpan(spannableString, i, i + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvDescription).setText(string)
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the pressed background.
        findViewById<TextView>(R.id.tvDescription).setMovementMethod(LinkMovementMethod.getInstance())
        findViewById<TextView>(R.id.tvDescription).setHighlightColor(resources.getColor(android.R.color.transparent))
        for (item in permissions.items) {
            // Passing false for attachToRoot takes the layout params from llItems without
            // attaching the row, which is added explicitly below.
            val inflate = LayoutInflater.from(this).inflate(R.layout.ezm_item_permission, findViewById<LinearLayout>(R.id.llItems), false)
            inflate.findViewById<TextView>(R.id.tvItemName).setText(item.title)
            updateStatus(inflate.findViewById(R.id.tvStatus), inflate.findViewById(R.id.ivStatus), item.name)
            inflate.setOnClickListener {
                // The callback ignores the button and checked arguments and re-reads storage, so
                // the row shows whatever flag the dialog stored.
                EzmPermissionItemDialog(this@PermissionSetsActivity, item) { _: CompoundButton?, _: Boolean ->
                    updateStatus(inflate.findViewById(R.id.tvStatus),
                            inflate.findViewById(R.id.ivStatus),
                            item.name)
                }.show()
            }
            // Inserting at childCount appends, so rows keep the order of permissions.items.
            findViewById<LinearLayout>(R.id.llItems).addView(inflate,
                    findViewById<LinearLayout>(R.id.llItems).childCount)
        }
    }

    /**
     * A missing key reads as false, giving the off text in ezm_c1; true gives the on text in
     * ezm_c3. Both the label and the icon text are recolored.
     */
    private fun updateStatus(tvStatus: TextView, ivStatus: MtTextView, key: String) {
        val status = SPUtil.getBooleanValue(key, false)
        if (status) {
            tvStatus.setText(R.string.ys_authorization_on)
            tvStatus.setTextColor(resources.getColor(R.color.ezm_c3))
            ivStatus.setTextColor(resources.getColor(R.color.ezm_c3))
        } else {
            tvStatus.setText(R.string.ys_authorization_off)
            tvStatus.setTextColor(resources.getColor(R.color.ezm_c1))
            ivStatus.setTextColor(resources.getColor(R.color.ezm_c1))
        }
    }

    companion object {

        private const val EXTRA_KEY_NAME = "KEY_NAME"


        /**
         *
         * @param context 启动的当前Activity
         * @param name permissions name
         * @see Permissions
         */
        @JvmStatic
        fun start(context: Context, name: String) {
            context.startActivity(Intent(context, PermissionSetsActivity::class.java).putExtra(EXTRA_KEY_NAME, name))
        }
    }
}
