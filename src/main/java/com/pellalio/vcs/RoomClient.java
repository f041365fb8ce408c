/*
 * Runs one conference session on Android by pairing a native media object (VcsApi) with protobuf
 * control packets that MessageManager publishes to, and receives from, a room server. Callers set
 * the account, room, stream address and control topics, then call open(), which creates and joins
 * the media room, starts a polling thread and sends an enter request. Replies reach onPacket,
 * which dispatches by command and forwards each event to RoomEvent listeners, either on the UI
 * thread or on a private HandlerThread, as attachUIThread selects. Native callbacks refresh
 * network figures, per-member receive pickers and the local Account snapshot, and heartbeats
 * resend that snapshot. close() tears all of this down in a fixed order.
 */
package com.pellalio.vcs;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.Surface;
import android.widget.Toast;

import com.pellalio.vcs.bean.AudioInfoBean;
import com.pellalio.vcs.bean.AudioSpeechStatusBean;
import com.pellalio.vcs.bean.AudioStatusBean;
import com.pellalio.vcs.bean.MediaStatusBean;
import com.pellalio.vcs.bean.MetricInfo;
import com.pellalio.vcs.bean.RecvInfoBean;
import com.pellalio.vcs.bean.UploadInfoBean;
import com.pellalio.vcs.cpu.CpuProfiler;
import com.pellalio.vcs.devices.data.StorageData;
import com.pellalio.vcs.impl.DownstreamLevelImpl;
import com.pellalio.vcs.impl.MqttConnectStatusImpl;
import com.pellalio.vcs.impl.ProbeInfoImpl;
import com.pellalio.vcs.interfaces.VcsPassThroughListener;
import com.pellalio.vcs.log.VCSLoggerManager;
import com.pellalio.vcs.log.VCSMetricItemModel;
import com.pellalio.vcs.menu.StreamFilter;
import com.pellalio.vcs.menu.StreamPicker;
import com.pellalio.vcs.mobile.R;
import com.pellalio.vcs.util.ActivityLauncher;
import com.pellalio.vcs.util.CalculateUtil;
import com.pellalio.vcs.util.JsonUtil;
import com.pellalio.vcs.util.MMKVUtil;
import com.pellalio.vcs.util.MessageManager;
import com.pellalio.vcs.util.VcsLogUtil;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.norbeza.android.AudioRecordOnFrame;
import com.norbeza.android.CameraFrame;
import com.norbeza.android.EGL.EGLBackEnv;
import com.norbeza.android.IVCSCB;
import com.norbeza.android.InterfaceHelper.IAudioModeListener;
import com.norbeza.android.LocalAudioOnFrame;
import com.norbeza.android.LocalVideoOnFrame;
import com.norbeza.android.MyScreenStatus;
import com.norbeza.android.UploadUserBean;
import com.norbeza.android.VcsApi;
import com.norbeza.android.ikPlayer.VcsPlayerGlSurfaceView;
import com.norbeza.android.ikPlayer.VcsPlayerGlTextureView;
import com.norbeza.android.realPreviewSize;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives native room events and decoded frames through IVCSCB, preview size reports through
 * realPreviewSize, and raw camera frames through CameraFrame; one instance owns one VcsApi and one
 * room handle for its whole life.
 */
public class RoomClient implements IVCSCB, realPreviewSize, CameraFrame {
    /**
     * Defaults for deepLevel1 and deepLevel2, which setExtDeep can replace and then send to the
     * native layer as a pair.
     */
    public static final int DEEP_LEVEL1 = 500;
    public static final int DEEP_LEVEL2 = 1200;
    private final int heartBeatErrorCountTime = 4;
    /**
     * Used in the upload-status branch: every 120th consecutive bad upload report marks the enter
     * code as a media-server timeout, once.
     */
    private final int connectErrorTime = 120;

    //-----------------------frm回调相关----------------------------------------//
    private boolean attachUIThread = true;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds RoomClient; that thread must have a Looper or construction throws. It delivers
     * the delayed COLLECT message.
     */
    private final RoomClientHandler mHandler = new RoomClientHandler(this);

    /**
     * Filled by the blocking lookup in setMeetingAddr; it stays at its earlier value, null at
     * first, if the host cannot be resolved.
     */
    private InetAddress iNetMeetingAddress;

    /**
     * A non-empty value opens native tracing in the three-argument constructor and makes
     * releaseApi close it again.
     */
    private String mTraceSever = "";
    /**
     * agc and aec are kept only so openMMKVConfig can record them; setAgcAec sends the real values
     * to the native layer.
     */
    private int agc = 0;
    private int aec = 0;

    /**
     * Stamped into every account this class builds, and again by setMqttServerId.
     */
    private static final int VERSION = 2;
    /**
     * Selects the SEI angle table in the upload-status branch and the camera id (1 front, 0 back)
     * passed to the preview views in onFrame.
     */
    boolean isFront = true;
    // 根据屏幕旋转设置自动更新
    int angle;
    private boolean enableSoft3A = false;

    private int deepLevel1 = DEEP_LEVEL1;
    private int deepLevel2 = DEEP_LEVEL2;

    /**
     * Message code that RoomClientHandler handles by stopping the CPU profiler and then building a
     * metric snapshot.
     */
    private static final int COLLECT = 10;
    /**
     * heartbeatAndInfo runs about once a second from MeetingThread, so the heartbeat and the enter
     * retry happen about every 30 seconds.
     */
    private static final int HEART_BEAT_GAP = 30; // 30秒的倍数
    /**
     * startCpuCollect counts the same one-second ticks, so a metric snapshot is taken about every
     * 10 seconds.
     */
    private static final int METRIC_COLLECT_GAP = 10; // 10秒的倍数
    private int collectSecCount = 0;
    CpuProfiler cpuProfiler;

    private int terminalType = VcsServer.deviceType;
    private boolean enableWatermark = false;


    /**
     * Latest parsed receive report (event 33). collectMetric reads it for downstream bitrates and
     * per-member video and audio rates.
     */
    RecvInfoBean recvInfoBean;
    /**
     * Latest parsed upload report (event 32). It feeds the account's network fields and the uplink
     * section of the metrics.
     */
    UploadInfoBean.UploadBean uploadBean;
    /**
     * Latest per-stream audio levels from audio event 0x22; collectMetric matches them to members
     * by stream id.
     */
    List<AudioStatusBean> audioStatusBeans;

    /**
     * Per remote stream id, records whether audio and video are being received. Event 16 creates
     * an entry, setPicker overwrites it, event 17 removes it; several writes lock on the map
     * itself because HashMap is not synchronized.
     */
    private HashMap<Integer, MediaStatusBean> mediaStatusBeans = new HashMap<>();

    AudioStatusCallback mAudioStatusCallback;
    /**
     * Counts consecutive upload reports with status -1 or -2 or no positive delay; a good report
     * resets it to 0.
     */
    private int statusErrorCount = 0;//状态数据异常次数
    private int heartBeatErrorCount = 0;//心跳发送失败次数
    // 回调下行网络音视频接收状态信息的间隔
    static int recvCallbackGap = 1000;
    /**
     * In milliseconds; MeetingThread sums its sleep times and asks for audio receive status once
     * the sum reaches this gap.
     */
    static int audioStatusCallbackGap = 3000;

    /**
     * -1 at start so the first computed downstream level always differs and gets reported.
     */
    private int downNetLevel = -1;//记录下行网络状态
    int timeSum3 = 0;
    int timeSum4 = 0;
    // 回调下行网络评级的间隔
    int downStreamCallbackGap = 5;
    /**
     * History of receive reports per link id since the last metric snapshot. calculateDownLoss
     * reads deltas between consecutive entries and then clears the map.
     */
    private final Map<Integer, List<RecvInfoBean.RecvBean>> accountRecvBeanMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * 1 (the default) means arriving streams are only enabled for members already in pickList; 0
     * means every arriving stream is enabled according to isMute and isCloseVideo.
     */
    private int noPickAudio = 1;
    BadPerformanceCallback badPerformanceCallback;

    /**
     * mCurrentFrameCnt counts frames from the sharing member; after mMaxFrameCnt frames
     * benchmarkFPS recomputes shareFps from the elapsed nanoseconds.
     */
    private int mCurrentFrameCnt = 0;// share fps 计算
    private int mMaxFrameCnt = 10;//frame cnt to benchmark
    private Long mLastOneHundredFrameTimeStamp = 0L;
    private double shareFps = 0;

    /**
     * 0 is reported as "aac" in metrics and any other value as "opus".
     */
    private int audioEncodeType = 0;
    private int speak = 1;
    /**
     * Applied to the native room in open() after the room is joined.
     */
    private int xBitrate = 5;
    private int audioSampleRate = 48000;
    private boolean isEnableExternalFrame = false;
    /**
     * Last SEI label sent for each track. The push*Frame methods compare against it so the native
     * label is only reset when it changes; -1 from get() means nothing has been sent yet.
     */
    private SparseIntArray externalTrackAngle = new SparseIntArray();
    private CalculateUtil calculateUtil;

    /**
     * True when camera video goes out as two tracks (small on track 0, main on track 1);
     * useMultiStream can force it to false.
     */
    private boolean multiTrack = true;
    /**
     * Marks members whose stored track mask has already been reapplied after their stream arrived.
     * Event 17 deletes the mark so the next arrival reapplies it.
     */
    private SparseIntArray memberPushInitMap = new SparseIntArray();
    /**
     * Track mask requested per member stream id. It is reapplied after stream arrival and after
     * event 1313754947, and it is read by collectMetric.
     */
    private SparseIntArray memberTrackMap = new SparseIntArray();
    /**
     * Remote accounts keyed by stream id; the own account is never stored here. Iteration is
     * wrapped in synchronized(accountList) because the wrapper does not lock iterators.
     */
    private final Map<Integer, Models.Account> accountList = Collections.synchronizedMap(new HashMap<>());
    /**
     * Stream ids of members currently picked for receiving. A reconnect clears it, and event
     * 1313754947 re-picks each entry.
     */
    private final Set<Integer> pickList = Collections.synchronizedSet(new HashSet<>());

    //-----------------------------------录屏---------------------------------//
    private int recordWidth;
    private int recordHeight;
    private int recordBitrate;
    private int recordFps;
    private int sdkNo;
    /**
     * Receives the encoder's share fps, bitrate (kbps), width and height from the callback
     * installed in the constructors.
     */
    private MyScreenStatus myScreenStatus;

    private VcsPlayerGlSurfaceView cameraSurfaceView;
    private VcsPlayerGlTextureView cameraTextureView;
    private Activity mActivity;
    /**
     * -1 until open() creates the native room; calls made before that pass -1 as the handle.
     */
    private int roomHandle;
    private VcsApi api;
    private int shareWidth;
    private int shareHeight;
    /**
     * Set false when an enter request goes out and true when its reply arrives; at the 30-second
     * tick heartbeatAndInfo resends the request while it is still false.
     */
    private boolean enteredFlag = false;
    /**
     * True only after a successful enter reply or heartbeat reply; heartbeatMsg sends nothing
     * while it is false.
     */
    private boolean entered;
    /**
     * When true, members other than the sharer get audio-only pickers and are reported to
     * listeners with video closed.
     */
    private boolean audioMode = false;
    private VcsPassThroughListener vcsPassThroughListener;
    private JsonFormat jsonFormat;

    private Models.Room room;
    private Models.Account account;
    private String session;
    private String streamAddress = "";
    private int streamPort;
    private String meetingAddress;
    private int meetingPort;
    private String meetingServerId = "";
    private int resolutionFps = 25;//frame rate
    private int fps = 25;//frame rate
    private int smallFps = 15;//frame rate
    private int videoW = 1280;
    private int videoH = 720;
    private int smallVideoW = 240;
    private int smallVideoH = 180;
    /**
     * Upload bitrate chosen from bitRate by the uplink level in event 6: full, half or a quarter.
     */
    private int curBitRate = 900;
    private int bitRate = 900;
    private int audioBitrate = 32;
    private int recordingBitRate = 900;
    private int recordingFps = 0;
    private int smallBitRate = 5 * 25;
    private RoomEvent roomEvent;
    private RoomHostEvent roomHostEvent;
    private RoomXChatEvent roomXChatEvent;

    /**
     * Volatile because MeetingThread reads it as its loop condition and onPacket checks it on the
     * message thread; constructors clear it, open() sets it, close() clears it.
     */
    private volatile boolean active = true;

    /**
     * Stream id, as text, of the member sharing a screen, or "" when no one is. onNotifyRoom sets
     * it; it is compared with "" + sdkNo throughout.
     */
    String shareAccountSdkNo = "";

    private EGLBackEnv eglBackEnv;
    private DownstreamLevelImpl downstreamLevel;

    private ProbeInfoImpl mProbeInfoListener;

    private int resolutionSizeW = 1280;
    private int resolutionSizeH = 720;
    private boolean mirror = true;

    private CameraPreview cameraPreview;
    /**
     * Stream ids are single bits, and maskToTrack turns them into track numbers: SUB is track 0,
     * MAIN is track 1, SHARE is track 2.
     */
    private static final int STREAM_SUB = 0x01;
    private static final int STREAM_MAIN = 0x02;
    private static final int STREAM_SHARE = 0x04;
    /**
     * Last mask sent with VCS_MCUDefaultTrack, kept so updateMCUTrack can send it again after
     * event 1313754947.
     */
    int mMask;
    private boolean sendVideo = true;
    private boolean sendAudio = true;
    /**
     * When this equals 127, screen recording also adds or removes the share stream on the account,
     * and the share config records mode 2.
     */
    private int recordMode = 127;
    /**
     * Equals STREAM_SHARE (4), which is track 2; pushRecordFrame writes track 2 directly to match
     * it.
     */
    public final int RECORDING_STREAM_ID = STREAM_SHARE;
    /**
     * Counts one-second ticks toward HEART_BEAT_GAP. It is set to 0 when a heartbeat goes out
     * early, so the periodic one waits a full gap. MeetingThread's local sec is a separate
     * variable.
     */
    private int sec = 0;

    /**
     * Set to the media-timeout result once the upload error count hits a multiple of
     * connectErrorTime; the condition keeps it from being set again.
     */
    private int onEnterCode = -1;
    /**
     * Global receive-audio-off flag set by enableRecvAudio(0, ...); streams that arrive later are
     * enabled with !isMute.
     */
    private boolean isMute = false;
    private boolean isCloseVideo = false;

    public void switchRouter(int router) {
        if (api == null) return;
        api.SwitchRouter(router);
    }

    public void setMqttServerId(String meetingServerId, String roomId) {
        setMqttServerId(meetingServerId, roomId, null);
    }

    /**
     * Builds the send topic from the server id and token, the receive topic from the token and the
     * room topic from the room id, then subscribes and routes incoming packets to onPacket.
     * sendPck publishes to ctrlSendTopic, so this must run before any request is sent.
     */
    public void setMqttServerId(String meetingServerId, String roomId, MqttConnectStatusImpl mqttConnectStatusImpl) {
        if (getAccount() != null)
            setAccount(getAccount().toBuilder().setVersion(VERSION).build());

        this.meetingServerId = meetingServerId;
        ctrlSendTopic = "vcs/room/" + meetingServerId + "/" + VcsServer.getInstance().getToken();
        ctrlRecvTopic = "vcs/roomclient/" + VcsServer.getInstance().getToken();
        ctrlRecvRoomTopic = "vcs/room-msg/" + roomId;
        MessageManager.getInstance().setMqttConnectStatusCallback(new MqttConnectStatusImpl() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (mqttConnectStatusImpl != null)
                    mqttConnectStatusImpl.connectComplete(reconnect, serverURI);

                // After a reconnect the server may have lost this client, so member state is
                // cleared the same way reconnect() clears it and the enter request is sent again.
                if (reconnect) {
                    pickList.clear();
                    memberTrackMap.clear();
                    accountList.clear();
                    enterRoomMsg();
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                if (mqttConnectStatusImpl != null)
                    mqttConnectStatusImpl.connectionLost(cause);
            }

            @Override
            public void subscribeCtrlTopicFailure() {
                if (mqttConnectStatusImpl != null)
                    mqttConnectStatusImpl.subscribeCtrlTopicFailure();
            }

            @Override
            public void subscribeCtrlTopicSuccess() {
                if (mqttConnectStatusImpl != null)
                    mqttConnectStatusImpl.subscribeCtrlTopicSuccess();
            }
        });
        MessageManager.getInstance().setCtrlInfo(ctrlSendTopic, ctrlRecvTopic, ctrlRecvRoomTopic);
        MessageManager.getInstance().subscribeTopic(ctrlRecvTopic);
        MessageManager.getInstance().subscribeTopic(ctrlRecvRoomTopic);
        // A packet whose body cannot be parsed is printed and dropped; no listener is told.
        MessageManager.getInstance().setCtrlCallback(packet -> {
            try {
                onPacket(packet);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        });
    }

    String ctrlSendTopic;
    String ctrlRecvTopic;
    String ctrlRecvRoomTopic;

    /**
     * Android does not allow network lookups on the main thread, so the DNS lookup runs on a
     * worker; join() still blocks the caller until the lookup finishes or fails.
     */
    public void setMeetingAddr(String meetingAddress, int meetingPort) {
        this.meetingAddress = meetingAddress;
        this.meetingPort = meetingPort;

        Thread thread = new Thread(() -> {
            try {
                iNetMeetingAddress = InetAddress.getByName(meetingAddress);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the native api, optionally opens tracing, and configures mono audio, output audio
     * bitrate (32 kbps becomes 32000), the output processing flags and default front camera. Event
     * callbacks are registered with handle -1 before any room exists.
     */
    public RoomClient(Activity mActivity, int sdkNo, String mTraceSever) {
        this.mActivity = mActivity;
        this.mTraceSever = mTraceSever;
        api = new VcsApi(this.mActivity);

        vcsPassThroughListener = VcsServer.getInstance().getVcsPassThroughListener();
        jsonFormat = new JsonFormat();

        if (!mTraceSever.isEmpty()) {
            api.VCS_openTrace(mTraceSever, 3);
        }
        this.sdkNo = sdkNo;
        roomHandle = -1;
        active = false;

        api.VCS_RegisterSDK();
        api.VCS_Init();
        api.VCS_setAudioChannels(1);
        api.VCS_CreateAudioOutput(audioBitrate * 1000);
        api.VCS_FrequencyShifter(1);
        api.VCS_SetOutPutVad(sdkNo, 1);
        api.VCS_SteOutputDen(sdkNo, 1);
        api.VCS_SetRoomPlc(sdkNo, 2);
        setDefaultBackCamera(false);
        setUnUploadStatus(true);

        api.VCS_SetRoomEvent(roomHandle, this, this.mActivity);
        api.VCS_SetPicDataEvent(roomHandle, this, this.mActivity);
        setMCUTrack(STREAM_SUB);
        calculateUtil = new CalculateUtil();

        // The encoder reports its share bitrate in bits per second; dividing by 1024 gives kbps,
        // for example 2097152 becomes 2048. The share stream in the account is then updated so the
        // next heartbeat carries the new values.
        api.setMmyScreenStatus((fps, bitrate, width, height) -> {
            bitrate = bitrate / 1024;
            if (myScreenStatus != null) {
                myScreenStatus.onScreenEnStatus(fps, bitrate, width, height);
            }

            Models.Account.Builder builder = getAccount().toBuilder();
            // The nested stream builders change the account builder in place; the results of the
            // chained build() calls are not used, and the loop stops at the first stream with id
            // STREAM_SHARE.
            for (Models.Stream.Builder stream : builder.getStreamsBuilderList()) {
                if (stream.getId() != STREAM_SHARE) continue;

                stream.setFps(fps).build();
                stream.setBitrate(bitrate).build();
                stream.setWidth(width).build();
                stream.setHeight(height).build();
                break;
            }
            setAccount(builder.build());
        });
    }

    /**
     * Same setup as the other constructor but without tracing, so mTraceSever stays "" and
     * releaseApi skips closing the trace.
     */
    public RoomClient(Activity activity, int sdkNo) {
        mActivity = activity;
        api = new VcsApi(mActivity);

        vcsPassThroughListener = VcsServer.getInstance().getVcsPassThroughListener();
        jsonFormat = new JsonFormat();

        this.sdkNo = sdkNo;
        roomHandle = -1;
        active = false;

        api.VCS_RegisterSDK();
        api.VCS_Init();
        api.VCS_setAudioChannels(1);
        api.VCS_CreateAudioOutput(audioBitrate * 1000);
        api.VCS_FrequencyShifter(1);
        api.VCS_SetOutPutVad(sdkNo, 1);
        api.VCS_SteOutputDen(sdkNo, 1);
        api.VCS_SetRoomPlc(sdkNo, 2);
        setDefaultBackCamera(false);
        setUnUploadStatus(true);

        api.VCS_SetRoomEvent(roomHandle, this, mActivity);
        api.VCS_SetPicDataEvent(roomHandle, this, mActivity);
        setMCUTrack(STREAM_SUB);
        calculateUtil = new CalculateUtil();

        api.setMmyScreenStatus((fps, bitrate, width, height) -> {
            bitrate = bitrate / 1024;
            // Kept for openMMKVConfig's share config and for the local share frame rate in
            // collectMetric.
            recordingBitRate = bitrate;
            recordingFps = fps;
            if (myScreenStatus != null) {
                myScreenStatus.onScreenEnStatus(fps, bitrate, width, height);
            }

            Models.Account.Builder builder = getAccount().toBuilder();
            for (Models.Stream.Builder stream : builder.getStreamsBuilderList()) {
                if (stream.getId() != STREAM_SHARE) continue;

                stream.setFps(fps).build();
                stream.setBitrate(bitrate).build();
                stream.setWidth(width).build();
                stream.setHeight(height).build();
                break;
            }
            setAccount(builder.build());
        });
    }

    private MeetingThread mThread;

    /**
     * Creates and starts the polling thread at most once per RoomClient; the thread runs until
     * active turns false.
     */
    private void StartMeetingThread() {
        if (mThread == null) {
            mThread = new MeetingThread(this);
            mThread.start();
        }
    }

    /**
     * Polls native frames and drives all periodic work: audio status requests, the one-second
     * status and heartbeat tick, and metric scheduling.
     */
    private class MeetingThread extends Thread {
        private RoomClient roomClient;

        MeetingThread(RoomClient client) {
            WeakReference<RoomClient> wr = new WeakReference<>(client);
            roomClient = wr.get();
        }

        @Override
        public void run() {
            super.run();
            int sleep_time;
            long sec = 0;
            int audioStatusGap = 0;
            // Frame rates from 21 to 29 set the sleep to one frame period (25 gives 40 ms, 24
            // gives 41 ms); any other rate uses 40 ms.
            if (fps < 30 && fps > 20)
                sleep_time = 1000 / fps;
            else sleep_time = 40;
            // close() clears active, so the loop ends after at most one more sleep.
            while (active) {
                SystemClock.sleep(sleep_time);
                if (roomClient != null) {
                    if (roomClient.api == null) continue;

                    roomClient.api.VCS_getClientFrame();

                    sec += sleep_time;
                    audioStatusGap += sleep_time;
                    // Sleep times add up until they reach the audio gap: with 40 ms steps and 3000
                    // ms, status is requested every 75 iterations.
                    if (audioStatusGap / audioStatusCallbackGap >= 1) {
                        roomClient.api.VCS_GetAudioRecvStatus();
                        audioStatusGap = 0;
                    }

                    // Fires once 1000 ms of sleep has built up (25 iterations at 40 ms), so
                    // heartbeatAndInfo and startCpuCollect count roughly in seconds.
                    if (sec / 1000 >= 1) {
                        roomClient.heartbeatAndInfo();
                        roomClient.startCpuCollect();
                        sec = 0;
                    }
                }
            }
        }
    }

    /**
     * Holds RoomClient through a WeakReference so queued messages do not keep it alive; messages
     * arriving after it is collected are ignored.
     */
    private static class RoomClientHandler extends Handler {
        private final WeakReference<RoomClient> helperWeakReference;

        public RoomClientHandler(RoomClient helper) {
            helperWeakReference = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            RoomClient helper = helperWeakReference.get();
            if (helper == null) return;
            switch (msg.what) {
                case COLLECT:
                    // The profiler is stopped first so the CPU figures collectMetric reads cover
                    // the 300 ms window since startCpuCollect.
                    if (helper.cpuProfiler != null) {
                        helper.cpuProfiler.stop();
                    }
                    helper.collectMetric();
                    break;
            }
        }
    }

    /**
     * Maps the display rotation constant to degrees. A landscape configuration at rotation 0 (a
     * device whose natural position is landscape) is reported as 90 so it matches phones turned
     * sideways.
     */
    private int getDeviceRotation() {
        int degrees = 0;
        if (null != mActivity) {
            int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0: degrees = 0; break;
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
            }
        }

        if (null != mActivity) {
            int oriention = mActivity.getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == oriention && 0 == degrees) {
                return 90;
            }
        }
        return degrees;
    }

    /**
     * Only refreshes the cached device rotation; the reported size and frame rate are not used.
     */
    @Override
    public void OnrealSize(int w, int h, int framerate) {
        if (api == null) return;

        angle = getDeviceRotation();
    }

    /**
     * Sends each camera frame to whichever preview views and CameraPreview are attached, with the
     * current rotation and camera id so the views can orient and mirror it.
     */
    @Override
    public void onFrame(byte[] data, int w, int h, long timestamp, int rotation) {
        if (cameraTextureView != null) {
            cameraTextureView.update(w, h, rotation);
            cameraTextureView.update(data, rotation);
            cameraTextureView.setLANDSCAPE(angle);
            cameraTextureView.setCameraId(isFront ? 1 : 0);
        }

        if (cameraSurfaceView != null) {
            cameraSurfaceView.update(w, h, rotation);
            cameraSurfaceView.update(data, rotation);
            cameraSurfaceView.setLANDSCAPE(angle);
            cameraSurfaceView.setCameraId(isFront ? 1 : 0);
        }

        if (cameraPreview != null)
            cameraPreview.onPreviewFrame(data, w, h, timestamp, rotation, angle);
    }

    /**
     * Turns the track number into a stream mask (track 2 gives 4). Frames from the sharing member
     * update share size and fps. Frames are dropped when no one is sharing and either the member's
     * video is not received or the mask equals the room's sharing stream id.
     */
    @Override
    public void VCS_ClientFrame_Callback(byte[] y, byte[] u, byte[] v, int width, int height, int frameType,
            int sdkNo, int track, int rotation, int extra) {
        if (roomEvent == null) return;

        int mask = trackToMask(track);
        // sdkNo is compared as text because shareAccountSdkNo holds the id as a string.
        if (!shareAccountSdkNo.isEmpty() && shareAccountSdkNo.equals("" + sdkNo)) {
            shareWidth = width;
            shareHeight = height;
            benchmarkFPS();
        }

        MediaStatusBean statusBean = mediaStatusBeans.get(sdkNo);
        if (statusBean != null) {
            if (!statusBean.isVideo() && shareAccountSdkNo.isEmpty()) return;
            if (shareAccountSdkNo.isEmpty() && room.getSharingStreamId().equals("" + mask)) return;
        }
        roomEvent.onFrame(y, u, v, width, height, frameType, sdkNo, mask, rotation);
    }

    /**
     * Dispatches native room events by code; each branch either updates local state or forwards
     * the payload to listeners on the thread attachUIThread selects.
     */
    @Override
    public void VCS_RoomeVent_Callback(int event, int lParam, int wParam, String ptr) {
        VcsLogUtil.getInstance().meetLog("RoomeVent:::event:" + event + "   lParam:" + lParam + "   wParam:" + wParam + "   ptr:" + ptr);
        switch (event) {
            case 6: {
                // 上行网络等级变化
                if (lParam == -3 || lParam == -2) {
                    VCSLoggerManager.getInstance().enableUploadLogs(false);
                    curBitRate = bitRate / 4;
                } else if (lParam == -1) {
                    VCSLoggerManager.getInstance().enableUploadLogs(false);
                    curBitRate = bitRate / 2;
                } else if (lParam == 0) {
                    VCSLoggerManager.getInstance().enableUploadLogs(true);
                    curBitRate = bitRate;
                }
                if (roomEvent != null) {
                    if (attachUIThread) {
                        mActivity.runOnUiThread(() -> {
                            roomEvent.onXBitrate(lParam, wParam);
                            // Level 1000 is passed on to the listener but not stored as the
                            // account's upLevel.
                            if (lParam != 1000)
                                setAccount(getAccount().toBuilder().setUpLevel(lParam).build());
                        });
                    } else {
                        // In handler mode only the listener call is posted; the account update
                        // runs at once on the native callback thread.
                        handler.post(() -> roomEvent.onXBitrate(lParam, wParam));
                        if (lParam != 1000)
                            setAccount(getAccount().toBuilder().setUpLevel(lParam).build());
                    }
                }
                break;
            }
            case 7: {
                // The payload is "|"-separated and only the first field, an integer status, is
                // used; a value that is not a number is printed and the event is dropped.
                String[] values = ptr.split("\\|");
                try {
                    int status = Integer.parseInt(values[0]);
                    if (roomEvent != null) {
                        if (attachUIThread) {
                            mActivity.runOnUiThread(() -> roomEvent.onRecvStatus(status, wParam));
                        } else {
                            handler.post(() -> roomEvent.onRecvStatus(status, wParam));
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 8: {
                if (roomEvent != null) {
                    if (attachUIThread) {
                        mActivity.runOnUiThread(() -> roomEvent.onTestSpeed(ptr));
                    } else {
                        handler.post(() -> roomEvent.onTestSpeed(ptr));
                    }
                }
                // The probe listener is always called on the UI thread, whatever attachUIThread
                // says.
                mActivity.runOnUiThread(() -> {
                    if (mProbeInfoListener != null)
                        mProbeInfoListener.info(ptr);
                });
                break;
            }
            case 11: {
                if (badPerformanceCallback != null)
                    badPerformanceCallback.onBadPerformance();
                break;
            }
            case 131:
                break;
            case 1313754947: {
                // Only lParam 2307 and 2309 go further. Both reapply the audio pick mode, the MCU
                // track, the global picker and every picked member with its stored track mask;
                // 2307 also first resyncs the video send flag.
                if (lParam != 2307 && lParam != 2309) break;
                if (lParam == 2307) {
                    Models.Account account = getAccount();
                    if (account != null) {
                        if (account.getVideoState() == Models.DeviceState.DS_Active) {
                            // Third argument follows enableSendVideo: 0 while sending, 1 when
                            // closed; recording keeps 0 so the share keeps flowing even with the
                            // camera off.
                            api.VCS_EnableSendVideo(roomHandle, account.getStreamId(), 0);
                        } else {
                            if (isBusyRecording())
                                api.VCS_EnableSendVideo(roomHandle, account.getStreamId(), 0);
                            else
                                api.VCS_EnableSendVideo(roomHandle, account.getStreamId(), 1);
                            stopCameraPreview();
                            stopCapture();
                        }
                    }
                }
                api.VCS_No_Pick_Audio(noPickAudio);
                updateMCUTrack();
                api.VCS_set_picker(StreamPicker.PICKER_AUDIO_VIDEO.ordinal(), 0);
                VcsLogUtil.getInstance().meetLog("setPicker:::sdkNo:0   streamPicker:" + StreamPicker.PICKER_AUDIO_VIDEO);
                // Iterating a synchronized set needs its lock held; pickMember only re-adds ids
                // that are already present, so the set does not change during the loop.
                synchronized (pickList) {
                    for (Integer pickSdkNo : pickList) {
                        pickMember(pickSdkNo, true);
                        if (memberTrackMap.get(pickSdkNo, -1) != -1) {
                            setStreamTrackAsync(pickSdkNo, memberTrackMap.get(pickSdkNo));
                        }
                    }
                }
                break;
            }
            case 16: {
                // 成员流到达
                synchronized (mediaStatusBeans) {
                    if (!mediaStatusBeans.containsKey(wParam))
                        mediaStatusBeans.put(wParam, new MediaStatusBean());
                }

                // Reapplies the stored track mask only once per arrival; memberPushInitMap records
                // that it has been done until event 17 removes the stream.
                if (memberTrackMap.get(wParam, -1) != -1 && memberPushInitMap.get(wParam, -1) == -1) {
                    memberPushInitMap.put(wParam, 1);
                    setStreamTrackAsync(wParam, memberTrackMap.get(wParam));
                }

                // With noPickAudio 1 only picked members are enabled, with both audio and video.
                // Otherwise a known member keeps the media its status entry allows, each limited
                // by isMute and isCloseVideo, and an unknown one gets both, limited by those
                // flags.
                if (noPickAudio == 1) {
                    if (pickList.contains(wParam))
                        enableRecv(wParam, true, true);
                } else if (accountList.containsKey(wParam)) {
                    MediaStatusBean statusBean = mediaStatusBeans.get(wParam);
                    if (statusBean != null) {
                        if (!statusBean.isAudio()) {
                            enableRecvAudio(wParam, false);
                        } else {
                            enableRecvAudio(wParam, !isMute);
                        }
                        if (!statusBean.isVideo()) {
                            enableRecvVideo(wParam, false);
                        } else {
                            enableRecvVideo(wParam, !isCloseVideo);
                        }
                    } else {
                        enableRecvAudio(wParam, !isMute);
                        enableRecvVideo(wParam, !isCloseVideo);
                    }
                } else {
                    enableRecvAudio(wParam, !isMute);
                    enableRecvVideo(wParam, !isCloseVideo);
                }
                break;
            }
            case 17: {
                synchronized (mediaStatusBeans) {
                    // Removing the status entry and the push mark makes the next arrival of this
                    // stream start from a clean state.
                    mediaStatusBeans.remove(wParam);
                }
                memberPushInitMap.delete(wParam);
                break;
            }
            case 32: {
                // 上行发送状态
                UploadInfoBean.UploadBean parsedUploadBean = jsonToCastUploadInfo(ptr);
                if (parsedUploadBean == null) break;
                uploadBean = parsedUploadBean;
                // Recovery check: when exactly 10 bad reports are in a row, the stored delay is
                // still negative and this report has a non-negative delay, the heartbeat counter
                // is reset and the enter request is sent again.
                if (statusErrorCount == 10 && getAccount().getDelay() < 0 && uploadBean.getDelay() >= 0) {
                    sec = 0;
                    enterRoomMsg();
                }
                VcsLogUtil.getInstance().meetLog("onSendInfo:" + ptr);
                // Copies net level, upload loss, upload speed and delay into the own account so
                // the next heartbeat carries them.
                setAccount(getAccount().toBuilder()
                        .setNetLevel(calculateUtil.calcNetLevel(uploadBean))
                        .setUpLost(uploadBean.getLoss_r())
                        .setUpRate(uploadBean.getSubSpeed())
                        .setDelay(uploadBean.getDelay())
                        .build());
                // A report is good when status is neither -1 nor -2 and delay is above 0;
                // otherwise the error count grows, and its 120th, 240th and so on value can set
                // the timeout code.
                if (uploadBean.getStatus() != -2 && uploadBean.getStatus() != -1 && uploadBean.getDelay() > 0) {
                    statusErrorCount = 0;
                } else if (++statusErrorCount % connectErrorTime == 0 && roomEvent != null
                        && onEnterCode != Models.Result.RESULT_VtduTimeout.getNumber()) {
                    onEnterCode = Models.Result.RESULT_VtduTimeout.getNumber();
                    boolean attachUIThread = this.attachUIThread;
                }

                // When the rotation has changed, sends the SEI angle for it. Front camera: 0→270,
                // 90→0, 180→90, 270→180. Back camera: 0→90, 90→0, 180→270, 270→180.
                int deviceRotation = getDeviceRotation();
                if (angle != deviceRotation) {
                    if (api != null) {
                        if (isFront) {
                            switch (deviceRotation) {
                                case 0: api.VCS_Update_SEI(270); break;
                                case 90: api.VCS_Update_SEI(0); break;
                                case 180: api.VCS_Update_SEI(90); break;
                                case 270: api.VCS_Update_SEI(180); break;
                            }
                        } else {
                            switch (deviceRotation) {
                                case 0: api.VCS_Update_SEI(90); break;
                                case 90: api.VCS_Update_SEI(0); break;
                                case 180: api.VCS_Update_SEI(270); break;
                                case 270: api.VCS_Update_SEI(180); break;
                            }
                        }
                    }
                    angle = deviceRotation;
                }

                if (roomEvent != null) {
                    if (attachUIThread) {
                        mActivity.runOnUiThread(() -> roomEvent.onSendInfo(ptr));
                    } else {
                        handler.post(() -> roomEvent.onSendInfo(ptr));
                    }
                }
                break;
            }
            case 33: {
                // Receive reports are always handled on the UI thread, so recvInfo's counters and
                // listener calls all run there.
                if (mActivity != null)
                    mActivity.runOnUiThread(() -> recvInfo(ptr));
                break;
            }
        }
    }

    @Override
    public void capPicture(String picPath) {
    }

    public void saveDebugStream() {
        File appDocument = mActivity.getExternalFilesDir(null);
        if (appDocument != null) {
            if (api != null)
                api.VCS_setSaveFrameForTest(1, appDocument.getAbsolutePath());
        }
    }

    public void setTrackUpload(int track, int state) {
        api.VCS_set_track_upload(track, state);
    }

    public void setPlayPcmFile(String recordedPcmFile) {
        if (api != null)
            api.VCS_setParams(784, 0, 0, recordedPcmFile);
    }

    public void setPlc(int plcMode) {
        api.VCS_SetRoomPlc(roomHandle, plcMode);
    }

    public void setRecordNotification(int smallIcon, String title, String description, String buttonText) {
        if (api != null) {
            api.setNotificationSmallIcon(smallIcon);
            api.setNotificationTitle(title);
            api.setNotificationDescription(description);
            api.setNotificationButtonText(buttonText);
        }
    }

    public void cameraLight(boolean needOpen) {
        api.VCS_Camera_Light(needOpen);
    }

    /**
     * Tests whether bit `track` is set: mask 3 with track 1 gives 2 & 3 = 2, true; with track 2
     * gives 4 & 3 = 0, false.
     */
    public boolean hasTrack(int mask, int track) {
        return (mask & (1 << track)) > 0;
    }

    /**
     * For each link, adds up the positive deltas of recv, losf and comp between consecutive
     * reports; a link with a single report adds nothing and a negative delta (counter reset) is
     * skipped. Rate = (lost + comp) / (lost + recv + comp) × 100, so deltas 90, 6 and 4 give
     * "10.00".
     */
    private String calculateDownLoss() {
        // Locale.US keeps the decimal point a dot whatever the device locale is.
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        int total_lost_sum = 0;
        int recv_sum = 0;
        int comp_sum = 0;
        for (List<RecvInfoBean.RecvBean> list : accountRecvBeanMap.values()) {
            int size = list.size();
            for (int i = 1; i < size; i++) {
                RecvInfoBean.RecvBean bean_pre = list.get(i - 1);
                RecvInfoBean.RecvBean bean_last = list.get(i);
                int reciv = bean_last.getRecv() - bean_pre.getRecv();
                int lost = bean_last.getLosf() - bean_pre.getLosf();
                int comp = bean_last.getComp() - bean_pre.getComp();
                if (reciv > 0)
                    recv_sum += reciv;
                if (lost > 0)
                    total_lost_sum += lost;
                if (comp > 0)
                    comp_sum += comp;
            }
        }
        int total = total_lost_sum + recv_sum + comp_sum;
        double rate = 0;
        if (total > 0)
            rate = (double) (total_lost_sum + comp_sum) * 1.0 / total * 100;
        // Clearing the history makes each metric snapshot cover only the reports since the
        // previous one.
        accountRecvBeanMap.clear();
        return df.format(rate);
    }

    /**
     * Every tenth frame, shareFps = 10 × 10⁹ / elapsed nanoseconds; ten frames in 400 ms give 25.
     */
    private void benchmarkFPS() {
        mCurrentFrameCnt++;
        if (mCurrentFrameCnt == mMaxFrameCnt) {
            mCurrentFrameCnt = 0;
            long result = System.nanoTime() - mLastOneHundredFrameTimeStamp;
            shareFps = mMaxFrameCnt * 1E09 / result;
            mLastOneHundredFrameTimeStamp = System.nanoTime();
        }
    }

    public double getRecvSharingFps() {
        return shareFps;
    }

    /**
     * 收集上报指标metric数据，调用周期10s钟
     */
    private void collectMetric() {
        VCSMetricItemModel metricModel = new VCSMetricItemModel();
        metricModel.setRoom_no(room.getNo());

        MetricInfo.NetWork network = new MetricInfo.NetWork();
        String downLoss = calculateDownLoss();
        int bitrate_up = 0;
        int loss_rate_up = 0;
        int delay = 0;
        if (uploadBean != null) {
            // Uplink bitrate is video speed plus audio speed from the last upload report; it is 0
            // before any report.
            bitrate_up = uploadBean.getSubSpeed() + uploadBean.getSubAudioSpeed();
            loss_rate_up = uploadBean.getLoss_c();
            delay = uploadBean.getDelay();
        }

        network.bitrate_up = bitrate_up;

        int bitrate_down = 0;
        if (recvInfoBean != null) {
            // Downlink bitrate is the sum of total_speed over every link in the last receive
            // report.
            List<RecvInfoBean.RecvBean> recvBeans = recvInfoBean.getRecvinfo();
            for (RecvInfoBean.RecvBean bean : recvBeans) {
                bitrate_down += bean.getTotal_speed();
            }
        }
        network.bitrate_down = bitrate_down;
        network.lossrate_up = loss_rate_up;
        network.lossrate_down = downLoss;
        network.delay = delay;

        metricModel.setNetwork(network);

        MetricInfo.Device device = new MetricInfo.Device();
        StorageData storageData = new StorageData();

        device.mem_system = storageData.mem_system;
        device.mem_app = storageData.mem_app;
        if (cpuProfiler != null) {
            device.cpu_system = cpuProfiler.getCpuSystem();
            device.cpu_app = cpuProfiler.getCpuApp();
        }

        metricModel.setDevice(device);

        MetricInfo.LocalAudio localAudio = new MetricInfo.LocalAudio();
        // Local audio is filled only while the own audio state is active; otherwise the model
        // keeps its defaults.
        if (getAccount().getAudioState() == Models.DeviceState.DS_Active) {
            localAudio.bitrate = "" + uploadBean.getSubAudioSpeed();
            localAudio.codec = audioEncodeType == 0 ? "aac" : "opus";
            if (audioStatusBeans != null) {
                for (AudioStatusBean bean : audioStatusBeans) {
                    if (bean.getStreamId() == account.getStreamId()) {
                        localAudio.db = "" + bean.getDb();
                        break;
                    }
                }
            }
        }

        metricModel.setLocal_audio(localAudio);

        List<MetricInfo.LocalVideo> localVideos = new ArrayList<>();
        if (getAccount().getVideoState() == Models.DeviceState.DS_Active) {
            int bitrate = 0;
            if (uploadBean != null) {

                bitrate = uploadBean.getSubSpeed();
            }

            // In multi-track mode the total upload speed is split: the small stream is capped at
            // 128 and the main stream gets the rest once the total reaches 256. 900 gives main 772
            // and small 128; 200 gives main 200 and small 128.
            if (multiTrack) {
                MetricInfo.LocalVideo mainVideo = new MetricInfo.LocalVideo();
                if (bitrate < 256) {
                    mainVideo.bitrate = bitrate;
                } else {
                    mainVideo.bitrate = bitrate - 128;
                }
                mainVideo.codec = "h264";
                mainVideo.frame_rate = fps;
                mainVideo.width = videoW;
                mainVideo.height = videoH;
                mainVideo.track = maskToTrack(STREAM_MAIN);

                MetricInfo.LocalVideo smallVideo = new MetricInfo.LocalVideo();
                if (bitrate > 128) {
                    smallVideo.bitrate = 128;
                } else {
                    smallVideo.bitrate = bitrate;
                }
                smallVideo.codec = "h264";
                smallVideo.frame_rate = smallFps;
                smallVideo.width = smallVideoW;
                smallVideo.height = smallVideoH;
                smallVideo.track = maskToTrack(STREAM_SUB);

                localVideos.add(mainVideo);
                localVideos.add(smallVideo);
            } else {
                MetricInfo.LocalVideo video = new MetricInfo.LocalVideo();
                video.bitrate = bitrate;
                video.codec = "h264";
                video.frame_rate = fps;
                video.width = videoW;
                video.height = videoH;
                video.track = maskToTrack(STREAM_MAIN);

                localVideos.add(video);
            }
        }

        metricModel.setLocal_videos(localVideos);

        MetricInfo.LocalShare localShare = new MetricInfo.LocalShare();
        // The local share section is filled only while screen recording runs; bitrate falls back
        // to "0" before any upload report.
        if (isBusyRecording()) {
            if (uploadBean != null) {
                localShare.bitrate = "" + uploadBean.getSubSpeed();
            } else {
                localShare.bitrate = "0";
            }
            localShare.codec = "h264";
            localShare.frame_rate = "" + recordingFps;
            localShare.width = "" + recordWidth;
            localShare.height = "" + recordHeight;
            localShare.track = "" + maskToTrack(STREAM_SHARE);
        }

        metricModel.setLocal_share(localShare);

        List<MetricInfo.RemoteShare> remoteShares = new ArrayList<>();
        List<MetricInfo.RemoteVideo> remoteVideos = new ArrayList<>();
        List<MetricInfo.RemoteAudio> remoteAudios = new ArrayList<>();

        synchronized (accountList) {
            // A remote share is reported only when another member shares and this client is not
            // recording. Its bitrate is that member's total speed minus audio speed from the
            // matching receive entry.
            if (!shareAccountSdkNo.isEmpty() && !isBusyRecording()) {
                Models.Account share_acc = accountList.get(Integer.parseInt(shareAccountSdkNo));
                if (share_acc != null) {
                    Models.Stream shareStream = null;
                    for (Models.Stream stream : share_acc.getStreamsList()) {
                        if (stream.getChannelType() == Models.ChannelType.CT_Screen) {
                            shareStream = stream;
                            break;
                        }
                    }
                    if (shareStream != null) {
                        MetricInfo.RemoteShare share = new MetricInfo.RemoteShare();
                        share.uid = share_acc.getId();
                        share.codec = shareStream.getCodec() == Models.Codec.Codec_H264 ? "h264" : "h265";
                        share.width = shareWidth;
                        share.height = shareHeight;

                        for (RecvInfoBean.RecvBean bean : recvInfoBean.getRecvinfo()) {
                            if (bean.getLinkid() == share_acc.getStreamId()) {
                                share.bitrate = bean.getTotal_speed() - bean.getAudio_speed();
                                break;
                            }
                        }

                        share.frame_rate = (int) shareFps;
                        share.track = maskToTrack(shareStream.getId());

                        remoteShares.add(share);
                    }
                }
            }

            // Iterates a copy so setPicker calls on other threads cannot change the set during the
            // loop.
            for (Integer i : new ArrayList<>(pickList)) {
                Models.Account acc = accountList.get(i);
                if (acc != null) {
                    // SparseIntArray.get returns 0 for a member with no stored mask, so no track
                    // passes hasTrack and nothing is reported for it.
                    int track_mask = memberTrackMap.get(i);
                    for (int track = 0; track < 7; track++) {
                        if (!hasTrack(track_mask, track)) continue;

                        Models.Stream dstream = null;
                        for (Models.Stream stream : acc.getStreamsList()) {
                            // For each track bit in the member's mask, looks for the
                            // default-channel stream whose id maps to that track, for example id 2
                            // to track 1.
                            if (stream.getChannelType() == Models.ChannelType.CT_Default && maskToTrack(stream.getId()) == track) {
                                dstream = stream;
                                break;
                            }
                        }

                        if (dstream == null) continue;

                        MetricInfo.RemoteVideo video = new MetricInfo.RemoteVideo();
                        video.uid = acc.getId();
                        video.track = track;
                        video.width = dstream.getWidth();
                        video.height = dstream.getHeight();

                        for (RecvInfoBean.RecvBean bean : recvInfoBean.getRecvinfo()) {
                            if (bean.getLinkid() == acc.getStreamId()) {
                                video.bitrate = bean.getTotal_speed() - bean.getAudio_speed();
                                break;
                            }
                        }

                        video.frame_rate = dstream.getFps();
                        video.codec = dstream.getCodec() == Models.Codec.Codec_H264 ? "h264" : "h265";

                        remoteVideos.add(video);
                    }
                }
            }

            // One remote audio entry per audio status whose stream id belongs to a known member;
            // its bitrate is the audio speed from the matching receive entry.
            if (audioStatusBeans != null) {
                for (AudioStatusBean statusBean : audioStatusBeans) {
                    MetricInfo.RemoteAudio audio = new MetricInfo.RemoteAudio();
                    Models.Account acc = accountList.get(statusBean.getStreamId());
                    if (acc != null) {
                        audio.uid = acc.getId();
                        audio.db = statusBean.getDb();
                        for (RecvInfoBean.RecvBean bean : recvInfoBean.getRecvinfo()) {
                            if (bean.getLinkid() == acc.getStreamId()) {
                                audio.bitrate = bean.getAudio_speed();
                                break;
                            }
                        }
                        audio.codec = "";

                        remoteAudios.add(audio);
                    }
                }
            }
        }

        metricModel.setRemote_shares(remoteShares);
        metricModel.setRemote_videos(remoteVideos);
        metricModel.setRemote_audios(remoteAudios);

        MMKVUtil.getInstance().addMetric(metricModel);
    }

    /**
     * Returns -1 once releaseApi has dropped the native api.
     */
    public int getEncoderCounts() {
        if (api != null) {
            return api.VCS_getEncoderCounts();
        }

        return -1;
    }

    public void setAudioEncodeType(int type) {
        if (api != null) {
            audioEncodeType = type;
            api.VCS_setAudioEncodeType(type);
        }
    }

    public void setVolumePlayer(int volume) {
        // The 0–100 input goes through getVolue before reaching the native player.
        api.VCS_setVolumePlayer(getVolue(volume));
    }

    public void setCameraFocus(Point point) {
        api.VCS_setCameraFocus(point);
    }

    public void setUseThread(boolean used) {
        api.VCS_setUseThread(used);
    }

    public void setCenterInside(boolean isScaleCrop) {
        api.VCS_Use_Center_Inside(isScaleCrop);
    }

    public void setFPSPrintDebug(boolean debug) {
        api.VCS_FPSPrintDebug(debug);
    }

    public void setSoftEncoderLevel(int level) {
        if (api != null)
            api.VCS_setSoftEncoderLevel(level);
    }

    public void setSoft3A(boolean enable) {
        if (api == null) return;
        // Kept for the audio config recorded at open().
        enableSoft3A = enable;
        api.VCS_setParams(1280, enable ? 1 : 0, 0, "");
    }

    /**
     * Records the flag and sends a watermark request for the own account in the current room,
     * using the session token.
     */
    public void enableWatermark(boolean enable) {
        enableWatermark = enable;
        RoomServer.SetWaterMark.Builder builder = RoomServer.SetWaterMark.newBuilder();
        builder.setAccountId(getAccount().getId());
        builder.setRoomId(getRoom().getId());
        builder.setToken(session);
        builder.setWatermark(enable);
        sendPck(new Packet(Models.Command.CMD_Room_SetWaterMark, builder.build().toByteArray()));
    }

    public void setDefaultLabel(int lable) {
        if (api != null) {
            api.VCS_setDefaultLable(lable);
        }
    }

    public void setAccountTag(String tag) {
        if (getAccount() != null) {
            setAccount(getAccount().toBuilder().setTag(tag).build());
        }
    }

    public void destroyFaceBeautyEnv() {
        if (eglBackEnv != null) {
            eglBackEnv.destroy();
            eglBackEnv = null;
        }
    }

    /**
     * Records the packet's command, result and type numbers with the body as JSON; content may be
     * null, as in onHeartbeat.
     */
    private void putMMKV(Packet packet, Message content) {
        String json = JsonUtil.toJson(content);
        MMKVUtil.getInstance().msg(packet.getCommand().getNumber(), json, packet.getResult().getNumber(), packet.getPacketType().getNumber());
    }

    /**
     * Records audio settings, one video config per outgoing stream (small then main when
     * multi-track) and the initial send and speaker flags, once per open().
     */
    private void openMMKVConfig() {
        MMKVUtil.getInstance().audioConfig(audioSampleRate, audioBitrate, audioEncodeType, agc, aec, enableSoft3A);

        if (multiTrack) {
            MMKVUtil.getInstance().videoConfig(smallFps, smallBitRate, smallVideoW, smallVideoH, 0, 1, 1);
            MMKVUtil.getInstance().videoConfig(fps, curBitRate, videoW, videoH, 1, 0, 1);
        } else {
            MMKVUtil.getInstance().videoConfig(fps, curBitRate, videoW, videoH, 0, 0, 0);
        }

        MMKVUtil.getInstance().enter(sendAudio ? 1 : 0, sendVideo ? 1 : 0, speak);
    }

    /**
     * When a player view is given, the native camera is set up without a window and frames return
     * through onFrame to that view; any other object is handed to the native layer as its own
     * preview target. The preview size must be set before VCS_InitCamera.
     */
    public void openCamera(Object win) {
        if (win instanceof VcsPlayerGlTextureView)
            cameraTextureView = (VcsPlayerGlTextureView) win;

        if (win instanceof VcsPlayerGlSurfaceView)
            cameraSurfaceView = (VcsPlayerGlSurfaceView) win;

        api.setPreViewSize(resolutionSizeW, resolutionSizeH);
        if (cameraSurfaceView != null || cameraTextureView != null) {
            api.VCS_InitCamera(null, true);
            api.VCS_SetCameraCallbak(this);
        } else {
            api.VCS_InitCamera(win, false);
        }
        api.VCS_SetRealSizeListen(this);

        openCameraAndPreview(win);
    }

    /**
     * A CameraPreview always registers the camera callback so onFrame can pass it frames. Views
     * are remembered, so a later call with null still reuses the last attached view.
     */
    public void openCamera(Object win, CameraPreview preview) {
        if (win != null) {
            if (win instanceof VcsPlayerGlTextureView)
                cameraTextureView = (VcsPlayerGlTextureView) win;

            if (win instanceof VcsPlayerGlSurfaceView)
                cameraSurfaceView = (VcsPlayerGlSurfaceView) win;
        }

        api.setPreViewSize(resolutionSizeW, resolutionSizeH);
        if (preview != null) {
            cameraPreview = preview;
            if (cameraSurfaceView != null || cameraTextureView != null) {
                api.VCS_InitCamera(null, true);
            } else {
                api.VCS_InitCamera(win, true);
            }
            api.VCS_SetCameraCallbak(this);
        } else {
            if (cameraSurfaceView != null || cameraTextureView != null) {
                api.VCS_InitCamera(null, true);
            } else {
                api.VCS_InitCamera(win, false);
            }
        }
        api.VCS_SetRealSizeListen(this);

        openCameraAndPreview(win);
    }

    /**
     * Same setup as the two-argument form; when open is false the camera is only configured and
     * enableSendVideo or a later call starts it.
     */
    public void openCamera(Object win, boolean open, CameraPreview preview) {
        if (win != null) {
            if (win instanceof VcsPlayerGlTextureView)
                cameraTextureView = (VcsPlayerGlTextureView) win;

            if (win instanceof VcsPlayerGlSurfaceView)
                cameraSurfaceView = (VcsPlayerGlSurfaceView) win;
        }

        api.setPreViewSize(resolutionSizeW, resolutionSizeH);
        if (preview != null) {
            cameraPreview = preview;
            if (cameraSurfaceView != null || cameraTextureView != null) {
                api.VCS_InitCamera(null, true);
            } else {
                api.VCS_InitCamera(win, true);
            }
            api.VCS_SetCameraCallbak(this);
        } else {
            if (cameraSurfaceView != null || cameraTextureView != null) {
                api.VCS_InitCamera(null, true);
            } else {
                api.VCS_InitCamera(win, false);
            }
        }
        api.VCS_SetRealSizeListen(this);
        if (!open)
            return;
        openCameraAndPreview(win);
    }


    /**
     * Open, start preview, then start capture; capture depends on the preview.
     */
    private void openCameraAndPreview(Object win) {
        if (api == null) return;
        api.OpenCamera();
        api.startCameraPreview();
        api.startCapture();
    }

    /**
     * Counts the encoders that support video/avc and lists their names, then returns true only for
     * two exact lists: those two named encoders together, or the single named one alone. Devices
     * without a UI mode service never get the list text.
     */
    private boolean isLowEncoder() {
        if (mActivity == null) return false;

        UiModeManager uiModeManager = (UiModeManager) mActivity.getSystemService(Context.UI_MODE_SERVICE);
        StringBuilder builder = new StringBuilder();
        int codecCount = MediaCodecList.getCodecCount();
        if (uiModeManager != null) {
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                builder.append("TV Device support encoder::[ ");
            } else {
                builder.append("Device support ");
                builder.append("video/avc");
                builder.append(" encoder:");
            }
        }

        int count = 0;
        for (int i = 0; i < codecCount; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) continue;

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase("video/avc")) {
                    count++;
                    builder.append("\n");
                    builder.append(count);
                    builder.append(". ");
                    builder.append(codecInfo.getName());
                }
            }
        }

        if (count == 2 && builder.toString().contains("OMX.IMG.TOPAZ.VIDEO.Encoder")
                && builder.toString().contains("OMX.google.h264.encoder")) {
            return true;
        }
        return count == 1 && builder.toString().contains("OMX.MTK.VIDEO.ENCODER.AVC");
    }

    /**
     * Falls back to one track when isLowEncoder says so, tells the native layer, and appends the
     * resulting streams to the own account.
     */
    public boolean useMultiStream(boolean multiTrack) {
        if (isLowEncoder())
            this.multiTrack = false;
        else
            this.multiTrack = multiTrack;

        api.VCS_Use_MultiStream(this.multiTrack);

        Models.Account.Builder builder = getAccount().toBuilder();
        if (this.multiTrack) {
            // Both dimensions are rounded up to a multiple of 16 while keeping the main aspect:
            // height 180 → 192; width 192 × (1280/720) ≈ 341 → 352, giving 352×192.
            int width = (smallVideoH + 15) / 16 * 16;
            float scale = (float) videoW / videoH;
            width = (int) (width * scale);
            int height = (smallVideoH + 15) / 16 * 16;
            smallVideoH = height;
            smallVideoW = (width + 15) / 16 * 16;

            Models.Stream.Builder ss = Models.Stream.newBuilder();
            ss.setId(STREAM_SUB);
            ss.setChannel(1);
            ss.setFps(smallFps);
            ss.setBitrate(smallBitRate);
            ss.setWidth(smallVideoW);
            ss.setHeight(smallVideoH);
            ss.setName("小码流");
            ss.setType(Models.StreamType.Stream_Sub);

            Models.Stream.Builder bs = Models.Stream.newBuilder();
            bs.setId(STREAM_MAIN);
            bs.setChannel(1);
            bs.setBitrate(bitRate);
            bs.setFps(fps);
            bs.setWidth(videoW);
            bs.setHeight(videoH);
            bs.setName("大码流");
            bs.setType(Models.StreamType.Stream_Main);

            builder.addStreams(ss);
            builder.addStreams(bs);
            setMCUTrack(STREAM_MAIN);
        } else {
            // In single-track mode the only stream uses id STREAM_SUB (track 0) but carries the
            // main resolution, bitrate and type.
            Models.Stream.Builder bs = Models.Stream.newBuilder();
            bs.setId(STREAM_SUB);
            bs.setChannel(1);
            bs.setBitrate(bitRate);
            bs.setFps(fps);
            bs.setWidth(videoW);
            bs.setHeight(videoH);
            bs.setName("大码流");
            bs.setType(Models.StreamType.Stream_Main);

            builder.addStreams(bs);
            setMCUTrack(STREAM_SUB);
        }
        setAccount(builder.build());

        return this.multiTrack;
    }

    /**
     * The mask is recorded only while the api exists, so updateMCUTrack later resends the last
     * accepted value.
     */
    public void setMCUTrack(int mask) {
        if (api != null) {
            mMask = mask;
            api.VCS_MCUDefaultTrack(mask);
        }
    }

    public void updateMCUTrack() {
        if (api != null) {
            api.VCS_MCUDefaultTrack(mMask);
        }
    }

    public void setDuplicateUploadConfig(List<UploadUserBean> enables) {
        api.VCS_setDuplteUploadConfif(enables);
    }

    /**
     * Finds the member's stream that matches channel, channel type and stream type and switches to
     * it with the blocking track call; an unknown member returns STREAM_SUB without doing
     * anything.
     */
    public int pickStream(Integer sdkNo, int channel, Models.ChannelType channelType, Models.StreamType streamType) {
        synchronized (accountList) {
            Models.Account account = accountList.get(sdkNo);
            if (account != null) {
                int mask = getStreamMask(account, channel, channelType, streamType);
                if (mask > 0)
                    setStreamTrack(account.getStreamId(), mask);
                return mask;
            }
            return STREAM_SUB;
        }
    }

    public int pickStreamSub(Integer sdkNo) {
        return pickStream(sdkNo, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Sub);
    }

    public int pickStreamMain(Integer sdkNo) {
        return pickStream(sdkNo, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Main);
    }

    public int pickStreamMainAsync(String accountId) {
        return pickStreamAsync(accountId, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Main);
    }

    public int pickStreamMain(String accountId) {
        return pickStream(accountId, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Main);
    }

    public int pickStreamSubAsync(String accountId) {
        return pickStreamAsync(accountId, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Sub);
    }

    public int pickStreamSub(String accountId) {
        return pickStream(accountId, 1, Models.ChannelType.CT_Default, Models.StreamType.Stream_Sub);
    }

    /**
     * Looks up the member by account id; 1 (STREAM_SUB's value) is returned when no member
     * matches.
     */
    public int pickStream(String accountId, int channel, Models.ChannelType channelType, Models.StreamType streamType) {
        synchronized (accountList) {
            int mask = 1;
            for (Map.Entry<Integer, Models.Account> entry : accountList.entrySet()) {
                Models.Account acc = entry.getValue();
                if (acc.getId().equals(accountId)) {
                    mask = getStreamMask(acc, channel, channelType, streamType);
                    if (mask > 0)
                        setStreamTrack(acc.getStreamId(), mask);
                    break;
                }
            }
            return mask;
        }
    }

    public int pickStreamAsync(String accountId, int channel, Models.ChannelType channelType, Models.StreamType streamType) {
        synchronized (accountList) {
            int mask = 1;
            for (Map.Entry<Integer, Models.Account> entry : accountList.entrySet()) {
                Models.Account acc = entry.getValue();
                if (acc.getId().equals(accountId)) {
                    mask = getStreamMask(acc, channel, channelType, streamType);
                    if (mask > 0)
                        setStreamTrackAsync(acc.getStreamId(), mask);
                    break;
                }
            }
            return mask;
        }
    }

    /**
     * Refuses the own stream. Otherwise it records the mask so it can be reapplied after stream
     * arrival or event 1313754947 and asks the native layer to switch tracks without waiting;
     * setStreamTrack does the same with the blocking call.
     */
    public boolean setStreamTrackAsync(int sdkNo, int mask) {
        if (sdkNo == getAccount().getStreamId()) return false;

        if (api != null) {
            VcsLogUtil.getInstance().meetLog("setStreamTrackAsync:::streamId:" + sdkNo + "   mask:" + mask);
            memberTrackMap.put(sdkNo, mask);
            api.VCS_set_track(mask, sdkNo);
            return true;
        } else {
            return false;
        }
    }

    public boolean setStreamTrack(int sdkNo, int mask) {
        if (sdkNo == getAccount().getStreamId()) return false;

        if (api != null) {
            VcsLogUtil.getInstance().meetLog("setStreamTrack:::streamId:" + sdkNo + "   mask:" + mask);
            memberTrackMap.put(sdkNo, mask);
            api.VCS_set_track_sync(mask, sdkNo);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 2 to the power track: track 0 → 1, 1 → 2, 2 → 4.
     */
    public int trackToMask(int track) {
        return (int) Math.pow(2, track);
    }

    /**
     * Base-2 log cut down to an int: 4 → 2, 3 → 1; a mask of 0 gives negative infinity, which
     * casts to Integer.MIN_VALUE.
     */
    public int maskToTrack(int mask) {
        return (int) (Math.log(mask) / Math.log(2));
    }


    /**
     * Appends each report to its link's history; the put handles a link seen for the first time.
     */
    private void addRecvBeans2Map(List<RecvInfoBean.RecvBean> beans) {
        for (RecvInfoBean.RecvBean bean : beans) {
            List<RecvInfoBean.RecvBean> list = accountRecvBeanMap.get(bean.getLinkid());
            if (list == null)
                list = new ArrayList<>();
            list.add(bean);
            accountRecvBeanMap.put(bean.getLinkid(), list);
        }
    }

    /**
     * Reads only the first entry of "uploadinfo"; missing fields take optInt/optString defaults (0
     * or ""). A missing array, an empty array or bad JSON gives null.
     */
    private UploadInfoBean.UploadBean jsonToCastUploadInfo(String data) {
        UploadInfoBean.UploadBean uploadBean = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray upInfo = jsonObject.optJSONArray("uploadinfo");
            if (upInfo != null) {
                JSONObject child = upInfo.getJSONObject(0);
                if (child != null) {
                    uploadBean = new UploadInfoBean.UploadBean();
                    uploadBean.setBuffer(child.optString("buffer"));
                    uploadBean.setDelay(child.optInt("delay"));
                    uploadBean.setOverflow(child.optInt("overflow"));
                    uploadBean.setSpeed(child.optString("speed"));
                    uploadBean.setAudio_speed(child.optString("audio_speed"));
                    uploadBean.setStatus(child.optInt("status"));
                    uploadBean.setLoss_c(child.optString("loss_c"));
                    uploadBean.setLoss_r(child.optString("loss_r"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return uploadBean;
    }

    /**
     * Always returns a bean; the list is set, and the loss history fed, only when "recvinfo" is
     * present.
     */
    private RecvInfoBean jsonToCastRecvInfo(String data) {
        RecvInfoBean recvInfoBean = new RecvInfoBean();
        List<RecvInfoBean.RecvBean> recvBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray recvarr = jsonObject.optJSONArray("recvinfo");

            if (recvarr != null) {
                int length = recvarr.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject child = recvarr.getJSONObject(i);
                        RecvInfoBean.RecvBean recvBean = new RecvInfoBean.RecvBean();
                        recvBean.setLinkid(child.optInt("linkid"));
                        recvBean.setLrl(child.optInt("lrl"));
                        recvBean.setLrd(child.optDouble("lrd"));
                        recvBean.setComp(child.optInt("comp"));
                        recvBean.setRecv(child.optInt("recv"));
                        recvBean.setLosf(child.optInt("losf"));
                        recvBean.setTotal_speed(child.optInt("total_speed"));
                        recvBean.setAudio_speed(child.optInt("audio_speed"));
                        recvBeans.add(recvBean);
                    }
                }

                recvInfoBean.setRecvinfo(recvBeans);
                addRecvBeans2Map(recvBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return recvInfoBean;
    }

    /**
     * 处理接收状态信息，按间隔回调接收信息和下行网络评级
     *
     * @param data
     */
    private void recvInfo(String data) {
        timeSum3++;
        recvInfoBean = jsonToCastRecvInfo(data);
        if (timeSum3 * 1000 >= recvCallbackGap) {
            if (roomEvent != null) {
                roomEvent.onRecvInfo(data);
            }
            timeSum3 = 0;
        }


        timeSum4++;
        // 回调下行网络评级
        if (timeSum4 >= downStreamCallbackGap) {
            timeSum4 = 0;
            // 上报下行网络评级

            List<RecvInfoBean.RecvBean> recvBeans = recvInfoBean.getRecvinfo();
            float totalLrd = 0;
            for (RecvInfoBean.RecvBean bean : recvBeans) {
                totalLrd = (float) (totalLrd + bean.getLrd());
            }

            VcsLogUtil.getInstance().meetLog("onRecvInfo:" + JsonUtil.toJson(recvInfoBean));

            int level = 0;
            // Average lrd over the links goes through calculateUtil.cal; an empty report gives
            // level 0 and an average of 0.
            if (!recvBeans.isEmpty()) {
                level = calculateUtil.cal(totalLrd / recvBeans.size());
                if (downstreamLevel != null)
                    downstreamLevel.onAverageLrd(totalLrd / recvBeans.size());
            } else {
                if (downstreamLevel != null)
                    downstreamLevel.onAverageLrd(0);
            }

            // A level equal to the last one, or -1, is not reported, so listeners only hear about
            // changes.
            if (level == downNetLevel || level == -1) return;
            downNetLevel = level;
            if (downstreamLevel != null) {
                downstreamLevel.onDownstreamLevel(level);
                VcsLogUtil.getInstance().meetLog("onDownstreamLevel:" + downNetLevel);
            }
        }
    }

    /**
     * True only when the JSON's status is 1; bad JSON leaves the bean's default status.
     */
    private boolean jsonToSpeechStatus(String data) {
        AudioSpeechStatusBean bean = new AudioSpeechStatusBean();
        try {
            JSONObject jsonObject = new JSONObject(data);
            bean.setStatus(jsonObject.optInt("status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean.getStatus() == 1;
    }

    /**
     * The returned bean's list is set only when "audioInfo" is present; bad JSON is printed and
     * the bean comes back without it.
     */
    private AudioInfoBean jsonToCastAudioInfo(String data) {
        AudioInfoBean audioInfoBean = new AudioInfoBean();
        ArrayList<AudioStatusBean> audioStatusBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray audioInfo = jsonObject.optJSONArray("audioInfo");

            if (audioInfo != null) {
                int length = audioInfo.length();
                for (int i = 0; i < length; i++) {
                    JSONObject child = audioInfo.getJSONObject(i);
                    AudioStatusBean bean = new AudioStatusBean();
                    bean.setStreamId(child.optInt("streamId"));
                    bean.setPower(child.optInt("power"));
                    bean.setDb(child.optInt("db"));
                    bean.setBs(child.optInt("bs"));
                    bean.setLs(child.optInt("ls"));

                    audioStatusBeans.add(bean);
                }

                audioInfoBean.setAudioInfo(audioStatusBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return audioInfoBean;
    }

    /**
     * Changes the own hand-up status, tells the pass-through listener with the updated account and
     * sends a heartbeat so the server sees it.
     */
    public void handUp(Models.HandUpStatus hand) {
        Models.Account account = getAccount();
        setAccount(account.toBuilder().setHus(hand).build());
        if (vcsPassThroughListener != null)
            vcsPassThroughListener.onMsgEvent(2003, unicodeFormat(getAccount()));
        heartbeatMsg();
    }

    /**
     * Result is 0 to accept the target's request and 1 to refuse it.
     */
    public void hostHandleHandUp(String target_id, Models.HandUpStatus hand, boolean ok) {
        RoomServer.HandUpRequest.Builder builder = RoomServer.HandUpRequest.newBuilder();
        builder.setAccountId(getAccount().getId());
        builder.setTargetId(target_id);
        builder.setHus(hand);
        builder.setResult(ok ? 0 : 1);
        builder.setRoomId(room.getId());
        builder.setToken(getSession());

        sendPck(new Packet(Models.Command.CMD_Room_HandUp, builder.build().toByteArray()));
    }

    public void hostKickOut(String target_id) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        RoomServer.HostKickoutRequest.Builder builder = RoomServer.HostKickoutRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setToken(getSession());
        builder.setRoomId(room.getId());
        builder.setTargetId(target_id);

        sendPck(new Packet(Models.Command.CMD_Room_HostKickout, builder.build().toByteArray()));
    }

    /**
     * Nothing is sent when targetIds is null; a null state is left out of the request.
     */
    public void hostMemberCtrl(List<String> targetIds, Models.DeviceState videoState, Models.DeviceState audioState) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        if (targetIds == null) return;

        RoomServer.SetMemberStateRequest.Builder builder = RoomServer.SetMemberStateRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setToken(getSession());
        builder.setRoomId(room.getId());
        builder.addAllTargetids(targetIds);
        if (videoState != null)
            builder.setVideoState(videoState);
        if (audioState != null)
            builder.setAudioState(audioState);

        sendPck(new Packet(Models.Command.CMD_Room_SetMemberState, builder.build().toByteArray()));
    }

    public void hostRoomCtrl(Models.DeviceState videoState, Models.DeviceState audioState) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        RoomServer.SetRoomStateRequest.Builder builder = RoomServer.SetRoomStateRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setToken(getSession());
        builder.setRoomId(room.getId());
        if (videoState != null)
            builder.setVideoState(videoState);
        if (audioState != null)
            builder.setAudioState(audioState);

        sendPck(new Packet(Models.Command.CMD_Room_SetRoomState, builder.build().toByteArray()));
    }

    public void setAdaptBitrate(boolean enable) {
        if (api != null) {
            api.VCS_setParams(512, enable ? 1 : 0, 0, "");
        }
    }

    public void setEncoderQuality(int quality) {
        if (api != null) {
            api.VCS_setParams(513, quality, 0, "");
        }
    }

    public void setBadPerformanceCallback(BadPerformanceCallback badPerformanceCallback) {
        this.badPerformanceCallback = badPerformanceCallback;
    }

    public void setRoomEvent(RoomEvent event) {
        roomEvent = event;
    }

    public void setRoomHostEvent(RoomHostEvent event) {
        roomHostEvent = event;
    }

    public void setRoomXChatEvent(RoomXChatEvent event) {
        roomXChatEvent = event;
    }

    /**
     * Passing false starts a new HandlerThread and binds handler to its Looper; it must run before
     * any callback arrives in that mode, because the posting branches use handler directly.
     */
    public void setAttachUIThread(boolean attachUIThread) {
        this.attachUIThread = attachUIThread;
        if (!attachUIThread) {
            handlerThread = new HandlerThread("HandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    public void setScreenEnStatusInfo(MyScreenStatus myScreenStatus) {
        this.myScreenStatus = myScreenStatus;
    }

    private void onNotifyEnter(Packet pck) {
        RoomServer.EnterNotify notify = null;
        try {
            notify = RoomServer.EnterNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        if (notify == null)
            return;

        putMMKV(pck, notify);
        onNotifyEnter(notify.getAccount());
    }

    /**
     * Ignores the own stream. A known member is stored in accountList only while a RoomEvent is
     * attached. In audio mode every member except the sharer is reported with video closed.
     */
    private void eventOnNotifyEnter(Models.Account acc) {
        VcsLogUtil.getInstance().meetLog("onNotifyEnter========:" + JsonUtil.toJson(acc));
        if (acc == null)
            return;
        int sdkNo = acc.getStreamId();
        if (sdkNo == getAccount().getStreamId()) return;

        if (vcsPassThroughListener != null)
            vcsPassThroughListener.onMsgEvent(2004, unicodeFormat(acc));

        if (roomEvent != null) {
            accountList.put(acc.getStreamId(), acc);
            if (audioMode) {
                if (shareAccountSdkNo.equals("" + acc.getStreamId())) {
                    roomEvent.onNotifyEnter(acc);
                } else {
                    Models.Account tmpAcc = acc.toBuilder().setVideoState(Models.DeviceState.DS_Closed).build();
                    roomEvent.onNotifyEnter(tmpAcc);
                }
            } else {
                roomEvent.onNotifyEnter(acc);
            }
        }
    }

    /**
     * Only members already in accountList are reported; their stored track mask is dropped along
     * with the entry.
     */
    private void eventOnNotifyExit(Models.Account acc) {
        if (acc == null)
            return;
        int sdkNo = acc.getStreamId();
        if (sdkNo == getAccount().getStreamId()) return;
        if (!accountList.containsKey(sdkNo))
            return;

        if (vcsPassThroughListener != null)
            vcsPassThroughListener.onMsgEvent(2005, unicodeFormat(acc));

        if (roomEvent != null) {
            roomEvent.onNotifyExit(acc);
            accountList.remove(acc.getStreamId());
            memberTrackMap.delete(acc.getStreamId());
        }
    }

    private void onNotifyExit(Packet pck) {
        RoomServer.ExitNotify notify = null;
        try {
            notify = RoomServer.ExitNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        if (notify == null)
            return;

        putMMKV(pck, notify);
        Models.Account acc = notify.getAccount();
        if (attachUIThread) {
            mActivity.runOnUiThread(() -> {
                eventOnNotifyExit(acc);
            });
        } else {
            handler.post(() -> eventOnNotifyExit(acc));
        }
    }

    private String unicodeFormat(Message message) {
        if (jsonFormat != null)
            return decode(jsonFormat.printToString(message));
        return "";
    }

    // 将 \\uXXXX 形式的转义还原为字符
    private String decode(String data) {
        if (data == null) return null;

        StringBuffer buffer = new StringBuffer();
        int length = data.length();
        for (int i = 0; i < length; i++) {
            char c = data.charAt(i);
            if (c == '\\' && i < length - 5) {
                char next = data.charAt(i + 1);
                if (next == 'u' || next == 'U') {
                    try {
                        buffer.append((char) Integer.parseInt(data.substring(i + 2, i + 6), 16));
                        i += 5;
                        continue;
                    } catch (NumberFormatException e) {
                        buffer.append(c);
                        continue;
                    }
                }
            }
            buffer.append(c);
        }
        return buffer.toString();
    }

    /**
     * Account and room share the instance lock with the setters, so readers always see a complete
     * protobuf snapshot.
     */
    public Models.Account getAccount() {
        synchronized (this) {
            return account;
        }
    }

    public Map<Integer, Models.Account> getAccountList() {
        return accountList;
    }

    public VcsApi getApi() {
        return api;
    }

    private String getSession() {
        return session;
    }

    private void onPacket(Packet pck) throws InvalidProtocolBufferException {
        // Packets are ignored unless open() has run and close() has not.
        if (!active) return;

        RoomServer.EnterRoomResponse response = null;
        RoomServer.ExitNotify exitNotify = null;


        Models.Command cmd = pck.getCommand();
        if (cmd == Models.Command.CMD_Room_Enter) {
            // The enter reply sets entered and enteredFlag, tells the listener, then replays the
            // member list, room and own account; the replay happens only on success.
            entered = pck.getResult() == Models.Result.RESULT_OK;
            if (entered) {
                heartBeatErrorCount = 0;
            }

            enteredFlag = true;
            eventOnEnter(pck.getResult().getNumber());
            try {
                response = RoomServer.EnterRoomResponse.parseFrom(pck.getData());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            if (response == null) {
                return;
            }
            putMMKV(pck, response);
            if (entered) {
                for (Models.Account a : response.getMembersList()) {
                    onNotifyEnter(a);
                }
                onNotifyRoom(response.getRoom());
                onNotifyMyAccount(response.getMe(), true);
            }

            // Sent after any enter reply, success or not, reversing the true set in the
            // constructor.
            setUnUploadStatus(false);
        } else if (cmd == Models.Command.CMD_Room_Exit) {

            exitNotify = null;
            try {
                exitNotify = RoomServer.ExitNotify.parseFrom(pck.getData());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            putMMKV(pck, exitNotify);

            if (roomEvent != null) {
                if (attachUIThread) {
                    int result = pck.getResult().getNumber();
                    mActivity.runOnUiThread(() -> roomEvent.onExit(result));
                } else
                    handler.post(() -> roomEvent.onExit(pck.getResult().getNumber()));
            }
            // Dropping the listener after the exit reply means later notifications are not
            // delivered.
            roomEvent = null;
        } else if (cmd == Models.Command.CMD_Room_Heartbeat) {
            onHeartbeat(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyAccount) {
            onNotifyAccount(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyRoom) {
            onNotifyRoom(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyBegin) {
            onNotifyBegin(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyEnded) {
            onNotifyEnd(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyEnter) {
            onNotifyEnter(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyExit) {
            onNotifyExit(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyKickout) {
            onNotifyKickOut(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyMyAccount) {
            onNotifyMyAccount(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyStreamChanged) {
            onNotifyStreamChanged(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyPassthrough) {
            onNotifyPassThrough(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyHostCtrlStream) {
            onNotifyHostCtrlStream(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyChat) {
            onNotifyChat(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyHandUp) {
            onNotifyHandUp(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyRoomRecoveryHost) {
            onNotifyRecoveryHost(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyRoomMoveHost) {
            onNotifyMoveHost(pck);
        } else if (cmd == Models.Command.CMD_Room_NotifyRoomUnionHost) {
            onNotifyUnionHost(pck);
        } else if (cmd == Models.Command.CMD_Room_XChat_Event) {
            onNotifyXChat(pck);
        }
    }

    private void checkHeartBeatError() {
    }

    public Models.Room getRoom() {
        synchronized (this) {
            return room;
        }
    }

    /**
     * A room with no id is ignored, so a partial notification cannot replace the current room.
     */
    private void setRoom(Models.Room room) {
        if (room == null)
            return;

        if (room.getId() == null || room.getId().isEmpty())
            return;

        synchronized (this) {
            this.room = room;
        }
    }

    //必须合理的传参进来，逻辑处理放到外层
    public void setAccount(String strId, String strSDK, String name, String nickname, String portrait) {
        setAccount(strId, strSDK, name, nickname, portrait, null);
    }

    public void setAccount(String strId, String strSDK, String name, String nickname, String portrait, String extendInfo) {
        setAccount(strId, strSDK, name, nickname, portrait, null, extendInfo);
    }

    public void setAccount(String strId, String strSDK, String name, String nickname, String portrait, String relativePortrait, String extendInfo) {
        setAccount(strId, strSDK, name, nickname, portrait, relativePortrait, null, extendInfo);
    }

    /**
     * Builds a fresh account with audio and video active, net level 4 and VERSION, replacing any
     * earlier one; strSDK must parse as an int or parseInt throws.
     */
    public void setAccount(String strId, String strSDK, String name, String nickname, String portrait, String relativePortrait, String tag, String extendInfo) {
        synchronized (this) {
            VcsServer.ROOM_NICKNAME = nickname;
            Models.Account.Builder builder = Models.Account.newBuilder();
            builder.setId(strId);
            builder.setStreamId(Integer.parseInt(strSDK));
            builder.setName(name);
            builder.setNickname(nickname);
            builder.setNetLevel(4);
            builder.setPortrait(portrait == null ? "" : portrait);
            builder.setRelativePortrait(relativePortrait == null ? "" : relativePortrait);
            builder.setTerminalType(Models.TerminalType.forNumber(terminalType));
            builder.setVideoState(Models.DeviceState.DS_Active);
            builder.setAudioState(Models.DeviceState.DS_Active);
            builder.setVersion(VERSION);
            if (tag != null)
                builder.setTag(tag);
            if (extendInfo != null)
                builder.setExtendInfo(extendInfo);

            account = builder.build();
        }
    }

    /**
     * Logs a role or nickname change against the previous account before replacing it; both checks
     * read this.account, so a full account must already exist.
     */
    private void setAccount(Models.Account account) {
        synchronized (this) {
            if (account.hasRole()) {
                if (account.getRole().getNumber() != this.account.getRole().getNumber()) {
                    MMKVUtil.getInstance().roleChange(getAccount().getRole().getNumber(), account.getRole().getNumber());
                }
            }

            if (account.hasNickname()) {
                if (!account.getNickname().equals(this.account.getNickname())) {
                    MMKVUtil.getInstance().nicknameChange(getAccount().getNickname(), account.getNickname());
                }
            }
            this.account = account;
        }
    }

    /**
     * Merges only the fields the server's account has set into the own account; if anything was
     * merged, the result is stored and sent back with a heartbeat. A role change is also passed to
     * the pass-through listener.
     */
    private void updateAccount(Models.Account account) {
        VcsServer.ROOM_NICKNAME = account.getNickname();
        Models.Account.Builder builder = getAccount().toBuilder();
        boolean isNeedHeartBeat = false;
        if (account.hasExtendInfo()) {
            builder.setExtendInfo(account.getExtendInfo());
            isNeedHeartBeat = true;
        }
        if (account.hasNickname()) {
            builder.setNickname(account.getNickname());
            isNeedHeartBeat = true;
        }
        if (account.hasName()) {
            builder.setName(account.getName());
            isNeedHeartBeat = true;
        }
        if (account.hasTag()) {
            builder.setTag(account.getTag());
            isNeedHeartBeat = true;
        }
        if (account.hasMode()) {
            builder.setMode(account.getMode());
            isNeedHeartBeat = true;
        }
        if (account.hasAddress()) {
            builder.setAddress(account.getAddress());
            isNeedHeartBeat = true;
        }
        if (account.hasDeviceAddress()) {
            builder.setDeviceAddress(account.getDeviceAddress());
            isNeedHeartBeat = true;
        }
        if (account.hasErrMsg()) {
            builder.setErrMsg(account.getErrMsg());
            isNeedHeartBeat = true;
        }
        if (account.hasRelativePortrait()) {
            builder.setRelativePortrait(account.getRelativePortrait());
            isNeedHeartBeat = true;
        }
        if (account.hasSharedPicture()) {
            builder.setSharedPicture(account.getSharedPicture());
            isNeedHeartBeat = true;
        }
        if (account.hasRole()) {
            builder.setRole(account.getRole());
            if (vcsPassThroughListener != null)
                vcsPassThroughListener.onMsgEvent(2002, unicodeFormat(account));
            isNeedHeartBeat = true;
        }
        if (account.hasHus()) {
            builder.setHus(account.getHus());
            isNeedHeartBeat = true;
        }

        if (isNeedHeartBeat) {
            setAccount(builder.build());
            heartbeatMsg();
        }
    }


    public void setAudioOutput(int bitRate) {
        audioBitrate = bitRate;
        api.VCS_CreateAudioOutput(bitRate);
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
        api.VCS_setAudioSamplerate(sampleRate);
    }

    public void setAudioChannels(int channels) {
        api.VCS_setAudioChannels(channels);
    }

    public void setFps(int fps) {
        this.resolutionFps = fps;
        api.setCameraFPS(fps);
    }

    /**
     * Odd dimensions throw before anything changes. kbps is stored for metrics and sent to the
     * encoder times 1024, so 900 becomes 921600.
     */
    public void setVideoOutput(int width, int height, int framerate, int kbps) {
        if ((width % 2 != 0) || (height % 2 != 0))
            throw new ArithmeticException("width和height必须是偶数");
        videoW = width;
        videoH = height;
        bitRate = kbps;
        curBitRate = kbps;
        fps = framerate;
        api.VCS_CreateVideoOutput(width, height, framerate, kbps * 1024, 1);
    }

    /**
     * Only the small stream's height is given; useMultiStream later works out its width from the
     * main aspect.
     */
    public void setMinVideoOutput(int height, int kbps, int framerate) {
        if (height % 2 != 0)
            throw new ArithmeticException("height必须是偶数");
        smallVideoH = height;
        smallBitRate = kbps;
        smallFps = framerate;
        api.VCS_setMinStreamInfo(height, kbps * 1024, framerate);
    }

    public void setStreamAddr(String addr, int port) {
        streamAddress = addr;
        streamPort = port;
    }

    public void setDebugLog(String debugLog) {
        if (api != null)
            api.VCS_setDebugLog(debugLog);
    }

    /**
     * Also stores the token as the session used in every request.
     */
    public void setStreamAddr(String addr, int port, String token) {
        streamAddress = addr;
        streamPort = port;
        session = token;
        if (api != null)
            api.VCS_CreateRoom(addr, port, "" + sdkNo, token);
    }

    /**
     * The native flag is the opposite of the stored one.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        api.setMirror(!mirror);
    }

    /**
     * isFront changes only when the api exists, so it always matches what the native layer was
     * told.
     */
    public void setDefaultBackCamera(boolean back) {
        if (api != null) {
            api.setDefaultBackCamera(back);
            isFront = !back;
        }
    }

    /**
     * True in the constructors and false after the enter reply.
     */
    private void setUnUploadStatus(boolean jpg) {
        if (api != null)
            api.VCS_setParams(0x0501, jpg ? 1 : 0, 0, "");
    }

    public void setUnUploadStatus(String img) {
        if (api != null)
            api.VCS_setParams(0x0400, 0, 0, img);
    }

    //必须合理的传参进来，逻辑处理放到外层
    public void setRoom(String roomId, String passCode) {
        Models.Room.Builder builder = Models.Room.newBuilder();

        builder.setId(roomId);
        builder.setSdkNo("" + sdkNo);
        room = builder.build();
        session = passCode;
    }

    //必须合理的传参进来，逻辑处理放到外层
    public void setRoom(String roomId, int sdkNo, String passCode) {
        Models.Room.Builder builder = Models.Room.newBuilder();

        builder.setId(roomId);
        builder.setSdkNo(sdkNo + "");
        room = builder.build();
        session = passCode;
    }

    public void setSaveRecvAudio() {
        if (api == null) return;
        api.VCS_setParams(0x0305, 0, 0, "");
        api.VCS_setParams(0x0306, 0, 0, "");
        api.VCS_setParams(0x0307, 0, 0, "");
    }

    public void setSavePcmAudio() {
        if (api == null) return;
        api.VCS_setParams(0x0301, 0, 0, "");
        api.VCS_setParams(0x0302, 0, 0, "");
        api.VCS_setParams(0x0303, 0, 0, "");
        api.VCS_setParams(0x0304, 0, 0, "");
    }

    public void setSaveAudioPath(String savePath) {
        if (api == null) return;
        if (savePath == null || savePath.isEmpty()) {
            File appDocument = mActivity.getExternalFilesDir(null);
            if (appDocument != null) {
                savePath = appDocument.getAbsolutePath();
            }
        }
        api.VCS_setParams(0x0300, 0, 0, savePath);
    }

    /**
     * Once a second asks for upload and receive status, which come back as events 32 and 33. Every
     * HEART_BEAT_GAP ticks it sends a heartbeat if entered and resends enter if the last request
     * got no reply.
     */
    private void heartbeatAndInfo() {
        sec++;
        if (api != null) {
            api.VCS_GetUploadStatus();
            api.VCS_GetRecvStatus();
        }

        if (sec >= HEART_BEAT_GAP) {
            if (entered)//设置进入之后才允许心跳
                heartbeatMsg();
            sec = 0;

            if (!enteredFlag) enterRoomMsg();
        }
    }

    /**
     * Every METRIC_COLLECT_GAP ticks starts the CPU profiler and schedules COLLECT 300 ms later.
     * Pending messages are removed first so snapshots do not pile up.
     */
    private void startCpuCollect() {
        collectSecCount++;
        if (collectSecCount >= METRIC_COLLECT_GAP) {
            collectSecCount = 0;
            if (cpuProfiler == null)
                cpuProfiler = new CpuProfiler();
            cpuProfiler.start();
            mHandler.removeMessages(COLLECT);
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(COLLECT, 300);
        }
    }

    /**
     * Releases screen recording and camera before leaving the native room and cleaning up; api is
     * set to null afterwards, so every guarded method becomes a no-op.
     */
    private void releaseApi() {
        if (api != null) {
            api.releaseScreenRecord();
            api.VCS_CloseCamera();
            if (!mTraceSever.isEmpty())
                api.VCS_closeTrace();
            api.VCS_ExitRoom(roomHandle);
            api.VCS_Cleanup();
            api = null;
        }

        destroyFaceBeautyEnv();
    }

    public void close(boolean defaultTalk) {
        if (defaultTalk) {
            if (vcsPassThroughListener != null)
                vcsPassThroughListener.onMsgEvent(2011, unicodeFormat(account));
        }
        close();
    }

    /**
     * Order matters: the exit request is published while the control topics are still registered,
     * active is cleared to stop MeetingThread, recording is stopped while the api still exists,
     * and only then is the api released and MessageManager cleared.
     */
    public void close() {
        if (cpuProfiler != null) {
            cpuProfiler.stop();
            cpuProfiler = null;
        }
        mHandler.removeMessages(COLLECT);
        mHandler.removeCallbacksAndMessages(null);
        VCSLoggerManager.getInstance().enableUploadLogs(true);
        exitRoomMsg();
        VcsServer.ROOM_NO = "";
        VcsServer.ROOM_NICKNAME = "";
        active = false;
        // Stopping the recording needs the api, so it must come before releaseApi.
        if (isBusyRecording()) {
            stopScreenRecording();
        }

        if (handlerThread != null) {
            handler.removeCallbacksAndMessages(null);
            handlerThread.quit();
        }


        releaseApi();

        if (!meetingServerId.isEmpty()) {
            MessageManager.getInstance().unSubscribeTopic(ctrlRecvTopic);
            MessageManager.getInstance().unSubscribeTopic(ctrlRecvRoomTopic);
            MessageManager.getInstance().setCtrlInfo("", "", "");
            MessageManager.getInstance().setCtrlCallback(null);
            MessageManager.getInstance().setMqttConnectStatusCallback(null);

            meetingServerId = "";
        }

        roomHandle = -1;
        mActivity = null;
        cameraPreview = null;

        cameraSurfaceView = null;
        cameraTextureView = null;
    }

    public boolean isBusyRecording() {
        if (api != null)
            return api.isBusyRecording();
        return false;
    }

    /**
     * Needs API 21 or newer and a live api; bitrate is given in kbps and sent times 1024, and the
     * settings are also kept for getRecordingStream and metrics.
     */
    public void initScreenRecorder(boolean showNotification, int bitRate, int framerate, int width, int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (api != null) {
                api.VCS_InitScreenRecorder(mActivity);
                api.shouldShowNotification(showNotification);
                api.setScreenRecoderMode(recordMode);
                recordBitrate = bitRate;
                recordFps = framerate;
                api.setVideoBitrate(bitRate * 1024);
                api.setVideoFrameRate(framerate);
                recordWidth = width;
                recordHeight = height;
                api.setScreenDimensions(width, height);
                api.setSizealterable(true);
                MMKVUtil.getInstance().shareConfig(recordFps, recordingBitRate,
                        recordWidth, recordHeight, recordMode == 127 ? 2 : 0, 0);
            }
        }
    }

    public void setScreenRecordListener(VcsApi.ScreenRecordListener screenRecordListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (api != null)
                api.setScreenRecordListener(screenRecordListener);
        }
    }

    /**
     * Asks the user for screen-capture permission. On approval it stops camera sending, starts
     * recording, announces the share stream when recordMode is 127, sends the start-share request
     * and a heartbeat.
     */
    public void startScreenRecording() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (api == null || api.isBusyRecording()) return;
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) this.mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (mediaProjectionManager != null) {
                Intent intent = mediaProjectionManager.createScreenCaptureIntent();
                ActivityLauncher.init(mActivity).startActivityForResult(
                        intent,
                        (result, bean) -> {
                            if (result == Activity.RESULT_OK) {
                                api.VCS_EnableSendVideo(roomHandle, getAccount().getStreamId(), 0);
                                api.startScreenRecording(bean, result, mActivity);
                                if (recordMode == 127) {
                                    sendStreamChangedNotify(Models.Operation.Operation_Add, getRecordingStream());
                                }
                                startToShare();
                                heartbeatMsg();
                            }
                        });
            }
        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.low_system_level), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restores the closed-video send flag when the camera is off, stops recording and removes the
     * share stream if recording, then always sends the stop-share request.
     */
    public void stopScreenRecording() {
        if (api != null) {
            if (getAccount().getVideoState() != Models.DeviceState.DS_Active) {
                api.VCS_EnableSendVideo(roomHandle, getAccount().getStreamId(), 1);//当前状态是关闭状态则恢复到关闭
            }

            if (isBusyRecording()) {
                api.stopScreenRecording();
                if (recordMode == 127) {
                    sendStreamChangedNotify(Models.Operation.Operation_Remove, getRecordingStream());
                }
            }

            stopToShare();
        }
    }

    public void sendVideoStream(int type) {
        if (api != null) api.VCS_SendVideoStream(type);
    }

    /**
     * The target id is set only when given.
     */
    public void sendCustomMsg(String target_id, String msg) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        //发送命令
        RoomServer.PassthroughRequest.Builder builder = RoomServer.PassthroughRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setRoomId(room.getId());
        builder.setMessage(msg);
        if (target_id != null) builder.setTargetId(target_id);

        sendPck(new Packet(Models.Command.CMD_Room_Passthrough, builder.build().toByteArray()));
    }

    public void sendChatMsg(String target_id, String msg) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        //发送命令
        RoomServer.ChatRequest.Builder builder = RoomServer.ChatRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setAccountName(account.getNickname());
        builder.setAccountPortrait(account.getPortrait());
        builder.setToken(session);
        builder.setType(Models.MessageType.MT_Text);

        builder.setRoomId(room.getId());
        builder.setMessage(msg);

        if (target_id != null)
            builder.setTargetId(target_id);

        sendPck(new Packet(Models.Command.CMD_Room_Chat, builder.build().toByteArray()));
    }

    public void sendChatImg(String target_id, String msg) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        //发送命令
        RoomServer.ChatRequest.Builder builder = RoomServer.ChatRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setAccountName(account.getNickname());
        builder.setAccountPortrait(account.getPortrait());
        builder.setToken(session);
        builder.setType(Models.MessageType.MT_Picture);

        builder.setRoomId(room.getId());
        builder.setMessage(msg);

        if (target_id != null)
            builder.setTargetId(target_id);

        sendPck(new Packet(Models.Command.CMD_Room_Chat, builder.build().toByteArray()));
    }

    /**
     * Needs the account, room, stream address and session set first. It registers audio and
     * orientation listeners, mutes the microphone, creates and joins the native room, records
     * config, starts polling and sends the enter request; any failure closes the client.
     */
    public void open() {
        if (api == null) return;

        active = true;

        api.VCS_openVoiceExci(true);
        api.VCS_SetAudioEventCallback((wParam, lParam, packageNum, ptr) -> {
            VcsLogUtil.getInstance().meetLog("AudioStatusCallback:::opt:" + wParam + "   ptr:" + ptr);
            switch (wParam) {
                // Event 0x0a carries JSON whose status field becomes a speaking flag; event 0x22
                // carries per-stream audio levels that are also stored for metrics. Empty payloads
                // are skipped.
                case 0x0a:
                    if (ptr.isEmpty()) return;
                    boolean isSpeech = jsonToSpeechStatus(ptr);
                    if (mAudioStatusCallback != null)
                        mAudioStatusCallback.onSpeechStatus(isSpeech);
                    break;
                case 0x22:
                    if (ptr.isEmpty()) return;
                    AudioInfoBean castAudioInfo = jsonToCastAudioInfo(ptr);
                    audioStatusBeans = castAudioInfo.getAudioInfo();
                    ArrayList<AudioStatusBean> statusList = (ArrayList<AudioStatusBean>) audioStatusBeans;
                    if (mAudioStatusCallback != null)
                        mAudioStatusCallback.onAudioStatus(statusList);
                    break;
            }
        });

        // When the encoder reports a new angle for a track, the matching stream's angle is
        // updated, and a heartbeat is sent if camera video is active.
        api.setVideoOrientationInfo((track, newAngle) -> {
            Models.Account.Builder builder = getAccount().toBuilder();
            boolean isChange = false;
            for (Models.Stream.Builder stream : builder.getStreamsBuilderList()) {
                if (stream.getId() != trackToMask(track)) continue;

                if (stream.getAngle() != newAngle) {
                    isChange = true;
                    stream.setAngle(newAngle).build();
                }
                break;
            }
            if (isChange) {
                angle = getDeviceRotation();
                setAccount(builder.build());
                if (getAccount().getVideoState() == Models.DeviceState.DS_Active)
                    heartbeatMsg();
            }
        });


        // Starts with the microphone muted (1); onNotifyMyAccount unmutes it after the first enter
        // reply if both this client and the server say audio is active.
        api.VCS_EnableSendAudio(roomHandle, getAccount().getStreamId(), 1);
        roomHandle = api.VCS_CreateRoom(streamAddress, streamPort, room.getSdkNo(), session);

        try {
            // A negative handle or join result throws, and the catch closes the client.
            if (roomHandle < 0)
                throw new Exception("创建流媒体句柄失败");

            if (api.VCS_JoniRoom(roomHandle, account.getStreamId()) < 0)
                throw new Exception("连接流媒体失败");

            VcsServer.ROOM_NO = room.getNo();

            openMMKVConfig();

            setXBitrate(xBitrate);

            StartMeetingThread();
            enterRoomMsg();
        } catch (Exception e) {
            close();
        }
    }

    public int getCurrentDecoder() {
        return api.VCS_getCurrentDecoder();
    }

    public void setSEILabelForTrack(int track, int label) {
        if (api != null) {
            externalTrackAngle.put(track, label);
            api.VCS_Set_Sei_Lable_For_Track(track, label);
        }
    }

    /**
     * Pushes an already-encoded frame for the track, then resends the SEI label only when it
     * differs from the last one sent for that track.
     */
    public void pushEncodeFrame(long timestamp, int track, byte[] data, int sdi_lable) {
        if (api != null) {
            api.VCS_Push_Encode_Frame(timestamp, track, data);
            int sei = externalTrackAngle.get(track, -1);
            if (sei == -1) {
                externalTrackAngle.put(track, sdi_lable);
                api.VCS_Set_Sei_Lable_For_Track(track, sdi_lable);
            } else {
                if (sei == sdi_lable) return;
                externalTrackAngle.put(track, sdi_lable);
                api.VCS_Set_Sei_Lable_For_Track(track, sdi_lable);
            }
        }
    }

    /**
     * Share frames always go to track 2, the track of RECORDING_STREAM_ID.
     */
    public void pushRecordFrame(long timestamp, byte[] data, int sdi_lable) {
        if (api != null) {
            api.VCS_Push_Encode_Frame(timestamp, 2, data);
            int sei = externalTrackAngle.get(2, -1);
            if (sei == -1) {
                externalTrackAngle.put(2, sdi_lable);
                api.VCS_Set_Sei_Lable_For_Track(2, sdi_lable);
            } else {
                if (sei == sdi_lable) return;
                externalTrackAngle.put(2, sdi_lable);
                api.VCS_Set_Sei_Lable_For_Track(2, sdi_lable);
            }
        }
    }

    public void pushCameraHighFrame(long timestamp, byte[] data, int sdi_lable) {
        if (api != null) {
            // The high camera stream is track 1 in multi-track mode and the only track, 0,
            // otherwise.
            int track = multiTrack ? 1 : 0;
            api.VCS_Push_Encode_Frame(timestamp, track, data);
            int sei = externalTrackAngle.get(track, -1);
            if (sei == -1) {
                externalTrackAngle.put(track, sdi_lable);
                api.VCS_Set_Sei_Lable_For_Track(track, sdi_lable);
            } else {
                if (sei == sdi_lable) return;
                externalTrackAngle.put(track, sdi_lable);
                api.VCS_Set_Sei_Lable_For_Track(track, sdi_lable);
            }
        }
    }

    public void pushCameraLowFrame(long timestamp, byte[] data, int sdi_lable) {
        if (api != null) {
            api.VCS_Push_Encode_Frame(timestamp, 0, data);
            int sei = externalTrackAngle.get(0, -1);
            if (sei == -1) {
                externalTrackAngle.put(0, sdi_lable);
                api.VCS_Set_Sei_Lable_For_Track(0, sdi_lable);
            } else {
                if (sei == sdi_lable) return;
                externalTrackAngle.put(0, sdi_lable);
                api.VCS_Set_Sei_Lable_For_Track(0, sdi_lable);
            }
        }
    }

    public void enableExternalFrame(boolean enable) {
        if (api == null) return;
        isEnableExternalFrame = enable;
        api.VCS_ExternalFrame(enable);
    }

    public void setMinEncoderSoft(boolean forceSoftEncoder) {
        api.VCS_MinEncoderSoft(forceSoftEncoder);
    }

    /**
     * Maps a 0–100 level to a non-positive value, with a multiplier that grows as the level drops:
     * 50 → 50 × -20 = -1000, 10 → 90 × -34 = -3060, 0 → -10000, 100 → 0.
     */
    private int getVolue(int db) {
        int value;
        if (db > 30) {
            value = (100 - db) * -20;
        } else if (db > 25) {
            value = (100 - db) * -22;
        } else if (db > 20) {
            value = (100 - db) * -25;
        } else if (db > 15) {
            value = (100 - db) * -28;
        } else if (db > 10) {
            value = (100 - db) * -30;
        } else if (db > 5) {
            value = (100 - db) * -34;
        } else if (db > 3) {
            value = (100 - db) * -37;
        } else if (db > 0) {
            value = (100 - db) * -40;
        } else {
            value = (100 - db) * -100;
        }

        return value;
    }

    public void setXBitrate(int code) {
        this.xBitrate = code;
        api.VCS_SetRoomXBitrate(roomHandle, code);
    }

    //连接重连时清除之前的状态
    public void reconnect() {
        pickList.clear();
        memberTrackMap.clear();
        accountList.clear();
        enterRoomMsg();
    }

    public void setProbeInfoListener(ProbeInfoImpl probeInfoListener) {
        this.mProbeInfoListener = probeInfoListener;
    }

    public void setProbe(int url, int mode, int probeWidth, int probeHeight) {
        if (api != null) api.VCS_Probe(url, mode, probeWidth, probeHeight);
    }

    public void stopCameraPreview() {
        if (api != null) {
            api.stopCameraPreview();
        }
    }

    public void stopCapture() {
        if (api != null) {
            api.stopCapture();
        }
    }

    public void closeCamera() {
        if (api != null) {
            api.VCS_CloseCamera();
        }
    }

    public void onResumeCamera() {
        if (api != null) {
            api.onResumeCamera();
        }
    }

    public void startCapture() {
        if (api != null) {
            api.startCapture();
        }
    }

    public void startCameraPreview() {
        if (api != null) {
            api.startCameraPreview();
        }
    }

    public void switchCamera(boolean front) {
        api.VCS_switchCamera(front);
        isFront = !front;
    }

    /**
     * Only acts when noPickAudio is 1. The own id resets the global picker to audio and video; any
     * other id makes that member the only one picked.
     */
    public void cleanPicker(int sdkNo) {
        if (noPickAudio == 1) {
            if (sdkNo == getAccount().getStreamId()) {
                setPicker(0, StreamPicker.PICKER_AUDIO_VIDEO);
            } else {
                setPicker(sdkNo, StreamPicker.PICKER_WITHOUT_ACC);
            }
        }
    }

    public void setAudioCurrentModeCallback(IAudioModeListener audioCurrentModeCallback) {
        if (api != null) {
            api.setAudioCurrentModeCallback(audioCurrentModeCallback);
        }
    }

    public void setAudioRecordCallback(AudioRecordOnFrame audioRecordListner) {
        if (api == null) return;
        api.VCS_setAudioRecordCallback(audioRecordListner);
    }

    public void setAudioStatusCallbackGap(int gap) {
        audioStatusCallbackGap = gap;
    }

    public void setLocalAudio(LocalAudioOnFrame frameListener) {
        if (api != null) {
            api.openLocalAudioFrame(true);
            api.setLocalAudioOnFrame(frameListener);
        }
    }

    public void setLocalVideo(LocalVideoOnFrame videoOnFrame) {
        if (api != null) {
            api.setLocalVideoOnFrame(videoOnFrame);
        }
    }

    /**
     * @param enable true：模式静音
     */
    public void setNoPickAudio(boolean enable) {
        noPickAudio = enable ? 1 : 0;
    }

    /**
     * Picking means audio and video, except that in audio mode non-sharers get audio only;
     * unpicking closes both.
     */
    public void pickMember(int sdkNo, boolean isPick) {
        if (isPick) {
            if (audioMode) {
                if (shareAccountSdkNo.equals("" + sdkNo)) {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                } else {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO);
                }
            } else {
                setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
            }
        } else {
            setPicker(sdkNo, StreamPicker.PICKER_CLOSE);
        }
    }

    public void useHwDecoder(boolean hwDecode) {
        if (api.VCS_getHWSupport() == 1)
            api.VCS_setUseHwDecoder(hwDecode);
    }

    public void useSoftEncoder(boolean softEncoder) {
        if (api != null) {
            api.VCS_UserSoftEncoder(softEncoder);
        }
    }

    public void enableECPA() {
        if (api != null) api.VCS_setParams(1289, 0, 0, "ECPA");
    }

    public void setAgcAec(int agc, int aec) {
        if (api != null) {
            this.agc = agc;
            this.aec = aec;
            api.VCS_SetOutputAgc(sdkNo, agc);
            api.VCS_SetOutputAec(sdkNo, aec);
        }
    }

    public void setSpeakerOn(boolean speaker) {
        if (api != null) {
            speak = speaker ? 1 : 0;
            api.VCS_setSpeakerOn(speaker);
        }
    }

    public void setAudioPriority(boolean pushThenMix, int volume) {
    }

    /**
     * Both false closes the member and forgets its track mask; both true picks it the way
     * pickMember does; one true picks only that medium.
     */
    public void enableRecv(int sdkNo, boolean bAudio, boolean bVideo) {
        if (!bAudio && !bVideo) {
            setPicker(sdkNo, StreamPicker.PICKER_CLOSE);
            memberTrackMap.delete(sdkNo);
        }
        if (bAudio && bVideo) {

            if (audioMode) {
                if (shareAccountSdkNo.equals("" + sdkNo)) {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                } else {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO);
                }
            } else {
                setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
            }
        }
        if (!bAudio && bVideo)
            setPicker(sdkNo, StreamPicker.PICKER_VIDEO);
        if (bAudio && !bVideo)
            setPicker(sdkNo, StreamPicker.PICKER_AUDIO);
    }

    /**
     * sdkNo 0 applies to every known member and records isMute for later arrivals. Each member
     * keeps its current video side: audio on gives AUDIO_VIDEO or AUDIO, audio off gives VIDEO or
     * CLOSE. A member without a status entry counts as having video.
     */
    public void enableRecvAudio(int sdkNo, boolean isRecv) {
        if (api == null) return;
        if (sdkNo == getAccount().getStreamId()) return;//不能设置自己
        if (sdkNo == 0) {
            isMute = !isRecv;
            synchronized (accountList) {
                for (Map.Entry<Integer, Models.Account> entry : accountList.entrySet()) {
                    MediaStatusBean statusBean = mediaStatusBeans.get(entry.getKey());
                    if (statusBean != null) {
                        if (isRecv) {
                            if (statusBean.isVideo()) {
                                setPicker(entry.getKey(), StreamPicker.PICKER_AUDIO_VIDEO);
                            } else {
                                setPicker(entry.getKey(), StreamPicker.PICKER_AUDIO);
                            }
                        } else {
                            if (statusBean.isVideo()) {
                                setPicker(entry.getKey(), StreamPicker.PICKER_VIDEO);
                            } else {
                                setPicker(entry.getKey(), StreamPicker.PICKER_CLOSE);
                            }
                        }

                    } else {
                        if (isRecv) {
                            setPicker(entry.getKey(), StreamPicker.PICKER_AUDIO_VIDEO);
                        } else {
                            setPicker(entry.getKey(), StreamPicker.PICKER_VIDEO);
                        }
                    }
                }
            }
        } else {
            if (mediaStatusBeans.containsKey(sdkNo)) {
                MediaStatusBean statusBean = mediaStatusBeans.get(sdkNo);
                if (statusBean != null) {
                    if (isRecv) {
                        if (statusBean.isVideo()) {
                            setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                        } else {
                            setPicker(sdkNo, StreamPicker.PICKER_AUDIO);
                        }
                    } else {
                        if (statusBean.isVideo()) {
                            setPicker(sdkNo, StreamPicker.PICKER_VIDEO);
                        } else {
                            setPicker(sdkNo, StreamPicker.PICKER_CLOSE);
                        }
                    }
                }
            } else {
                if (isRecv) {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                } else {
                    setPicker(sdkNo, StreamPicker.PICKER_VIDEO);
                }
            }
        }
    }

    /**
     * Mirror of enableRecvAudio for video: each member keeps its audio side, a member without an
     * entry counts as having audio, and sdkNo 0 also records isCloseVideo.
     */
    public void enableRecvVideo(int sdkNo, boolean isRecv) {
        if (api == null) return;
        if (sdkNo == getAccount().getStreamId()) return;//不能设置自己
        if (sdkNo == 0) {
            synchronized (accountList) {
                for (Map.Entry<Integer, Models.Account> entry : accountList.entrySet()) {
                    MediaStatusBean statusBean = mediaStatusBeans.get(entry.getKey());
                    if (statusBean != null) {
                        if (isRecv) {
                            if (statusBean.isAudio()) {
                                setPicker(entry.getKey(), StreamPicker.PICKER_AUDIO_VIDEO);
                            } else {
                                setPicker(entry.getKey(), StreamPicker.PICKER_VIDEO);
                            }
                        } else {
                            if (statusBean.isAudio()) {
                                setPicker(entry.getKey(), StreamPicker.PICKER_AUDIO);
                            } else {
                                setPicker(entry.getKey(), StreamPicker.PICKER_CLOSE);
                            }
                        }
                    } else {
                        if (isRecv) {
                            setPicker(entry.getKey(), StreamPicker.PICKER_AUDIO_VIDEO);
                        } else {
                            setPicker(entry.getKey(), StreamPicker.PICKER_AUDIO);
                        }
                    }
                }
            }
            isCloseVideo = !isRecv;
        } else {
            if (mediaStatusBeans.containsKey(sdkNo)) {
                MediaStatusBean statusBean = mediaStatusBeans.get(sdkNo);
                if (statusBean != null) {
                    if (isRecv) {
                        if (statusBean.isAudio()) {
                            setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                        } else {
                            setPicker(sdkNo, StreamPicker.PICKER_VIDEO);
                        }
                    } else {
                        if (statusBean.isAudio()) {
                            setPicker(sdkNo, StreamPicker.PICKER_AUDIO);
                        } else {
                            setPicker(sdkNo, StreamPicker.PICKER_CLOSE);
                        }
                    }
                }
            } else {
                if (isRecv) {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO_VIDEO);
                } else {
                    setPicker(sdkNo, StreamPicker.PICKER_AUDIO);
                }
            }
        }
    }

    // 限制设置自己
    private void setPicker(int sdkNo, StreamPicker streamPicker) {
        if (api == null) return;
        if (sdkNo == getAccount().getStreamId()) return;
        VcsLogUtil.getInstance().meetLog("setPicker:::sdkNo:" + sdkNo + "   streamPicker:" + streamPicker + "   audioMode:" + audioMode);
        // The exclusive picker sends native code 0x2000 and leaves pickList with only this member;
        // every other member's status entry is marked audio only. Its own entry is left unchanged.
        if (streamPicker == StreamPicker.PICKER_WITHOUT_ACC) {
            api.VCS_set_picker(0x2000, sdkNo);
            pickList.clear();
            pickList.add(sdkNo);
            synchronized (accountList) {
                for (Map.Entry<Integer, Models.Account> entry : accountList.entrySet()) {
                    MediaStatusBean statusBean = mediaStatusBeans.get(entry.getKey());
                    if (sdkNo == entry.getKey()) {
                        continue;
                    }
                    if (statusBean != null) {
                        statusBean.setVideo(false);
                        statusBean.setAudio(true);
                    }
                }
            }
            return;
        }
        if (sdkNo == 0) {
            api.VCS_set_picker(streamPicker.ordinal(), sdkNo);
        } else {
            // In audio mode a non-sharer asked for audio and video only gets audio natively, while
            // its status entry below still records both.
            if (audioMode) {
                if (shareAccountSdkNo.equals("" + sdkNo)) {
                    api.VCS_set_picker(streamPicker.ordinal(), sdkNo);
                } else {
                    if (streamPicker == StreamPicker.PICKER_AUDIO_VIDEO) {
                        api.VCS_set_picker(StreamPicker.PICKER_AUDIO.ordinal(), sdkNo);
                    } else {
                        api.VCS_set_picker(streamPicker.ordinal(), sdkNo);
                    }
                }
            } else {
                api.VCS_set_picker(streamPicker.ordinal(), sdkNo);
            }
        }

        synchronized (mediaStatusBeans) {
            if (streamPicker == StreamPicker.PICKER_AUDIO_VIDEO) {
                mediaStatusBeans.put(sdkNo, new MediaStatusBean(true, true));
            } else if (streamPicker == StreamPicker.PICKER_CLOSE) {
                mediaStatusBeans.put(sdkNo, new MediaStatusBean(false, false));
            } else if (streamPicker == StreamPicker.PICKER_AUDIO) {
                mediaStatusBeans.put(sdkNo, new MediaStatusBean(true, false));
            } else if (streamPicker == StreamPicker.PICKER_VIDEO) {
                mediaStatusBeans.put(sdkNo, new MediaStatusBean(false, true));
            }
        }
        // For sdkNo 0 with noPickAudio 1, an AUDIO_VIDEO pick empties pickList because every
        // member is then received; for members the list tracks any non-closed picker.
        if (sdkNo == 0) {
            if (noPickAudio == 1) {
                if (streamPicker == StreamPicker.PICKER_AUDIO_VIDEO)
                    pickList.clear();
            }
        } else {
            if (streamPicker == StreamPicker.PICKER_AUDIO_VIDEO) {
                pickList.add(sdkNo);
            } else if (streamPicker == StreamPicker.PICKER_CLOSE) {
                pickList.remove(sdkNo);
            } else if (streamPicker == StreamPicker.PICKER_AUDIO) {
                pickList.add(sdkNo);
            } else if (streamPicker == StreamPicker.PICKER_VIDEO) {
                pickList.add(sdkNo);
            }
        }
    }

    /**
     * The callback is stored only while the api exists.
     */
    public void setAudioStatusCallback(AudioStatusCallback AudioStatusCallback) {
        if (api != null)
            mAudioStatusCallback = AudioStatusCallback;
    }

    private void sendMessage(String data) {
        if (api != null) {
            api.VCS_SendMessage(sdkNo, getAccount().getStreamId(), data);
        }
    }

    //设置setXBitrate
    public void setXBitrate(int xRate, int xSpeed) {
        api.VCS_setXbitate(xRate, xSpeed);
    }

    public void setDownStreamCallbackGap(int gap) {
        this.downStreamCallbackGap = gap;
    }

    public void setRecvCallbackGap(int gap) {
        recvCallbackGap = gap;
    }

    public void setDownstreamLevelEvent(DownstreamLevelImpl downstreamLevel) {
        this.downstreamLevel = downstreamLevel;
    }

    public void setRoomMuteMode(Models.MuteState mute) {
        RoomServer.SetMemberMuteRequest.Builder builder = RoomServer.SetMemberMuteRequest.newBuilder();
        builder.setMute(mute);
        builder.setAccountId(getAccount().getId());
        builder.setRoomId(room.getId());
        builder.setToken(session);

        sendPck(new Packet(Models.Command.CMD_Room_SetMute, builder.build().toByteArray()));
    }

    public void setMemberNickname(String target_id, String nickname) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        RoomServer.SetMemberNameHostRequest.Builder builder = RoomServer.SetMemberNameHostRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setToken(getSession());
        builder.setRoomId(room.getId());
        builder.setTargetId(target_id);
        builder.setTargetNickname(nickname);

        sendPck(new Packet(Models.Command.CMD_Room_SetMemberNameHost, builder.build().toByteArray()));
    }

    /**
     * Finds the stream id of the account; 0 means not found and nothing is sent.
     */
    public void streamKickOut(String accountId) {
        int sdkNo = 0;
        if (api == null) return;
        synchronized (accountList) {
            for (Map.Entry<Integer, Models.Account> entry : accountList.entrySet()) {
                Models.Account acc = entry.getValue();
                if (acc.getId().equals(accountId)) {
                    sdkNo = entry.getKey();
                    break;
                }
            }
        }
        if (sdkNo == 0) return;
        api.VCS_kickout(sdkNo);
    }

    private void setFilter(int sdkNo, StreamFilter filter) {
        api.VCS_set_filter(filter.ordinal(), sdkNo);
    }

    public void closeHighStream(boolean enable) {
        api.VCS_Close_High_Stream(enable);
    }

    public void setRoomRelieveState(Models.RelieveAstate astate) {
        Models.Room room = getRoom();
        RoomServer.SetRoomRelieveAstateRequest.Builder builder = RoomServer.SetRoomRelieveAstateRequest.newBuilder();
        builder.setRoomId(room.getId());
        builder.setAccountId(getAccount().getId());
        builder.setRelieveAstate(astate);
        builder.setToken(getSession());

        sendPck(new Packet(Models.Command.CMD_Room_SetRelieveAstate, builder.build().toByteArray()));
    }

    public void setUnionHost(String target_id, boolean isUnion) {
        Models.Account account = getAccount();

        Models.Room room = getRoom();
        RoomServer.SetRoomUnionHostRequest.Builder builder = RoomServer.SetRoomUnionHostRequest.newBuilder();
        builder.setRoomId(room.getId());
        builder.setSourceId(account.getId());
        builder.setTargetId(target_id);
        builder.setState(isUnion);
        builder.setToken(getSession());

        sendPck(new Packet(Models.Command.CMD_Room_SetRoomUnionHost, builder.build().toByteArray()));
    }

    public void setResolutionSize(int width, int height) {
        resolutionSizeW = width;
        resolutionSizeH = height;
    }

    /**
     * The listener gets the account as it was before the change, and only when the state changes.
     * The account state is updated even if the native call fails; a heartbeat goes out, with the
     * tick counter reset, only on success.
     */
    public boolean enableSendAudio(Models.DeviceState enabled) {
        if (api == null) return false;
        Models.Account account = getAccount();
        if (vcsPassThroughListener != null) {
            if (enabled != account.getAudioState())
                vcsPassThroughListener.onMsgEvent(2000, unicodeFormat(account));
        }
        boolean isMute = enabled != Models.DeviceState.DS_Active;
        sendAudio = !isMute;
        int ret = api.VCS_EnableSendAudio(roomHandle, account.getStreamId(), isMute ? 1 : 0);
        boolean res = ret >= 0;
        setAccount(account.toBuilder().setAudioState(enabled).build());

        if (res) {
            sec = 0;
            heartbeatMsg();
        }

        return res;
    }

    public boolean enableSendVideo(Models.DeviceState enabled) {
        if (api == null) return false;
        Models.Account account = getAccount();
        if (vcsPassThroughListener != null) {
            if (enabled != account.getVideoState())
                vcsPassThroughListener.onMsgEvent(2001, unicodeFormat(account));
        }
        boolean isMute = enabled != Models.DeviceState.DS_Active;
        sendVideo = !isMute;
        // Enabling reopens the camera with whichever preview and view were last attached;
        // disabling stops preview and capture and closes the camera.
        if (!isMute) {
            if (cameraPreview != null) {
                if (cameraTextureView != null)
                    openCamera(cameraTextureView, cameraPreview);
                else if (cameraSurfaceView != null) {
                    openCamera(cameraSurfaceView, cameraPreview);
                } else {
                    openCamera(null, cameraPreview);
                }
            } else {
                if (cameraTextureView != null)
                    openCamera(cameraTextureView);
                else if (cameraSurfaceView != null) {
                    openCamera(cameraSurfaceView);
                } else {
                    openCamera(null);
                }
            }
        } else {
            stopCameraPreview();
            stopCapture();
            closeCamera();
        }

        int ret;
        // While recording the flag stays 0 so the share keeps sending with the camera closed.
        if (enabled != Models.DeviceState.DS_Active) {//关闭
            if (isBusyRecording())
                ret = api.VCS_EnableSendVideo(roomHandle, account.getStreamId(), 0);
            else
                ret = api.VCS_EnableSendVideo(roomHandle, account.getStreamId(), 1);

        } else {//开启
            ret = api.VCS_EnableSendVideo(roomHandle, account.getStreamId(), isMute ? 1 : 0);
        }

        boolean res = ret >= 0;
        setAccount(account.toBuilder().setVideoState(enabled).build());

        if (res) {
            sec = 0;
            heartbeatMsg();
        }
        return res;
    }

    /**
     * Meant for before open(): it sets the initial audio state sent with the enter request and
     * recorded in the config.
     */
    public void setDefaultSendSelfAudio(boolean isSend) {
        sendAudio = isSend;
        Models.Account account = getAccount();
        if (account != null) {
            setAccount(account.toBuilder().setAudioState(isSend ? Models.DeviceState.DS_Active : Models.DeviceState.DS_Closed).build());
        }
    }

    public void setDefaultSendSelfVideo(boolean isSend) {
        sendVideo = isSend;
        Models.Account account = getAccount();
        if (account != null) {
            setAccount(account.toBuilder().setVideoState(isSend ? Models.DeviceState.DS_Active : Models.DeviceState.DS_Closed).build());
        }
    }

    public void inputFaceBeautyData(byte[] bytes, int width, int height, long frameTime) {
        if (api != null) {
            if (eglBackEnv != null) {
                api.VCS_InputData(bytes, width, height, frameTime, true);
            } else {
                api.VCS_InputData(bytes, width, height, frameTime, false);
            }
        }
    }

    private void setAudioAutoRelease(boolean autoRelease) {
        if (api != null) api.VCS_Audio_CTL(autoRelease);
    }

    /**
     * Created once; later calls keep the first size until destroyFaceBeautyEnv.
     */
    public void initFaceBeautyEnv(int width, int height) {
        if (eglBackEnv == null) {
            eglBackEnv = new EGLBackEnv(width, height);
            eglBackEnv.setContext(mActivity);
        }
    }

    public void sendRoomMemberExtendWithTargetId(String target_id, String extendInfo) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        RoomServer.SetMemberExtendInfoHostRequest.Builder builder = RoomServer.SetMemberExtendInfoHostRequest.newBuilder();
        builder.setRoomId(room.getId());
        builder.setAccountId(account.getId());
        builder.setToken(session);
        builder.setTargetId(target_id);
        builder.setExtendInfo(extendInfo);

        sendPck(new Packet(Models.Command.CMD_Room_SetMemberExtendInfoHost, builder.build().toByteArray()));
    }

    public void enableSendVideoStream(boolean through) {
        if (through) {
            if (api != null)
                api.VCS_setParams(0x309, 1, 0, "");
            sendVideoStream(7);
        } else {
            sendVideoStream(4);
        }
    }

    /**
     * Adds or replaces, updates, or removes the stream by id in the own account, then sends the
     * change for the same stream; the return value is always true.
     */
    public boolean sendStreamChangedNotify(Models.Operation operation, Models.Stream stream) {
        Models.Account.Builder builder = getAccount().toBuilder();
        Models.Room room = getRoom();
        if (operation == Models.Operation.Operation_Add) {
            boolean res = false;
            for (int i = 0; i < builder.getStreamsList().size(); i++) {
                if (builder.getStreamsList().get(i).getId() == stream.getId()) {
                    builder.setStreams(i, stream);
                    res = true;
                    break;
                }
            }

            if (!res)
                builder.addStreams(stream);
        } else if (operation == Models.Operation.Operation_Update) {
            for (int i = 0; i < builder.getStreamsList().size(); i++) {
                if (builder.getStreamsList().get(i).getId() == stream.getId()) {
                    builder.setStreams(i, stream);
                    break;
                }
            }
        } else if (operation == Models.Operation.Operation_Remove) {
            for (int i = 0; i < builder.getStreamsList().size(); i++) {
                if (builder.getStreamsList().get(i).getId() == stream.getId()) {
                    builder.removeStreams(i);
                    break;
                }
            }
        }
        setAccount(builder.build());

        RoomServer.StreamChangedRequest.Builder builder1 = RoomServer.StreamChangedRequest.newBuilder();
        builder1.setAccountId(builder.getId());
        builder1.setToken(getSession());
        builder1.setRoomId(room.getId());
        builder1.setOperation(operation);
        builder1.setStream(stream);

        sendPck(new Packet(Models.Command.CMD_Room_StreamChanged, builder1.build().toByteArray()));

        return true;
    }

    /**
     * Re-reports every member so listeners see video closed for all but the sharer, then re-picks
     * each picked member other than the sharer. A RoomEvent must be attached whenever members are
     * known.
     */
    public void enableAudioMode(boolean isAudioMode) {
        this.audioMode = isAudioMode;
        synchronized (accountList) {
            for (Models.Account account : accountList.values()) {
                if (audioMode) {
                    if (shareAccountSdkNo.equals("" + account.getStreamId())) {
                        roomEvent.onNotifyAccount(account);
                    } else {
                        Models.Account tmpAcc = account.toBuilder().setVideoState(Models.DeviceState.DS_Closed).build();
                        roomEvent.onNotifyAccount(tmpAcc);
                    }
                } else {
                    roomEvent.onNotifyAccount(account);
                }
            }
        }

        synchronized (pickList) {
            for (int sdkNo : pickList) {
                if (shareAccountSdkNo.equals("" + sdkNo)) continue;
                pickMember(sdkNo, true);
            }
        }
    }

    public void setExtDeep(int deep1, int deep2) {
        if (api == null)
            return;
        deepLevel1 = deep1;
        deepLevel2 = deep2;
        // With the defaults the value is "<conf><extdeep>500,1200</extdeep></conf>".
        String value = "<conf><extdeep>" + deepLevel1 + "," + deepLevel2 + "</extdeep></conf>";
        api.VCS_setParams(1024, 0, 0, value);
    }

    public void enableXDelay(boolean enable) {
        api.VCS_SetRoomXdelay(enable);
    }

    /**
     * Sends the whole own account, so stream, state and network changes reach the server through
     * heartbeats; nothing goes out before entry succeeds.
     */
    private void heartbeatMsg() {
        if (!entered) return;
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        //发送心跳
        RoomServer.HeartbeatRequest.Builder builder = RoomServer.HeartbeatRequest.newBuilder();
        builder.setAccount(account);
        builder.setRoomId(room.getId());
        builder.setToken(getSession());

        sendHeartBeatPck(new Packet(Models.Command.CMD_Room_Heartbeat, builder.build().toByteArray()));
    }

    private void enterRoomMsg() {
        // Cleared so the 30-second tick retries the request until a reply sets it again.
        enteredFlag = false;
        Models.Account a = getAccount();
        Models.Room room = getRoom();

        RoomServer.EnterRoomRequest.Builder builder = RoomServer.EnterRoomRequest.newBuilder();
        builder.setAccount(a);
        builder.setRoom(room);
        builder.setToken(getSession());

        sendPck(new Packet(Models.Command.CMD_Room_Enter, builder.build().toByteArray()));
    }

    private void exitRoomMsg() {
        Models.Account account = getAccount();
        if (account == null) return;
        Models.Room room = getRoom();
        if (room == null) return;

        RoomServer.ExitRoomRequest.Builder builder = RoomServer.ExitRoomRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setRoomId(room.getId());

        builder.setToken(getSession());

        sendPck(new Packet(Models.Command.CMD_Room_Exit, builder.build().toByteArray()));
    }

    /**
     * Replaces a stream with the same id or appends a new one, then sends a heartbeat;
     * addStreamsInfo appends without checking ids.
     */
    public void addStreamInfo(Models.Stream stream) {
        Models.Account.Builder builder = getAccount().toBuilder();
        boolean isExist = false;
        for (int i = 0; i < builder.getStreamsList().size(); i++) {
            Models.Stream ss = builder.getStreamsList().get(i);
            if (ss.getId() == stream.getId()) {
                builder.setStreams(i, stream);
                isExist = true;
                break;
            }
        }

        if (!isExist)
            builder.addStreams(stream);

        setAccount(builder.build());
        heartbeatMsg();
    }

    public void addStreamsInfo(Iterable<? extends Models.Stream> streams) {
        Models.Account.Builder builder = getAccount().toBuilder();

        builder.addAllStreams(streams);

        setAccount(builder.build());
        heartbeatMsg();
    }

    /**
     * Removes only the first stream with that id and returns false when none matches.
     */
    public boolean removeStreamInfo(int stream_id) {
        Models.Account.Builder builder = getAccount().toBuilder();

        boolean isOK = false;
        for (int i = 0; i < builder.getStreamsList().size(); i++) {
            Models.Stream ss = builder.getStreamsList().get(i);
            if (ss.getId() == stream_id) {
                builder.removeStreams(i);

                setAccount(builder.build());
                heartbeatMsg();
                isOK = true;
                break;
            }
        }

        return isOK;
    }

    public void clearStreamInfo() {
        Models.Account.Builder builder = getAccount().toBuilder();
        builder.clearStreams();

        setAccount(builder.build());
        heartbeatMsg();
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
        setAccount(getAccount().toBuilder().setTerminalType(Models.TerminalType.forNumber(this.terminalType)).build());
    }

    public void startToShare(Models.SharingType type, String url) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        RoomServer.StartToShareRequest.Builder builder = RoomServer.StartToShareRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setRoomId(room.getId());
        builder.setToken(session);
        builder.setSharingType(type);
        if (url != null)
            builder.setSharingPicUrl(url);

        sendPck(new Packet(Models.Command.CMD_Room_StartToShare, builder.build().toByteArray()));
    }

    public void startToShare(Models.SharingType type, String url, String relativeUrl) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        RoomServer.StartToShareRequest.Builder builder = RoomServer.StartToShareRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setRoomId(room.getId());
        builder.setToken(session);
        builder.setSharingType(type);
        if (url != null)
            builder.setSharingPicUrl(url);
        if (relativeUrl != null)
            builder.setSharingRelativePicUrl(relativeUrl);


        sendPck(new Packet(Models.Command.CMD_Room_StartToShare, builder.build().toByteArray()));
    }

    public void stopToShare() {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        RoomServer.StopSharingRequest.Builder builder = RoomServer.StopSharingRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setRoomId(room.getId());
        builder.setToken(session);
        // Puts the MCU default track back to the camera stream that was in use before sharing.
        if (multiTrack)
            setMCUTrack(STREAM_MAIN);
        else
            setMCUTrack(STREAM_SUB);
        sendPck(new Packet(Models.Command.CMD_Room_StopSharing, builder.build().toByteArray()));
    }

    public void startToShare() {
        Models.Account account = getAccount();
        Models.Room room = getRoom();
        RoomServer.StartToShareRequest.Builder builder = RoomServer.StartToShareRequest.newBuilder();
        builder.setAccountId(account.getId());
        builder.setRoomId(room.getId());
        builder.setToken(session);
        builder.setSharingType(Models.SharingType.ST_Desktop);
        // Announces desktop sharing on stream id "4" and makes the share track the MCU default.
        builder.setSharingStreamId("" + RECORDING_STREAM_ID);
        setMCUTrack(RECORDING_STREAM_ID);
        sendPck(new Packet(Models.Command.CMD_Room_StartToShare, builder.build().toByteArray()));
    }

    public void changeHost(String target_id) {
        Models.Account account = getAccount();
        Models.Room room = getRoom();

        RoomServer.SetRoomMoveHostRequest.Builder builder = RoomServer.SetRoomMoveHostRequest.newBuilder();

        builder.setRoomId(room.getId());
        builder.setSourceId(account.getId());
        builder.setTargetId(target_id);
        builder.setToken(getSession());

        sendPck(new Packet(Models.Command.CMD_Room_SetRoomMoveHost, builder.build().toByteArray()));
    }

    public void recycleHost(String target_id) {
        Models.Room room = getRoom();
        RoomServer.SetRoomRecoveryHostRequest.Builder builder = RoomServer.SetRoomRecoveryHostRequest.newBuilder();
        builder.setRoomId(room.getId());
        builder.setAccountId(getAccount().getId());
        if (target_id != null)
            builder.setTargetId(target_id);
        builder.setToken(getSession());

        sendPck(new Packet(Models.Command.CMD_Room_SetRoomRecoveryHost, builder.build().toByteArray()));
    }

    private void onNotifyAccount(Packet pck) {
        RoomServer.AccountNotify notify = null;
        try {
            notify = RoomServer.AccountNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        if (notify == null)
            return;
        putMMKV(pck, notify);

        Models.Account acc = notify.getAccount();
        // Outside UI mode the event is handled at once on the message thread rather than posted to
        // handler.
        if (attachUIThread) {
            mActivity.runOnUiThread(() -> {
                eventOnNotifyAccount(acc);
            });
        } else {
            eventOnNotifyAccount(acc);
        }
    }

    /**
     * Ignores stream 0 and the own stream. An unknown member is first treated as entering. The
     * stored account is replaced only when the new one lists streams, and audio mode hides video
     * for all but the sharer.
     */
    private void eventOnNotifyAccount(Models.Account acc) {
        if (acc == null) return;
        VcsLogUtil.getInstance().meetLog("onNotifyAccountStreams:" + JsonUtil.toJson(acc));
        int sdkNo = acc.getStreamId();
        if (sdkNo == 0 || sdkNo == getAccount().getStreamId()) return;//自己不响应自己
        if (!accountList.containsKey(sdkNo)) {
            MediaStatusBean statusBean = mediaStatusBeans.get(sdkNo);
            if (noPickAudio == 0) {
                if (statusBean != null) {
                    if (!statusBean.isAudio()) {
                        enableRecvAudio(sdkNo, false);
                    } else {
                        enableRecvAudio(sdkNo, !isMute);
                    }
                }
            }

            if (attachUIThread) {
                mActivity.runOnUiThread(() -> eventOnNotifyEnter(acc));
            } else {
                eventOnNotifyEnter(acc);
            }
        }
        if (roomEvent != null) {
            if (acc.getStreamsList().size() > 0) {
                accountList.put(acc.getStreamId(), acc);
            }
            if (audioMode) {
                if (shareAccountSdkNo.equals("" + acc.getStreamId())) {
                    roomEvent.onNotifyAccount(acc);
                } else {
                    Models.Account tmpAcc = acc.toBuilder().setVideoState(Models.DeviceState.DS_Closed).build();
                    roomEvent.onNotifyAccount(tmpAcc);
                }
            } else {
                roomEvent.onNotifyAccount(acc);
            }
        }
    }

    private void onNotifyRoom(Packet pck) {
        RoomServer.RoomNotify notify = null;
        try {
            notify = RoomServer.RoomNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);

            onNotifyRoom(notify.getRoom());
        }
    }

    private void onNotifyRoom(Models.Room r) {
        setRoom(r);
        // Any other sharing type leaves the share fields as they were.
        switch (r.getSharingType().getNumber()) {
            case 0: // 无共享
                shareAccountSdkNo = "";
                shareWidth = 0;
                shareHeight = 0;
                shareFps = 0;
                break;
            case 3: // 成员屏幕共享
                shareAccountSdkNo = r.getSharingSdkno();
                break;
        }
        if (roomEvent != null) {
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onNotifyRoom(r));
            } else {
                handler.post(() -> roomEvent.onNotifyRoom(r));
            }
        }
    }

    private void onNotifyBegin(Packet pck) {
        RoomServer.RoomBeginNotify notify = null;
        try {
            notify = RoomServer.RoomBeginNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);

            RoomServer.RoomBeginNotify finalNotify = notify;
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onNotifyBegin(finalNotify.getRoomId()));
            } else {
                handler.post(() -> roomEvent.onNotifyBegin(finalNotify.getRoomId()));
            }
        }
    }

    private void onNotifyEnd(Packet pck) {
        RoomServer.RoomEndedNotify notify = null;
        try {
            notify = RoomServer.RoomEndedNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);

            RoomServer.RoomEndedNotify finalNotify = notify;
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onNotifyEnd(finalNotify.getRoomId()));
            } else {
                handler.post(() -> roomEvent.onNotifyEnd(finalNotify.getRoomId()));
            }
        }
    }

    private void onNotifyMyAccount(Packet pck) {
        RoomServer.MyAccountNotify notify = null;
        try {
            notify = RoomServer.MyAccountNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);

            onNotifyMyAccount(notify.getAccount(), false);
        }
    }

    /**
     * isOpenAudio is true only for the enter reply; the unmute then undoes the mute applied in
     * open().
     */
    private void onNotifyMyAccount(Models.Account acc, boolean isOpenAudio) {
        RoomServer.MyAccountNotify.Builder notify = RoomServer.MyAccountNotify.newBuilder();
        notify.setAccount(acc);
        updateAccount(acc);

        if (isOpenAudio && getAccount().getAudioState() == Models.DeviceState.DS_Active
                && acc.getAudioState() == Models.DeviceState.DS_Active) {
            api.VCS_EnableSendAudio(roomHandle, getAccount().getStreamId(), 0);//首次进入房间，打开麦克风时
        }

        if (roomEvent != null) {
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onNotifyMyAccount(notify.build(), isOpenAudio));
            } else {
                handler.post(() -> roomEvent.onNotifyMyAccount(notify.build(), isOpenAudio));
            }
        }
    }

    /**
     * Reapplies the audio side of the stored receive state before the member is reported as
     * entering.
     */
    private void onNotifyEnter(Models.Account acc) {
        int sdkNo = acc.getStreamId();
        if (sdkNo == 0 || sdkNo == getAccount().getStreamId()) return;

        MediaStatusBean statusBean = mediaStatusBeans.get(sdkNo);
        if (statusBean != null) {
            if (!statusBean.isAudio()) {
                enableRecvAudio(sdkNo, false);
            } else {
                enableRecvAudio(sdkNo, !isMute);
            }
        }

        if (attachUIThread) {
            mActivity.runOnUiThread(() -> eventOnNotifyEnter(acc));
        } else {
            eventOnNotifyEnter(acc);
        }
    }

    private void onNotifyKickOut(Packet pck) {
        RoomServer.KickoutNotify notify = null;
        try {
            notify = RoomServer.KickoutNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);

            if (notify.getAccountId().equals(getAccount().getId())) {
                if (vcsPassThroughListener != null)
                    vcsPassThroughListener.onMsgEvent(2010, unicodeFormat(getAccount()));
            }

            RoomServer.KickoutNotify finalNotify = notify;
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onNotifyKickOut(finalNotify));
            } else {
                handler.post(() -> roomEvent.onNotifyKickOut(finalNotify));
            }
        }
    }

    private void onNotifyStreamChanged(Packet pck) {
        RoomServer.StreamNotify notify = null;
        try {
            notify = RoomServer.StreamNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);
            if (notify.getAccountId().equals(getAccount().getId())) return;
            RoomServer.StreamNotify finalNotify = notify;
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onNotifyStreamChanged(finalNotify));
            } else {
                handler.post(() -> roomEvent.onNotifyStreamChanged(finalNotify));
            }
        }
    }

    private void onNotifyPassThrough(Packet pck) {
        RoomServer.PassthroughNotify notify = null;
        try {
            notify = RoomServer.PassthroughNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);
            RoomServer.PassthroughNotify finalNotify = notify;
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onNotifyPassThough(finalNotify));
            } else {
                handler.post(() -> roomEvent.onNotifyPassThough(finalNotify));
            }
        }
    }

    private void onNotifyHostCtrlStream(Packet pck) {
        RoomServer.HostCtrlStreamNotify notify = null;
        try {
            notify = RoomServer.HostCtrlStreamNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);
            RoomServer.HostCtrlStreamNotify finalNotify = notify;
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onNotifyHostCtrlStream(finalNotify));
            } else {
                handler.post(() -> roomEvent.onNotifyHostCtrlStream(finalNotify));
            }
        }
    }

    private void onNotifyRecoveryHost(Packet pck) {
        RoomServer.RoomRecoveryHostNotify notify = null;
        try {
            notify = RoomServer.RoomRecoveryHostNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomHostEvent != null && notify != null) {
            putMMKV(pck, notify);
            RoomServer.RoomRecoveryHostNotify finalNotify = notify;
            mActivity.runOnUiThread(() -> roomHostEvent.onNotifyRecoveryHost(finalNotify));
        }
    }

    private void onNotifyMoveHost(Packet pck) {
        RoomServer.RoomMoveHostNotify notify = null;
        try {
            notify = RoomServer.RoomMoveHostNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomHostEvent != null && notify != null) {
            putMMKV(pck, notify);
            RoomServer.RoomMoveHostNotify finalNotify = notify;
            mActivity.runOnUiThread(() -> roomHostEvent.onNotifyMoveHost(finalNotify));
        }
    }

    private void onNotifyUnionHost(Packet pck) {
        RoomServer.RoomUnionHostNotify notify = null;
        try {
            notify = RoomServer.RoomUnionHostNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomHostEvent != null && notify != null) {
            putMMKV(pck, notify);
            RoomServer.RoomUnionHostNotify finalNotify = notify;
            mActivity.runOnUiThread(() -> roomHostEvent.onNotifyUnionHost(finalNotify));
        }
    }

    private void onNotifyChat(Packet pck) {
        RoomServer.ChatNotify notify = null;
        try {
            notify = RoomServer.ChatNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);
            if (notify.getAccountId().equals(getAccount().getId())) return;
            RoomServer.ChatNotify finalNotify = notify;
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onNotifyChat(finalNotify));
            } else {
                handler.post(() -> roomEvent.onNotifyChat(finalNotify));
            }
        }
    }

    private void onNotifyHandUp(Packet pck) {
        RoomServer.HandUpNotify notify = null;
        try {
            notify = RoomServer.HandUpNotify.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomEvent != null && notify != null) {
            putMMKV(pck, notify);
            RoomServer.HandUpNotify finalNotify = notify;
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> {
                    // The own hand-up status is reset to none, which also sends a heartbeat,
                    // before the listener sees the notification.
                    handUp(Models.HandUpStatus.HUS_None);
                    roomEvent.onNotifyHandUp(finalNotify);
                });
            } else {
                handUp(Models.HandUpStatus.HUS_None);
                handler.post(() -> roomEvent.onNotifyHandUp(finalNotify));
            }
        }
    }

    private void onNotifyXChat(Packet pck) {
        RoomServer.XChatEvent notify = null;
        try {
            notify = RoomServer.XChatEvent.parseFrom(pck.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (roomXChatEvent != null && notify != null) {
            putMMKV(pck, notify);
            RoomServer.XChatEvent finalNotify = notify;
            mActivity.runOnUiThread(() -> roomXChatEvent.onNotifyXChat(finalNotify));
        }
    }

    /**
     * A failed heartbeat clears entered, which stops further heartbeats, and reports the result
     * through onEnter.
     */
    private void onHeartbeat(Packet pck) {
        if (pck.getResult() == Models.Result.RESULT_OK) {
            entered = true;
            heartBeatErrorCount = 0;
        } else {
            entered = false;
            eventOnEnter(pck.getResult().getNumber());
            checkHeartBeatError();
        }

        putMMKV(pck, null);
    }

    /**
     * Both send paths count heartbeat and enter requests in heartBeatErrorCount; a successful
     * enter or heartbeat reply resets it to 0.
     */
    private void sendHeartBeatPck(Packet pck) {
        MessageManager.getInstance().publishRoomHeartBeatMessage(pck.toBytesArray(), ctrlSendTopic, null);
        if (pck.getCommand() == Models.Command.CMD_Room_Heartbeat || pck.getCommand() == Models.Command.CMD_Room_Enter) {
            heartBeatErrorCount++;
            checkHeartBeatError();
        }
    }

    private void sendPck(Packet pck) {
        MessageManager.getInstance().publishMessage(pck.toBytesArray(), ctrlSendTopic, null);

        if (pck.getCommand() == Models.Command.CMD_Room_Heartbeat || pck.getCommand() == Models.Command.CMD_Room_Enter) {
            heartBeatErrorCount++;
            checkHeartBeatError();
        }
    }

    /**
     * Outside UI mode the result is dropped if handler was never created.
     */
    private void eventOnEnter(int result) {
        if (roomEvent != null) {
            if (attachUIThread) {
                mActivity.runOnUiThread(() -> roomEvent.onEnter(result));
            } else if (handler != null) {
                handler.post(() -> roomEvent.onEnter(result));
            }
        }
    }

    /**
     * The share stream uses id 4, channel 2, screen channel type and the recording settings from
     * initScreenRecorder.
     */
    private Models.Stream getRecordingStream() {
        Models.Stream.Builder builder = Models.Stream.newBuilder();
        builder.setId(RECORDING_STREAM_ID);
        builder.setChannel(2);
        builder.setChannelType(Models.ChannelType.CT_Screen);
        builder.setBitrate(recordBitrate);
        builder.setFps(recordFps);
        builder.setWidth(recordWidth);
        builder.setHeight(recordHeight);
        builder.setName("录屏");
        builder.setType(Models.StreamType.Stream_Main);
        return builder.build();
    }

    @Deprecated
    public void enableLog(boolean enable) {
    }

    /**
     * Channel is compared only when the stream has one set; the first match returns its id, and no
     * match returns STREAM_SUB.
     */
    public int getStreamMask(Models.Account account, int channel, Models.ChannelType channelType, Models.StreamType streamType) {
        synchronized (account.getStreamsList()) {
            for (Models.Stream s : account.getStreamsList()) {
                if (s.hasChannel()) {
                    if (s.getChannel() == channel && s.getChannelType() == channelType && s.getType() == streamType) {
                        return s.getId();
                    }
                } else {
                    if (s.getChannelType() == channelType && s.getType() == streamType) {
                        return s.getId();
                    }
                }
            }
            return STREAM_SUB;
        }
    }

}
