/*
 * Shows one member in a chat search list with an avatar and a name, and reports row taps to the
 * listener carried by the bound item. setData stores the item, picks the display name, resets the
 * avatar and then loads a portrait when one exists. onClick reads the stored item, so it depends
 * on setData having run first.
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
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.MeetingUtil;

public class MtChatSearchItemHolder extends YsRvBaseHolder<MtChatSearchItemDTO> {

    @BindView(R.id.tvMemberName)
    TextView tvMemberName;
    @BindView(R.id.ivAvatar)
    TextCircleImageView ivAvatar;
    /**
     * Set by setData and read by onClick; null until the first bind.
     */
    private MtChatSearchItemDTO mtChatSearchItemDTO;


    public MtChatSearchItemHolder(View itemView, Context context) {
        super(itemView, context);

    }

    @OnClick(R.id.llItemParent)
    public void onClick() {
        mtChatSearchItemDTO.getClickListener().onItemClick(mtChatSearchItemDTO.getData());
    }

    @Override
    public void setData(final MtChatSearchItemDTO mtChatSearchItemDTO) {
        this.mtChatSearchItemDTO = mtChatSearchItemDTO;
        String nickname;
        // Only a member with stream id 0 and an empty id uses its own nickname; any other member
        // is named from the RoomPresenter.streamNicknames entry for its stream id.
        if (mtChatSearchItemDTO.getData().getStreamId() == 0 && TextUtils.isEmpty(mtChatSearchItemDTO.getData().getId())) {
            nickname = mtChatSearchItemDTO.getData().getNickname();
        } else {
            nickname = RoomPresenter.streamNicknames.get(mtChatSearchItemDTO.getData().getStreamId());
        }
        // Clearing the pending Glide request and the drawable first keeps a recycled row from
        // showing the previous member's portrait, leaving the text avatar until a new image loads.
        Glide.with(context).clear(ivAvatar);
        ivAvatar.setImageDrawable(null);
        ivAvatar.setText(nickname);
        String portraitUrl = MeetingUtil.getPortraitUrl(mtChatSearchItemDTO.getData());
        if (!TextUtils.isEmpty(portraitUrl)) {
            Glide.with(context).load(portraitUrl)
                    .into(ivAvatar);
        }

        tvMemberName.setText(nickname);
    }
}
