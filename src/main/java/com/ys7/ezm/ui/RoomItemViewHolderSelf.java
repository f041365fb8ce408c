/*
 * Binds the local user's own account to a tile, showing the avatar or the camera texture together
 * with the name, network level and audio level. It works like the two-person holder: views are
 * looked up at construction, bindAccount fills them and stores the account, the level setters
 * update the indicators, and unbind hides the tile and drops the account. Unlike that holder, it
 * binds whatever the receiving state, never asks the presenter for a stream, and chooses video
 * only from the account's own video state.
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
 * 自己的画面扩展布局
 *
 * 主要包括了头像、音频信息、姓名和监控码。
 *
 */

public class RoomItemViewHolderSelf implements RoomContract.ItemViewHolder {
    @BindView(R.id.ivAvatarSelf)
    TextCircleImageView ivAvatarSelf;
    @BindView(R.id.ivAudioStateSelf)
    AppCompatImageView ivAudioStateSelf;
    @BindView(R.id.ivKpsLevelSelf)
    AppCompatImageView ivKpsLevelSelf;
    @BindView(R.id.tvNameSelf)
    TextView tvNameSelf;
    @BindView(R.id.tvAccountStreamIdSelf)
    TextView tvAccountStreamIdSelf;
    @BindView(R.id.textureViewSelf)
    EzmTextureView textureViewSelf;

    /**
     * Root of the tile, made visible by bindAccount and INVISIBLE by unbind.
     */
    FrameLayout container;

    private RoomContract.Presenter presenter;
    /**
     * Current account, or null before the first bind and after unbind; setAudioLevel reads it.
     */
    private Models.Account account;

    @SuppressLint("NewApi")
    RoomItemViewHolderSelf(FrameLayout container, RoomContract.Presenter presenter) {
        // The view fields are filled here, before any other method can use them.
        ButterKnife.bind(this, container);
        this.container = container;
        this.presenter = presenter;
    }

    @Override
    public EzmTextureView getTextureView() {
        return textureViewSelf;
    }

    @Override
    @SuppressLint("NewApi")
    public void bindAccount(Models.Account account) {
        // Unlike the two-person item, this binds regardless of the receive-video state. It never calls
        // setLowStream, even when the stream id changes.
        this.account = account;

        container.setVisibility(View.VISIBLE);

        String name = RoomPresenter.streamNicknames.get(account.getStreamId());

        tvNameSelf.setText(name);
        // The old picture is cleared, so when no portrait load starts, the name text is shown
        // instead.
        ivAvatarSelf.setImageDrawable(null);
        ivAvatarSelf.setText(name);

        // The URL is read once and used for both the check and the load.
        String portraitUrl = MeetingUtil.getPortraitUrl(account);
        if (!TextUtils.isEmpty(portraitUrl)
                && !presenter.isActivityFinishing()) {
            Glide.with(ivAvatarSelf).load(portraitUrl).into(ivAvatarSelf);
        }

        // Negative network levels are clamped to 0.
        ivKpsLevelSelf.getDrawable().setLevel(Math.max(account.getNetLevel(), 0));

        // Active audio starts at level 0 and later follows setAudioLevel; inactive audio is fixed
        // at LEVEL_MAX.
        if (account.getAudioState() == Models.DeviceState.DS_Active) {
            ivAudioStateSelf.getDrawable().setLevel(0);
        } else {
            ivAudioStateSelf.getDrawable().setLevel(RoomActivity.LEVEL_MAX);
        }

        // Screen sharing plays no part here, so the texture is shown only while the account's own
        // video is active.
        if (account.getVideoState() == Models.DeviceState.DS_Active) {
            ivAvatarSelf.setVisibility(View.GONE);
            textureViewSelf.setVisibility(View.VISIBLE);

        } else {
            // The texture is cleared before it is hidden, so an old frame is not shown when video
            // resumes.
            releaseTexture();

            textureViewSelf.setVisibility(View.GONE);
            ivAvatarSelf.setVisibility(View.VISIBLE);
        }
        if (DebugConfig.getInstance().isDebug()) {
            tvAccountStreamIdSelf.setVisibility(View.VISIBLE);
            tvAccountStreamIdSelf.setText(String.valueOf(account.getStreamId()));
        } else {
            tvAccountStreamIdSelf.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatarLayout(int orientation, int topMargin) {
        // Portrait centres the avatar with no top margin; any other orientation centres it
        // horizontally at the given margin.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivAvatarSelf.getLayoutParams();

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
        // Level updates apply only while an account is bound and its audio is active, so the 10000
        // set for inactive audio is kept.
        if (account == null || account.getAudioState() != Models.DeviceState.DS_Active) {
            return;
        }
        ivAudioStateSelf.getDrawable().setLevel(level);
    }

    @Override
    public void setKpsLevel(int level) {
        // The level is applied as given, without the clamp used in bindAccount.
        ivKpsLevelSelf.getDrawable().setLevel(level);
    }

    @Override
    public void releaseTexture() {
        textureViewSelf.clearPixels();
    }

    @Override
    public Models.Account getAccount() {
        return account;
    }

    @Override
    @SuppressLint("NewApi")
    public void unbind() {
        // 清除纹理
        textureViewSelf.clearPixels();
        // The tile keeps its layout space, and with the account set to null, setAudioLevel does
        // nothing until the next bind.
        container.setVisibility(View.INVISIBLE);
        account = null;

    }
}
