/*
 * Runs the meeting room screen: it connects to a room through a RoomClient, keeps the local and
 * shared room state, and turns user actions and app events into RoomClient and server calls. The
 * constructor runs start, which resets the shared caches and reports a saved room left by an
 * unclean exit. enterRoom must then succeed before most other methods are used, since it sets
 * roomData, roomClient and myAccount, opens the camera and starts the timers, chat binding and
 * call invites. Member, nickname, chat and hand-up data sit in static synchronized collections
 * that other screens read, and these are cleared on start and on release. The share fields
 * (sharingType, sharingStreamId, sharingStreamTrack) decide which stream setHighStream and
 * setLowStream pick. release tears everything down and runs only once.
 */
package com.ys7.ezm.ui.presenter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.faceunity.ui.FURenderer;
import com.pellalio.vcs.BadPerformanceCallback;
import com.pellalio.vcs.CameraPreview;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.RoomClient;
import com.pellalio.vcs.VcsServer;
import com.pellalio.vcs.util.CalculateUtil;
import com.pellalio.vcs.util.NetworkProbeHelper;
import com.norbeza.android.MyScreenStatus;
import com.norbeza.android.VcsApi;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.entity.ExceptionLog;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.entity.MtRecvInfo;
import com.ys7.ezm.entity.VideoParam;
import com.ys7.ezm.event.MtAccountNotifyEvent;
import com.ys7.ezm.event.MtAudioModeEvent;
import com.ys7.ezm.event.MtChangeHostEvent;
import com.ys7.ezm.event.MtChangeNicknameEvent;
import com.ys7.ezm.event.MtCreateEvent;
import com.ys7.ezm.event.MtExitRoomEvent;
import com.ys7.ezm.event.MtHandDownEvent;
import com.ys7.ezm.event.MtHandupHostCtrlEvent;
import com.ys7.ezm.event.MtHandupRefuseEvent;
import com.ys7.ezm.event.MtHostRoomCtrlEvent;
import com.ys7.ezm.event.MtLanActionEvent;
import com.ys7.ezm.event.MtMessageReadEvent;
import com.ys7.ezm.event.MtMqttConnectEvent;
import com.ys7.ezm.event.MtOnWaitingBroadcast;
import com.ys7.ezm.event.MtOnWaitingUpdate;
import com.ys7.ezm.event.MtRecycleHostEvent;
import com.ys7.ezm.event.MtReleaseEvent;
import com.ys7.ezm.event.MtSetUnionHostEvent;
import com.ys7.ezm.event.MtSwitchMemberToastEvent;
import com.ys7.ezm.event.MtSwitchStimulationEvent;
import com.ys7.ezm.event.MtSwitchWaterMarkEvent;
import com.ys7.ezm.event.MtToTestEvent;
import com.ys7.ezm.event.MtToggleAudioEvent;
import com.ys7.ezm.event.MtToggleSelfAudioEvent;
import com.ys7.ezm.event.MtToggleVideoEvent;
import com.ys7.ezm.event.MtUpdateCallingEvent;
import com.ys7.ezm.event.RoomMuteEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.bean.MtAddFileResponse;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.service.ChatBinder;
import com.ys7.ezm.service.ChatOnSendListener;
import com.ys7.ezm.service.FloatingButtonService;
import com.ys7.ezm.service.FloatingOnCloseListener;
import com.ys7.ezm.service.LogcatThread;
import com.ys7.ezm.service.PInPOnCloseListener;
import com.ys7.ezm.service.PictureInPictureService;
import com.ys7.ezm.service.RoomChatService;
import com.ys7.ezm.strategy.RoomController;
import com.ys7.ezm.ui.AirActivity;
import com.ys7.ezm.ui.AlbumProxyActivity;
import com.ys7.ezm.ui.ImmediateActivity;
import com.ys7.ezm.ui.MeetingSetsActivity;
import com.ys7.ezm.ui.RoomActivity;
import com.ys7.ezm.ui.RoomManageActivity;
import com.ys7.ezm.ui.TestConfigActivity;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.contract.RoomContract;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.ui.widget.MonitorDialog;
import com.ys7.ezm.ui.widget.WaitingDialog;
import com.ys7.ezm.ui.widget.WaterMarkBg;
import com.ys7.ezm.util.AndroidUtil;
import com.ys7.ezm.util.BeautyUtil;
import com.ys7.ezm.util.CompressUtil;
import com.ys7.ezm.util.Compressor;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.JSONUtil;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.MeetingUtil;
import com.ys7.ezm.util.PermissionDialog;
import com.ys7.ezm.util.SPUtil;
import com.ys7.ezm.util.Sha256;
import com.ys7.ezm.util.UIUtil;
import com.ys7.ezm.util.VcsLogTool;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RoomPresenter implements RoomContract.Presenter {
    /**
     * Caps enterRoom's reconnect loop: each retry is posted 1000 ms later, so a meeting server
     * that stays down gives ten retries, about ten seconds, before the MQTT error is shown.
     */
    private static final int maxEnterRetries = 10;
    /**
     * Receive-statistics callback gap in milliseconds, used only while the monitor dialog is
     * showing; recvGapSlow is set in enterRoom and again when the dialog is dismissed.
     */
    private static final int recvGapFast = 1000;
    private static final int recvGapSlow = 10000;

    /**
     * Remote members of the current room, shared as a static with other screens. Iteration in this
     * class always takes the list's own lock, because a synchronized list does not guard
     * iterators. openMemberManage copies it into RoomManageActivity.pendingAccounts.
     */
    public static final List<Models.Account> memberAccounts = Collections.synchronizedList(new ArrayList<>());
    /**
     * Nicknames keyed by stream id. Besides naming streams in logs and the monitor dialog, a
     * missing entry is read as the member having left, which blocks host transfer and union-host
     * changes.
     */
    public static final Map<Integer, String> streamNicknames = Collections.synchronizedMap(new HashMap<>());
    /**
     * Accounts keyed by account id. onWaitingBroadcast uses it to drop waiting entries for people
     * already in the room, and onNicknameChanged reads the entry to rebuild the extend info.
     */
    public static final Map<String, Models.Account> accountsById = Collections.synchronizedMap(new HashMap<>());
    public static final List<ChatBean> chatMessages = Collections.synchronizedList(new ArrayList<>());
    /**
     * Members with a raised hand, keyed by an Integer. onHandupRefused empties it after refusing
     * every entry.
     */
    public static final Map<Integer, Models.Account> handUpAccounts = Collections.synchronizedMap(new HashMap<>());
    /**
     * Static, so the count survives a new presenter built while a retry is still pending. It goes
     * back to 0 once the server connects or the retries run out.
     */
    private static int enterRoomRetryCount = 0;
    /**
     * Non-null only while the duration timer runs, from enterRoom until release. onDestroy reads
     * it to tell an exit that skipped release from a normal one.
     */
    private Disposable tickDisposable;
    Intent pipIntent;
    EZDialog audioRequestDialog;
    EZDialog videoRequestDialog;
    MonitorDialog monitorDialog;
    /**
     * Fallback frame size for the monitor dialog when a remote share stream reports a width or
     * height of 0.
     */
    int defaultVideoWidth;
    int defaultVideoHeight;
    MtEnterRoomResponseData roomData;
    /**
     * Targets of an outgoing call, taken once from RoomPresenterUtil in enterRoom. Used for the
     * call-out view, for the invites and for cancelling calls when the meeting ends.
     */
    private ArrayList<MtCallTarget> callTargets;
    /**
     * Handle of the 65 second local call timer. cancelCallTimeout disposes it when a broadcast
     * settles the call.
     */
    private Disposable callTimeoutDisposable;
    int sendLevel;
    /**
     * Created by startHideControlsTimer and set back to null by cancelHideControls, so a second
     * cancel does nothing.
     */
    private Handler hideControlsHandler;
    Models.Account myAccount;
    String hostNickname;
    public RoomClient roomClient;
    /**
     * Set on the first release call. Later calls return at once, and the Canceled broadcast uses
     * it to hold back its toast.
     */
    private boolean released = false;
    /**
     * True while a stopConference request is pending. It is reset to false when the request fails
     * or errors.
     */
    boolean meetingEnding = false;
    /**
     * Set from isVideoOn in enterRoom. With a single call target it chooses call type 2 over 1.
     */
    private boolean callOutMode = false;
    private String callId;
    private boolean defaultAudioOn;
    private boolean defaultVideoOn;
    /**
     * Account shown in the main video view. Many methods read its stream id without a null check,
     * so they rely on enterRoom having set it.
     */
    Models.Account screenAccount;
    /**
     * Room rule for self-unmuting. A null value means no rule has been received, and canUnmute
     * then allows unmuting.
     */
    Models.RelieveAstate relieveState;
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            RoomPresenter.this.view.hideControls();
        }
    };
    /**
     * ST_None means nothing is shared. isShareActive, promptStopShare, toggleCamera and the
     * monitor dialog all read this.
     */
    Models.SharingType sharingType = Models.SharingType.ST_None;
    String sharerAccountId;
    /**
     * 0 means no desktop share. Otherwise it holds the sharer's stream id and sharingStreamTrack
     * holds the track mask parsed from the room's sharing stream id string.
     */
    int sharingStreamId;
    int sharingStreamTrack;
    private boolean speakerOn = true;
    boolean waterMarkOn = false;
    private EZDialog shareStopDialog;
    ChatBinder chatBinder;
    private FloatingButtonService.FloatingButtonBinder floatingBinder;
    private Intent floatingIntent;
    PictureInPictureService.PInPBinder pipBinder;
    /**
     * Value of receivingVideo saved before a share or picture-in-picture forces receiving off.
     * onShareModeNone and returnToRoom restore it.
     */
    private boolean savedReceiving = true;
    private boolean receivingVideo = true;
    /**
     * Both beautyActive and beautyOn must be true for preview frames to go through FURenderer.
     * openImmediate clears beautyActive and onResume sets it again.
     */
    private boolean beautyActive = true;
    boolean beautyOn = false;
    /**
     * Marks that autoCloseVideo turned the camera off, so autoOpenVideo only reopens a camera the
     * app closed itself, not one the user closed.
     */
    boolean videoAutoClosed = false;
    boolean stimulationEnabled = MtSets.isVoiceStimulation();
    boolean memberToastEnabled = MtSets.isMemberToastShown();
    boolean recordEnabled = false;
    boolean audioModeOn = false;
    /**
     * Current room mute mode. onRoomMuted ignores a request equal to this value.
     */
    int muteMode = 2;
    /**
     * When true, setHighStream takes the sub stream even for the main-view account.
     */
    boolean forceLowStream = false;
    int downstreamLevel = 0;
    float averageLost = 0.0F;
    /**
     * Sent to switchCamera and mapped to camera id 0 when true and 1 when false on every texture
     * the preview callback feeds.
     */
    private boolean frontCamera = false;
    private ChatOnSendListener chatSendListener = new ChatOnSendListener(this);
    /**
     * Hands the chat listener to the chat service's binder when it connects and clears it on
     * disconnect, so the service never calls a listener through a stale binder.
     */
    private ServiceConnection chatConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RoomPresenter.this.chatBinder = (ChatBinder) service;
            RoomPresenter.this.chatBinder.setSendListener(RoomPresenter.this.chatSendListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (RoomPresenter.this.chatBinder != null) {
                RoomPresenter.this.chatBinder.setSendListener(null);
                RoomPresenter.this.chatBinder = null;
            }
        }
    };
    private FloatingOnCloseListener floatingCloseListener = new FloatingOnCloseListener(this);
    /**
     * Same pattern for the floating button service, which is bound only while this device records
     * its screen for sharing.
     */
    private ServiceConnection floatingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RoomPresenter.this.floatingBinder = (FloatingButtonService.FloatingButtonBinder) service;
            RoomPresenter.this.floatingBinder.setCloseListener(RoomPresenter.this.floatingCloseListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (RoomPresenter.this.floatingBinder != null) {
                RoomPresenter.this.floatingBinder.setCloseListener(null);
                RoomPresenter.this.floatingBinder = null;
            }
        }
    };
    private PInPOnCloseListener pipCloseListener = new PInPOnCloseListener(this);
    /**
     * Binds the picture-in-picture service that enterPictureInPicture starts. It stays bound until
     * returnToRoom or onDestroy unbinds it.
     */
    private ServiceConnection pipConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RoomPresenter.this.pipBinder = (PictureInPictureService.PInPBinder) service;
            RoomPresenter.this.pipBinder.setCloseListener(RoomPresenter.this.pipCloseListener);
            // Pushes the current main-view account as soon as the binder exists, since
            // setScreenAccount skips PiP while it is null.
            RoomPresenter.this.pipBinder.updateAccountView(screenAccount, sharingStreamId == screenAccount.getStreamId(), callOutView.isShowing());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (RoomPresenter.this.pipBinder != null) {
                RoomPresenter.this.pipBinder.setCloseListener(null);
                RoomPresenter.this.pipBinder = null;
            }
        }
    };
    private Handler mainHandler = new Handler();
    /**
     * Polls the shared desktop picture every 2 seconds while the room is in ST_Desktop_Picture
     * mode. Each load schedules the next one only after it ends, so one request is in flight at a
     * time.
     */
    private Runnable sharePicRefreshTask = new Runnable() {
        @Override
        @RequiresApi(api = 17)
        public void run() {
            // The callback can run after the activity has gone, and Glide.with would fail on a
            // destroyed activity, so the run stops here and the loop ends.
            if (RoomPresenter.this.view.getActivity() == null || RoomPresenter.this.view.getActivity().isDestroyed() || RoomPresenter.this.view.getActivity().isFinishing()) {
                return;
            }
            // Both caches are skipped below because the URL stays the same while the picture
            // changes, so a cached copy would show an old frame.
            String url = MtSets.getHostDefault() + "vcs/SharePic/GetFile?room_id=" + RoomPresenter.this.roomData.room.id;
            LG.d("mSharePicRunnable======" + url);
            RoomPresenter.this.picLoadTime = 0;
            // Captures the generation this load belongs to. startSharePicRefresh and
            // stopSharePicRefresh both increment sharePicGeneration, which makes a late result
            // from an earlier loop recognizable.
            final int generation = RoomPresenter.this.sharePicGeneration;
            long startTime = System.currentTimeMillis();
            Glide.with(RoomPresenter.this.view.getActivity()).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            LG.d("onResourceReady======width:" + resource.getIntrinsicWidth() + " height:" + resource.getIntrinsicHeight());
                            // Load time in milliseconds, measured from just before the request. It
                            // feeds the monitor dialog even when the result is then dropped.
                            RoomPresenter.this.picLoadTime = (int) (System.currentTimeMillis() - startTime);
                            if (RoomPresenter.this.monitorDialog != null) {
                                RoomPresenter.this.monitorDialog.updateShareCost(RoomPresenter.this.picLoadTime, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            }
                            // Drops a result from a loop that was stopped or restarted. Example: a
                            // load captures generation 3, stopSharePicRefresh raises it to 4, and
                            // the finished image is neither shown nor allowed to schedule another
                            // poll, so two loops never run together.
                            if (generation != RoomPresenter.this.sharePicGeneration) {
                                return;
                            }
                            RoomPresenter.this.view.setShareCoverVisible(true);
                            RoomPresenter.this.view.getShareDesktopCover().setImageDrawable(resource);
                            // Schedules the next poll only after success, so the cover image is
                            // replaced at most every 2 seconds plus the load time.
                            RoomPresenter.this.mainHandler.postDelayed(RoomPresenter.this.sharePicRefreshTask, 2000);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            LG.d("onLoadFailed======");
                            // A failed load keeps polling, as long as its loop is still current,
                            // so the picture appears once the server has it.
                            if (generation != RoomPresenter.this.sharePicGeneration) {
                                return;
                            }
                            RoomPresenter.this.mainHandler.postDelayed(RoomPresenter.this.sharePicRefreshTask, 2000);
                        }
                    });
        }
    };
    /**
     * Set by stopShare only while a share is active.
     */
    boolean stopSharePending = false;
    /**
     * Receive statistics keyed by stream id, handed to the monitor dialog when it is shown.
     */
    volatile SparseArray<MtRecvInfo> recvInfoMap = new SparseArray<>();

    public RoomContract.View view;
    RoomContract.GroupView groupView;
    RoomContract.ChatView chatView;
    RoomContract.InputView inputView;
    RoomContract.TalkingView talkingView;
    RoomContract.CallOutView callOutView;
    private int picLoadTime;
    /**
     * Generation counter for the share picture polling loop. Only the main thread changes it,
     * through the two refresh methods.
     */
    private int sharePicGeneration = 0;

    /**
     * Stores the six views, registers this presenter with the main view and runs start. Joining a
     * room still needs a separate enterRoom call.
     */
    public RoomPresenter(RoomContract.View view,
                         RoomContract.GroupView groupView,
                         RoomContract.ChatView chatView,
                         RoomContract.InputView inputView,
                         RoomContract.TalkingView talkingView,
                         RoomContract.CallOutView callOutView) {
        this.view = view;
        this.groupView = groupView;
        this.chatView = chatView;
        this.inputView = inputView;
        this.talkingView = talkingView;
        this.callOutView = callOutView;
        this.view.setPresenter(this);
        start();
    }

    /**
     * Reopens the camera only when autoCloseVideo closed it and it is still off. Strategies
     * without multi-stream sharing also wait until no share is active, because toggleCamera
     * refuses to turn the camera on during a share there.
     */
    void autoOpenVideo() {
        if (RoomController.getInstance().getRoomStrategy().enableMultiStreamSharing()) {
            if (videoAutoClosed) {
                if (myAccount.getVideoState() != Models.DeviceState.DS_Active) {
                    LG.info("[autoOpenVideo]===");
                    toggleCamera();
                    videoAutoClosed = false;
                }
            }
        } else {
            if (videoAutoClosed) {
                if (!isShareActive()) {
                    if (myAccount.getVideoState() != Models.DeviceState.DS_Active) {
                        LG.info("[autoOpenVideo]===");
                        toggleCamera();
                        videoAutoClosed = false;
                    }
                }
            }
        }
    }

    /**
     * Turns the camera off before the user goes to another screen (member manage, settings,
     * immediate), and records that in videoAutoClosed so reopenAutoClosedVideo can undo it.
     */
    void autoCloseVideo() {
        if (myAccount != null) {
            if (myAccount.getVideoState() == Models.DeviceState.DS_Active) {
                LG.info("[autoCloseVideo]===");
                videoAutoClosed = true;
                setVideoState(Models.DeviceState.DS_Closed);
            }
        }
    }

    /**
     * Tears the room down. Every exit path goes through leaveRoom, which passes closeAll as true,
     * and the released flag makes later calls only log their cause. After the remote client is
     * closed, the activity finishes, the shared caches are cleared and listeners hear about the
     * exit.
     */
    void release(boolean closeAll, String cause) {
        if (released) {
            LG.info("[release]===cause[" + cause + "]===isReleased===return");
            return;
        }
        released = true;
        LG.info("[release]===cause[" + cause + "]");
        if (roomClient != null) {
            // Clears the bad-performance callback first so it cannot re-pick streams while the
            // client is closing.
            roomClient.setBadPerformanceCallback(null);
            if (myAccount != null)
                if (myAccount.getHus() == Models.HandUpStatus.HUS_LiftTheBan) {
                    roomClient.handUp(Models.HandUpStatus.HUS_None);
                }
        }
        callOutView.hangUp();
        YsBaseActivity.TOP_ACTIVITY = null;
        AirActivity.startWithNewTask();
        cancelHideControls();
        // The exit request is fire and forget; the callback only logs the result code.
        MeetingApi.exitRoom(roomData.room.no, new YsCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                LG.info("roomExit===" + baseResponse.code);
            }
        });
        unbindChatService();
        unbindFloatingService();
        cancelCallTimeout();
        // Disposing and nulling the duration timer is what lets onDestroy see that release already
        // ran.
        if (tickDisposable != null) {
            tickDisposable.dispose();
            tickDisposable = null;
        }
        // Errors while closing the client are printed and ignored, so the steps below still run.
        try {
            if (roomClient != null) {
                roomClient.close(closeAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view != null) {
            // finishAndRemoveTask is only available from API 21, so older devices just finish the
            // activity.
            if (Build.VERSION.SDK_INT >= 21) {
                view.getActivity().finishAndRemoveTask();
            } else {
                view.finish();
            }
        }
        // The caches are cleared after the activity is finished, so screens closing with it stop
        // seeing room members.
        clearRoomCaches();
        VcsLogTool.clearContext();
        EzmSDK.setEzmLifecycleCallback(null);
        EzmSDK.getEzmListener().onExitRoom(roomData.getConf());
        EventBus.getDefault().post(new MtReleaseEvent());
        // The server is stopped only when the helper is set to release automatically.
        if (EzmHelper.getInstance().isAutoRelease()) {
            EzmHelper.getInstance().stopServer();
        }
    }

    /**
     * Returns true for a host or union host, when the room allows self-unmute
     * (RelieveAstate_Active), or when no rule has arrived (null). A plain member under any other
     * non-null rule gets false, and toggleMicro then offers hand-up dialogs instead.
     */
    private boolean canUnmute() {
        if (!isHostOrUnionHost() && relieveState != Models.RelieveAstate.RelieveAstate_Active) {
            if (relieveState != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 发送呼叫取消指令
     */
    private void cancelCallingStatus() {
        // Builds Canceled entries for every call target, then adds waiting accounts from
        // RoomManageActivity that are still Waiting and are not targets. originalAccounts is used
        // as a set of target ids, so no one is cancelled twice.
        List<Register.WaitingAccount> canceledAccounts = new ArrayList<>();
        final Map<String, String> originalAccounts = new HashMap<>();
        if (callTargets != null) {
            if (callTargets.size() > 0) {
                for (MtCallTarget originAccount : callTargets) {
                    originalAccounts.put(originAccount.getAccountId(), "1");
                    canceledAccounts.add(Register.WaitingAccount.newBuilder()
                            .setId(originAccount.getAccountId())
                            .setNickname(originAccount.getNickname())
                            .setExtendInfo(RoomPresenterUtil.buildNicknameJson(originAccount.getNicknameEn()))
                            .setPortrait(originAccount.getPortrait())
                            .setRoomNo(roomData.room.no)
                            .setCallId(originAccount.getCallId() == null ? "" : originAccount.getCallId())
                            .setStatus(Register.InviteStatus.Canceled)
                            .build());
                }
            }
        }
        if (RoomManageActivity.waitingAccounts.size() > 0) {
            for (Map.Entry<String, Register.WaitingAccount> entry : RoomManageActivity.waitingAccounts.entrySet()) {
                Register.WaitingAccount account = entry.getValue();
                if (account.getStatus() == Register.InviteStatus.Waiting) {
                    if (originalAccounts.get(account.getId()) == null) {
                        canceledAccounts.add(account);
                    }
                }
            }
        }
        // The server is only called when there is someone to cancel.
        if (canceledAccounts.size() > 0) {
            VcsServer.getInstance().callCancelAccounts(roomData.room.no, canceledAccounts);
        }
    }

    /**
     * Disposing twice is avoided by the isDisposed check. A null handle means no timer was ever
     * started.
     */
    void cancelCallTimeout() {
        if (callTimeoutDisposable != null) {
            if (!callTimeoutDisposable.isDisposed()) {
                callTimeoutDisposable.dispose();
            }
        }
    }

    /**
     * The timer starts at 0 and ticks each second on the main thread. Example: tick 3725 gives
     * hour 1, minute 125 / 60 = 2 and second 125 % 60 = 5, so "01:02:05". Hours are not capped, so
     * 100 hours shows as "100:00:00".
     */
    private void startDurationTimer() {
        // 开启一个定时器，每秒刷新界面上的会议时长
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The handle is stored as soon as the subscription exists, which lets release and
                // onDestroy use tickDisposable as a marker that the room was entered.
                tickDisposable = d;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onNext(@NonNull Long tick) {
                long hour = (tick / 3600);
                long minute = (tick % 3600) / 60;
                long second = (tick % 3600) % 60;
                view.setDurationText(String.format("%02d:%02d:%02d", hour, minute, second));
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * If no broadcast cancels it first, the timer fires once after 65 seconds, reports this
     * account as Timeout under the current callId, shows a toast and leaves the room.
     */
    private void startCallTimeout() {
        // 本地呼叫超时：65秒后仍未接通则结束
        Observable.timer(65L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YsCallback<Long>() {
                    @Override
                    public void onNext(@NonNull Long tick) {
                        VcsServer.getInstance().accountStatusUpdate(Register.WaitingAccount.newBuilder()
                                .setId(myAccount.getId())
                                .setNickname(myAccount.getNickname())
                                .setExtendInfo(myAccount.getExtendInfo())
                                .setPortrait(myAccount.getPortrait())
                                .setStatus(Register.InviteStatus.Timeout)
                                .setRoomNo(roomData.room.no)
                                .setCallId(callId == null ? "" : callId)
                                .build());
                        view.showToast(R.string.ys_mt_room_call_toast_timeout_local);
                        leaveRoom("call timer local timeout");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        callTimeoutDisposable = d;
                    }
                });
    }

    /**
     * Empties every static cache of room state, including the waiting list kept by
     * RoomManageActivity. It runs in start and in release so no room inherits another's members.
     */
    private void clearRoomCaches() {
        memberAccounts.clear();
        handUpAccounts.clear();
        accountsById.clear();
        chatMessages.clear();
        streamNicknames.clear();
        RoomManageActivity.waitingAccounts.clear();
    }

    /**
     * Sets up screen recording for desktop sharing at a fixed 1280x720 with the share bitrate and
     * frame rate from the video settings. The listener below reacts to the recorder's start, stop
     * and failure events.
     */
    private void initScreenRecorder() {
        VideoParam param = MtSets.getVideoParam();
        roomClient.initScreenRecorder(true, param.getBitrateShare(), param.getFpsShare(), 1280, 720);
        roomClient.setRecordNotification(EzmSDK.getEzmListener().requestLogo(),
                view.getActivity().getResources().getString(R.string.ys_mt_room_share_title),
                view.getActivity().getResources().getString(R.string.ys_mt_room_share_desc),
                view.getActivity().getResources().getString(R.string.ys_mt_room_share_button));
        roomClient.setScreenRecordListener(new VcsApi.ScreenRecordListener() {
            @Override
            public void SRecorderInfo(int event, String info) {
                LG.info("录屏回调==event:" + event + " info:" + info);
                // 144：录屏开始，145：录屏停止，146：录屏开启失败
                switch (event) {
                    case 144: {
                        // Recording started while another member's stream is already shared, so
                        // this device stops its own recording and shows the conflict toast.
                        if (sharingStreamId != 0 && sharingStreamId != myAccount.getStreamId() && roomClient.isBusyRecording()) {
                            stopRecordingForConflict("录屏回调===共享冲突，停止自己的录屏");
                            break;
                        }
                        LG.info("录屏成功，开始共享");
                        LG.info("enableSendVideoStream===" + RoomController.getInstance().getRoomStrategy().enableMultiStreamSharing());
                        // The camera stream keeps being sent during the share only when the room
                        // strategy allows multi-stream sharing.
                        roomClient.enableSendVideoStream(RoomController.getInstance().getRoomStrategy().enableMultiStreamSharing());
                        // When no share stream is known yet, the floating control is bound and the
                        // home screen is opened so the user can switch to the content to share.
                        if (sharingStreamId == 0) {
                            bindFloatingService();
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            view.getActivity().startActivity(intent);
                        }
                        break;
                    }
                    case 145: {
                        LG.info("停止录屏");
                        // A stop event resets the share UI only if a share stream was known.
                        if (sharingStreamId > 0) {
                            resetShareState();
                        }
                        break;
                    }
                    case 146: {
                        LG.info("开启录屏失败:" + info);
                        // A failed start is turned into a share stop only when the share stream is
                        // this device's own.
                        if (sharingStreamId == myAccount.getStreamId()) {
                            stopShare();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Hides the room controls 5 seconds after entering. Each call makes a new Handler, so
     * cancelHideControls only removes the latest one.
     */
    private void startHideControlsTimer() {
        hideControlsHandler = new Handler();
        hideControlsHandler.postDelayed(hideControlsTask, 5000L);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void openWhiteboardShare(String url) {
        // The whiteboard host must be of the form name:port. Without a colon nothing changes, and
        // otherwise the part before the colon is the server and the part after is parsed as the
        // port, for example "wbhost:9000" gives port 9000.
        String wbServerIP = null;
        int wbServerPort = 0;
        try {
            if (!roomData.wb_host.contains(":")) {
                return;
            }
            String[] hostAndPort = roomData.wb_host.split(":");
            wbServerIP = hostAndPort[0];
            wbServerPort = Integer.parseInt(hostAndPort[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (wbServerIP == null) return;
        // Whiteboard and photo shares lock the screen to landscape. onShareModeNone sets the
        // orientation back to SCREEN_ORIENTATION_USER.
        view.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        view.hideControls();
        groupView.hideItems();
        // A null url opens an empty whiteboard; otherwise the photo at url is opened on the board.
        if (url == null) {
            view.startShareBoard(wbServerIP, wbServerPort, roomData.room.no, myAccount.getId(), true);
        } else {
            view.startSharePhoto(wbServerIP, wbServerPort, roomData.room.no, myAccount.getId(), true, url);
        }
    }

    /**
     * Removing the queued run and incrementing the generation before posting makes sure only the
     * new loop survives, even when a load from the old loop is still in flight.
     */
    private void startSharePicRefresh() {
        mainHandler.removeCallbacks(sharePicRefreshTask);
        sharePicGeneration++;
        mainHandler.post(sharePicRefreshTask);
    }

    /**
     * Stops the polling loop and hides the cover. Incrementing the generation makes any load still
     * in flight drop its result.
     */
    private void stopSharePicRefresh() {
        mainHandler.removeCallbacks(sharePicRefreshTask);
        sharePicGeneration++;
        view.setShareCoverVisible(false);
    }

    /**
     * Unbinds the floating control, closes a still-open stop-share dialog and puts the share
     * button back to its enabled state.
     */
    private void resetShareState() {
        unbindFloatingService();
        if (shareStopDialog != null && shareStopDialog.isShowing()) {
            shareStopDialog.dismiss();
        }
        view.setShareState(true, false);
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that is not bound. Catching
     * it lets release, onDestroy and the share paths all call these unbind methods without
     * tracking the binding state.
     */
    private void unbindChatService() {
        try {
            view.getActivity().unbindService(chatConnection);
        } catch (Exception e) {

        }
    }

    private void unbindFloatingService() {
        try {
            // floatingIntent is only created when the service is first bound, so a null intent
            // means there is nothing to unbind.
            if (floatingIntent != null) {
                view.getActivity().unbindService(floatingConnection);
            }
        } catch (Exception e) {

        }
    }

    private void unbindPipService() {
        try {
            // pipIntent marks that picture-in-picture was entered. returnToRoom sets it back to
            // null after unbinding.
            if (pipIntent != null) {
                view.getActivity().unbindService(pipConnection);
            }
        } catch (Exception e) {

        }
    }

    private void bindChatService() {
        Intent intent = new Intent(view.getActivity(), RoomChatService.class);
        view.getActivity().bindService(intent, chatConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The intent is reused, so unbindFloatingService can tell whether a bind was ever attempted.
     */
    private void bindFloatingService() {
        if (floatingIntent == null) {
            floatingIntent = new Intent(view.getActivity(), FloatingButtonService.class);
        }
        view.getActivity().bindService(floatingIntent, floatingConnection, Context.BIND_AUTO_CREATE);
    }

    private void bindPipService() {
        if (pipIntent == null) {
            pipIntent = new Intent(view.getActivity(), PictureInPictureService.class);
        }
        view.getActivity().bindService(pipIntent, pipConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sends call invites when the strategy allows call mode. Each target plus this account is sent
     * as Waiting with one shared call type and callId. With no targets, this account is instead
     * reported as Accepted, which answers an incoming call.
     */
    private void sendCallInvites(ArrayList<MtCallTarget> creationCallTargets) {
        if (!RoomController.getInstance().getRoomStrategy().enableCallMode()) return;
        try {
            RoomManageActivity.waitingAccounts.clear();
            final List<Register.WaitingAccount> callingAccounts = new ArrayList<>();
            final int callType;
            // The call type depends on the number of targets. Two or more targets give 3. One or
            // none gives 2 when the call started with video (callOutMode) and 1 otherwise.
            if (creationCallTargets != null && creationCallTargets.size() > 1) {
                callType = 3;
            } else {
                if (callOutMode) {
                    callType = 2;
                } else {
                    callType = 1;
                }
            }
            if (creationCallTargets != null) {
                if (creationCallTargets.size() > 0) {
                    for (MtCallTarget target : creationCallTargets) {
                        callingAccounts.add(Register.WaitingAccount.newBuilder()
                                .setId(target.getAccountId())
                                .setNickname(target.getNickname())
                                .setExtendInfo(RoomPresenterUtil.buildNicknameJson(target.getNicknameEn()))
                                .setPortrait(target.getPortrait())
                                .setRoomNo(roomData.room.no)
                                .setStatus(Register.InviteStatus.Waiting)
                                .setCallId(target.getCallId() == null ? "" : target.getCallId())
                                .setCallType(callType)
                                .setRoomPwd(roomData.room.password == null ? "" : roomData.room.password)
                                .build());
                    }
                    // A callId handed over by RoomPresenterUtil is kept; otherwise a random one is
                    // made once and reused by the timeout and status updates.
                    if (callId == null) {
                        callId = EzmSDK.randomUUID();
                    }
                    Register.WaitingAccount self = Register.WaitingAccount.newBuilder().setId(myAccount.getId())
                            .setNickname(myAccount.getNickname())
                            .setExtendInfo(myAccount.getExtendInfo() == null ? "" : myAccount.getExtendInfo())
                            .setPortrait(myAccount.getPortrait())
                            .setStatus(Register.InviteStatus.Waiting)
                            .setRoomNo(roomData.room.no)
                            .setCallId(callId == null ? "" : callId)
                            .setCallType(callType)
                            .setRoomPwd(roomData.room.password == null ? "" : roomData.room.password)
                            .build();
                    // This account goes at the end of the list with the same call type, so the
                    // server sees the caller as waiting too.
                    callingAccounts.add(self);
                    LG.info("requestCallingStatus===发送呼叫:" + callingAccounts.size());
                    VcsServer.getInstance().call(roomData.room.no, false, callingAccounts);
                    return;
                }
            }
            updateSelfCallStatus(Register.InviteStatus.Accepted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toggleSpeaker() {
        speakerOn = !speakerOn;
        view.setSoundState(speakerOn);
        roomClient.setSpeakerOn(speakerOn);
    }

    @Override
    public void onToggleVideo(MtToggleVideoEvent event) {
        if (roomClient != null) {
            if (TextUtils.equals(event.accountId, EzmHelper.getInstance().getAccountData().account.id)) {
                setVideoState(event.mVideoOn ? Models.DeviceState.DS_Active : Models.DeviceState.DS_Closed);
            } else {
                final List<String> mIds = new ArrayList<>();
                if (!TextUtils.isEmpty(event.accountId)) {
                    synchronized (memberAccounts) {
                        for (Models.Account account : memberAccounts) {
                            if (TextUtils.equals(account.getId(), event.accountId)) {
                                mIds.add(account.getId());
                                break;
                            }
                        }
                    }
                } else {
                    synchronized (memberAccounts) {
                        for (Models.Account account : memberAccounts) {
                            mIds.add(account.getId());
                        }
                    }
                }
                roomClient.hostMemberCtrl(mIds, event.mVideoOn ? Models.DeviceState.DS_Active : Models.DeviceState.DS_Closed, null);
                LG.info("[MtToggleVideoEvent]执行全体开关Camera===" + event.mVideoOn);
            }
        }
    }

    @Override
    public void onRoomMuted(RoomMuteEvent event) {
        // Does nothing when the requested mode equals muteMode; only a host or union host may
        // change it.
        if (event.muteMode != muteMode) {
            if (isHostOrUnionHost()) {
                roomClient.setRoomMuteMode(Models.MuteState.forNumber(event.muteMode));
            } else {
                view.showToast(R.string.ys_mt_room_unauth);
            }
        }
    }

    /**
     * Passes the host's self-unmute rule straight to the client; the updated rule comes back
     * through the room events.
     */
    @Override
    public void onHostControl(MtHostRoomCtrlEvent event) {
        LG.info("[MtHostRoomCtrlEvent]hostRoomCtrl===允许成员自行解除静音===" + event.state);
        roomClient.setRoomRelieveState(event.state);
    }

    @Override
    public void onHostChanged(MtChangeHostEvent event) {
        // A stream id with no nickname means the member has left, so the transfer is refused
        // locally without calling the server.
        if (streamNicknames.get(event.account.getStreamId()) != null) {
            MeetingApi.setRoomMoveHost(roomData.room.id, myAccount.getId(), event.account.getId(), new YsCallback<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse baseResponse) {
                    if (!baseResponse.succeed()) {
                        view.showToast(R.string.ys_mt_room_change_host_fail);
                        VcsLogTool.logTransferEmceeFailed(streamNicknames.get(event.account.getStreamId()), baseResponse.msg);
                        LG.info("[MtChangeHostEvent]2===" + view.getActivity().getString(R.string.ys_mt_room_change_host_fail));
                    } else {
                        VcsLogTool.logTransferEmcee(streamNicknames.get(event.account.getStreamId()));
                        LG.info("[MtChangeHostEvent]===转移主持人成功");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.showToast(R.string.ys_mt_room_change_host_fail);
                    VcsLogTool.logTransferEmceeFailed(streamNicknames.get(event.account.getStreamId()), e.getMessage());
                    LG.info("[MtChangeHostEvent]1===" + view.getActivity().getString(R.string.ys_mt_room_change_host_fail));
                }
            });
        } else {
            view.showToast(R.string.ys_mt_room_change_host_fail);
            VcsLogTool.logTransferEmceeFailed(streamNicknames.get(event.account.getStreamId()), "对方已掉线不在会议中了");
            LG.info("[MtChangeHostEvent]3===" + view.getActivity().getString(R.string.ys_mt_room_change_host_fail));
        }
    }

    @Override
    public void onUnionHostSet(MtSetUnionHostEvent event) {
        // Same presence check as for host transfer. The toast text depends on whether the role is
        // being granted (enable) or taken away.
        if (streamNicknames.get(event.account.getStreamId()) != null) {
            MeetingApi.setRoomUnionHost(roomData.room.id, myAccount.getId(), event.account.getId(), event.enable, new YsCallback<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse baseResponse) {
                    if (!baseResponse.succeed()) {
                        view.showToast(event.enable ? R.string.ys_mt_room_set_unionhost_fail : R.string.ys_mt_room_remove_unionhost_fail);
                        LG.info("[MtSetUnionHostEvent]2===" + (event.enable ? R.string.ys_mt_room_set_unionhost_fail : R.string.ys_mt_room_remove_unionhost_fail));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.showToast(event.enable ? R.string.ys_mt_room_set_unionhost_fail : R.string.ys_mt_room_remove_unionhost_fail);
                    LG.info("[MtSetUnionHostEvent]1===" + (event.enable ? R.string.ys_mt_room_set_unionhost_fail : R.string.ys_mt_room_remove_unionhost_fail));
                }
            });
        } else {
            view.showToast(event.enable ? R.string.ys_mt_room_set_unionhost_fail : R.string.ys_mt_room_remove_unionhost_fail);
            LG.info("[MtSetUnionHostEvent]3===" + (event.enable ? R.string.ys_mt_room_set_unionhost_fail : R.string.ys_mt_room_remove_unionhost_fail));
        }
    }

    @Override
    public void onNicknameChanged(MtChangeNicknameEvent event) {
        if (TextUtils.equals(event.accountId, myAccount.getId())) {
            LG.info("修改了昵称===" +
                    "oldNickname:" + streamNicknames.get(myAccount.getStreamId()) +
                    " newNickname:" + event.nickname);
            RoomPresenterUtil.setNickname(myAccount, event.nickname);
            streamNicknames.put(myAccount.getStreamId(), event.nickname);
            RoomPresenterUtil.updateChatNickname(chatMessages, myAccount, inputView);
            refreshAccount(myAccount);
            updateWaterMark();
            EventBus.getDefault().post(new MtAccountNotifyEvent(myAccount));
        }
        roomClient.setMemberNickname(event.accountId, event.nickname);
        roomClient.sendRoomMemberExtendWithTargetId(event.accountId, RoomPresenterUtil.withEnNickname(accountsById.get(event.accountId), event.nickname));
    }

    /**
     * The orientation argument is ignored; the main texture is always cleared.
     */
    @Override
    public void clearVideoView(int orientation) {
        view.getVideoTextureView().clearPixels();
    }

    /**
     * 会场前景视频流占位的时候，占位信息
     */
    @SuppressLint("NewApi")
    protected void updateScreenAccountView() {
        if (screenAccount == null) return;
        // For a remote account the texture gets fixed landscape and camera values. For this
        // account the preview callback sets them on every frame.
        if (screenAccount.getStreamId() != myAccount.getStreamId()) {
            view.getVideoTextureView().setLANDSCAPE(180);
            view.getVideoTextureView().setCameraId(0);
        }
        String nickname = RoomPresenterUtil.getDisplayName(screenAccount);
        boolean isSelfSharing = sharingStreamId == myAccount.getStreamId();
        // The placeholder with portrait and name is shown when the account's camera is off, unless
        // another member's desktop share is on screen. Example: a remote sharer with camera off
        // still shows video, because the share stream carries the picture.
        if (screenAccount.getVideoState() != Models.DeviceState.DS_Active
                && (!isDesktopSharing() || isSelfSharing)) {
            view.showScreenVideoOff();
            view.setFloatCardVisible(false);
            String portraitUrl = MeetingUtil.getPortraitUrl(screenAccount);
            LG.info("updateScreenAccountView===nickname:" + nickname +
                    " portrait:" + portraitUrl);
            view.setScreenInfo(portraitUrl, nickname, screenAccount.getAudioState() == Models.DeviceState.DS_Active);
            view.setScreenLevel(screenAccount.getNetLevel());
        } else {
            view.showVideoView();
            view.setFloatCardVisible(true);
            view.setKpsLevel(screenAccount.getNetLevel());
            view.setWindowAudioState(screenAccount.getAudioState() == Models.DeviceState.DS_Active);
            view.setCurrentName(nickname);
        }
        // The stream id is passed with the debug flag for the view to show it in debug mode.
        view.setScreenAccountStream("" + screenAccount.getStreamId(), DebugConfig.getInstance().isDebug());
    }

    /**
     * The main-view account always keeps its main stream, so it is handed to setHighStream. For
     * the sharer, only the share stream gets the share track, and the sharer's other streams are
     * just enabled. Everyone else gets the sub stream.
     */
    @Override
    public void setLowStream(Models.Account account) {
        if (account.getStreamId() == screenAccount.getStreamId()) {
            setHighStream(account);
        } else {
            roomClient.enableRecvVideo(account.getStreamId(), true);
            if (TextUtils.equals(sharerAccountId, account.getId())) {
                if (account.getStreamId() == sharingStreamId) {
                    LG.info("[setLowStream]===取共享流===nickname:" + account.getNickname() + " streamId:" + account.getStreamId() + " mask:" + sharingStreamTrack);
                    roomClient.setStreamTrack(sharingStreamId, sharingStreamTrack);
                }
            } else {
                LG.info("[setLowStream]===取小流===nickname:" + account.getNickname() + " streamId:" + account.getStreamId());
                roomClient.pickStreamSub(account.getId());
            }
        }
    }

    /**
     * Same as setLowStream without the main-view check, so the bad-performance callback can lower
     * even the main-view account to its sub stream.
     */
    @Override
    public void setLowStreamForce(Models.Account account) {
        roomClient.enableRecvVideo(account.getStreamId(), true);
        if (TextUtils.equals(sharerAccountId, account.getId())) {
            if (account.getStreamId() == sharingStreamId) {
                LG.info("[setLowStreamForce]===取共享流===nickname:" + account.getNickname() + " streamId:" + account.getStreamId());
                roomClient.setStreamTrack(sharingStreamId, sharingStreamTrack);
            }
        } else {
            LG.info("[setLowStreamForce]===取小流===nickname:" + account.getNickname() + " streamId:" + account.getStreamId());
            roomClient.pickStreamSub(account.getId());
        }
    }

    /**
     * Own video comes from the local preview, so nothing is picked for it. For the sharer's share
     * stream the share track is used. Other accounts get the main stream unless forceLowStream
     * asks for the sub stream.
     */
    @Override
    public void setHighStream(Models.Account account) {
        if (account.getStreamId() == myAccount.getStreamId()) {
            return;
        }
        roomClient.enableRecvVideo(account.getStreamId(), true);
        if (TextUtils.equals(sharerAccountId, account.getId())) {
            if (account.getStreamId() == sharingStreamId) {
                LG.info("[setHighStream]===取共享流===nickname:" + account.getNickname() + " streamId:" + account.getStreamId());
                roomClient.setStreamTrack(sharingStreamId, sharingStreamTrack);
            }
        } else {
            if (forceLowStream) {
                LG.info("[setHighStream]===取小流==mForceLowStream==nickname:" + account.getNickname() + " streamId:" + account.getStreamId());
                roomClient.pickStreamSub(account.getId());
            } else {
                LG.info("[setHighStream]===取大流===nickname:" + account.getNickname() + " streamId:" + account.getStreamId());
                roomClient.pickStreamMain(account.getId());
            }
        }
    }

    @Override
    public void setScreenAccount(Models.Account account) {
        // Makes account the main-view account. Pixels are cleared when the shown stream changes or
        // account is null, and a null account keeps the previous one. A new account's main stream
        // is picked through setHighStream before the view and the PiP window are updated.
        Models.Account current = screenAccount;
        if (current != null && (account == null || current.getStreamId() != account.getStreamId())) {
            view.getVideoTextureView().clearPixels();
        }
        if (account == null) return;
        if (screenAccount == null || screenAccount.getStreamId() != account.getStreamId()) {
            setHighStream(account);
        }
        screenAccount = account;
        updateScreenAccountView();
        if (pipBinder != null) {
            pipBinder.updateAccountView(screenAccount, sharingStreamId == screenAccount.getStreamId(), callOutView.isShowing());
        }
    }

    /**
     * Asks the server to give the host role back to this account. Failures only show a toast; the
     * role change itself arrives through the room events.
     */
    @Override
    public void onHostRecycled(MtRecycleHostEvent event) {
        MeetingApi.setRoomRecoveryHost(roomData.room.id, myAccount.getId(), new YsCallback<BaseResponse>() {
            @Override
            public void onNext(@NonNull BaseResponse baseResponse) {
                if (!baseResponse.succeed()) {
                    view.showToast(R.string.ys_mt_room_recycle_host_fail);
                    LG.info("[MtRecycleHostEvent]2===" + view.getActivity().getString(R.string.ys_mt_room_recycle_host_fail));
                } else {
                    LG.info("[MtRecycleHostEvent]===收回主持人成功");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showToast(R.string.ys_mt_room_recycle_host_fail);
                LG.info("[MtRecycleHostEvent]1===" + view.getActivity().getString(R.string.ys_mt_room_recycle_host_fail));
            }
        });
    }

    @Override
    public void onMemberToastSwitch(MtSwitchMemberToastEvent event) {
        memberToastEnabled = event.enable;
    }

    @Override
    public void onHandupRefused(MtHandupRefuseEvent refuseEvent) {
        LG.info("[MtHandupRefuseEvent]===拒绝所有人举手请求");
        // The raised hands are copied under the map's lock, the map is cleared, and the client
        // calls then run outside the lock, one refusal per copied account.
        List<Models.Account> membersTemp = new ArrayList<>();
        synchronized (handUpAccounts) {
            for (Map.Entry<Integer, Models.Account> entry : handUpAccounts.entrySet()) {
                membersTemp.add(entry.getValue());
            }
        }
        handUpAccounts.clear();
        for (Models.Account account : membersTemp) {
            roomClient.hostHandleHandUp(account.getId(), account.getHus(), false);
        }
        view.setHandUpCount(0);
    }

    @Override
    public void onToggleSelfAudio(MtToggleSelfAudioEvent event) {
        toggleMicro();
    }

    /**
     * Needs the meeting server. A running recording is stopped and camera sending is turned back
     * on. Otherwise recording starts, and the outcome comes back through the SRecorderInfo
     * listener set in initScreenRecorder.
     */
    @Override
    public void toggleScreenRecording() {
        if (!VcsServer.getInstance().isConnectMeetingServer()) {
            view.showToast(R.string.ezm_login_failed_mqtt_unavailable);
            return;
        }
        if (roomClient.isBusyRecording()) {
            LG.info("[startRecord]===BusyRecording===停止录屏");
            roomClient.stopScreenRecording();
            roomClient.enableSendVideoStream(true);
        } else {
            VcsLogTool.logDesktopShareOn();
            LG.info("[startRecord]===开始录屏");
            roomClient.startScreenRecording();
        }
    }

    /**
     * Full teardown of this device's own desktop share: stop recording, resume the camera stream,
     * bring the app and the room back to the front, then ask the client to end the share.
     */
    @SuppressLint("NewApi")
    public void stopRecording() {
        LG.info("stopRecording===停止录屏");
        roomClient.stopScreenRecording();
        roomClient.enableSendVideoStream(true);
        AirActivity.start(view.getActivity());
        returnToRoom();
        stopShare();
    }

    @Override
    public void onWaterMarkSwitch(final MtSwitchWaterMarkEvent event) {
        roomClient.enableWatermark(event.enable);
    }

    /**
     * True when there is no activity or it is destroyed or finishing. Callbacks check this before
     * touching the UI.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean isActivityFinishing() {
        if (view.getActivity() == null
                || view.getActivity().isDestroyed()
                || view.getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Sends only id, status, room number and callId; a null callId is sent as an empty string.
     */
    void updateSelfCallStatus(Register.InviteStatus status) {
        LG.info("acceptSelfCallingStatus===更新自己的状态" + status);
        String callId = this.callId == null ? "" : this.callId;
        Register.WaitingAccount acceptAccount = Register.WaitingAccount.newBuilder().setId(myAccount.getId())
                .setStatus(status)
                .setRoomNo(roomData.room.no)
                .setCallId(callId)
                .build();
        VcsServer.getInstance().accountStatusUpdate(acceptAccount);
    }

    @Override
    public String getRoomNo() {
        return roomData.room.no;
    }

    /**
     * A timer that is still running means release never ran, so the room is left now. The saved
     * room info then stays, and the next start reports it as an exception. A normal exit clears
     * the saved info instead.
     */
    @Override
    public void onDestroy() {
        if (tickDisposable != null) {
            leaveRoom("onDestroy[异常退出]===setSavedRoomInfo:" + roomData.room.no);
        } else {
            LG.info("onDestroy[正常退出]===setSavedRoomInfo(null)");
            MtSets.setSavedRoomInfo(null);
        }
        LG.info("=========================================================onDestroy");
        FURenderer.F().m();
        unbindFloatingService();
        unbindChatService();
        unbindPipService();
    }

    @Override
    public void onResume() {
        // Passes BeautyUtil.createFaceBeauty to FURenderer as start does, re-reads the beauty
        // preference and sets beautyActive again after openImmediate cleared it. returnToRoom then
        // undoes picture-in-picture if it was active.
        FURenderer.F().J(BeautyUtil.createFaceBeauty());
        beautyOn = MtSets.isEnableBeauty();
        beautyActive = true;
        returnToRoom();
    }

    /**
     * A photo share needs the meeting server and storage permission; once granted, the album
     * picker activity is opened.
     */
    @Override
    public void sharePhoto() {
        if (!VcsServer.getInstance().isConnectMeetingServer()) {
            view.showToast(R.string.ezm_login_failed_mqtt_unavailable);
            return;
        }
        PermissionDialog.Companion.requestPermission(view.getActivity(), EzmPermissionItem.StorageShare, new PermissionDialog.Callback() {
            @Override
            public void onGranted() {
                AlbumProxyActivity.start(view.getActivity());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    public void shareScreen() {
        // The overlay permission is asked for or explained first; screen recording only starts or
        // stops once it is granted.
        PermissionDialog.Companion.requestPermissionOrExplain(view.getActivity(), EzmPermissionItem.FloatShare, new PermissionDialog.Callback() {
            @Override
            public void onGranted() {
                toggleScreenRecording();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public int getSharingStreamId() {
        return sharingStreamId;
    }

    @Override
    public boolean isSpeakerOn() {
        return speakerOn;
    }

    @Override
    public List<Models.Account> getAccountList() {
        return memberAccounts;
    }

    @Override
    public Models.Account getMyAccount() {
        return myAccount;
    }

    @Override
    public Models.Account getSelectedAccount() {
        return screenAccount;
    }

    @Override
    public boolean isReceivingVideo() {
        return receivingVideo;
    }

    /**
     * Returns false only when nothing is shared. A host, union host or the sharer gets a
     * confirmation dialog and true. Any other member gets true with nothing shown beyond a busy
     * log entry, so the caller treats the request as handled.
     */
    @Override
    public boolean promptStopShare() {
        cancelHideControls();
        if (sharingType == Models.SharingType.ST_None || isHostOrUnionHost() || TextUtils.equals(sharerAccountId, myAccount.getId())) {
            if (sharingType != Models.SharingType.ST_None) {
                // The sharer sees a plain end-share title. A host or union host stopping someone
                // else's share sees the host title, formatted with hostNickname when it is known.
                String title = TextUtils.equals(sharerAccountId, myAccount.getId()) ?
                        view.getActivity().getResources().getString(R.string.ys_mt_room_share_end_title) :
                        (hostNickname != null ? String.format(
                                view.getActivity().getResources().getString(R.string.ys_mt_room_share_end_title_host_format), hostNickname) :
                                view.getActivity().getResources().getString(R.string.ys_mt_room_share_end_title_host));
                shareStopDialog = new EZDialog.Builder(view.getActivity())
                        .setTitle(title)
                        .setPositiveButtonRes(R.string.ezm_confirm, (dialog, which) -> {
                            switch (sharingType) {
                                case ST_Desktop:
                                case ST_Desktop_Picture:
                                    VcsLogTool.logDesktopShareOff();
                                    break;
                                case ST_WhiteBoard:
                                    VcsLogTool.logWhiteboardOff();
                                    break;
                                case ST_Picture:
                                    VcsLogTool.logPictureShareOff();
                                    break;
                                default:
                                    break;
                            }
                            LG.info(LG.format(title + "====确定"));
                            stopShare();
                        })
                        .setNegativeButtonRes(R.string.ezm_cancel, null)
                        .setOnDismissListener2(dialog -> shareStopDialog = null)
                        .show();
                return true;
            } else {
                return false;
            }
        } else {
            VcsLogTool.logDesktopShareBusy();
            return true;
        }
    }

    /**
     * Binds the picture-in-picture service, saves the receiving flag, stops receiving everyone but
     * the main-view account, hides the group tiles and moves the room task to the back.
     * returnToRoom undoes these steps.
     */
    @Override
    public void enterPictureInPicture() {
        bindPipService();
        savedReceiving = receivingVideo;
        setReceivingVideo(false);
        groupView.hideItems();
        view.getActivity().moveTaskToBack(true);
    }

    @Override
    public void openImmediate() {
        // The camera is closed through autoCloseVideo first so it can be reopened later, then
        // sending is closed at the client and beauty processing is paused before the immediate
        // screen opens.
        autoCloseVideo();
        roomClient.enableSendVideo(Models.DeviceState.DS_Closed);
        beautyActive = false;
        FURenderer.F().m();
        ImmediateActivity.start(view.getActivity());
    }

    @Override
    public void enableReceiveStream(int streamId) {
        LG.info("[enableReceiveStream]接收视频流===" + streamId);
        roomClient.enableRecvVideo(streamId, true);
    }

    @Override
    public void disableReceiveStream(int streamId) {
        LG.info("[disableReceiveStream]不接收视频流==streamId==" + streamId);
        roomClient.enableRecv(streamId, false, false);
    }

    @Override
    public void disableAllReceiveStreams() {
        // Passes the main-view stream id to cleanPicker; setReceivingVideo re-enables that stream
        // right after this call.
        LG.info("[disableReceiveStreamAll]不接收所有人视频流====mScreenAccount===" + screenAccount.getStreamId() + " nickname:" + screenAccount.getNickname());
        roomClient.cleanPicker(screenAccount.getStreamId());
    }

    @Override
    public boolean isShareActive() {
        return sharingType != Models.SharingType.ST_None;
    }

    /**
     * True when the account is in the main view or has a tile in the group view.
     */
    boolean isShownOnScreen(Models.Account account) {
        return screenAccount.getStreamId() == account.getStreamId()
                || groupView.containsStream(account.getStreamId());
    }

    @Override
    public void start() {
        // Without an SDK context the room cannot run, so the activity is closed before any state
        // is touched.
        if (EzmSDK.getContext() == null) {
            view.getActivity().finish();
            return;
        }
        LogcatThread.getInstance().start();
        clearRoomCaches();
        view.setPictureInPictureButtonVisible(RoomController.getInstance().getRoomStrategy().enableDesktopPInP());
        beautyOn = MtSets.isEnableBeauty();
        FURenderer.F().J(BeautyUtil.createFaceBeauty());
        // Saved room info still present at startup means the last room was left without a clean
        // destroy, so it is reported to the server.
        ExceptionLog savedRoom = MtSets.getSavedRoomInfo();
        if (savedRoom != null && savedRoom.available()) {
            LG.info("ExceptionLog===" + savedRoom.toString());
            MeetingApi.reportException(savedRoom, new YsCallback<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (baseResponse.succeed()) {
                        LG.info("addExceptionLog===succeed");
                    }
                }
            });
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void enterRoom(MtEnterRoomResponseData responseData,
                          String nickname, String nicknameEn,
                          Boolean isAudioOn, Boolean isVideoOn,
                          Boolean isSoundOn) {
        // Missing room data stops entry with only a log line; the caller's waiting state is not
        // changed here.
        if (responseData == null || responseData.room == null) {
            LG.info("initApi===" + (responseData == null ? "roomData is null" : "roomData.room is null"));
            return;
        }
        // The requested defaults are kept in fields so the permission callbacks at the end still
        // see them.
        defaultAudioOn = isAudioOn;
        defaultVideoOn = isVideoOn;
        if (!VcsServer.getInstance().isConnectMeetingServer()) {
            EzmHelper.getInstance().startServer();
            LG.info("initApi===isConnectMeetingServer false");
            // Starts the server and tries again after 1000 ms with the same arguments. The first
            // failure sees 0, increments to 1 and reposts. The eleventh failure in a row sees 10,
            // resets the count to 0, closes the waiting dialog and shows the MQTT error.
            if (enterRoomRetryCount < maxEnterRetries) {
                enterRoomRetryCount++;
                EzmSDK.getEzmHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LG.info("initApi enter room retry:" + enterRoomRetryCount);
                        enterRoom(responseData, nickname, nicknameEn, isAudioOn, isVideoOn, isSoundOn);
                    }
                }, 1000);
            } else {
                LG.info("initApi enter room retry failed:" + enterRoomRetryCount);
                enterRoomRetryCount = 0;
                WaitingDialog.dismiss(view.getActivity());
                view.showMqttError();
            }
            return;
        }
        LG.info("initApi enter room succeed after retry:" + enterRoomRetryCount);
        enterRoomRetryCount = 0;
        LG.info("initApi===进入");
        LG.info("roomData===\n" + responseData.toString());
        // Call targets and the call id are handed over through static fields of
        // RoomPresenterUtil. Nulling them right after reading makes each handoff one-shot, so a
        // later room does not inherit them.
        callTargets = RoomPresenterUtil.callTargets;
        RoomPresenterUtil.callTargets = null;
        roomData = responseData;
        String name;
        // An empty nickname falls back to the username from the SDK listener.
        if (TextUtils.isEmpty(nickname)) {
            name = EzmSDK.getEzmListener().requestUsername();
        } else {
            name = nickname;
        }
        String avatar = EzmSDK.getEzmListener().requestAvatar();
        VcsLogTool.setConfLogId(responseData.getConf().log_id);
        VcsLogTool.setTraceId(responseData.room_attend_log_id);
        VcsLogTool.setUname(name);
        VcsLogTool.setMid(responseData.room.no);
        // The callId handoff is one-shot too. An empty value keeps the current callId, which may
        // still be null and is then made in sendCallInvites.
        if (!TextUtils.isEmpty(RoomPresenterUtil.callId)) {
            callId = RoomPresenterUtil.callId;
            RoomPresenterUtil.callId = null;
        }
        // For an outgoing call the room controls are hidden, the 65 second timeout starts and the
        // call-out view shows the first target.
        if (hasCallTargets()) {
            startCallTimeout();
            view.hideRoomControls();
            view.hideControlsInstantly();
            view.getVideoTextureView().setScaleType(1);
            callOutView.show(isVideoOn);
            MtCallTarget target = callTargets.get(0);
            callOutView.showTarget(target);
            boolean isCameraPermissionGranted = ContextCompat.checkSelfPermission(view.getActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
            // Video was asked for without camera permission, so the call-out view is shown without
            // video until the permission is granted, and then the camera is turned on.
            if (!isCameraPermissionGranted && isVideoOn) {
                callOutView.show(false);
                view.requestCameraPermission(new PermissionDialog.Callback() {
                    @Override
                    public void onGranted() {
                        setVideoState(Models.DeviceState.DS_Active);
                        if (callOutView.isShowing()) {
                            callOutView.show(true);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } else {
            view.showRoomControls();
            callOutView.hide();
        }
        if (EzmSDK.getEzmListener() != null) {
            EzmSDK.getEzmListener().onEnterRoom(responseData.getConf());
        }
        // The count starts at 1 for this account; member events update it later.
        view.setMemberCount(1);
        view.setRoomNo(responseData.room.no);
        String traceUrl = DebugConfig.getInstance().getTraceServer();
        // A trace server from the debug settings is passed to the client; otherwise the plain
        // constructor is used. Both parse sdk_no as an int.
        if (!TextUtils.isEmpty(traceUrl)) {
            roomClient = new RoomClient(view.getActivity(), Integer.parseInt(responseData.sdk_no), traceUrl);
        } else {
            roomClient = new RoomClient(view.getActivity(), Integer.parseInt(responseData.sdk_no));
        }
        if (DebugConfig.getInstance().isEcpa()) {
            roomClient.enableECPA();
        }
        roomClient.setAttachUIThread(false);
        roomClient.setDownStreamCallbackGap(DebugConfig.getInstance().getDownStreamGap());
        String qualityFixGear = DebugConfig.getInstance().getQualityFix();
        // The debug value must be six space-separated integers, for example "1 2 3 4 5 6" sets
        // GEAR_0 to 1 through GEAR_5 to 6. Any other count leaves the static gears as they were.
        // An empty value restores the default set.
        if (!TextUtils.isEmpty(qualityFixGear)) {
            String[] gears = qualityFixGear.split(" ");
            if (gears.length == 6) {
                LG.info("双区间防震荡==设置==" + JSONUtil.toJson(gears));
                CalculateUtil.GEAR_0 = Integer.parseInt(gears[0]);
                CalculateUtil.GEAR_1 = Integer.parseInt(gears[1]);
                CalculateUtil.GEAR_2 = Integer.parseInt(gears[2]);
                CalculateUtil.GEAR_3 = Integer.parseInt(gears[3]);
                CalculateUtil.GEAR_4 = Integer.parseInt(gears[4]);
                CalculateUtil.GEAR_5 = Integer.parseInt(gears[5]);
            }
        } else {
            CalculateUtil.GEAR_0 = 6;
            CalculateUtil.GEAR_1 = 16;
            CalculateUtil.GEAR_2 = 26;
            CalculateUtil.GEAR_3 = 12;
            CalculateUtil.GEAR_4 = 22;
            CalculateUtil.GEAR_5 = 32;
        }
        LG.info("设置音频测试:" + DebugConfig.getInstance().isSoft3A() + " level1:" + DebugConfig.getInstance().getExtDeepLevel1() + " level2:" + DebugConfig.getInstance().getExtDeepLevel2());
        // The soft 3A mode and its two levels come only from the debug settings.
        if (DebugConfig.getInstance().isSoft3A()) {
            roomClient.setSoft3A(true);
            roomClient.setExtDeep(DebugConfig.getInstance().getExtDeepLevel1(), DebugConfig.getInstance().getExtDeepLevel2());
        }
        if (DebugConfig.getInstance().isSaveAudioFile()) {
            roomClient.setSaveAudioPath("");
            roomClient.setSavePcmAudio();
            roomClient.setSaveRecvAudio();
        }
        roomClient.setAudioEncodeType(DebugConfig.getInstance().getAudioEncodeType());
        roomClient.setNoPickAudio(true);
        roomClient.setAudioStatusCallbackGap(500);
        // Every callback is set before open, so no event from the session is missed.
        roomClient.setAudioStatusCallback(new AudioStatusCallbackImpl(this));
        roomClient.setRoomEvent(new RoomEventImpl(this));
        roomClient.setRoomHostEvent(new RoomHostEventImpl(this));
        roomClient.setDownstreamLevelEvent(new DownstreamLevelImplImpl(this));
        roomClient.setScreenEnStatusInfo(new MyScreenStatus() {
            @Override
            public void onScreenEnStatus(int videofps, int videosate, int videoWidth, int videoHeight) {
                if (monitorDialog != null) {
                    if (sharingStreamId == myAccount.getStreamId()) {
                        LG.d("onScreenEnStatus===fps:" + videofps + " bitrate:" + videosate);
                        monitorDialog.updateShareStats(videofps, videosate, videoWidth, videoHeight);
                    }
                }
            }
        });
        // Without the account's room data there is no sdk number, so entry is dropped: a token
        // error toast is shown and the room is left 2 seconds later.
        if (EzmHelper.getInstance().getAccountData().account != null && EzmHelper.getInstance().getAccountData().account.room != null) {
            String mySdkNo = EzmHelper.getInstance().getAccountData().account.room.sdk_no;
            String nameEn = nicknameEn == null ? EzmSDK.getEzmListener().requestUsernameEn() : nicknameEn;
            // Extend info carries the English nickname, the inviter's name and id when an inviter
            // is known, and the member type.
            String extendInfo = RoomPresenterUtil.buildMemberJson(nameEn, responseData.inviter_info == null ? null : responseData.inviter_info.inviter_nick_name, responseData.inviter_info == null ? null : responseData.inviter_info.inviter_id, responseData.member_type);
            LG.info("extendInfo===" + extendInfo);
            roomClient.setAccount(EzmHelper.getInstance().getAccountData().account.id, mySdkNo, name == null ? "" : name, name == null ? "" : name, avatar, EzmHelper.getInstance().getAccountData().account.relative_portrait, extendInfo);
            roomClient.setMqttServerId(responseData.meeting_server_id, responseData.room.id, new MqttConnectStatusImplImpl(this));
            roomClient.setRoom(responseData.room.id, Integer.parseInt(responseData.sdk_no), responseData.session);
            roomClient.setStreamAddr(responseData.stream_host, responseData.stream_port);
            roomClient.setMeetingAddr(responseData.meeting_host, responseData.meeting_port);
            roomClient.useMultiStream(true);
            roomClient.setMinEncoderSoft(false);
            roomClient.setResolutionSize(MtSets.getResolutionWidth(), MtSets.getResolutionHeight());
            VideoParam param = MtSets.getVideoParam();
            roomClient.setMinVideoOutput(180, param.getBitrateSub(), param.getFpsSub());
            roomClient.setVideoOutput(MtSets.getResolutionWidth(), MtSets.getResolutionHeight(), param.getFpsMain(), param.getBitrateMain());
            roomClient.setAudioSampleRate(MtSets.getAudioSample());
            roomClient.setAgcAec(12000, 12);
            roomClient.setFps(25);
            // The slow receive-statistics gap is the default; showMonitorDialog switches to the
            // fast gap while it is open.
            roomClient.setRecvCallbackGap(recvGapSlow);
            roomClient.setPlc(DebugConfig.getInstance().getDelayAdaptation());
            roomClient.setFPSPrintDebug(false);
            roomClient.setTerminalType(2);
            roomClient.setCenterInside(true);
            callOutMode = isVideoOn != null && isVideoOn;
            // Audio and video count as allowed only when the system permission is granted and the
            // app's own meeting permission flag is set. Example: audio requested while either is
            // missing gives audioOn false, so the microphone starts closed and the permission
            // dialog below asks again.
            boolean isMicroPermissionEnabled = ContextCompat.checkSelfPermission(view.getActivity(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                    && SPUtil.getBoolean(EzmPermissionItem.MicrophoneMeeting.name(), false);
            Boolean audioOn = isAudioOn && isMicroPermissionEnabled;
            boolean isCameraPermissionEnabled = ContextCompat.checkSelfPermission(view.getActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                    && SPUtil.getBoolean(EzmPermissionItem.CameraMeeting.name(), false);
            Boolean videoOn = isVideoOn && isCameraPermissionEnabled;
            roomClient.setDefaultSendSelfAudio(audioOn);
            roomClient.setDefaultSendSelfVideo(videoOn);
            Models.ConferenceRole role;
            // Role 2 maps to host and role 4 to union host. Any other value gives creator or
            // member, based on isCreator.
            switch (roomData.role) {
                case 2:
                    role = Models.ConferenceRole.CR_Host;
                    break;
                case 4:
                    role = Models.ConferenceRole.CR_UnionHost;
                    break;
                default: {
                    role = roomData.isCreator() ? Models.ConferenceRole.CR_Creator : Models.ConferenceRole.CR_Member;
                    break;
                }
            }
            // The local account is a copy of the client's account with the role set. Device and
            // hand-up changes are made to this copy through RoomPresenterUtil.
            myAccount = roomClient.getAccount().toBuilder().setRole(role).build();
            String displayName = RoomPresenterUtil.getDisplayName(myAccount);
            // Saved now and only cleared by a normal onDestroy, so a crash leaves it for the next
            // start to report.
            MtSets.setSavedRoomInfo(ExceptionLog.create(displayName, roomData.room.no, roomData.room.password));
            view.setLeaveText(isHostOrUnionHost() ? R.string.ys_mt_room_meeting_end : R.string.ys_mt_room_meeting_leave);
            // Must run before the device changes below, because setAudioState and setVideoState
            // call refreshAccount, which reads screenAccount's stream id.
            setScreenAccount(myAccount);
            // speakerOn starts true, so a single toggle turns the speaker off when sound was not
            // requested.
            if (!isSoundOn) {
                toggleSpeaker();
            }
            if (!audioOn) {
                setAudioState(Models.DeviceState.DS_Closed);
            }
            if (!videoOn) {
                setVideoState(Models.DeviceState.DS_Closed);
            }
            LG.info("会议开始===\n" +
                    "[device===" + RoomPresenterUtil.buildDeviceInfo() + "]" + "\n" +
                    "[token===" + (TextUtils.isEmpty(EzmHelper.getInstance().getToken()) ? "" : "***") + "]" + "\n" +
                    "[roomNo===" + responseData.room.no + "]" + "\n" +
                    "[role===" + responseData.role + "]" + "\n" +
                    "[accountId===" + EzmHelper.getInstance().getAccountData().account.id + "]" + "\n" +
                    "[name===" + "nicknameInput:" + nickname + " nicknameFinal:" + name + "]" + "\n" +
                    "[portrait===" + avatar + "]" + "\n" +
                    "[relativePortrait===" + EzmHelper.getInstance().getAccountData().account.relative_portrait + "]" + "\n" +
                    "[statusOrg===" + "isAudioOn:" + audioOn + " isVideoOn:" + videoOn + " isSoundOn:" + isSoundOn + "]" + "\n" +
                    "[statusCur===" + "audioState:" + roomClient.getAccount().getAudioState() + " videoState:" + roomClient.getAccount().getVideoState() + "]" + "\n" +
                    "[targets===" + (callTargets == null ? "null" : String.valueOf(callTargets.size())) + "]" + "\n" +
                    "[audioEncode===" + (DebugConfig.getInstance().getAudioEncodeType() == 0 ? "aac" : "opus") + "]" + "\n");
            roomClient.setSpeakerOn(speakerOn);
            // Each preview frame goes through FURenderer only when beautyActive and beautyOn are
            // both true, then is sent to the client and drawn on this account's group tile. When
            // this account is in the main view it is also drawn there and in the
            // picture-in-picture window.
            roomClient.openCamera(null, videoOn, new CameraPreview() {
                @Override
                public void onPreviewFrame(byte[] data, int width, int height, long timeStamp, int previewRotation, int landscape) {
                    roomClient.initFaceBeautyEnv(width, height);
                    if (beautyActive) {
                        if (beautyOn) {
                            data = FURenderer.F().l(data, width, height);
                        }
                    }
                    roomClient.inputFaceBeautyData(data, width, height, timeStamp);
                    EzmTextureView groupVideoTexture = groupView.getTextureView(myAccount.getStreamId());
                    if (groupVideoTexture != null) {
                        groupVideoTexture.updateFrame(width, height, previewRotation);
                        groupVideoTexture.updatePixels(data, previewRotation);
                        groupVideoTexture.setLANDSCAPE(landscape);
                        groupVideoTexture.setCameraId(frontCamera ? 0 : 1);
                    }
                    if (screenAccount != null && screenAccount.getStreamId() == myAccount.getStreamId()) {
                        EzmTextureView screenVideoTexture = view.getVideoTextureView();
                        screenVideoTexture.updateFrame(width, height, previewRotation);
                        screenVideoTexture.updatePixels(data, previewRotation);
                        screenVideoTexture.setLANDSCAPE(landscape);
                        screenVideoTexture.setCameraId(frontCamera ? 0 : 1);
                        if (pipBinder != null) {
                            if (pipBinder.getTextureView() != null) {
                                pipBinder.getTextureView().updateFrame(width, height, previewRotation);
                                pipBinder.getTextureView().updatePixels(data, previewRotation);
                                pipBinder.getTextureView().setLANDSCAPE(landscape);
                                pipBinder.getTextureView().setCameraId(frontCamera ? 0 : 1);
                            }
                        }
                    }
                }
            });
            roomClient.setBadPerformanceCallback(new BadPerformanceCallback() {
                @Override
                public void onBadPerformance() {
                    // Acts only when no share track is set and the main view shows another member.
                    // It re-picks that member's stream through setLowStreamForce, which takes the
                    // sub stream unless the member is the sharer.
                    if (sharingStreamTrack == 0) {
                        if (screenAccount.getStreamId() != myAccount.getStreamId()) {
                            setLowStreamForce(screenAccount);
                        }
                    }
                }
            });
            if (!videoOn) {
                roomClient.enableSendVideo(Models.DeviceState.DS_Closed);
            }
            roomClient.enableXDelay(true);
            roomClient.useHwDecoder(MtSets.getDecodeType() == 0);
            // The session opens only after the account, servers, media settings and callbacks
            // above are set. Chat, the duration timer, screen recording, the hide timer and call
            // invites follow in that order.
            roomClient.open();
            bindChatService();
            startDurationTimer();
            initScreenRecorder();
            startHideControlsTimer();
            sendCallInvites(callTargets);
            EzmSDK.setEzmLifecycleCallback(new EzmLifecycleCallbackImpl(this));
            updateWaterMark();
            // Microphone permission is asked first, and the camera request follows whether the
            // microphone is granted or cancelled, so the two prompts never overlap.
            if (defaultAudioOn && !isMicroPermissionEnabled) {
                PermissionDialog.Companion.requestPermission(view.getActivity(), EzmPermissionItem.MicrophoneMeeting, new PermissionDialog.Callback() {
                    @Override
                    public void onGranted() {
                        setAudioState(Models.DeviceState.DS_Active);
                        if (defaultVideoOn && !isCameraPermissionEnabled) {
                            view.requestCameraToggle();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (defaultVideoOn && !isCameraPermissionEnabled) {
                            view.requestCameraToggle();
                        }
                    }
                });
            } else {
                if (defaultVideoOn && !isCameraPermissionEnabled) {
                    view.requestCameraToggle();
                }
            }
        } else {
            LG.info("mySdkNo===null===Account data error!!!");
            UIUtil.showNormalResource(R.string.ezm_login_failed_token_error);
            EzmSDK.getEzmHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    leaveRoom("mySdkNo===null===Account data error!!!");
                }
            }, 2000);
        }
    }

    /**
     * Counts only when the conference type is 3 and at least one call target was handed over.
     */
    boolean hasCallTargets() {
        MtConference conf = roomData.getConf();
        return conf != null && roomData.getConf().type == 3
                && (callTargets != null && callTargets.size() > 0);
    }

    /**
     * Updates the local level only when the client reports a new one. The main-view indicators
     * change only when this account is on screen, but the group tile always changes.
     */
    void refreshNetLevel() {
        int level = roomClient.getAccount().getNetLevel();
        if (level != myAccount.getNetLevel()) {
            RoomPresenterUtil.setNetLevel(myAccount, level);
            if (screenAccount.getStreamId() == myAccount.getStreamId()) {
                view.setScreenLevel(level);
                view.setKpsLevel(level);
            }
            groupView.updateSelfKpsLevel(myAccount.getStreamId(), level);
        }
    }

    /**
     * A null account counts as not host. The creator role does not count as host here.
     */
    boolean isHostOrUnionHost() {
        if (myAccount == null) {
            LG.info("[isSelfHostOrUnionHost]===mMyAccount is null, return false ");
            return false;
        }
        return myAccount.getRole() == Models.ConferenceRole.CR_Host
                || myAccount.getRole() == Models.ConferenceRole.CR_UnionHost;
    }

    /**
     * Both the plain desktop share and the desktop picture mode count as desktop sharing.
     */
    public boolean isDesktopSharing() {
        return sharingType == Models.SharingType.ST_Desktop || sharingType == Models.SharingType.ST_Desktop_Picture;
    }

    /**
     * Updates the camera button, the client, the local account copy and the views, in that order.
     */
    public void setVideoState(Models.DeviceState videoState) {
        view.setCameraState(videoState == Models.DeviceState.DS_Active);
        roomClient.enableSendVideo(videoState);
        RoomPresenterUtil.setVideoState(myAccount, videoState);
        refreshAccount(myAccount);
    }

    void refreshAccount(Models.Account account) {
        // setScreenAccount is re-run only when the account is in the main view, so the main view
        // reflects the new state.
        if (screenAccount.getStreamId() == account.getStreamId()) {
            setScreenAccount(account);
        }
        groupView.updateAccount(account);
    }

    @Override
    public void leaveRoom(String scene) {
        release(true, scene);
    }

    /**
     * Stops recording through the client's API object; the recorder's stop event then resets the
     * share state.
     */
    void stopRecordingForConflict(String msg) {
        LG.info(msg);
        view.showToast(R.string.ys_mt_room_share_conflict_toast);
        roomClient.getApi().stopScreenRecording();
    }

    void updateShareState(boolean enable) {
        // true shows the share button as busy and disabled; false resets both flags.
        if (enable) {
            view.setShareState(true, true);
        } else {
            view.setShareState(false, false);
        }
    }

    void updateWaterMark() {
        // The watermark shows only when it is switched on and no call-out view covers the room.
        // The text is the display name with the account's mobile number appended directly, and -30
        // and 16 are passed to WaterMarkBg unchanged.
        if (waterMarkOn && !callOutView.isShowing()) {
            view.getWatermarkView().setVisibility(View.VISIBLE);
            List<String> string = new ArrayList<>();
            String name = RoomPresenterUtil.getDisplayName(myAccount);
            if (!TextUtils.isEmpty(EzmHelper.getInstance().getAccountData().account.mobile)) {
                string.add(name + EzmHelper.getInstance().getAccountData().account.mobile);
            } else {
                string.add(name);
            }
            view.getWatermarkView().setBackgroundDrawable(new WaterMarkBg(view.getActivity(), string, -30, 16));
        } else {
            view.getWatermarkView().setVisibility(View.GONE);
        }
    }

    /**
     * Handles a room update to a desktop share. Picture mode starts the picture polling loop, and
     * other modes stop it if a share was already set up. The stream setup below runs only for the
     * first share or for a different sharer stream.
     */
    void onShareModeDesktop(Models.Room room, int mSharingStreamId) {
        LG.info("onShareModeDesktop===" +
                "shareStreamId:" + mSharingStreamId + " nickname:" + streamNicknames.get(mSharingStreamId));
        try {
            if (room.getSharingType() == Models.SharingType.ST_Desktop_Picture) {
                view.showToast(R.string.ys_mt_room_share_pic_mode_on_toast);
                startSharePicRefresh();
            } else if (sharingStreamId != 0) {
                stopSharePicRefresh();
            }
            if (sharingStreamId == 0 || mSharingStreamId != sharingStreamId) {
                sharingStreamId = mSharingStreamId;
                // The track comes from a string in the room data, and a non-numeric value throws.
                // The catch below then resets both share ids to 0 so no half-set share remains.
                sharingStreamTrack = Integer.parseInt(room.getSharingStreamId());
                LG.info("设置mSharingDesktopStreamId====================" + sharingStreamId + " mask:" + sharingStreamTrack);
                roomClient.setAudioPriority(true, sharingStreamId);
                // The share button is locked only for a plain member who is not the sharer; hosts
                // and the sharer keep control.
                updateShareState(!isHostOrUnionHost() && !TextUtils.equals(sharerAccountId, myAccount.getId()));
                // If the main view is not showing the sharer, the sharer's member entry is
                // selected in the group, which is expected to move it to the main view.
                if (screenAccount.getStreamId() != sharingStreamId) {
                    synchronized (memberAccounts) {
                        for (Models.Account member : memberAccounts) {
                            if (member.getStreamId() == sharingStreamId) {
                                groupView.updateAccount(member);
                                groupView.selectAccount(member);
                                break;
                            }
                        }
                    }
                }
                // Receiving others is switched off while watching a share; onShareModeNone
                // restores the saved value.
                savedReceiving = receivingVideo;
                setReceivingVideo(false);
                LG.info("enable=setStreamTrack===" + sharingStreamId + " mask:" + sharingStreamTrack);
                roomClient.setStreamTrack(sharingStreamId, sharingStreamTrack);
                groupView.hideItems();
                view.getVideoTextureView().setZoomEnabled(view.getActivity(), true);
                view.getVideoTextureView().clearPixels();
            }
        } catch (Exception e) {
            sharingStreamId = 0;
            sharingStreamTrack = 0;
            LG.info("onShareModeDesktop===Exception===" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Ends any share. Picture polling stops. For a desktop share, audio priority and zoom are
     * undone, this device's recording is stopped if it was the sharer, the main view goes back to
     * the main stream, and the ids are reset. Then receiving, orientation, the whiteboard and the
     * share UI are restored.
     */
    void onShareModeNone(boolean isSelfSharing, boolean isOffline) {
        LG.info("onShareModeNone===" +
                "isSelfSharing:" + isSelfSharing + " isOffline:" + isOffline);
        stopSharePicRefresh();
        // The stop-by-host toast needs a known host nickname and a share that was this device's
        // own.
        if (!TextUtils.isEmpty(hostNickname) && isSelfSharing) {
            view.showToast(R.string.ys_mt_room_share_stop_by_host);
        }
        if (sharingStreamId != 0) {
            LG.info("清空mSharingDesktopStreamId=================================");
            roomClient.setAudioPriority(false, sharingStreamId);
            view.getVideoTextureView().setZoomEnabled(view.getActivity(), false);
            if (sharingStreamId == myAccount.getStreamId()) {
                // When offline, only the recorder is stopped, since the full stopRecording path
                // would also ask the server to end the share.
                if (isOffline) {
                    roomClient.getApi().stopScreenRecording();
                } else {
                    stopRecording();
                }
            }
            if (screenAccount.getStreamId() == sharingStreamId) {
                roomClient.pickStreamMain(screenAccount.getId());
                view.getVideoTextureView().clearPixels();
            }
            sharingStreamId = 0;
            sharingStreamTrack = 0;
        }
        setReceivingVideo(savedReceiving);
        if (savedReceiving) {
            groupView.refreshItems();
        }
        view.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        if (view.isShareBoardShowing()) {
            LG.info("onShareModeNone===isSharingBoardPhoto:" + view.isShareBoardShowing());
            view.stopShareBoard();
            groupView.refreshItems();
        }
        resetShareState();
    }

    void onShareModePicture(Models.Room room) {
        LG.info("onShareModePicture===" +
                "url:" + room.getSharingPicUrl() + "\n" +
                "relativeUrl:" + room.getSharingRelativePicUrl());
        // The relative URL with the image host is preferred; see buildShareImageUrl.
        String url = buildShareImageUrl(room.getSharingRelativePicUrl(), room.getSharingPicUrl());
        LG.info("onShareModePicture===final:" + url);
        openWhiteboardShare(url);
        updateShareState(!isHostOrUnionHost() && !TextUtils.equals(sharerAccountId, myAccount.getId()));
        savedReceiving = receivingVideo;
        setReceivingVideo(false);
    }

    void onShareModeWhiteboard() {
        LG.info("onShareModeWhiteboard===");
        openWhiteboardShare(null);
        updateShareState(!isHostOrUnionHost() && !TextUtils.equals(sharerAccountId, myAccount.getId()));
        savedReceiving = receivingVideo;
        setReceivingVideo(false);
    }

    void stopShare() {
        // stopSharePending is set only when a share was active, so a stop with nothing shared
        // leaves it unchanged.
        if (sharingType != Models.SharingType.ST_None) {
            stopSharePending = true;
        }
        roomClient.stopToShare();
        resetShareState();
    }

    @Override
    public void openMemberManageCalling() {
        // Member management opens with this account first, then the current members. The two
        // variants differ only in the int passed to RoomManageActivity (1 here, 0 below).
        if (!RoomPresenterUtil.isClickAvailable()) return;
        autoCloseVideo();
        RoomManageActivity.pendingAccounts.clear();
        RoomManageActivity.pendingAccounts.add(myAccount);
        RoomManageActivity.pendingAccounts.addAll(memberAccounts);
        RoomManageActivity.start(view.getActivity(),
                roomData.room.id, sharerAccountId,
                roomData.getConf(), RoomPresenterUtil.getDisplayName(myAccount),
                roomData.room.no, 1,
                roomData.isCreator(), audioModeOn, roomData.room.password);
    }

    @Override
    public void openMemberManage() {
        if (!RoomPresenterUtil.isClickAvailable()) return;
        autoCloseVideo();
        RoomManageActivity.pendingAccounts.clear();
        RoomManageActivity.pendingAccounts.add(myAccount);
        RoomManageActivity.pendingAccounts.addAll(memberAccounts);
        RoomManageActivity.start(view.getActivity(),
                roomData.room.id, sharerAccountId,
                roomData.getConf(), RoomPresenterUtil.getDisplayName(myAccount),
                roomData.room.no, 0,
                roomData.isCreator(), audioModeOn, roomData.room.password);
    }

    @Override
    public void sendMessage(ChatBean chatBean) {
        // The message goes to the send listener and is then added to the local chat view directly.
        if (chatSendListener != null) {
            chatSendListener.onSend(chatBean);
        }
        chatView.addMessage(chatBean);
    }

    @Override
    public void openMeetingSets() {
        autoCloseVideo();
        // The settings screen gets the current room flags so it can show and change them; the
        // changes come back as events such as watermark and audio mode.
        MeetingSetsActivity.launch(view.getActivity(),
                waterMarkOn, isHostOrUnionHost(), roomData.room.id,
                relieveState, recordEnabled,
                audioModeOn, muteMode, roomData.getConf().title, roomData.room.no);
    }

    @Override
    public void toggleCamera() {
        if (myAccount == null) {
            return;
        }
        // Strategies without multi-stream sharing forbid turning the camera on during a share;
        // turning it off is always allowed.
        if (!RoomController.getInstance().getRoomStrategy().enableMultiStreamSharing()) {
            if (isShareActive()) {
                if (myAccount.getVideoState() != Models.DeviceState.DS_Active) {
                    VcsLogTool.logCameraBusy();
                    view.showToast(R.string.ys_mt_room_toast_video_off_force_sharing);
                    return;
                }
            }
        }
        boolean cameraEnable = ContextCompat.checkSelfPermission(view.getActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && SPUtil.getBoolean(EzmPermissionItem.CameraMeeting.name(), false);
        // Permission is only checked for turning the camera on. Without it, the view asks for it
        // and the state stays as it is.
        if (myAccount.getVideoState() != Models.DeviceState.DS_Active && !cameraEnable) {
            VcsLogTool.logCameraUnauthorized();
            view.requestCameraToggle();
            return;
        }
        if (myAccount.getVideoState() == Models.DeviceState.DS_Active) {
            VcsLogTool.logCameraOff();
            setVideoState(Models.DeviceState.DS_Closed);
            // The off toast is skipped while the activity is finishing, because this path also
            // runs during teardown.
            if (!view.getActivity().isFinishing()) {
                view.showToast(R.string.ys_mt_room_toast_video_off);
            }
        } else {
            VcsLogTool.logCameraOn();
            setVideoState(Models.DeviceState.DS_Active);
            view.showToast(R.string.ys_mt_room_toast_video_on);
        }
    }

    @Override
    public void reverseCamera() {
        // The flag flips before the client is told, and the preview callback uses it to set the
        // camera id on each texture.
        frontCamera = !frontCamera;
        roomClient.switchCamera(frontCamera);
    }

    @Override
    public void endMeeting() {
        // Without a conference id there is nothing to stop on the server, so the room is just
        // left. On success, outstanding calls are cancelled before leaving, and MtCreateEvent
        // tells other screens to refresh.
        if (!TextUtils.isEmpty(roomData.getConf().id)) {
            view.showWaitingDialog();
            meetingEnding = true;
            MeetingApi.stopConference(roomData.getConf().id, new YsCallback<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    view.dismissWaitingDialog();
                    if (baseResponse.succeed()) {
                        cancelCallingStatus();
                        leaveRoom("endMeeting");
                        EventBus.getDefault().post(new MtCreateEvent());
                    } else {
                        meetingEnding = false;
                        view.showToast(baseResponse.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.dismissWaitingDialog();
                    ErrorDealer.showNetworkError(e);
                    meetingEnding = false;
                }
            });
        } else {
            leaveRoom("endMeeting,mRoomData.conf is null");
        }
    }

    @Override
    public void onHandDown(MtHandDownEvent event) {
        LG.info("[MtHandDownEvent]自己举手放下===");
        roomClient.handUp(Models.HandUpStatus.HUS_None);
        RoomPresenterUtil.setHandUpStatus(myAccount, Models.HandUpStatus.HUS_None);
    }

    @Override
    public void onHandupHostControl(MtHandupHostCtrlEvent event) {
        LG.info("[MtHandupHostCtrlEvent]===操作成员举手:" + streamNicknames.get(event.account.getStreamId()) + "===agree:" + event.agree);
        // The member's current hand-up status is passed along with the host's decision.
        roomClient.hostHandleHandUp(event.account.getId(), event.account.getHus(), event.agree);
    }

    @Override
    public void onExitRoom(MtExitRoomEvent event) {
        // An event another handler has consumed is ignored, so the room is not released twice.
        if (event.consumed) {
            LG.info("release===onMessageEvent===consumed===return");
            return;
        }
        leaveRoom("received MtExitRoomEvent");
    }

    @Override
    public void toggleMicro() {
        if (myAccount == null) {
            LG.info("toggleMicro===mMyAccount null");
            return;
        }
        boolean microphoneEnable = ContextCompat.checkSelfPermission(view.getActivity(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                && SPUtil.getBoolean(EzmPermissionItem.MicrophoneMeeting.name(), false);
        // Permission is only needed to unmute. Without it, the view asks for it and the state
        // stays as it is.
        if (!microphoneEnable && myAccount.getAudioState() != Models.DeviceState.DS_Active) {
            VcsLogTool.logMicrophoneUnauthorized();
            view.requestMicrophonePermission();
            return;
        }
        // Muting is always allowed. Unmuting needs canUnmute. Example: a plain member under a
        // non-active rule with the microphone closed goes to the hand-up dialogs instead.
        if (canUnmute() || myAccount.getAudioState() == Models.DeviceState.DS_Active) {
            if (myAccount.getAudioState() == Models.DeviceState.DS_Active) {
                VcsLogTool.logMicrophoneOff();
                setAudioState(Models.DeviceState.DS_Closed);
                view.showToast(R.string.ys_mt_room_toast_audio_off);
            } else {
                VcsLogTool.logMicrophoneOn();
                setAudioState(Models.DeviceState.DS_Active);
                view.showToast(R.string.ys_mt_room_toast_audio_on);
            }
            EventBus.getDefault().post(new MtAccountNotifyEvent(myAccount));
        } else {
            VcsLogTool.logMicrophoneDisabled();
            // A hand already raised gets a dialog offering to lower it; otherwise the dialog
            // offers to raise it. Both dialogs open over the top activity when one is known.
            if (myAccount.getHus() == Models.HandUpStatus.HUS_LiftTheBan) {
                new EZDialog.Builder(YsBaseActivity.TOP_ACTIVITY == null ? view.getActivity() : YsBaseActivity.TOP_ACTIVITY)
                        .setMessageRes(R.string.ys_mt_room_handup_check)
                        .setPositiveButtonRes(R.string.ys_mt_room_handup_check_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                roomClient.handUp(Models.HandUpStatus.HUS_None);
                                RoomPresenterUtil.setHandUpStatus(myAccount, Models.HandUpStatus.HUS_None);
                            }
                        })
                        .setNegativeButtonRes(R.string.ys_mt_room_handup_check_keep, null)
                        .setCancelable2(false)
                        .show();
            } else {
                new EZDialog.Builder(YsBaseActivity.TOP_ACTIVITY == null ? view.getActivity() : YsBaseActivity.TOP_ACTIVITY)
                        .setMessageRes(R.string.ys_mt_room_handup_request)
                        .setPositiveButtonRes(R.string.ys_mt_room_handup_request_pos, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                roomClient.handUp(Models.HandUpStatus.HUS_LiftTheBan);
                                RoomPresenterUtil.setHandUpStatus(myAccount, Models.HandUpStatus.HUS_LiftTheBan);
                                view.showToast(R.string.ys_mt_room_handup_succeed);
                            }
                        })
                        .setNegativeButtonRes(R.string.ezm_cancel, null)
                        .setCancelable2(false)
                        .show();
            }
        }
    }

    @Override
    public void onLanAction(MtLanActionEvent event) {
        // A status of 1 means on, and any other value means off. State changes only when it
        // differs from the current one. Speaker changes go through toggleSpeaker, which toggles.
        switch (event.action.action) {
            case "LeaveRoom": {
                leaveRoom("ACTION_LEAVE_ROOM");
                break;
            }
            case "SetAudioStatus": {
                if (event.action.args.status == 1) {
                    if (myAccount.getAudioState() != Models.DeviceState.DS_Active) {
                        setAudioState(Models.DeviceState.DS_Active);
                    }
                } else {
                    if (myAccount.getAudioState() != Models.DeviceState.DS_Closed) {
                        setAudioState(Models.DeviceState.DS_Closed);
                    }
                }
                break;
            }
            case "SetVideoStatus": {
                if (event.action.args.status == 1) {
                    if (myAccount.getVideoState() != Models.DeviceState.DS_Active) {
                        setVideoState(Models.DeviceState.DS_Active);
                    }
                } else {
                    if (myAccount.getVideoState() != Models.DeviceState.DS_Closed) {
                        setVideoState(Models.DeviceState.DS_Closed);
                    }
                }
                break;
            }
            case "SetSpeakerStatus": {
                if (event.action.args.status == 1) {
                    if (!speakerOn) {
                        toggleSpeaker();
                    }
                } else {
                    if (speakerOn) {
                        toggleSpeaker();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void uploadSharePhoto(final Uri uri) {
        // The photo is decoded, checked, compressed and uploaded on an IO thread. The result on
        // the main thread starts a picture share or shows a failure toast. A result of null means
        // the upload failed without an exception.
        view.showWaitingDialog(view.getActivity().getResources().getString(R.string.ys_mt_room_share_uploading), false);
        Observable.create((ObservableOnSubscribe<MtAddFileResponse>) emitter -> {
            Uri realUri = AndroidUtil.resolveUri(uri);
            Bitmap bmp = AndroidUtil.decodeBitmap(view.getActivity().getContentResolver(), realUri);
            // Integer division truncates the ratio. Example: 4000x1000 gives 4 and is rejected,
            // while 3900x1000 gives 3 and passes.
            if (bmp.getWidth() / bmp.getHeight() > 3 || bmp.getHeight() / bmp.getWidth() > 3) {
                throw new RoomPresenterUtil.WrongRatioException(view.getActivity().getString(R.string.ys_mt_room_share_file_wrong_ratio));
            }

            // The decoded bitmap is written to one fixed cache file, which each upload overwrites,
            // and the compressed copy gets a timestamped name.
            String sharePicPath = view.getActivity().getExternalCacheDir().getAbsolutePath() + File.separator + "SharePic.jpg";
            File targetFile = new File(sharePicPath);
            CompressUtil.saveBitmapToFile(targetFile, bmp);
            String path = "/Share-" + System.currentTimeMillis() + ".jpg";
            File file = new Compressor(EzmSDK.getContext()).compressToNamedFile(targetFile, path);
            InputStream in = new FileInputStream(file);
            // The whole compressed file is read into memory so its SHA-256 hash can be sent with
            // the upload request.
            byte[] b = new byte[(int) file.length()];
            try {
                in.read(b);
            } catch (Exception e) {
                e.printStackTrace();
                LG.info("照片read失败:" + e.getMessage());
            } finally {
                in.close();
            }
            long time = System.currentTimeMillis() / 1000;
            // The expiry is in seconds: now plus 86400, one day after the upload.
            long mExpiredTime = time + 24 * 60 * 60;
            LG.info("开始上传图片===");
            MtAddFileResponse mAddFileToken = MeetingApi.addFileSync(file.getName(), Sha256.hash(b), (int) file.length(), mExpiredTime);
            // finished with file info means the server already has this file, so the upload is
            // skipped and its info is used directly.
            if (mAddFileToken.finished && mAddFileToken.fileinfo != null) {
                LG.info("getAddFileToken===finished===true");
                emitter.onNext(mAddFileToken);
            } else if (MeetingApi.uploadFile(mAddFileToken, file)) {
                LG.info("getAddFileToken===uploadFile===true");
                emitter.onNext(mAddFileToken);
            } else {
                LG.info("getAddFileToken===null");
                emitter.onNext(null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YsCallback<MtAddFileResponse>() {
                    @Override
                    public void onNext(MtAddFileResponse mtAddFileResponse) {
                        view.dismissWaitingDialog();
                        // A null response gives two null URLs and the failure toast. The relative
                        // key is used only when fileModel is 2.
                        String url = mtAddFileResponse == null ? null : mtAddFileResponse.fileinfo.url;
                        String relativeUrl = mtAddFileResponse == null || mtAddFileResponse.fileModel != 2 ? null : mtAddFileResponse.fileinfo.key;
                        LG.info("共享照片url===" + url);
                        LG.info("共享照片relativeSharePicUrl===" + relativeUrl);
                        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(relativeUrl)) {
                            view.showToast(R.string.ys_mt_room_share_upload_failed);
                        } else {
                            VcsLogTool.logPictureShareOn(buildShareImageUrl(relativeUrl, url));
                            roomClient.startToShare(Models.SharingType.ST_Picture, url, relativeUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissWaitingDialog();
                        // The ratio error carries its own readable message; any other error shows
                        // the generic upload failure.
                        if (e instanceof RoomPresenterUtil.WrongRatioException) {
                            view.showToast(e.getMessage());
                        } else {
                            view.showToast(R.string.ys_mt_room_share_upload_failed);
                        }
                        VcsLogTool.logPictureShareFailed(e.getMessage());
                        LG.info("照片上传失败:" + e.getMessage());
                    }
                });
    }

    private String buildShareImageUrl(String relativeSharePicUrl, String sharePicUrl) {
        // Example: relative path "a/b.jpg" with image host H gives "H/a/b.jpg". An empty relative
        // path or an empty host returns the absolute URL unchanged.
        return !TextUtils.isEmpty(relativeSharePicUrl) && !TextUtils.isEmpty(EzmHelper.getInstance().getImageHost()) ? EzmHelper.getInstance().getImageHost() + "/" + relativeSharePicUrl : sharePicUrl;
    }

    @Override
    public void onMessageRead(MtMessageReadEvent event) {
        view.hideNewChatHint();
        // Every stored message is marked read under the list lock, matching the hidden new-message
        // hint.
        synchronized (chatMessages) {
            for (ChatBean item : chatMessages) {
                item.read = true;
            }
        }
    }

    void setAudioState(Models.DeviceState audioState) {
        // Updates the microphone button, the client, the local account copy and the views, in that
        // order.
        view.setMicroState(audioState == Models.DeviceState.DS_Active);
        roomClient.enableSendAudio(audioState);
        RoomPresenterUtil.setAudioState(myAccount, audioState);
        refreshAccount(myAccount);
    }

    @Override
    public void requestLeave() {
        // A caller still in the call-out view leaves at once. Otherwise hosts get the dialog that
        // can end the meeting and members get the plain leave dialog.
        if (callOutView.isShowing()) {
            leaveRoom(LG.format("[onLeave]===mCallOutView.isShowing()"));
        } else {
            if (isHostOrUnionHost()) {
                view.showLeaveDialog();
            } else {
                view.showMemberLeaveDialog();
            }
        }
    }

    @Override
    public void reopenAutoClosedVideo() {
        autoOpenVideo();
    }

    @Override
    public void onAudioModeChanged(MtAudioModeEvent event) {
        audioModeOn = event.enable;
        roomClient.enableAudioMode(audioModeOn);
    }

    @Override
    public void onRoomCreated(MtCreateEvent event) {
        MtConference conference = event.conference;
        // A null conference keeps the one already held in roomData.
        if (conference != null) {
            roomData.setConf(conference);
        }
    }

    @Override
    public void onTestEvent(MtToTestEvent event) {
        // The network probe gets this room's client before the test screen opens.
        NetworkProbeHelper.getInstance().initWithMeeting(view.getActivity(), roomClient);
        TestConfigActivity.launch(view.getActivity());
    }

    @Override
    public void onStimulationSwitch(MtSwitchStimulationEvent event) {
        stimulationEnabled = event.enable;
    }

    @Override
    public void onWaitingBroadcast(MtOnWaitingBroadcast broadcast) {
        // Only broadcasts for this room, in call mode and about other accounts are handled.
        // Removed and Accepted drop the entry. Any other status stores it, unless the account is
        // already in the room. The badge counts only Waiting entries.
        if (RoomController.getInstance().getRoomStrategy().enableCallMode()
                && TextUtils.equals(broadcast.waitingAccount.getRoomNo(), roomData.room.no)) {
            String nickname = RoomPresenterUtil.getWaitingDisplayName(broadcast.waitingAccount);
            if (!TextUtils.equals(EzmHelper.getInstance().getAccountData().account.id, broadcast.waitingAccount.getId())) {
                LG.info("Room===收到广播===roomNo:" + broadcast.waitingAccount.getRoomNo() + " nickname:"
                        + nickname + " status:" + broadcast.waitingAccount.getStatus() + " callId:"
                        + broadcast.waitingAccount.getCallId());
                switch (broadcast.waitingAccount.getStatus()) {
                    case Removed:
                    case Accepted: {
                        RoomManageActivity.waitingAccounts.remove(broadcast.waitingAccount.getId());
                        break;
                    }
                    default: {
                        if (accountsById.get(broadcast.waitingAccount.getId()) != null) {
                            RoomManageActivity.waitingAccounts.remove(broadcast.waitingAccount.getId());
                            break;
                        }
                        RoomManageActivity.waitingAccounts.put(broadcast.waitingAccount.getId(), broadcast.waitingAccount);
                        break;
                    }
                }
                int waitingCount = 0;
                for (Map.Entry<String, Register.WaitingAccount> entry : RoomManageActivity.waitingAccounts.entrySet()) {
                    if (entry.getValue().getStatus() == Register.InviteStatus.Waiting) {
                        waitingCount++;
                    }
                }
                view.setCallingCount(waitingCount);
                EventBus.getDefault().post(new MtUpdateCallingEvent());
                // While this device is still calling out, a final answer from a target ends the
                // call: the local timeout is cancelled and the room is left, after a dialog for
                // Busy or a toast for the other statuses.
                if (callOutView.isShowing() && !TextUtils.equals(EzmHelper.getInstance().getAccountData().account.id,
                        broadcast.waitingAccount.getId())) {
                    LG.info("Room===主呼收到广播===roomNo:" + broadcast.waitingAccount.getRoomNo()
                            + " nickname:" + nickname + " status:" + broadcast.waitingAccount.getStatus() + " callId:"
                            + broadcast.waitingAccount.getCallId());
                    switch (broadcast.waitingAccount.getStatus()) {
                        case Busy:
                            cancelCallTimeout();
                            new EZDialog.Builder(view.getActivity())
                                    .setTitleRes(R.string.ezm_info)
                                    .setMessageRes(R.string.ys_mt_room_call_target_busy_msg)
                                    .setPositiveButtonRes(R.string.ezm_known, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            leaveRoom("call target Busy");
                                        }
                                    })
                                    .setCancelable2(false)
                                    .create()
                                    .show();
                            break;
                        case Rejected:
                            cancelCallTimeout();
                            view.showToast(R.string.ys_mt_room_call_toast_rejected);
                            leaveRoom("call target Rejected");
                            break;
                        case Timeout:
                            cancelCallTimeout();
                            view.showToast(R.string.ys_mt_room_call_toast_timeout);
                            leaveRoom("call target server Timeout");
                            break;
                        case Canceled:
                            cancelCallTimeout();
                            // The toast is held back once released; leaveRoom then only logs,
                            // thanks to the release guard.
                            if (!released) {
                                view.showToast(R.string.ys_mt_room_call_toast_self_canceled);
                            }
                            leaveRoom("call target Canceled");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void cancelHideControls() {
        if (hideControlsHandler != null) {
            hideControlsHandler.removeCallbacks(hideControlsTask);
            hideControlsHandler = null;
        }
    }

    @Override
    public void onToggleAudio(MtToggleAudioEvent event) {
        if (roomClient != null) {
            // An event for this account changes the local microphone. A specific member is
            // controlled on their own. An empty id means the whole room: when unmuting, raised
            // hands are approved first, then the member and room controls are applied.
            if (TextUtils.equals(event.accountId, EzmHelper.getInstance().getAccountData().account.id)) {
                setAudioState(event.audioState);
            } else {
                final List<String> mIds = new ArrayList<>();
                if (!TextUtils.isEmpty(event.accountId)) {
                    synchronized (memberAccounts) {
                        for (Models.Account account : memberAccounts) {
                            if (TextUtils.equals(account.getId(), event.accountId)) {
                                mIds.add(account.getId());
                                LG.info("将其静音hostMemberCtrl===nickname:" + streamNicknames.get(account.getStreamId()) + " audioState:" + event.audioState);
                                break;
                            }
                        }
                    }
                    roomClient.hostMemberCtrl(mIds, null, event.audioState);
                } else {
                    synchronized (memberAccounts) {
                        for (Models.Account account : memberAccounts) {
                            if (event.audioState == Models.DeviceState.DS_Active && account.getHus() == Models.HandUpStatus.HUS_LiftTheBan) {
                                roomClient.hostHandleHandUp(account.getId(), account.getHus(), true);
                            }
                        }
                    }
                    roomClient.hostMemberCtrl(mIds, null, event.audioState);
                    roomClient.hostRoomCtrl(null, event.audioState);
                    LG.info("执行全体静音hostRoomCtrl===" + event.audioState);
                }
            }
        }
    }

    /**
     * receiving becomes the new receivingVideo value, and a call with the current value does nothing.
     * false stops picking every stream and then re-enables only the main-view account's video.
     * true re-enables the main-view account plus every member shown in the group.
     */
    @Override
    public void setReceivingVideo(boolean receiving) {
        if (receivingVideo == receiving) {
            return;
        }
        receivingVideo = receiving;
        if (!receivingVideo) {
            disableAllReceiveStreams();
            roomClient.enableRecvVideo(screenAccount.getStreamId(), true);
        } else {
            Set<Integer> set = groupView.getStreamIds();
            set.add(screenAccount.getStreamId());
            for (int i : set) {
                enableReceiveStream(i);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void showMonitorDialog() {
        view.hideControls();
        // While the dialog is open, receive statistics arrive at the fast gap; dismissing it
        // restores the slow gap and drops the reference, so callbacks stop updating it.
        monitorDialog = new MonitorDialog(view.getActivity(), downstreamLevel, averageLost, streamNicknames);
        monitorDialog.setOnDismissListener(dialog -> {
            roomClient.setRecvCallbackGap(recvGapSlow);
            monitorDialog = null;
        });
        monitorDialog.setOnShowListener(dialog -> {
            monitorDialog.setSharingType(sharingType, TextUtils.equals(sharerAccountId, myAccount.getId()));
            monitorDialog.setSendLevel(sendLevel);
            monitorDialog.setDownLevel(downstreamLevel);
            monitorDialog.setAvgLost(averageLost);
            // For a share from another member, the share stats come from that member's stream
            // whose id equals the share track. A reported width or height of 0 is replaced by the
            // default frame size.
            if (sharingStreamId > 0 && sharingStreamId != myAccount.getStreamId()) {
                synchronized (memberAccounts) {
                    for (Models.Account account : memberAccounts) {
                        if (account.getStreamId() == sharingStreamId) {
                            for (Models.StreamOrBuilder stream : account.getStreamsOrBuilderList()) {
                                if (stream.getId() == sharingStreamTrack) {
                                    int width = stream.getWidth() == 0 ? defaultVideoWidth : stream.getWidth();
                                    int height = stream.getHeight() == 0 ? defaultVideoHeight : stream.getHeight();
                                    monitorDialog.updateShareStats(roomClient.getRecvSharingFps(), stream.getBitrate(), width, height);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
            monitorDialog.updateRecvInfo(recvInfoMap);
            roomClient.setRecvCallbackGap(recvGapFast);
        });
        monitorDialog.show();
    }

    @Override
    public void shareWhiteboard() {
        // A whiteboard share needs the meeting server. The share itself starts when the room
        // update arrives in onShareModeWhiteboard.
        if (!VcsServer.getInstance().isConnectMeetingServer()) {
            view.showToast(R.string.ezm_login_failed_mqtt_unavailable);
            return;
        }
        VcsLogTool.logWhiteboardOn();
        roomClient.startToShare(Models.SharingType.ST_WhiteBoard, null);
    }

    @Override
    public void onMqttConnect(MtMqttConnectEvent event) {
        // Shows or hides the connection error banner to match the MQTT state.
        if (event.connected) {
            view.hideMqttError();
        } else {
            view.showMqttError();
        }
    }

    @SuppressLint("NewApi")
    public void returnToRoom() {
        try {
            if (pipIntent != null) {
                unbindPipService();
                pipIntent = null;
                setReceivingVideo(savedReceiving);
                if (savedReceiving) {
                    groupView.refreshItems();
                }
                AndroidUtil.bringAppToFront(view.getActivity());
                Intent intent = new Intent(view.getActivity(), RoomActivity.class);
                view.getActivity().startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Waiting updates need no work here; the waiting list is kept by onWaitingBroadcast.
     */
    @Override
    public void onWaitingUpdate(MtOnWaitingUpdate update) {
    }
}
