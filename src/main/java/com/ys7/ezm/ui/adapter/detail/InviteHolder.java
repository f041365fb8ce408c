/*
 * Shows the invited member count and opens the member list for the bound conference when tapped.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.ui.MemberListActivity;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 *  邀请成员 Holder
 */
public class InviteHolder extends YsRvBaseHolder<InviteDTO> {
    /**
     * Stored by setData and read by onClick, so a tap needs a prior bind.
     */
    InviteDTO dto;
    @BindView(R2.id.tvCount)
    TextView tvCount;

    public InviteHolder(View view, Context context) {
        super(view, context);
    }

    @OnClick({R2.id.llInvite})
    public void onClick(View view){
        if (view.getId() == R.id.llInvite) {
            // The member list is started for a result with request code 2, so the result comes
            // back to the hosting Activity under that code. The context has to be an Activity.
            MemberListActivity.startForResult((Activity) context, dto.getData(), dto.getMembers(), 2);
        }
    }

    @Override
    public void setData(InviteDTO dto) {
        this.dto = dto;
        // The count is turned into a string before formatting, so the placeholder receives text,
        // e.g. 3 becomes "3".
        tvCount.setText(String.format(context.getResources().getString(R.string.ys_mt_reserve_invite_count_format), "" + dto.getCount()));
    }
}
