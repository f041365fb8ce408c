/*
 * Shows one corporation member as a row: avatar with the name as fallback, a width-limited name, a
 * role badge, an external-member flag and a masked phone number. Tapping the row opens the
 * external-member info page when member_type is 1, otherwise the member page, both with the
 * account from the DTO stored by the last setData.
 */
package com.ys7.ezm.org.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.ui.ExternalMemberInfoActivity;
import com.ys7.ezm.org.ui.OrgMemberActivity;
import com.ys7.ezm.org.util.DesensitizeUtil;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.ViewUtil;

public class MemberHolder extends YsRvBaseHolder<MemberDTO> {
    /**
     * Static, so it is computed once by the first holder and then shared: screen width minus
     * 150dp. On a 1080px-wide screen at density 3, 150dp is 450px, giving 630px.
     */
    private static int maxLength;
    @BindView(R2.id.ivHeader)
    TextCircleImageView ivHeader;
    @BindView(R2.id.tvName)
    TextView tvName;
    @BindView(R2.id.tvRole)
    TextView tvRole;
    @BindView(R2.id.tvPhone)
    TextView tvPhone;
    @BindView(R2.id.cvExternalFlag)
    View cvExternalFlag;

    /**
     * Set by setData and read by the click listener, so the tap always opens the member currently
     * bound to this row.
     */
    private MemberDTO memberDTO;

    public MemberHolder(View itemView, final Context c) {
        super(itemView, c);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((MtCorporationAccount) memberDTO.getData()).member_type == 1) {
                    //点击外部成员跳转外部成员信息介绍页
                    ExternalMemberInfoActivity.Companion.start(c, (MtCorporationAccount) memberDTO.getData());
                } else {
                    OrgMemberActivity.start(c, (MtCorporationAccount) memberDTO.getData());
                }
            }
        });
        if (maxLength == 0) {
            maxLength = ViewUtil.getScreenWidth(c) - ViewUtil.dp2px(c, 150);
        }
    }

    @Override
    public void setData(MemberDTO dto) {
        this.memberDTO = dto;
        // The avatar URL and phone are read only when account is non-null; otherwise both stay
        // null.
        String name = dto.getData().getCorpNickname();
        String avatar = null;
        if (((MtCorporationAccount) dto.getData()).account != null) {
            avatar = ((MtCorporationAccount) dto.getData()).account.getPortrait();
        }
        String phone = null;
        if (((MtCorporationAccount) dto.getData()).account != null) {
            phone = ((MtCorporationAccount) dto.getData()).account.mobile;
        }

        // A recycled row may still carry a pending load or image from its previous member, so both
        // are cleared and the name is set before a new image is requested; no image is loaded when
        // the portrait URL is empty.
        Glide.with(context).clear(ivHeader);
        ivHeader.setImageDrawable(null);
        ivHeader.setText(name);
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(context).load(avatar).into(ivHeader);
        }

        tvName.setMaxWidth(maxLength);
        tvName.setText(name);

        // Role 0 hides the badge, 1 shows the creator label and 2 the manager label; any other
        // value leaves tvRole unchanged.
        switch (((MtCorporationAccount) dto.getData()).role) {
            case 0:
                tvRole.setVisibility(View.GONE);
                break;
            case 1:
                tvRole.setText(context.getResources().getString(R.string.ezm_org_role_creator));
                tvRole.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvRole.setText(context.getResources().getString(R.string.ezm_org_role_manager));
                tvRole.setVisibility(View.VISIBLE);
                break;
        }
        // member_type 1 is the same test the click listener uses to pick the external-member page.
        if (((MtCorporationAccount) dto.getData()).member_type == 1) {
            cvExternalFlag.setVisibility(View.VISIBLE);
        } else {
            cvExternalFlag.setVisibility(View.GONE);
        }
        // Only the masked form of the number is shown; a null phone is passed on unchanged.
        tvPhone.setText(DesensitizeUtil.Companion.desensitize(phone));
    }
}
