/*
 * Shows a small draggable overlay window over other apps that previews one meeting participant as
 * video, an avatar or a waiting screen. onCreate measures the screen, builds the window parameters
 * and, on Android M and later with overlay permission, inflates and attaches the view; onDestroy
 * detaches it. Clients bind to get a PInPBinder, which hands out the texture view, pushes
 * participant state through updateAccountView and holds the close listener. The touch listener
 * moves the window by editing the shared layoutParams, then either snaps it to the nearer side or,
 * on a tap, calls that close listener.
 */
package com.ys7.ezm.service;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.AndroidUtil;
import com.ys7.ezm.util.MeetingUtil;
import com.ys7.ezm.util.ViewUtil;

@SuppressLint("NewApi")
public class PictureInPictureService extends Service {

    /**
     * Inflated overlay root and its child views; all stay null unless addFloatView attached the
     * overlay, and the binder methods depend on that.
     */
    private View floatView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private EzmTextureView textureView;
    private AppCompatImageView audioStateView;
    private TextView nameView;
    private FrameLayout avatarLayout;
    private TextCircleImageView avatarView;
    private FrameLayout waitingLayout;
    /**
     * Horizontal span used for edge snapping and for the initial right-edge placement; it is set
     * only in onCreate.
     */
    private int screenWidth;

    /**
     * Snaps the window to whichever side its centre is nearer, animating layoutParams.x over 150
     * ms. With screenWidth 1080 and a view 270 px wide, x = 500 gives centre 635 > 540, so it
     * slides to 810; x = 200 gives centre 335, so it slides to 0. Only x changes, and y keeps its
     * dragged value.
     */
    private void animateToEdge(final View view) {
        ValueAnimator valueAnimator;
        if (layoutParams.x + floatView.getWidth() / 2 > screenWidth / 2) {
            valueAnimator = ValueAnimator.ofInt(layoutParams.x, screenWidth - floatView.getWidth());
        } else {
            valueAnimator = ValueAnimator.ofInt(layoutParams.x, 0);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(view, layoutParams);
            }
        });
        valueAnimator.setDuration(150);
        valueAnimator.start();
    }

    /**
     * Uses raw screen coordinates because the window moves under the finger, so view-relative
     * values would shift with it.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {

        private int downX;
        private int downY;

        /**
         * Previous event position, so each move adds only the delta since the last event rather
         * than since the press.
         */
        private int lastX;
        private int lastY;

        @Override
        public boolean onTouch(final View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - lastX;
                    int movedY = nowY - lastY;
                    lastX = nowX;
                    lastY = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;

                    windowManager.updateViewLayout(view, layoutParams);
                    break;

                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // 手指的轻微抖动，会触发move事件，如果down到up中间相对距离没变，则认为是一次点击事件
                    if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                        if (binder != null) {
                            binder.getCloseListener().onClose();
                        }
                    } else {
                        animateToEdge(view);
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * floatView is non-null only after addFloatView created it, so this skips removal when overlay
     * permission was missing.
     */
    private void removeFloatView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null != windowManager && null != floatView) {
                windowManager.removeView(floatView);
            }
        }
    }

    /**
     * Inflates the preview, caches its child views for the binder, installs the drag listener and
     * attaches the window with the params built in onCreate. Without overlay permission nothing is
     * created, and every view field stays null.
     */
    private void addFloatView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.provider.Settings.canDrawOverlays(this)) {
                floatView = View.inflate(getApplicationContext(), R.layout.ezm_room_pinp, null);
                textureView = floatView.findViewById(R.id.pInPTextureView);
                audioStateView = floatView.findViewById(R.id.ivAudioState);
                nameView = floatView.findViewById(R.id.tvName);
                avatarLayout = floatView.findViewById(R.id.flAvatar);
                avatarView = floatView.findViewById(R.id.ivAvatar);
                waitingLayout = floatView.findViewById(R.id.flWaiting);
                floatView.setOnTouchListener(new FloatingOnTouchListener());
                windowManager.addView(floatView, layoutParams);
            }
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Created by the first onBind and reused by later binds, so taps reach the close listener
     * stored on this one instance.
     */
    private PInPBinder binder;

    public class PInPBinder extends Binder {

        private OnCloseListener closeListener;

        public OnCloseListener getCloseListener() {
            return closeListener;
        }

        public void setCloseListener(OnCloseListener closeListener) {
            this.closeListener = closeListener;
        }

        /**
         * Returns the overlay's texture view for rendering; it is null when the overlay was not
         * attached.
         */
        public EzmTextureView getTextureView() {
            return textureView;
        }

        /**
         * Refreshes the preview for one participant. isLocal only shows the waiting layer and
         * leaves audio, name and video untouched. Otherwise the audio icon follows whether audio
         * is DS_Active, the name comes from RoomPresenter.streamNicknames by stream ID, and either
         * video or the avatar is shown. Returns early if the overlay was never inflated.
         */
        public void updateAccountView(Models.Account account, boolean hideVideo, boolean isLocal) {
            if (null == audioStateView) {
                return;
            }
            if (isLocal) {
                waitingLayout.setVisibility(View.VISIBLE);
            } else {
                waitingLayout.setVisibility(View.GONE);
                // audio state
                audioStateView.setImageResource(account.getAudioState() == Models.DeviceState.DS_Active ?
                        R.drawable.ys_mt_svg_audio_on_33_30dp : R.drawable.ys_mt_svg_audio_off_33_30dp);
                // name
                nameView.setText(RoomPresenter.streamNicknames.get(account.getStreamId()));
                // The avatar replaces video only when video is inactive and hideVideo is false;
                // with hideVideo true the texture stays visible whatever the video state.
                if (account.getVideoState() != Models.DeviceState.DS_Active && !hideVideo) {
                    // avatar
                    avatarView.setImageDrawable(null);
                    avatarView.setText(RoomPresenter.streamNicknames.get(account.getStreamId()));
                    String url = MeetingUtil.getPortraitUrl(account);
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(PictureInPictureService.this).load(url).into(avatarView);
                    }
                    avatarLayout.setVisibility(View.VISIBLE);
                    textureView.setVisibility(View.GONE);
                    textureView.clearPixels();
                } else {
                    textureView.setVisibility(View.VISIBLE);
                    avatarLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new PInPBinder();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = AndroidUtil.getScreenHeight(this);
        } else {
            screenWidth = AndroidUtil.getScreenWidth(this);
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; earlier
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window never takes key focus, and touches outside it pass through to whatever is
        // underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = ViewUtil.dp2px(this, 90);
        layoutParams.height = ViewUtil.dp2px(this, 160);
        // The window is 90 dp wide, so this puts its right edge on the screen edge.
        layoutParams.x = screenWidth - ViewUtil.dp2px(this, 90);
        layoutParams.y = 50;
        addFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFloatView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
