package com.ys7.ezm.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ys7.ezm.R;

/**
 * 会场更多操作: meeting settings, receiving others' video on/off, and beauty. The video and beauty
 * items can be disabled (while a share runs); any choice closes the sheet.
 */
public class MtMoreDialog extends Dialog implements View.OnClickListener {
    private final OnClickListener listener;
    private final TextView tvMoreSets;
    private final TextView tvMoreVideo;
    private final TextView tvMoreBeauty;

    public MtMoreDialog(Activity activity, OnClickListener listener) {
        super(activity, R.style.ezmBottomDialog);
        this.listener = listener;
        // Content is set here, not in onCreate: showReceivingVideo and disableClick run from the
        // show listener and may come before onCreate would.
        setContentView(R.layout.ys_mt_dialog_more);
        tvMoreSets = findViewById(R.id.tvMoreSets);
        tvMoreVideo = findViewById(R.id.tvMoreVideo);
        tvMoreBeauty = findViewById(R.id.tvMoreBeauty);
        tvMoreSets.setOnClickListener(this);
        tvMoreVideo.setOnClickListener(this);
        tvMoreBeauty.setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.tvMoreSets) {
            listener.onSettingsClick();
        } else if (id == R.id.tvMoreVideo) {
            listener.onReceiveVideoClick();
        } else if (id == R.id.tvMoreBeauty) {
            listener.onBeautyClick();
        }
    }

    /** Others' video is received: the item offers to stop it. */
    public void showReceivingVideo() {
        tvMoreVideo.setText(R.string.ys_mt_room_more_video_off);
    }

    /** Others' video is not received: the item offers to start it. */
    public void showNotReceivingVideo() {
        tvMoreVideo.setText(R.string.ys_mt_room_more_video_on);
    }

    public void enableClick() {
        tvMoreVideo.setEnabled(true);
        tvMoreBeauty.setEnabled(true);
    }

    public void disableClick() {
        tvMoreVideo.setEnabled(false);
        tvMoreBeauty.setEnabled(false);
    }

    public interface OnClickListener {
        /** 会议设置 */
        void onSettingsClick();

        /** 接收/停止接收他人视频 */
        void onReceiveVideoClick();

        /** 美颜 */
        void onBeautyClick();
    }
}
