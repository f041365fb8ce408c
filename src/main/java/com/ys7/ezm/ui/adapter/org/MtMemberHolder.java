/*
 * Shows one organisation member with avatar, name, role label, external marker and a selection
 * icon, and toggles that member's selection on tap. setData stores the item and picks the icon
 * from three inputs: the external restriction, whether the account is selectable, and whether it
 * is selected. onClick reads the same stored item and flips selected on the account object itself.
 * It then asks the adapter to rebind this row, so setData redraws the icon, and reports the
 * account to the context, which has to implement MtMemberClickListener.
 */
package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.UIUtil;

public class MtMemberHolder extends YsRvBaseHolder<MtMemberDTO> {
    @BindView(R2.id.ivHeader)
    TextCircleImageView ivHeader;
    @BindView(R2.id.ivSelector)
    AppCompatImageView  ivSelector;
    @BindView(R2.id.tvMemberName)
    TextView            tvMemberName;
    @BindView(R2.id.tvRole)
    TextView            tvRole;
    @BindView(R2.id.viewLine)
    View                viewLine;
    @BindView(R2.id.cvExternalFlag)
    View                cvExternalFlag;

    private MtMemberDTO memberDTO;

    public MtMemberHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @OnClick(R2.id.llContent)
    public void onClick() {
        // Restricted external members are turned away before the selectable check, so their state
        // never changes.
        if (memberDTO.isExternalRestricted()) {
            UIUtil.showNormalRes(R.string.ys_mt_mem_cannot_select);
            return;
        }

        // A member that is not selectable keeps its state and the user gets a message instead;
        // setData draws such a member with the selected-disabled icon.
        if (memberDTO.getData().selectable) {
            memberDTO.getData().selected = !memberDTO.getData().selected;
            // Rebinding only this row redraws its icon from the flipped flag without redrawing the
            // rest of the list.
            getAdapter().notifyItemChanged(getAdapterPosition());
            ((MtMemberClickListener) context).onMemberSelected(memberDTO.getData());
        } else {
            UIUtil.showNormalRes(R.string.ys_mt_mem_cannot_cancel);
        }

    }

    @Override
    public void setData(MtMemberDTO data) {
        this.memberDTO = data;
        // Cancelling any earlier Glide request first stops a slow load for the previous member
        // from landing on this reused view.
        Glide.with(context).clear(ivHeader);
        ivHeader.setImageDrawable(null);
        // The nickname text is set before any portrait load, so the view has it when the account
        // has no portrait.
        ivHeader.setText(data.getData().getCorpNickname());
        if (!TextUtils.isEmpty(data.getData().account.getPortrait())) {
            Glide.with(context).load(data.getData().account.getPortrait()).into(ivHeader);
        }
        tvMemberName.setText(data.getData().getCorpNickname());


        // Restricted members get unselect-disable. Selectable members get selected-enable or
        // unselect-enable, depending on the selected flag. All others get selected-disable.
        if (memberDTO.isExternalRestricted()) {
            ivSelector.setImageResource(R.drawable.ys_mt_svg_unselect_disable);
        } else {
            if (data.getData().selectable) {
                if (data.getData().selected) {
                    ivSelector.setImageResource(R.drawable.ys_mt_svg_selected_enable);
                } else {
                    ivSelector.setImageResource(R.drawable.ys_mt_svg_unselect_enable);
                }
            } else {
                ivSelector.setImageResource(R.drawable.ys_mt_svg_selected_disable);
            }
        }

        // 1: creator, 2: manager
        switch (data.getData().role) {
            case 1:
                tvRole.setText(R.string.ys_mt_mem_role_creator);
                break;
            case 2:
                tvRole.setText(R.string.ys_mt_mem_role_manager);
                break;
            // The empty default clears a role label left over from a member this reused row showed
            // before.
            default:
                tvRole.setText("");
        }
        // The external marker depends only on member_type, so it shows even when the restriction
        // flag is off.
        if (data.getData().member_type == 1) {
            cvExternalFlag.setVisibility(View.VISIBLE);
        } else {
            cvExternalFlag.setVisibility(View.GONE);
        }
    }

}
