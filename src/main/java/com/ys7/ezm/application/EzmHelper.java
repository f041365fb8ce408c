package com.ys7.ezm.application;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.pellalio.vcs.VcsServer;
import com.pellalio.vcs.log.VCSLoggerItemModel;
import com.pellalio.vcs.log.VCSLoggerManager;
import com.pellalio.vcs.log.VCSLoggerManagerListener;
import com.pellalio.vcs.log.VCSMetricItemModel;
import com.pellalio.vcs.util.MessageManager;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtBaseListData;
import com.ys7.ezm.http.response.MtImageHost;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtAccount;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtCorporation;
import com.ys7.ezm.http.response.bean.MtCorporationOrg;
import com.ys7.ezm.http.response.bean.MtLineGroup;
import com.ys7.ezm.http.response.bean.MtMemBean;
import com.ys7.ezm.http.response.bean.MtReg;
import com.ys7.ezm.http.response.bean.MtRoom;
import com.ys7.ezm.ui.CallInActivity;
import com.ys7.ezm.ui.ImmediateActivity;
import com.ys7.ezm.ui.JoinMeetingActivity;
import com.ys7.ezm.util.EnterRoomUtil;
import com.ys7.ezm.util.JSONUtil;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.VcsLogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Hub of the SDK: signed-in account, token, app id/key, device id, line group, the register (MQTT)
 * session and the page entries. Account data and token are kept in MtSets.
 */
public class EzmHelper {

    private static volatile EzmHelper instance;

    private String appKey;
    private String appId;
    private String imageHost;
    private String operationCode;
    private boolean autoRelease;
    private MtLoginResponseData accountData;
    /**
     * True between VcsServer.start and VcsServer.stop.
     */
    private boolean serverStarted;
    private boolean vcsInited;

    private EzmHelper() {
    }

    public static EzmHelper getInstance() {
        if (instance == null) {
            synchronized (EzmHelper.class) {
                if (instance == null) {
                    instance = new EzmHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Never null: read back from MtSets, else empty; account, account.room, corp and org are
     * always set.
     */
    public MtLoginResponseData getAccountData() {
        if (accountData == null) {
            String json = MtSets.getMeetingAccountData();
            if (!TextUtils.isEmpty(json)) {
                try {
                    accountData = JSONUtil.fromJson(json, MtLoginResponseData.class);
                } catch (Exception e) {
                    LG.info("[EzmHelper]getAccountData===" + e.getMessage());
                }
            }
            accountData = fill(accountData);
        }
        return accountData;
    }

    /**
     * Keeps the account (persisted as JSON) and takes over its token when it has one.
     */
    public void setMtAccountData(MtLoginResponseData data) {
        accountData = fill(data);
        MtSets.setMeetingAccountData(data == null ? null : JSONUtil.toJson(accountData));
        if (data != null && !TextUtils.isEmpty(data.token)) {
            setToken(data.token);
        }
    }

    private static MtLoginResponseData fill(MtLoginResponseData data) {
        if (data == null) {
            return MtLoginResponseData.empty();
        }
        if (data.account == null) {
            data.account = new MtAccount();
        }
        if (data.account.room == null) {
            data.account.room = new MtRoom();
        }
        if (data.corp == null) {
            data.corp = new MtCorporation();
        }
        if (data.org == null) {
            data.org = new MtCorporationOrg();
        }
        return data;
    }

    public String getToken() {
        return MtSets.getToken();
    }

    public void setToken(String token) {
        LG.info("[EzmHelper]setToken===" + (TextUtils.isEmpty(token) ? "null" : "***"));
        MtSets.setToken(token);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Prefix of relative portraits and shared pictures; fetched when the server starts.
     */
    public String getImageHost() {
        return imageHost;
    }

    /**
     * Made once per install and kept in MtSets.
     */
    public String getDeviceId() {
        String deviceId = MtSets.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = EzmSDK.randomUUID();
            MtSets.setDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * Null while no line group was chosen.
     */
    public String getLineGroupId() {
        MtLineGroup lineGroup = MtSets.getLineGroup();
        return lineGroup == null ? null : lineGroup.id;
    }

    public boolean isAutoRelease() {
        return autoRelease;
    }

    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

    /**
     * True when the given account (e.g. a conference's owner) is the signed-in one.
     */
    public boolean isManager(String accountId) {
        return !TextUtils.isEmpty(accountId) && TextUtils.equals(accountId, getAccountData().account.id);
    }

    /**
     * Keeps the scene code of the next page call.
     */
    public EzmHelper with(String operationCode) {
        this.operationCode = operationCode;
        return this;
    }

    /**
     * Switches to the line whose id or name is given, as listed by the server.
     */
    public void setServerLine(final String serverLine, final SwitchLineListener listener) {
        MeetingApi.listLineGroups(new YsCallback<BaseResponse<MtBaseListData<MtLineGroup>>>() {
            @Override
            public void onNext(BaseResponse<MtBaseListData<MtLineGroup>> response) {
                if (response.succeed() && response.data != null && response.data.items != null) {
                    for (MtLineGroup group : response.data.items) {
                        if (TextUtils.equals(serverLine, group.id) || TextUtils.equals(serverLine, group.name)) {
                            setServerLine(group, listener);
                            return;
                        }
                    }
                }
                if (listener != null) {
                    listener.onFailure(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * Registers on the new line; on success the line is kept and a running register session moves
     * to it.
     */
    public void setServerLine(final MtLineGroup lineGroup, final SwitchLineListener listener) {
        LG.info("[EzmHelper]setServerLine===" + lineGroup.id);
        MeetingApi.getRegInfo(lineGroup.id, new YsCallback<BaseResponse<MtReg>>() {
            @Override
            public void onNext(BaseResponse<MtReg> response) {
                if (response.succeed() && response.data != null && response.data.enable()) {
                    MtSets.setLineGroup(lineGroup);
                    if (serverStarted) {
                        VcsServer.getInstance().stop();
                        connect(response.data);
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (listener != null) {
                    listener.onFailure(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * Connects the register (MQTT) session of the signed-in account, with the address that
     * /vcs/server/reg gives for the current line. Does nothing while connected; signed out, it
     * ends the session of the previous account.
     */
    public void startServer() {
        final String token = getToken();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(getAccountData().account.id)) {
            LG.info("[EzmHelper]startServer===not login");
            stopServer();
            return;
        }
        if (serverStarted && VcsServer.getInstance().isConnectMeetingServer()
                && TextUtils.equals(token, VcsServer.getInstance().getToken())) {
            return;
        }
        if (TextUtils.isEmpty(imageHost)) {
            MeetingApi.getImageHost(new YsCallback<BaseResponse<MtImageHost>>() {
                @Override
                public void onNext(BaseResponse<MtImageHost> response) {
                    if (response.succeed() && response.data != null) {
                        imageHost = response.data.url;
                    }
                }
            });
        }
        MeetingApi.getRegInfo(getLineGroupId(), new YsCallback<BaseResponse<MtReg>>() {
            @Override
            public void onNext(BaseResponse<MtReg> response) {
                if (response.succeed() && response.data != null && response.data.enable()) {
                    // Signed out or switched account while waiting: that session is not started.
                    if (TextUtils.equals(token, getToken())) {
                        if (serverStarted) {
                            VcsServer.getInstance().stop();
                        }
                        connect(response.data);
                    }
                } else {
                    LG.info("[EzmHelper]startServer===reg failed:" + response.code + " " + response.msg);
                }
            }
        });
    }

    private void connect(MtReg reg) {
        Application app = (Application) EzmSDK.getContext().getApplicationContext();
        VcsServer server = VcsServer.getInstance();
        if (!vcsInited) {
            vcsInited = true;
            server.init(app);
        }
        MtAccount account = getAccountData().account;
        LG.info("[EzmHelper]startServer===" + reg.mqtt_address + ":" + reg.mqtt_port + " server:" + reg.server_id);
        server.setUserInfo(account.id, nonNull(account.name), nonNull(account.getNickname()), nonNull(account.getPortrait()));
        server.setConnectStatusListener(new MqttRegisterConnectStatusImplImpl());
        server.setVcsMsgListener(new VcsMsgListenerImpl());
        MessageManager.getInstance().setGlobalMessageCallback(new MessageArrivedListenerImpl());
        server.start(account.id, getToken(), reg.mqtt_port, reg.mqtt_address, reg.server_id);
        serverStarted = true;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public void stopServer() {
        LG.info("[EzmHelper]stopServer===" + serverStarted);
        // A running meeting (its lifecycle callback set) keeps the link its RoomClient uses; the
        // room's own exit clears the callback before it stops the server.
        if (serverStarted && EzmSDK.getEzmLifecycleCallback() == null) {
            serverStarted = false;
            VcsServer.getInstance().stop();
        }
    }

    /**
     * Log/metric upload to the current host, zipped with the app key; records get the room
     * context of VcsLogTool.
     */
    public void startVcsLogger() {
        VCSLoggerManager.getInstance().startLogger(MtSets.getHostDefault(), getAppKey(),
                new VCSLoggerManagerListener() {
                    @Override
                    public VCSLoggerItemModel onLoggerExpand(VCSLoggerItemModel item) {
                        return VcsLogTool.fillLoggerContext(item);
                    }

                    @Override
                    public VCSMetricItemModel onMetricExpand(VCSMetricItemModel item) {
                        return VcsLogTool.fillMetricContext(item);
                    }
                });
    }

    public void openRoomPage(Activity activity, RoomParam param, EzmCallback callback) {
        LG.info("[EzmHelper]openRoomPage===" + operationCode + " " + param);
        // With auto release (the default) the register link is down outside meetings; enterRoom
        // waits up to 10 s for it.
        startServer();
        EnterRoomUtil.enterRoom(activity, param, callback);
    }

    public void openImmediatePage(Activity activity, EzmCallback callback) {
        ImmediateActivity.start(activity);
    }

    public void openJoinPage(Activity activity, String roomNo, boolean nameEditable, EzmCallback callback) {
        JoinMeetingActivity.startJoinMeeting(activity, roomNo, nameEditable);
    }

    /**
     * Incoming call (IM message): opens the ringing page.
     */
    public void openCalledPage(String roomNo, String callId, String nickname, String nicknameEn,
                               String portrait, String password, int callType, EzmCallback callback) {
        CallInActivity.start(EzmSDK.getContext(), roomNo, callId, nickname, nicknameEn, portrait, password, callType);
    }

    /**
     * Joins the calling room from the ringing page; being busy with that call is expected.
     */
    public void answerCall(Activity activity, String roomNo, String password, boolean audioOn,
                           boolean videoOn, EzmCallback callback) {
        RoomParam param = new RoomParam();
        param.setRoomNo(roomNo);
        param.setPassword(password);
        param.setAudioOn(audioOn);
        param.setVideoOn(videoOn);
        param.setIgnoreBusy(true);
        EnterRoomUtil.enterRoom(activity, param, callback);
    }

    /**
     * Creates an immediate meeting (type 1) in the current company and enters it.
     */
    public void createImmediateMeeting(final Activity activity, String title, String content,
                                       String password, Integer limited, String inviterAccId,
                                       List<MtMemBean> members, final ArrayList<MtCallTarget> targets,
                                       final boolean micOn, final boolean cameraOn, final boolean soundOn,
                                       final EzmCallback callback) {
        MtConference defaults = new MtConference();
        MeetingApi.createConference(getAccountData().corp.id, title, content, MtConference.TYPE_IMMEDIATE,
                System.currentTimeMillis() / 1000, MtConference.DEFAULT_DURATION,
                !TextUtils.isEmpty(password), false, password, limited, JSONUtil.toJson(members),
                new MtRoom().access_corp_member, defaults.water_mark, defaults.screen_shot, defaults.share_screen,
                new YsCallback<BaseResponse<MtConference>>() {
                    @Override
                    public void onNext(BaseResponse<MtConference> response) {
                        if (!response.succeed() || response.data == null || response.data.room == null) {
                            callback.onError(response.code, response.msg);
                            return;
                        }
                        if (EzmSDK.getEzmListener() != null) {
                            EzmSDK.getEzmListener().onImmediateMeetingCreated(response.data);
                        }
                        RoomParam param = new RoomParam();
                        param.setRoomNo(response.data.room.no);
                        param.setPassword(response.data.room.password);
                        param.setInviterAccId(inviterAccId);
                        param.setAudioOn(micOn);
                        param.setVideoOn(cameraOn);
                        param.setSoundOn(soundOn);
                        param.setTargets(targets);
                        // As in openRoomPage: with auto release the register link is down here.
                        startServer();
                        EnterRoomUtil.enterRoom(activity, param, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError("1007", e.getMessage());
                    }
                });
    }
}
