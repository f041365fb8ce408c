/*
 * Binds the row shown when the company list is empty, which offers two actions: creating a company
 * opens OrgCreateCropActivity, and joining only shows a message.
 */
package com.ys7.ezm.org.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.org.R
import com.ys7.ezm.org.databinding.EzmOrgItemCorpEmptyBinding
import com.ys7.ezm.org.ui.OrgCreateCropActivity
import com.ys7.ezm.util.UIUtil
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

class MyCompanyEmptyHolder(itemView: View, adapter: RecyclerView.Adapter<*>) : BaseHolder<MyCompanyEmptyDTO>(itemView, adapter) {

    private val binding = EzmOrgItemCorpEmptyBinding.bind(itemView)

    /**
     * The row does not depend on its data, so each bind only reattaches the two click listeners.
     */
    override fun bind2(data: BaseDto<*>) {
        binding.createCorp.setOnClickListener {
            OrgCreateCropActivity.start(getItemView().context)
        }
        binding.joinCorp.setOnClickListener {
            // Joining has no screen of its own here; the tap just shows the join string resource.
            UIUtil.showNormalRes(R.string.ezm_org_join_toast)
        }
    }
}
