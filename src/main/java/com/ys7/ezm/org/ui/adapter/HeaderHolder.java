/*
 * Header row of the organisation list: shows the company name with a count and a certified or
 * not-certified badge based on the current corporation's audit status. Taps on its three targets
 * open the company list for switching, the member search page, or the certification flow, each
 * using the corp id from EzmHelper's account data.
 */
package com.ys7.ezm.org.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.ui.OrgCompanyListActivity;
import com.ys7.ezm.org.ui.OrgSearchActivity;
import com.ys7.ezm.org.util.CertUtil;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class HeaderHolder extends YsRvBaseHolder<HeaderDTO> {

    @BindView(R2.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R2.id.viewCertified)
    View viewCertified;
    @BindView(R2.id.viewNotCertified)
    View viewNotCertified;

    private HeaderDTO dto;

    public HeaderHolder(View itemView, Context c) {
        super(itemView, c);
    }

    @OnClick({R2.id.ivSwitchCrop, R2.id.flSearch, R2.id.viewNotCertified})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivSwitchCrop) {
            OrgCompanyListActivity.start(context, EzmHelper.getInstance().getAccountData().corp.id);
        } else if (id == R.id.flSearch) {
            OrgSearchActivity.start(context);
        } else if (id == R.id.viewNotCertified) {
            CertUtil.Companion.goCertWithAudit(itemView.getContext(), EzmHelper.getInstance().getAccountData().corp.id, null);
        }
    }

    @Override
    public void setData(HeaderDTO dto) {
        this.dto = dto;
        // The count is appended in parentheses, so a name "Dept" with count 12 shows "Dept(12)".
        tvCompanyName.setText(dto.getData() + "(" + dto.getCount()+")");

        // The badge follows the live account data, not the DTO: status 0 shows the not-certified
        // view, which is also a tap target, and any other value shows the certified one.
        if (0 == EzmHelper.getInstance().getAccountData().corp.corp_audit_status) {
            viewNotCertified.setVisibility(View.VISIBLE);
            viewCertified.setVisibility(View.GONE);
        } else {
            viewNotCertified.setVisibility(View.GONE);
            viewCertified.setVisibility(View.VISIBLE);
        }
    }
}
