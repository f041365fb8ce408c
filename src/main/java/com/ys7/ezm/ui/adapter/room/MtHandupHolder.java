/*
 * Shows one raise-hand request with an avatar and a formatted line, and lets the viewer refuse or
 * agree. setData stores the item and fills the views. Each button posts an MtHandupHostCtrlEvent
 * on the default EventBus with the stored member and false for refuse or true for agree, leaving
 * the handling to the event's subscribers.
 */
package com.ys7.ezm.ui.adapter.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ys7.ezm.R;
import com.ys7.ezm.event.MtHandupHostCtrlEvent;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.MeetingUtil;

import org.greenrobot.eventbus.EventBus;

public class MtHandupHolder extends YsRvBaseHolder<MtHandupDTO> {

    @BindView(R.id.ivAvatar)
    TextCircleImageView ivAvatar;
    @BindView(R.id.tvFormat)
    TextView tvFormat;
    /**
     * Must be set by setData before either button is handled, since onClick takes the member from
     * here.
     */
    private MtHandupDTO mtHandupDTO;

    public MtHandupHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @OnClick({R.id.tvRefuse, R.id.tvAgree})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvRefuse) {
            EventBus.getDefault().post(new MtHandupHostCtrlEvent(mtHandupDTO.getData(),false));
        } else if (viewId == R.id.tvAgree) {
            EventBus.getDefault().post(new MtHandupHostCtrlEvent(mtHandupDTO.getData(),true));
        }
    }

    @Override
    public void setData(MtHandupDTO mtHandupDTO) {
        this.mtHandupDTO = mtHandupDTO;
        // Clearing the old Glide request and drawable keeps a recycled row from briefly showing
        // another member's portrait; the nickname text stays as the avatar until an image loads.
        Glide.with(context).clear(ivAvatar);
        ivAvatar.setImageDrawable(null);
        ivAvatar.setText(mtHandupDTO.getData().getNickname());
        String portraitUrl = MeetingUtil.getPortraitUrl(mtHandupDTO.getData());
        if (!TextUtils.isEmpty(portraitUrl)) {
            Glide.with(context).load(portraitUrl)
                    .into(ivAvatar);
        }
        tvFormat.setText(String.format(context.getResources().getString(R.string.ys_mt_room_handup_format), mtHandupDTO.getData().getNickname()));
    }
}
