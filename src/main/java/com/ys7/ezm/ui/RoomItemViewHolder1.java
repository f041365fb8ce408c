/*
 * Presents one participant tile backed by textureView1. bindAccount fills in the nickname, avatar,
 * network level and audio state, and decides whether live video or the avatar is shown, using the
 * presenter's receive state, sharing stream id and local account. Comparing the stored account's
 * stream id with the new one decides when the old frame is cleared and a low stream is requested.
 * Indicator levels can be updated between binds, and unbind resets the tile to an invisible, empty
 * state.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pellalio.vcs.Models;
import com.ys7.ezm.R2;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.ui.contract.RoomContract;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.MeetingUtil;

public class RoomItemViewHolder1 implements RoomContract.ItemViewHolder {

    @BindView(R2.id.ivAvatar1)
    TextCircleImageView ivAvatar1;
    @BindView(R2.id.tvAccountStreamId1)
    TextView tvAccountStreamId1;
    @BindView(R2.id.textureView1)
    EzmTextureView textureView1;
    @BindView(R2.id.ivAudioState1)
    AppCompatImageView ivAudioState1;
    @BindView(R2.id.ivKpsLevel1)
    AppCompatImageView ivKpsLevel1;
    @BindView(R2.id.tvName1)
    TextView tvName1;

    /**
     * Tile root: shown on bind and set INVISIBLE on unbind, keeping its space in the layout.
     */
    FrameLayout itemView;
    /**
     * Account currently shown. It is null before the first bind and after unbind.
     */
    private Models.Account account;
    private RoomContract.Presenter presenter;

    @SuppressLint("NewApi")
    RoomItemViewHolder1(FrameLayout itemView, RoomContract.Presenter presenter) {
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
        this.presenter = presenter;

    }

    @Override
    public EzmTextureView getTextureView() {
        return textureView1;
    }

    @SuppressLint("NewApi")
    @Override
    public void bindAccount(Models.Account account) {
        // Skipped entirely while not receiving video, so the tile keeps whatever it showed.
        if (!presenter.isReceivingVideo()) {
            return;
        }
        // Clearing the pixels before a stream switch keeps the old participant's frame from
        // staying on screen.
        if (this.account != null && this.account.getStreamId() != account.getStreamId()) {
            releaseTexture();
        }
        // setLowStream fires on first bind or on a stream change, never for a refresh of the
        // same stream.
        if (this.account == null || this.account.getStreamId() != account.getStreamId()) {
            presenter.setLowStream(account);
        }
        // The account is stored only after both stream comparisons, which need the previous value.
        this.account = account;
        itemView.setVisibility(View.VISIBLE);
        String streamName = RoomPresenter.streamNicknames.get(account.getStreamId());
        tvName1.setText(streamName);
        // With the drawable removed, the nickname text is what remains if no portrait is loaded.
        ivAvatar1.setImageDrawable(null);
        ivAvatar1.setText(streamName);
        // No load is attempted for an empty portrait URL or while the activity is finishing.
        if (!TextUtils.isEmpty(MeetingUtil.getPortraitUrl(account)) && !presenter.isActivityFinishing()) {
            Glide.with(ivAvatar1).load(MeetingUtil.getPortraitUrl(account)).into(ivAvatar1);
        }
        // Example: a net level of -1 is shown as level 0.
        ivKpsLevel1.getDrawable().setLevel(Math.max(account.getNetLevel(), 0));
        // Active audio resets to level 0 for later setAudioLevel updates; otherwise the indicator
        // uses RoomActivity.LEVEL_MAX.
        if (Models.DeviceState.DS_Active == account.getAudioState()) {
            ivAudioState1.getDrawable().setLevel(0);
        } else {
            ivAudioState1.getDrawable().setLevel(RoomActivity.LEVEL_MAX);
        }
        // Avatar case: video is inactive and either this stream is not sharing, or the local user
        // is both sharer and this tile. Example: with stream 9 sharing and this tile showing
        // stream 9 with video off, the texture stays visible, unless stream 9 is the local
        // account.
        if (Models.DeviceState.DS_Active != account.getVideoState()
                && (presenter.getSharingStreamId() != account.getStreamId()
                || presenter.getSharingStreamId() == presenter.getMyAccount().getStreamId() && account.getStreamId() == presenter.getMyAccount().getStreamId())) {
            textureView1.setVisibility(View.GONE);
            ivAvatar1.setVisibility(View.VISIBLE);
            releaseTexture();
        } else {
            ivAvatar1.setVisibility(View.GONE);
            textureView1.setVisibility(View.VISIBLE);
        }

        // The stream id label is visible only in debug mode.
        if (DebugConfig.getInstance().isDebug()) {
            tvAccountStreamId1.setVisibility(View.VISIBLE);
            tvAccountStreamId1.setText(String.valueOf(account.getStreamId()));
        } else {
            tvAccountStreamId1.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatarLayout(int orientation, int topMargin) {
        // The avatar's existing params are changed in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivAvatar1.getLayoutParams();
        // Portrait centres with no margin. Other values centre horizontally and apply topMargin.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.gravity = Gravity.CENTER;
            params.topMargin = 0;
        } else {
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = topMargin;
        }
    }

    @Override
    public void setAudioLevel(int audioLevel) {
        // Level updates are dropped while unbound or while audio is inactive.
        if (account != null && Models.DeviceState.DS_Active == account.getAudioState())
            ivAudioState1.getDrawable().setLevel(audioLevel);
    }

    @Override
    public void setKpsLevel(int kpsLevel) {
        // The level is applied as given, with no clamping of negative values.
        ivKpsLevel1.getDrawable().setLevel(kpsLevel);
    }

    @Override
    public void releaseTexture() {
        textureView1.clearPixels();
    }

    @Override
    public Models.Account getAccount() {
        return account;
    }

    @SuppressLint("NewApi")
    @Override
    public void unbind() {
        // Clearing the account makes the next bind call setLowStream even for the same stream.
        textureView1.clearPixels();
        itemView.setVisibility(View.INVISIBLE);
        account = null;
    }

}
