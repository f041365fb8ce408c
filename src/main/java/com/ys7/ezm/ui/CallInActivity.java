/*
 * Shows the incoming-call screen and tracks the invite's state with the meeting server until the
 * call is answered, rejected, cancelled or timed out. The static start() either drops the call
 * while the server is unreachable, reports Busy, or launches this activity, posts the Waiting
 * status and may also show a full-screen notification. initData() then reads the intent extras,
 * fills the views and arms a 65 s timeout. Server updates arrive as EventBus events and close the
 * screen, as do the answer and hang-up buttons. The Home key or the scale button can move the call
 * into a bound floating-window service.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmCallback;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.event.MtEnterFailedEvent;
import com.ys7.ezm.event.MtExitRoomEvent;
import com.ys7.ezm.event.MtOnWaitingBroadcast;
import com.ys7.ezm.event.MtOnWaitingUpdate;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.service.HangOnCloseListener;
import com.ys7.ezm.service.HangOnService;
import com.ys7.ezm.service.NotificationBroadcastReceiver;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.ui.widget.CameraSurfaceView;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.LanguageHelper;
import com.ys7.ezm.util.NotificationSoundUtil;
import com.ys7.ezm.util.PermissionDialog;
import com.ys7.ezm.util.PermissionUtil;
import com.ys7.ezm.util.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 被呼响应页面
 */
public class CallInActivity extends YsBaseActivity {
    // 当前被呼叫的会议室id
    public static String callingRoomNo;

    /**
     * Counts start() retries while the meeting server is not connected; it is static so that the
     * reposted start() calls share it, and it is reset to 0 once the server connects or after the
     * retries run out.
     */
    private static int retryCount = 0;
    /**
     * Time in ms of the last accepted or suppressed call in start(), used to drop a second call
     * that arrives within 200 ms.
     */
    private static long lastCallTime = 0;
    /**
     * With a 1000 ms delay per retry, an unconnected server delays a call by at most about 10 s
     * before it is dropped.
     */
    private static final int MAX_RETRY_COUNT = 10;

    @BindView(R2.id.tvName)
    TextView tvName;
    @BindView(R2.id.tvTip)
    TextView tvTip;
    @BindView(R2.id.ivAvatar)
    TextCircleImageView ivAvatar;
    //自定义标题
    @BindView(R2.id.tvCallInTitle)
    TextView tvCallInTitle;
    @BindView(R2.id.flRoot)
    FrameLayout flRoot;
    private String roomNo;
    /**
     * Set by start() before the activity launches, while callingRoomNo is only set once initData
     * runs; onDestroy clears both.
     */
    public static String currentRoomNo;
    private String callId;
    private String roomPassword;
    private String portraitUrl;
    private String nickname;
    /**
     * Held so that disposeTimeout() can cancel the 65 s timer once the call ends by another path.
     */
    private Disposable timeoutDisposable;
    /**
     * Built once in initData(); each later status report (Timeout, Rejected, Accepted) copies it
     * with toBuilder() and changes only the status. A null value here makes the timer and the
     * button handlers throw.
     */
    private Register.WaitingAccount waitingAccount;
    /**
     * Non-null only while the floating-window service is bound; stopHangOnService() uses it to
     * decide whether to unbind.
     */
    private Intent hangOnIntent;
    /**
     * CALL_TYPE_DEFAULT and CALL_TYPE_MEETING get the same title and tip in initData() and the
     * same notification text.
     */
    public static final int CALL_TYPE_DEFAULT = 0;
    public static final int CALL_TYPE_AUDIO = 1;
    public static final int CALL_TYPE_VIDEO = 2;
    public static final int CALL_TYPE_MEETING = 3;
    private HangOnService.HangOnBinder mHangOnBinder;
    private HangOnCloseListener hangOnCloseListener = new HangOnCloseListener(this);
    /**
     * Used as the notification channel id when the host's requestCallChannel() returns null or a
     * channel with an empty id.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "ezmnotification3";
    /**
     * The same id is used to post, replace and cancel the ringing notification, so only one call
     * notification exists at a time.
     */
    public static final int NOTIFICATION_ID = 1013;
    private ServiceConnection mHangOnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Gives the service the close listener as soon as the bind completes; the service is
            // started by BIND_AUTO_CREATE in startHangOnService().
            mHangOnBinder = (HangOnService.HangOnBinder) service;
            mHangOnBinder.setCloseListener(hangOnCloseListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the listener so the service no longer holds a reference back into this
            // activity after the connection drops.
            if (mHangOnBinder != null) {
                mHangOnBinder.setCloseListener(null);
                mHangOnBinder = null;
            }
        }
    };

    /**
     * Registered in initData() and unregistered in onDestroy(); it turns the Home key into a move
     * to the floating window.
     */
    private BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {

        String SYSTEM_DIALOG_REASON_KEY = "reason";
        String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        String SYSTEM_REASON_RECENTAPPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                try {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    // Only the "homekey" reason acts. Any exception while reading the extra is
                    // logged rather than allowed to crash the receiver.
                    if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        if (isForeground) { //只有在呼叫界面home才最小化
                            minimizeToFloatingWindow();
                        }
                    }
                } catch (Exception e) {
                    Log.e("CallInActivity", e.getMessage(), e);
                }
            }
        }
    };
    /**
     * Set in onStart() and cleared in onStop(), so the Home-key handler only minimizes while this
     * screen is visible.
     */
    private boolean isForeground = false;
    /**
     * Guards the three call buttons: once an answer or hang-up is in progress, further taps are
     * ignored until an answer fails.
     */
    private boolean isAnswering = false;

    /**
     * Set only when answerCall succeeds; onDestroy() reads it to decide whether to stop the server
     * when auto-release is on.
     */
    private boolean isAccepted = false;


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_call_in;
    }

    @Override
    protected void preOnCreate() {
        StatusBarUtil.setTransparent(this);
    }

    /**
     * The window flags wake the screen, keep it on and show this activity over the lock screen, so
     * an incoming call is visible without unlocking.
     */
    @Override
    protected void initView() {
        //开启显示在锁屏上,手机亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        ButterKnife.bind(this);
    }

    /**
     * Safe to call repeatedly: it only disposes a timer that exists and is still active.
     */
    private void disposeTimeout() {
        Disposable disposable = timeoutDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    /**
     * @param context      context
     * @param intent       intent
     * @param callingType  0:混合  1:音频 2:视频 3:默认混合
     * @param nickname     昵称
     * @param nickname_eng 昵称
     */
    @SuppressLint("NewApi")
    private static void showCallNotification(Context context, Intent intent, int callingType, String nickname, String nickname_eng) {
        String channelId;
        // The host listener may supply its own channel; it is fetched before the null check on
        // getEzmListener() further down.
        NotificationChannel channel = EzmSDK.getEzmListener().requestCallChannel();
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
        // 100, so tapping opens the latest call rather than an older one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 取消通知
        Intent cancelIntent = new Intent(context.getApplicationContext(), NotificationBroadcastReceiver.class);
        cancelIntent.setAction("NOTIFICATION_CANCEL");
        // Fires NOTIFICATION_CANCEL to NotificationBroadcastReceiver when the user dismisses the
        // notification; FLAG_ONE_SHOT lets it be used once.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 101, cancelIntent, PendingIntent.FLAG_ONE_SHOT);
        //android 8+ channelId
        if (channel != null && !TextUtils.isEmpty(channel.getId())) {
            channelId = channel.getId();
        } else {
            channelId = NOTIFICATION_CHANNEL_ID;
        }

        // Maximum priority, the call category and a full-screen intent let the system show the
        // call as heads-up or full screen while locked; ongoing with no auto-cancel keeps it until
        // it is cancelled by NOTIFICATION_ID.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(EzmSDK.getEzmListener().requestLogo())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), EzmSDK.getEzmListener().requestLogo()))
                .setContentTitle(getNotificationTitle(context, callingType, nickname, nickname_eng))
                .setContentText(context.getString(R.string.ys_mt_room_call_noti_desc))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setDeleteIntent(cancelPendingIntent)
                .setOngoing(true)
                .setAutoCancel(false);
        // 按下展开部分跳转
        builder.setFullScreenIntent(pendingIntent, true);
        //点击跳转
        builder.setContentIntent(pendingIntent);

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // FLAG_INSISTENT repeats the notification sound until the notification is cancelled or
        // opened.
        Notification notification = builder.build();
        //设置 FLAG_INSISTENT状态
        notification.flags = notification.flags | Notification.FLAG_INSISTENT;
        manager.notify(NOTIFICATION_ID, notification);
        if (EzmSDK.getEzmListener() != null) {
            EzmSDK.getEzmListener().onCallNotification();
        }
        // 播放声音
        NotificationSoundUtil.Companion.startAlerting();
    }

    /**
     * Stops the ringtone first, then on API 21+ removes the whole task, since start() launched
     * this activity in a task of its own.
     */
    private void finishCall() {
        NotificationSoundUtil.Companion.stopAlerting();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Picks the caller name by locale and formats it into a type-specific title. With the English
     * locale, nickname "A" and nickname_eng "" the English name is empty, so "A" is kept; with
     * another locale, "" and "B" falls back to "B".
     */
    private static String getNotificationTitle(Context context, int callingType, String nickname, String nickname_eng) {
        String tips = null;
        if (LanguageHelper.INSTANCE.getLocale() == Locale.ENGLISH) {
            if (!TextUtils.isEmpty(nickname_eng)) {
                nickname = nickname_eng;
            }
        } else {
            if (TextUtils.isEmpty(nickname)) {
                nickname = nickname_eng;
            }
        }
        // A callingType outside 0–3 matches no case, so the title stays null.
        switch (callingType) {
            case CALL_TYPE_DEFAULT:
            case CALL_TYPE_MEETING:
                tips = context.getString(R.string.ys_mt_room_call_with_title_noti, nickname);
                break;
            case CALL_TYPE_AUDIO:
                tips = context.getString(R.string.ys_mt_room_call_audio_without_title_noti, nickname);
                break;
            case CALL_TYPE_VIDEO:
                tips = context.getString(R.string.ys_mt_room_call_without_title_noti, nickname);
                break;
        }
        return tips;
    }


    /**
     * Without overlay permission it asks for it; if the user still refuses, the call stays on
     * screen and nothing else happens.
     */
    @SuppressLint("NewApi")
    private void minimizeToFloatingWindow() {
        if (PermissionUtil.getInstance().canDrawOverlays(this)) {
            startHangOnService();
        } else {
            //若没有权限，提示获取
            PermissionUtil.getInstance().requestOverlayPermission(this, new PermissionUtil.PermissionCallBack() {
                @Override
                public void onResult(boolean hasPermission) {
                    if (hasPermission) {
                        startHangOnService();
                    }
                }
            });
        }
    }

    /**
     * Unbinds the floating window before finishing; the ringtone, timer and notification are left
     * to onDestroy().
     */
    private void closeCall() {
        stopHangOnService();
        finish();
    }

    private void showCameraPreview() {
        // 启动视频通话类型的呼叫直接带自己画面
        PermissionDialog.Companion.requestPermission(this, EzmPermissionItem.CameraMeeting, new PermissionDialog.Callback() {
            @Override
            public void onGranted() {
                // The preview goes at index 0 so it sits behind the other children; the instanceof
                // check stops a second grant from stacking another preview.
                if (!(flRoot.getChildAt(0) instanceof CameraSurfaceView)) {
                    flRoot.addView(new CameraSurfaceView(CallInActivity.this), 0);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void startAirActivity(Context context) {
        AirActivity.start(context);
    }


    /**
     * 启动被呼页面
     *
     * @param roomNo       会议室编号
     * @param callId       会议id
     * @param nickname     昵称
     * @param nickname_eng 昵称（英文）
     * @param portraitUrl  图片
     * @param password     会议密码
     * @param callingType  0:混合  1:音频 2:视频 3:默认混合
     */
    public static void start(final Context context, final String roomNo, final String callId, final String nickname, String nickname_eng, final String portraitUrl, final String password, final int callingType) {
        //如果服务连接失败，1s后重试连接
        if (!VcsServer.getInstance().isConnectMeetingServer()) {
            // If the server is not connected, start() reposts itself every 1000 ms. The first call
            // fails and sets retryCount to 1, and the 11th attempt finds retryCount at 10, logs
            // the failure, resets it and drops the call.
            if (retryCount < MAX_RETRY_COUNT) {
                retryCount++;
                //1s后重试
                EzmSDK.getEzmHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LG.info("CallInActivity start retry:" + retryCount);
                        start(context, roomNo, callId, nickname, nickname_eng, portraitUrl, password, callingType);
                    }
                }, 1000);
            } else {
                LG.info("CallInActivity start retry failed:" + retryCount);
                retryCount = 0;
            }
            return;
        } else {
            //重置
            retryCount = 0;
        }
        //检测是否处于忙线中
        if (EzmSDK.getBusy() != 0) {
            // Busy state 2 with the room already on screen means the same invite arrived twice, so
            // it is ignored without a Busy reply.
            if (EzmSDK.getBusy() == 2 && TextUtils.equals(roomNo, callingRoomNo)) {
                LG.info("\u5df2\u88ab\u547c\u53eb\u76f4\u63a5\u8fd4\u56dereturn===sCallingRoomNo:" + callingRoomNo + " nickname:" + nickname + " callingType:" + callingType + " callId:" + callId);
                return;
            }
            // Any other busy state sends a Busy status for the caller's room and call after 2 s on
            // the main thread. Nulls are sent as empty strings, and this screen is not opened.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LG.info("\u88ab\u547c\u53eb\u4e86\uff0c\u5fd9\u7ebf\u4e2dbusy===roomNo:" + roomNo + " nickname:" + nickname + " callingType:" + callingType + " callId:" + callId);
                    VcsServer.getInstance().accountStatusUpdate(
                            Register.WaitingAccount.newBuilder()
                                    .setId(EzmHelper.getInstance().getAccountData().account.id)
                                    .setNickname(EzmSDK.getEzmListener().requestUsername())
                                    .setExtendInfo(RoomPresenterUtil.buildNicknameJson(EzmSDK.getEzmListener().requestUsernameEn()))
                                    .setPortrait(EzmSDK.getEzmListener().requestAvatar())
                                    .setStatus(Register.InviteStatus.Busy)
                                    .setRoomNo(roomNo == null ? "" : roomNo)
                                    .setCallId(callId == null ? "" : callId)
                                    .setRoomPwd(password == null ? "" : password)
                                    .setCallType(callingType)
                                    .build());
                }
            }, 2000);
        } else {
            LG.info("\u88ab\u547c\u53eb\u4e86called===roomNo:" + roomNo + " nickname:" + nickname + "nicknameEn:" + nickname_eng + " callingType:" + callingType + " callId:" + callId);
            // Calls at t=0, 150 and 300 ms: the first passes, the second is dropped (150 < 200)
            // and moves lastCallTime to 150, and the third is dropped too (300 − 150 < 200). A
            // steady burst therefore keeps being suppressed.
            if (System.currentTimeMillis() - lastCallTime < 200) {
                LG.info("\u77ed\u65f6\u95f4\u5185\u5df2\u88ab\u547c\u53eb\u76f4\u63a5\u8fd4\u56dereturn===" + lastCallTime);
                lastCallTime = System.currentTimeMillis();
                return;
            }
            lastCallTime = System.currentTimeMillis();
            currentRoomNo = roomNo;
            Intent intent = new Intent(context, CallInActivity.class);
            // NEW_TASK is needed because context may not be an activity; CLEAR_TASK clears any
            // task this activity already occupies before it starts, so a new call restarts it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("EXTRA_ROOM_NO", roomNo);
            intent.putExtra("EXTRA_CALL_NICKNAME", nickname);
            intent.putExtra("EXTRA_CALL_NICKNAME_EN", nickname_eng);
            intent.putExtra("EXTRA_CALL_PORTRAIT", portraitUrl);
            intent.putExtra("EXTRA_CALL_PASSWORD", password);
            intent.putExtra("EXTRA_CALLING_TYPE", callingType);
            intent.putExtra("EXTRA_CALL_CALL_ID", callId);
            // app在后台时发送通知栏进行提示
            if (!EzmSDK.getEzmListener().isAppForeground()) {
                // Only when the host app is in the background; the same intent drives the
                // full-screen and tap actions of the notification.
                showCallNotification(context, intent, callingType, nickname, nickname_eng);
            }
            //推送状态给服务器
            VcsServer.getInstance().accountStatusUpdate(Register.WaitingAccount.newBuilder()
                    .setId(EzmHelper.getInstance().getAccountData().account.id)
                    .setNickname(EzmSDK.getEzmListener().requestUsername())
                    .setExtendInfo(RoomPresenterUtil.buildNicknameJson(EzmSDK.getEzmListener().requestUsernameEn()))
                    .setPortrait(EzmSDK.getEzmListener().requestAvatar())
                    .setStatus(Register.InviteStatus.Waiting)
                    .setRoomNo(roomNo == null ? "" : roomNo)
                    .setCallId(callId == null ? "" : callId)
                    .setRoomPwd(password == null ? "" : password)
                    .setCallType(callingType)
                    .build());

            // Alerting starts here on every accepted call, as well as inside
            // showCallNotification() when the app is in the background.
            context.startActivity(intent);
            NotificationSoundUtil.Companion.startAlerting();
        }
    }

    /**
     * 启动悬浮窗
     */
    private void startHangOnService() {
        // The intent is created once per binding; its non-null value marks the service as bound
        // for stopHangOnService().
        if (hangOnIntent == null) {
            hangOnIntent = new Intent(CallInActivity.this, HangOnService.class);
        }
        bindService(hangOnIntent, mHangOnConnection, BIND_AUTO_CREATE);
        // Moving the task back after binding leaves only the floating window visible; onResume()
        // unbinds it when the user returns.
        moveTaskToBack(true);
    }

    /**
     * After 65 s without another outcome, reports Timeout to the server and closes the screen. The
     * subscription is kept in onSubscribe() so that disposeTimeout() can cancel it.
     */
    private void startTimeoutTimer() {
        Observable.timer(65, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YsCallback<Long>() {

                    @Override
                    public void onNext(@NonNull Long time) {
                        VcsServer.getInstance().accountStatusUpdate(waitingAccount.toBuilder()
                                .setStatus(Register.InviteStatus.Timeout)
                                .build());
                        //超时关闭界面
                        closeCall();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }
                });
    }


    /**
     * unbindService throws if the connection is not bound, so the exception is logged instead of
     * crashing onResume, onDestroy or the event handlers.
     */
    public void stopHangOnService() {
        try {
            if (hangOnIntent != null) {
                unbindService(mHangOnConnection);
                hangOnIntent = null;
            }
        } catch (Exception e) {
            LG.info("stopPInP===" + e.getMessage());
        }
    }


    /**
     * Finishes at once if the SDK listener or context is missing, before the receiver is
     * registered or waitingAccount is built; onDestroy still tries to unregister, which the catch
     * there absorbs.
     */
    @Override
    protected void initData() {
        if (EzmSDK.getEzmListener() == null || EzmSDK.getContext() == null) {
            finishCall();
            return;
        }
        //callId设置为null
        RoomPresenterUtil.callId = null;
        //注册系统最小化广播
        registerReceiver(systemDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        //接收信息
        roomNo = getIntent().getStringExtra("EXTRA_ROOM_NO");
        // Exposes the room on screen so that start() can spot a repeated invite for it while busy
        // state 2.
        callingRoomNo = roomNo;
        callId = getIntent().getStringExtra("EXTRA_CALL_CALL_ID");
        String nickname = getIntent().getStringExtra("EXTRA_CALL_NICKNAME");
        String nicknameEn = getIntent().getStringExtra("EXTRA_CALL_NICKNAME_EN");
        portraitUrl = getIntent().getStringExtra("EXTRA_CALL_PORTRAIT");
        roomPassword = getIntent().getStringExtra("EXTRA_CALL_PASSWORD");
        // A missing extra is treated as CALL_TYPE_DEFAULT.
        int callingType = getIntent().getIntExtra("EXTRA_CALLING_TYPE", CALL_TYPE_DEFAULT);

        //昵称判断
        if (LanguageHelper.INSTANCE.getLocale() != Locale.ENGLISH) {    //非英文:优先display name
            if (!TextUtils.isEmpty(nickname)) {
                this.nickname = nickname;
            } else {
                this.nickname = nicknameEn;
            }
        } else {    //英文:优先display name(en)
            if (!TextUtils.isEmpty(nicknameEn)) {
                this.nickname = nicknameEn;
            } else {
                this.nickname = nickname;
            }
        }
        //状态信息更新
        waitingAccount = Register.WaitingAccount.newBuilder()
                .setId(EzmHelper.getInstance().getAccountData().account.id)
                .setNickname(EzmSDK.getEzmListener().requestUsername())
                .setExtendInfo(RoomPresenterUtil.buildNicknameJson(EzmSDK.getEzmListener().requestUsernameEn()))
                .setPortrait(EzmSDK.getEzmListener().requestAvatar())
                .setStatus(Register.InviteStatus.Waiting)
                .setRoomNo(roomNo == null ? "" : roomNo)
                .setCallId(callId == null ? "" : callId)
                .setRoomPwd(roomPassword == null ? "" : roomPassword)
                .setCallType(callingType)
                .build();
        // Reports Waiting again from the screen itself, with the same fields start() sent; nulls
        // are again replaced by empty strings.
        VcsServer.getInstance().accountStatusUpdate(waitingAccount);

        // The nickname text is shown as the avatar first and is replaced only if a portrait URL is
        // given and Glide loads it.
        ivAvatar.setText(this.nickname); // 设置默认头像
        if (!TextUtils.isEmpty(portraitUrl)) {
            Glide.with(this).load(portraitUrl).into(ivAvatar);
        }
        tvName.setText(this.nickname);
        //标题设置
        switch (callingType) {
            case CALL_TYPE_MEETING:
                tvCallInTitle.setText(R.string.ys_mt_room_call_title_meeting);
                tvTip.setText(R.string.ys_mt_room_call_with_title);
                break;
            case CALL_TYPE_AUDIO:
                tvCallInTitle.setText(R.string.ys_mt_room_call_title_audio);
                tvTip.setText(R.string.ys_mt_room_call_audio_without_title);
                break;
            case CALL_TYPE_DEFAULT:
                //默认音视频混合会议场景为混合
                tvCallInTitle.setText(R.string.ys_mt_room_call_title_meeting);
                tvTip.setText(R.string.ys_mt_room_call_with_title);
                break;
            case CALL_TYPE_VIDEO:
                tvCallInTitle.setText(R.string.ys_mt_room_call_title_video);
                tvTip.setText(R.string.ys_mt_room_call_without_title);
                showCameraPreview();
                break;
        }
        // The timer starts after the views are filled and after waitingAccount is set, which its
        // onNext() needs.
        startTimeoutTimer();
    }

    /**
     * Returning to this screen unbinds the floating window and cancels the ringing notification,
     * while the ringtone keeps playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 返回应用移除
        stopHangOnService();
        // 前台显示的时候拿掉响铃系统层通知
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * Back is treated as a rejection: the server gets Rejected if an invite was built,
     * TOP_ACTIVITY is cleared and the home screen opens in a new task. super is not called.
     */
    @Override
    public void onBackPressed() {
        //返回键首页
        if (waitingAccount != null) {
            VcsServer.getInstance().accountStatusUpdate(waitingAccount.toBuilder()
                    .setStatus(Register.InviteStatus.Rejected)
                    .build());
        }
        TOP_ACTIVITY = null;
        AirActivity.startWithNewTask();
        finishCall();
    }

    /**
     * Clears both static room numbers so start() no longer treats the room as on screen, then
     * releases everything this activity set up.
     */
    @Override
    protected void onDestroy() {
        LG.info("CallInActivity===============onDestroy");
        callingRoomNo = null;
        currentRoomNo = null;
        //停止播放
        NotificationSoundUtil.Companion.stopAlerting();
        //取消倒计时
        disposeTimeout();
        //注销系统最小化广播
        try {
            // unregisterReceiver throws IllegalArgumentException when initData() returned before
            // registering, so it is caught and logged.
            unregisterReceiver(systemDialogReceiver);
        } catch (IllegalArgumentException e) {
            // 未注册时忽略
            LG.info("unregisterReceiver===" + e.getMessage());
        }
        stopHangOnService();
        // With auto-release on, the server is stopped on every exit except a successful answer,
        // which still needs the connection.
        if (EzmHelper.getInstance().isAutoRelease() && !isAccepted) {
            EzmHelper.getInstance().stopServer();
        }
        // 取消通知
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtOnWaitingBroadcast eventMessage) {
    }

    /**
     * Handles invite status changes pushed by the server for any account and room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NewApi")
    public void onMessageEvent(MtOnWaitingUpdate eventMessage) {
        // Events can still arrive while finishing, so those are ignored rather than acting on a
        // closing screen.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        //判断会议号+自己的id是否为当前呼叫
        if (!TextUtils.equals(eventMessage.waitingAccount.getRoomNo(), roomNo) ||
                !TextUtils.equals(eventMessage.waitingAccount.getId(), EzmHelper.getInstance().getAccountData().account.id)) {
            // Ignores updates for another room or another account, so only this device's invite
            // for this room can close the screen.
            return;
        }
        //被呼收到广播
        LG.info("CallInActivity===\u88ab\u547c\u6536\u5230\u5e7f\u64ad===roomNo:" + eventMessage.waitingAccount.getRoomNo() + " nickname:" + eventMessage.waitingAccount.getNickname() + " status:" + eventMessage.waitingAccount.getStatus() + " callId:" + eventMessage.waitingAccount.getCallId());
        // Canceled, Rejected and Error show a toast and finish; Timeout closes without a toast.
        // Any other status, such as Waiting or Accepted, leaves the screen as it is.
        switch (eventMessage.waitingAccount.getStatus()) {
            case Canceled:
                disposeTimeout();
                showToast(R.string.ys_mt_room_call_toast_canceled);
                stopHangOnService();
                finish();
                break;
            case Rejected:
                disposeTimeout();
                showToast(R.string.ys_mt_room_call_toast_rejected);
                stopHangOnService();
                finish();
                break;
            case Error:
                disposeTimeout();
                showToast(R.string.ys_mt_room_call_toast_error);
                stopHangOnService();
                finish();
                break;
            case Timeout:
                disposeTimeout();
                closeCall();
                break;
        }
    }

    /**
     * A failed room entry closes the screen without further status reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtEnterFailedEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtExitRoomEvent event) {
        stopHangOnService();
        finish();
    }

    /**
     * onStart and onStop bracket visibility; the Home-key receiver checks isForeground between
     * them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * Annotations use R2 ids, which ButterKnife needs as constants in a library module, while the
     * switch below compares with R ids at runtime.
     */
    @OnClick({R2.id.llHangUp, R2.id.llVideoIn, R2.id.llAudioIn, R2.id.ivScale})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.llVideoIn) {
            // Prevents a second answerCall while the first is pending; onError clears the flag so
            // the user can try again.
            if (isAnswering) {
                return;
            }
            isAnswering = true;
            showWaitingDialog();
            //通过RoomPresenterUtil.callId传递callId
            RoomPresenterUtil.callId = callId;
            // Video answer passes true, true; the audio branch below passes true, false, and the
            // rest of the flow is the same.
            EzmHelper.getInstance().answerCall(this, roomNo, roomPassword, true, true, new EzmCallback() {
                @Override
                public void onError(String code, String msg) {
                    dismissWaitingDialog();
                    isAnswering = false;
                }

                @Override
                public void onSuccess(MtConference conference, ArrayList<MtCallTarget> targets) {
                    // Marked before the Accepted report so onDestroy() keeps the server running
                    // for the meeting.
                    isAccepted = true;
                    VcsServer.getInstance().accountStatusUpdate(waitingAccount.toBuilder()
                            .setStatus(Register.InviteStatus.Accepted)
                            .build());
                    dismissWaitingDialog();
                    finishCall();
                }
            });
        } else if (id == R.id.llAudioIn) {
            if (isAnswering) {
                return;
            }
            isAnswering = true;
            showWaitingDialog();
            RoomPresenterUtil.callId = callId;
            EzmHelper.getInstance().answerCall(this, roomNo, roomPassword, true, false, new EzmCallback() {
                @Override
                public void onError(String code, String msg) {
                    dismissWaitingDialog();
                    isAnswering = false;
                }

                @Override
                public void onSuccess(MtConference conference, ArrayList<MtCallTarget> targets) {
                    isAccepted = true;
                    VcsServer.getInstance().accountStatusUpdate(waitingAccount.toBuilder()
                            .setStatus(Register.InviteStatus.Accepted)
                            .build());
                    dismissWaitingDialog();
                    finishCall();
                }
            });
        } else if (id == R.id.llHangUp) {
            if (isAnswering) {
                return;
            }
            // Setting isAnswering on hang-up also blocks answer taps made before finishCall() ends
            // the screen.
            isAnswering = true;
            isAccepted = false;
            // Rejection is reported before leaving, and onDestroy() then stops the server if
            // auto-release is on, since isAccepted is false.
            VcsServer.getInstance().accountStatusUpdate(waitingAccount.toBuilder()
                    .setStatus(Register.InviteStatus.Rejected)
                    .build());
            //返回首页，拒绝
            AirActivity.startWithNewTask();
            finishCall();
        } else if (id == R.id.ivScale) {
            minimizeToFloatingWindow();
        }
    }

}
