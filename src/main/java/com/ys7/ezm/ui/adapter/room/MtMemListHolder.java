/*
 * Binds one meeting participant row: setData fills the avatar, name, role suffix, terminal icon,
 * audio, video, share and hand-up indicators and the network level from an MtMemListDTO, and
 * decides whether the row is clickable. The DTO saved by setData is the one onClick later passes
 * to the listener carried inside it, so a row must be bound before it is clicked. Two static width
 * budgets, computed by the first constructor, cap the name's width so the role text stays visible.
 */
package com.ys7.ezm.ui.adapter.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.MeetingUtil;
import com.ys7.ezm.util.ViewUtil;

/**
 * 会议成员列表
 */
public class MtMemListHolder extends YsRvBaseHolder<MtMemListDTO> {
    @BindView(R2.id.clRoot)
    ConstraintLayout clRoot;
    @BindView(R2.id.ivAvatar)
    TextCircleImageView ivAvatar;
    @BindView(R2.id.tvName)
    TextView tvName;

    @BindView(R2.id.tvRole)
    TextView tvRole;
    @BindView(R2.id.iconTerminal)
    MtTextView iconTerminal;
    @BindView(R2.id.iconArrow)
    MtTextView iconArrow;
    @BindView(R2.id.ivLevel)
    AppCompatImageView ivLevel;
    @BindView(R2.id.ivVideoState)
    AppCompatImageView ivVideoState;

    @BindView(R2.id.ivAudioState)
    AppCompatImageView ivAudioState;
    @BindView(R2.id.ivShareState)
    AppCompatImageView ivShareState;
    @BindView(R2.id.ivHandup)
    AppCompatImageView ivHandup;
    @BindView(R2.id.llNameRoleParent)
    LinearLayout llNameRoleParent;

    private MtMemListDTO mtMemListDTO;
    private static int llNameRoleParentMaxWidth;
    private static int llNameRoleParentMaxWidthWithShare;

    public MtMemListHolder(View itemView, Context context) {
        super(itemView, context);

        // Runs only while the budget is still 0, so the first holder fixes both static values for
        // every later holder. E.g. on a 1080 px screen where dp2px gives 468 px and 552 px, the
        // budgets are 612 px without sharing and 528 px with sharing.
        if (llNameRoleParentMaxWidth == 0) {
            llNameRoleParentMaxWidth = ViewUtil.getScreenWidth(context) - ViewUtil.dp2px(context, 140 + 16);
            llNameRoleParentMaxWidthWithShare = ViewUtil.getScreenWidth(context) - ViewUtil.dp2px(context, 140 + 16 + 28);
        }
    }

    @OnClick(R2.id.clRoot)
    public void onClick() {
        // getAdapterPosition gives the current position, not the one at bind time, and may be -1
        // (NO_POSITION) while the adapter has pending changes.
        mtMemListDTO.getItemClickListener().onMemberClick(mtMemListDTO, getAdapterPosition());
    }

    @Override
    public void setData(MtMemListDTO mmDto) {
        mtMemListDTO = mmDto;
        String name = mmDto.getStreamName();

        //获取头像
        Glide.with(context).clear(ivAvatar);
        // Cancelling the earlier Glide request and dropping the old drawable keeps a recycled row
        // from showing the previous member's portrait. The name goes to the avatar view first, and
        // a portrait is loaded over it only when a URL is found.
        ivAvatar.setImageDrawable(null);
        ivAvatar.setText(name);
        String portraitUrl = MeetingUtil.getPortraitUrl(mmDto.getData());
        if (!TextUtils.isEmpty(portraitUrl)) {
            Glide.with(context).load(portraitUrl).into(ivAvatar);
        }

        // Each matching flag appends its label and a comma, in the order external, host, union
        // host, self. E.g. host label "H" and self label "S" give "H,S,", which is trimmed and
        // wrapped as "(H,S)".
        String role = "";
        if (mmDto.isSpecial()) {
            role += context.getString(R.string.ys_mt_room_mem_manage_role_external) + ",";
        }

        if (mmDto.isHost()) {
            role += context.getString(R.string.ys_mt_room_mem_manage_role_host) + ",";
        }
        if (mmDto.isUnionHost()) {
            role += context.getString(R.string.ys_mt_room_mem_manage_role_unionhost) + ",";
        }
        if (mmDto.isSelf()) {
            role += context.getString(R.string.ys_mt_room_mem_manage_role_self) + ",";
        }

        if (!TextUtils.isEmpty(role)) {
            tvRole.setVisibility(View.VISIBLE);
            role = role.substring(0, role.length() - 1);
            tvRole.setText("(" + role + ")");
        } else {
            tvRole.setVisibility(View.GONE);
        }

        //控制大小，优先显示角色
        tvRole.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so this is the role text's natural width.
        // Subtracting it from the budget makes the name get cut first. E.g. a 612 px budget and a
        // 120 px role leave the name 492 px.
        int measuredWidth = tvRole.getMeasuredWidth();
        //有屏幕共享
        if (mmDto.isSharer()) {
            tvName.setMaxWidth(llNameRoleParentMaxWidthWithShare - measuredWidth);
        } else {
            tvName.setMaxWidth(llNameRoleParentMaxWidth - measuredWidth);
        }

        // A non-empty tag goes with the red color and the name to ViewUtil.getHighlightText;
        // otherwise the plain name is shown.
        if (!TextUtils.isEmpty(mmDto.getTag())) {
            tvName.setText(ViewUtil.getHighlightText(context.getResources().getColor(R.color.ezm_red), name, mmDto.getTag()));
        } else {
            tvName.setText(name);
        }

        // The row is enabled, with the arrow shown, when the viewer is host; is creator and union
        // host; is a non-creator union host; is a creator with no host role viewing self or the
        // host; or is a non-creator with no host role viewing self. Every other case disables the
        // row, and INVISIBLE keeps the arrow's space.
        if (mmDto.isViewerHost()) {
            clRoot.setEnabled(true);
            iconArrow.setVisibility(View.VISIBLE);
        } else if (mmDto.isViewerCreator() && mmDto.isViewerUnionHost()) {
            clRoot.setEnabled(true);
            iconArrow.setVisibility(View.VISIBLE);
        } else if (mmDto.isViewerCreator() && !mmDto.isViewerHost() && !mmDto.isViewerUnionHost()) {
            if (mmDto.isSelf() || mmDto.isHost()) {
                clRoot.setEnabled(true);
                iconArrow.setVisibility(View.VISIBLE);
            } else {
                clRoot.setEnabled(false);
                iconArrow.setVisibility(View.INVISIBLE);
            }
        } else if (!mmDto.isViewerCreator() && mmDto.isViewerUnionHost()) {
            clRoot.setEnabled(true);
            iconArrow.setVisibility(View.VISIBLE);
        } else if (!mmDto.isViewerCreator() && !mmDto.isViewerAnyHost() && mmDto.isSelf()) {
            clRoot.setEnabled(true);
            iconArrow.setVisibility(View.VISIBLE);
        } else {
            clRoot.setEnabled(false);
            iconArrow.setVisibility(View.INVISIBLE);
        }


        //终端
        switch (mmDto.getData().getTerminalType()) {
            // Android and iOS get the mobile icon; all other terminal types fall to the computer
            // icon.
            case Terminal_Android:
            case Terminal_Ios:
                iconTerminal.setText(R.string.ezm_icon_mobile);
                break;
            default:
                iconTerminal.setText(R.string.ezm_icon_computer);
                break;
        }

        //视频状态
        if (mmDto.getVideoState() == Models.DeviceState.DS_Active) {
            // Only DS_Active counts as on; every other state shows the off icon, and the same
            // holds for audio below.
            ivVideoState.setImageResource(R.drawable.ys_mt_svg_mem_video_on22_14dp);
        } else {
            ivVideoState.setImageResource(R.drawable.ys_mt_svg_mem_video_off_22_17dp);
        }

        //音频状态
        if (mmDto.getAudioState() == Models.DeviceState.DS_Active) {
            ivAudioState.setImageResource(R.drawable.ys_mt_svg_mem_audio_on_14_18dp);
        } else {
            ivAudioState.setImageResource(R.drawable.ys_mt_svg_mem_audio_off_16_18dp);
        }

        //共享状态
        ivShareState.setVisibility(mmDto.isSharer() ? View.VISIBLE : View.GONE);

        //举手
        if (mmDto.getHandUpStatus() == Models.HandUpStatus.HUS_LiftTheBan) {
            ivHandup.setVisibility(View.VISIBLE);
        } else {
            ivHandup.setVisibility(View.GONE);
        }

        // The net level becomes the drawable's level, which selects what ivLevel shows.
        ivLevel.getDrawable().setLevel(mmDto.getNetLevel());
    }

}
