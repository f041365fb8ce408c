/*
 * Presents one participant tile. bindAccount fills in the name, avatar and network and audio
 * indicators for an account, and chooses between live video in textureView0 and the avatar. The
 * presenter supplies the receive state, the sharing stream id and the local account for those
 * choices. The stored account tracks which stream the tile shows, so the old texture is cleared
 * and setLowStream is requested only when the stream id changes. setAudioLevel and setKpsLevel
 * update the indicators between binds, and unbind clears the pixels, hides the tile and forgets
 * the account.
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

public class RoomItemViewHolder0 implements RoomContract.ItemViewHolder {

    @BindView(R2.id.ivAvatar0)
    TextCircleImageView ivAvatar0;
    @BindView(R2.id.tvAccountStreamId0)
    TextView tvAccountStreamId0;
    @BindView(R2.id.textureView0)
    EzmTextureView textureView0;
    @BindView(R2.id.ivAudioState0)
    AppCompatImageView ivAudioState0;
    @BindView(R2.id.ivKpsLevel0)
    AppCompatImageView ivKpsLevel0;
    @BindView(R2.id.tvName0)
    TextView tvName0;

    /**
     * Tile root: made VISIBLE on each bind and INVISIBLE on unbind, which keeps its layout slot.
     */
    FrameLayout itemView;
    /**
     * Last bound account. It is null before the first bind and after unbind, and its stream id
     * decides whether a bind switches streams.
     */
    private Models.Account account;
    private RoomContract.Presenter presenter;

    @SuppressLint("NewApi")
    RoomItemViewHolder0(FrameLayout itemView, RoomContract.Presenter presenter) {
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
        this.presenter = presenter;
    }

    @Override
    public EzmTextureView getTextureView() {
        return textureView0;
    }

    @SuppressLint("NewApi")
    @Override
    public void bindAccount(Models.Account account) {
        // Nothing changes while the presenter is not receiving video, including the stored account.
        if (!presenter.isReceivingVideo()) {
            return;
        }

        // Clears the previous participant's last frame before the tile switches to a different
        // stream.
        if (this.account != null && this.account.getStreamId() != account.getStreamId()) {
            releaseTexture();
        }

        // Example: with stream 3 bound, binding stream 7 clears the texture and calls
        // setLowStream(7); binding stream 7 again does neither.
        if (this.account == null || this.account.getStreamId() != account.getStreamId()) {
            presenter.setLowStream(account);
        }

        this.account = account;

        itemView.setVisibility(View.VISIBLE);
        String streamName = RoomPresenter.streamNicknames.get(account.getStreamId());
        tvName0.setText(RoomPresenter.streamNicknames.get(account.getStreamId()));
        // Clearing the drawable first leaves the nickname text avatar when no portrait loads.
        ivAvatar0.setImageDrawable(null);
        ivAvatar0.setText(streamName);
        // Glide loads the portrait only when a URL exists and the activity is not finishing.
        if (!TextUtils.isEmpty(MeetingUtil.getPortraitUrl(account)) && !presenter.isActivityFinishing()) {
            Glide.with(ivAvatar0).load(MeetingUtil.getPortraitUrl(account)).into(ivAvatar0);
        }
        // Negative network levels are raised to 0 before they become a drawable level.
        ivKpsLevel0.getDrawable().setLevel(Math.max(account.getNetLevel(), 0));
        // Active audio starts at level 0 and is raised later by setAudioLevel; inactive audio is
        // pinned at RoomActivity.LEVEL_MAX.
        if (Models.DeviceState.DS_Active == account.getAudioState()) {
            ivAudioState0.getDrawable().setLevel(0);
        } else {
            ivAudioState0.getDrawable().setLevel(RoomActivity.LEVEL_MAX);
        }
        // Shows the avatar when video is not active and either this stream is not the one sharing,
        // or both the sharer and this tile are the local user. Example: a remote stream 4 that is
        // sharing with video off keeps the texture visible; the local stream sharing with video
        // off shows the avatar.
        if (Models.DeviceState.DS_Active != account.getVideoState()
                && (presenter.getSharingStreamId() != account.getStreamId()
                || presenter.getSharingStreamId() == presenter.getMyAccount().getStreamId() && account.getStreamId() == presenter.getMyAccount().getStreamId())) {
            textureView0.setVisibility(View.GONE);
            ivAvatar0.setVisibility(View.VISIBLE);
            releaseTexture();
        } else {
            ivAvatar0.setVisibility(View.GONE);
            textureView0.setVisibility(View.VISIBLE);
        }

        // The stream id label appears only when the debug config is on.
        if (DebugConfig.getInstance().isDebug()) {
            tvAccountStreamId0.setVisibility(View.VISIBLE);
            tvAccountStreamId0.setText(String.valueOf(account.getStreamId()));
        } else {
            tvAccountStreamId0.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatarLayout(int orientation, int topMargin) {
        // The params object is changed in place; no new layout params are set here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivAvatar0.getLayoutParams();
        // Portrait centres the avatar with no top margin. Any other value centres it horizontally
        // and applies topMargin.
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
        // Level updates are ignored before the first bind and while audio is inactive, so the
        // inactive indicator keeps the level set in bindAccount.
        if (account != null && Models.DeviceState.DS_Active == account.getAudioState()) {
            ivAudioState0.getDrawable().setLevel(audioLevel);
        }
    }

    @Override
    public void setKpsLevel(int kpsLevel) {
        // Unlike bindAccount, this applies the level without raising negative values to 0.
        ivKpsLevel0.getDrawable().setLevel(kpsLevel);
    }

    @Override
    public void releaseTexture() {
        textureView0.clearPixels();
    }

    @Override
    public Models.Account getAccount() {
        return account;
    }

    @SuppressLint("NewApi")
    @Override
    public void unbind() {
        // Clears the pixels and the account, so the next bindAccount counts as a first bind and
        // calls setLowStream.
        textureView0.clearPixels();
        itemView.setVisibility(View.INVISIBLE);
        account = null;
    }

}
