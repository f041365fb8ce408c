/*
 * Binds an enterprise certification row. It fills a string resource with the corporation name,
 * turns the four-character certification phrase into a link and shows the result in tvEsCert.
 * Tapping the link starts CertUtil's certification flow for that corp_id.
 */
package com.ys7.enterprise.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys7.enterprise.R
import com.ys7.ezm.org.util.CertUtil
import com.ys7.ezm.ui.base.YsBaseActivity
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class CCertHolder(val itemViewHolder: View, adapter: RecyclerView.Adapter<*>) : BaseHolder<CCertDTO>(itemViewHolder, adapter) {
    override fun bind2(item: BaseDto<*>) {
        val data = item as CCertDTO

        // The link uses the ezm_MainC colour with no underline, and a click needs the holder's
        // context to be a YsBaseActivity.
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                CertUtil.goCertWithAudit(itemViewHolder.context as YsBaseActivity, data.value.corp_id, null)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = itemViewHolder.context.resources.getColor(R.color.ezm_MainC)
                ds.isUnderlineText = false
            }
        }

        val str = itemViewHolder.context.getString(R.string.ys_collection_detail_es_cert, data.value.corp_name + "，")
        val sb = SpannableString(str)

        val start = str.indexOf("企业认证")
        // The span covers exactly the four matched characters, so a match at index 6 spans 6 to
        // 10.
        sb.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val tvEsCert = itemViewHolder.findViewById<TextView>(R.id.tvEsCert)
        tvEsCert.text = sb
        // ClickableSpan gets no taps without LinkMovementMethod, and the transparent highlight
        // hides the press tint.
        tvEsCert.movementMethod = LinkMovementMethod.getInstance()
        tvEsCert.highlightColor = itemViewHolder.context.resources.getColor(android.R.color.transparent)
    }
}
