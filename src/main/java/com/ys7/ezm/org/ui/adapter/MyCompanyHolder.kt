/*
 * Binds one row of the user's company list from a MyCompanyDTO and compares that company with the
 * signed-in account read from EzmHelper. The row shows the company's name and nickname, marks the
 * account's current company, and picks the layout that matches the audit status. The certification
 * button appears only for the company's owning account, and tapping it goes back through the DTO's
 * listener. Tapping the company info area opens OrgCompanyInfoActivity with the list entry.
 */
package com.ys7.ezm.org.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ys7.ezm.application.EzmHelper
import com.ys7.ezm.org.databinding.EzmOrgItemMyCompanyBinding
import com.ys7.ezm.org.ui.OrgCompanyInfoActivity
import com.ys7.ezm.widget.rv.BaseDto
import com.ys7.ezm.widget.rv.BaseHolder

/**
 * 我的公司列表
 */
class MyCompanyHolder(itemView: View, adapter: RecyclerView.Adapter<*>) : BaseHolder<MyCompanyDTO>(itemView, adapter) {

    private val binding = EzmOrgItemMyCompanyBinding.bind(itemView)


    override fun bind2(data: BaseDto<*>) {
        data as MyCompanyDTO
        binding.tvName.text = data.value.corporation.name

        // 是否为当前账号所在公司
        binding.flDefault.visibility = if (EzmHelper.getInstance().accountData.corp?.id
                .equals(data.value.corporation.id)
        ) View.VISIBLE else View.INVISIBLE
        // Status 0 shows the unaudited layout and 1 shows the audited one; INVISIBLE keeps the
        // hidden layout's space, so the row height stays the same.
        when (data.value.corporation.corp_audit_status) {
            0 -> {
                binding.layoutUnaudited.root.visibility = View.VISIBLE
                binding.layoutAudited.root.visibility = View.INVISIBLE
            }
            1 -> {
                binding.layoutUnaudited.root.visibility = View.INVISIBLE
                binding.layoutAudited.root.visibility = View.VISIBLE

            }
        }

        // 当前账号是否为公司所属账号
        if (EzmHelper.getInstance().accountData.account.id.equals(data.value.corporation.account_id)) {
            binding.btnCert.visibility = View.VISIBLE
            binding.btnCert.setOnClickListener {
                data.listener.onCertClick(data)
            }
        } else {
            binding.btnCert.visibility = View.INVISIBLE
        }

        // 昵称
        binding.tvNickname.text = data.value.corporation.corp_nickname

        binding.companyInfo.setOnClickListener {
            OrgCompanyInfoActivity.start(getItemView().context, data.value)
        }
    }
}
