/*
 * Binds one participant's account to a tile in a two-person layout. The views are looked up from
 * the container when the holder is built. bindAccount then fills in the name, avatar, network and
 * audio indicators and chooses whether the avatar or the video texture is shown, and setAudioLevel
 * and setKpsLevel update the indicators later. The held account is the state these methods share:
 * bindAccount compares its stream id to decide when to clear the texture and ask the presenter for
 * the new stream, setAudioLevel reads it, and unbind clears it.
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
import com.ys7.ezm.R;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.ui.contract.RoomContract;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.MeetingUtil;

/**
 * 2人Item布局
 *
 * 主要包含了视频台、头像、音频台、网络台、姓名台和监控码台
 *
 */

public class RoomItemViewHolder2 implements RoomContract.ItemViewHolder {
    @BindView(R.id.ivAvatar2)
    TextCircleImageView ivAvatar2;
    @BindView(R.id.ivAudioState2)
    AppCompatImageView ivAudioState2;
    @BindView(R.id.ivKpsLevel2)
    AppCompatImageView ivKpsLevel2;
    @BindView(R.id.tvName2)
    TextView tvName2;
    @BindView(R.id.tvAccountStreamId2)
    TextView tvAccountStreamId2;
    @BindView(R.id.textureView2)
    EzmTextureView textureView2;

    /**
     * Root of the tile, made visible by bindAccount and INVISIBLE by unbind.
     */
    FrameLayout container;

    private RoomContract.Presenter presenter;
    /**
     * Last bound account, or null before the first bind and after unbind; its stream id is how a
     * switch to another participant is detected.
     */
    private Models.Account account;

    @SuppressLint("NewApi")
    RoomItemViewHolder2(FrameLayout container, RoomContract.Presenter presenter) {
        // Binding has to come first, because every other method reads the view fields this fills.
        ButterKnife.bind(this, container);
        this.container = container;
        this.presenter = presenter;
    }

    @Override
    public EzmTextureView getTextureView() {
        return textureView2;
    }

    @Override
    @SuppressLint("NewApi")
    public void bindAccount(Models.Account account) {
        // While the presenter is not receiving video, this does nothing, and the held account and every
        // view keep their previous state.
        if (!presenter.isReceivingVideo()) {
            return;
        }

        // A different stream is replacing the bound one, so the old participant's last frame is
        // cleared before the new one is shown.
        if (null != this.account && this.account.getStreamId() != account.getStreamId()) {
            releaseTexture();
        }

        // Runs on the first bind or on a stream change: binding stream 5 and then 5 again makes no
        // call, while 5 and then 7 clears the texture and calls setLowStream with the account for
        // 7.
        if (null == this.account || this.account.getStreamId() != account.getStreamId()) {
            // 切换用户，纹理重连
            presenter.setLowStream(account);
        }

        this.account = account;

        container.setVisibility(View.VISIBLE);

        String name = RoomPresenter.streamNicknames.get(account.getStreamId());

        tvName2.setText(name);
        // The old picture is cleared first, so when no portrait load starts, the name text is
        // shown instead of the previous participant's image.
        ivAvatar2.setImageDrawable(null);
        ivAvatar2.setText(name);

        // No load is started for a finishing activity or an empty portrait URL.
        if (!TextUtils.isEmpty(MeetingUtil.getPortraitUrl(account))
                && !presenter.isActivityFinishing()) {
            Glide.with(ivAvatar2).load(MeetingUtil.getPortraitUrl(account)).into(ivAvatar2);
        }

        // Negative network levels are clamped, so -1 becomes level 0.
        ivKpsLevel2.getDrawable().setLevel(Math.max(account.getNetLevel(), 0));

        if (account.getAudioState() == Models.DeviceState.DS_Active) {
            ivAudioState2.getDrawable().setLevel(0);
        } else {
            ivAudioState2.getDrawable().setLevel(RoomActivity.LEVEL_MAX);
        }

        // Video is shown when the camera is active or when this account is the current sharer
        // other than me: with sharing id 7 and my id 3, account 7 with its camera off still shows
        // the texture.
        if (account.getVideoState() == Models.DeviceState.DS_Active

                || (presenter.getSharingStreamId() == account.getStreamId() && presenter.getSharingStreamId() != presenter.getMyAccount().getStreamId())) {

            ivAvatar2.setVisibility(View.GONE);
            textureView2.setVisibility(View.VISIBLE);

        } else {
            textureView2.setVisibility(View.GONE);
            ivAvatar2.setVisibility(View.VISIBLE);

            // The hidden texture is cleared, so an old frame cannot reappear when it is shown
            // again.
            releaseTexture();
        }

        if (DebugConfig.getInstance().isDebug()) {
            tvAccountStreamId2.setVisibility(View.VISIBLE);
            tvAccountStreamId2.setText(String.valueOf(account.getStreamId()));
        } else {
            tvAccountStreamId2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatarLayout(int orientation, int topMargin) {
        // Changes the existing layout params in place; nothing here requests a new layout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivAvatar2.getLayoutParams();

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.gravity = Gravity.CENTER;
            lp.topMargin = 0;
        } else {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = topMargin;
        }
    }

    @Override
    public void setAudioLevel(int level) {
        // Level updates are ignored while no account is bound or its audio is inactive, which
        // keeps the muted level set by bindAccount.
        if (null == account || account.getAudioState() != Models.DeviceState.DS_Active) {
            return;
        }
        ivAudioState2.getDrawable().setLevel(level);
    }

    @Override
    public void setKpsLevel(int level) {
        // Unlike bindAccount, this applies the level without clamping it.
        ivKpsLevel2.getDrawable().setLevel(level);
    }

    @Override
    public void releaseTexture() {
        textureView2.clearPixels();

    }

    @Override
    public Models.Account getAccount() {
        return account;
    }

    @Override
    @SuppressLint("NewApi")
    public void unbind() {
        // 清除纹理
        textureView2.clearPixels();
        // INVISIBLE keeps the layout space. The null account makes the next bindAccount call
        // setLowStream again.
        container.setVisibility(View.INVISIBLE);
        account = null;
    }
}
