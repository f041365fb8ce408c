/*
 * Stores log and metric records as JSON strings in an MMKV store, each under a random UUID key,
 * then bundles them into a password-protected zip and uploads it. The public init(Application,
 * String) opens the store, fixes the Android ID, starts a CPU profiler and posts a delayed INIT
 * message. The handler then stops the profiler and runs the private init(), which records start,
 * resource and network entries. The event methods build LoggerInfo bodies and pass them through
 * addLogger. upload() collects every stored entry and hands it to zip(), which fetches a token if
 * needed before uploading; keys are removed only after a successful upload.
 */
package com.pellalio.vcs.util;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.pellalio.vcs.VcsServer;
import com.pellalio.vcs.bean.LoggerInfo;
import com.pellalio.vcs.bean.LoggerUploadBean;
import com.pellalio.vcs.bean.RequestTokenBean;
import com.pellalio.vcs.bean.ResponseWrapBean;
import com.pellalio.vcs.cpu.CpuProfiler;
import com.pellalio.vcs.devices.data.GeneralData;
import com.pellalio.vcs.devices.data.HardwareData;
import com.pellalio.vcs.devices.data.StorageData;
import com.pellalio.vcs.devices.utils.GeneralUtils;
import com.pellalio.vcs.devices.utils.NetWorkUtils;
import com.pellalio.vcs.http.HttpCallBack;
import com.pellalio.vcs.http.HttpHelper;
import com.pellalio.vcs.log.VCSLoggerItemModel;
import com.pellalio.vcs.log.VCSLoggerManager;
import com.pellalio.vcs.log.VCSMetricItemModel;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**数据存储工具类，日志上报工具类
 * 使用MMKV保存日志，可通过注册VCSLoggerManager的监听来修改日志内容
 */
public class MMKVUtil {

    /**
     * Uses Handler's no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance(); that thread must already have a Looper.
     */
    private final MMKVUtilHandler mHandler = new MMKVUtilHandler(this);

    /**
     * Holds the singleton through a WeakReference, so a queued INIT message does not keep MMKVUtil
     * strongly reachable.
     */
    private static class MMKVUtilHandler extends Handler {
        private final WeakReference<MMKVUtil> helperWeakReference;
        public MMKVUtilHandler(MMKVUtil MMKVUtil) {
            helperWeakReference = new WeakReference<>(MMKVUtil);
        }

        @Override
        public void handleMessage(Message msg) {
            // thiz is null once the singleton has been collected, and the INIT case then returns
            // without doing anything.
            MMKVUtil thiz = helperWeakReference.get();
            switch (msg.what) { // 处理不同的消息...
                case INIT:
                    if(thiz == null){
                        return;
                    }
                    // Stops the profiler that the public init started before the private init()
                    // reads its CPU values for the resource record.
                    if(thiz.cpuProfiler != null){
                        thiz.cpuProfiler.stop();
                    }
                    thiz.init();
                    break;
            }
        }
    };

    /**
     * The only message code this handler acts on; any other what value is ignored.
     */
    private static final int INIT = 10;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MMKVUtil instance;

    /**
     * Stays null until init(Application, String) runs; the add, append, upload and clearAll
     * methods all do nothing while it is null.
     */
    private MMKV kv;

    private MMKVUtil() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static MMKVUtil getInstance() {
        if (instance == null) {
            synchronized (MMKVUtil.class) {
                if (instance == null) {
                    instance = new MMKVUtil();
                }
            }
        }
        return instance;
    }

    //日志文件名称
    private static final String MMKV_ID = "VCS_MEETING_MMKV";

    //Android应用的唯一标示，生命周期为：应用销毁，uninstall之后，开机，恢复出厂设置都会重新生成
    public static String ANDROID_ID = "";

    private Gson gson;

    /**
     * Set by init(Application, String); the private init() reads the content resolver and the
     * version name from it, so the public init must run first.
     */
    Application app;

    /**初始化操作，主要涉及进行后期日志需要使用的组件的初始化，以及基本数据的保存
     * @param app applicationContext，项目Application
     * @return mmkv 配置文件的绝对路径
     */
    public String init(Application app, String androidID) {
        this.app = app;
        // Initializes MMKV on every call and returns its root directory, which is passed back to
        // the caller.
        String mmkvCache = MMKV.initialize(app);
        // A repeated init reuses the already opened store instead of reopening it.
        if(kv == null){
            kv = MMKV.mmkvWithID(MMKV_ID);
        }
        //优先使用传递过来的android_id
        if(ANDROID_ID == null || ANDROID_ID.isEmpty()){
             if(androidID == null || androidID.isEmpty()){
                //如果androidID为空，就用内部获取方案
                 ANDROID_ID = GeneralUtils.getAndroidID();
             }else {
                 ANDROID_ID = androidID;
             }

        }
        if(gson == null){
            gson = new Gson();
        }
        // The profiler is created and started only on the first init; later calls keep the
        // existing instance.
        if(cpuProfiler == null){
            cpuProfiler = new CpuProfiler();
            cpuProfiler.start();
        }
        // Clearing all pending messages before posting means repeated init calls collapse into one
        // collection. For example, calls at 0 ms and 100 ms give a single INIT at about 400 ms.
        mHandler.removeMessages(INIT);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(INIT,300);
        return mmkvCache;
    }

    /**
     * Passing an empty ID makes the first init fall back to GeneralUtils.getAndroidID().
     */
    public String init(Application app){
        return init(app,"");
    }

    /**
     * Runs on the handler's thread about 300 ms after the public init. It builds the start,
     * resource and network records from fresh HardwareData, StorageData and GeneralData objects.
     */
    private void init() {
        HardwareData hardwareData = new HardwareData();
        StorageData storageData = new StorageData();
        GeneralData generalData = new GeneralData();

        LoggerInfo.StartLog sl = new LoggerInfo.StartLog();
        sl.device_brand = hardwareData.brand;
        // The secure setting "bluetooth_name" is preferred as the device name; a null or empty
        // value falls back to hardwareData.deviceName.
        String bluetoothDeviceName = Settings.Secure.getString(app.getContentResolver(), "bluetooth_name");
        if(bluetoothDeviceName != null && !bluetoothDeviceName.isEmpty()){
            sl.device_name = bluetoothDeviceName;
        }else {
            sl.device_name = hardwareData.deviceName;
        }
        sl.device_model = hardwareData.model;
        sl.device_mem = storageData.ramTotalSize;
        sl.device_cpu_arch = hardwareData.abis;
        sl.device_cpu_cores = hardwareData.cores;
        sl.device_cpu_ghz = hardwareData.cpu_cur;
        sl.os_name = hardwareData.osName;
        sl.os_version = hardwareData.sdk_version_code;
        sl.os_language = generalData.locale_display_language;
        sl.os_timezone = generalData.time_zone_id;
        sl.screen_width = hardwareData.screen_width;
        sl.screen_height = hardwareData.screen_height;
        sl.screen_scaling = hardwareData.screen_density;
        sl.sdk_version = VcsServer.getInstance().getVersion();
        sl.app_version = CommonUtil.getVersionName(app);

        LoggerInfo.ResourceLog rl = new LoggerInfo.ResourceLog();
        rl.mem_system = storageData.mem_system;
        rl.mem_app = storageData.mem_app;
        // Without a profiler, the CPU fields keep their defaults and the memory fields are still
        // filled.
        if(cpuProfiler != null){
            rl.cpu_system = cpuProfiler.getCpuSystem();
            rl.cpu_app = cpuProfiler.getCpuApp();
        }

        LoggerInfo.NetworkLog nl= new LoggerInfo.NetworkLog();
        //当前网络类型
        nl.network_type = NetWorkUtils.getNetWorkType();
        // The Wi-Fi name is looked up only when the type is "wifi"; for any other type, the type
        // string is also used as the network name.
        if(nl.network_type.equals("wifi")){
            nl.network_name = NetWorkUtils.getWifiName();
        }else {
            nl.network_name = nl.network_type;
        }
        // The VPN flag is stored as the string "1" or "0", not as a boolean.
        nl.network_is_vpn = NetWorkUtils.checkVPN()?"1":"0";

        VCSLoggerItemModel loggerItemModelStart = new VCSLoggerItemModel();
        loggerItemModelStart.setType("start");
        loggerItemModelStart.setMname("app");
        loggerItemModelStart.setBody(JsonUtil.toJson(sl));
        VCSLoggerItemModel loggerItemModelResource = new VCSLoggerItemModel();
        loggerItemModelResource.setType("resource");
        loggerItemModelResource.setMname("app");
        loggerItemModelResource.setBody(JsonUtil.toJson(rl));
        VCSLoggerItemModel loggerItemModelNetwork = new VCSLoggerItemModel();
        loggerItemModelNetwork.setType("network");
        loggerItemModelNetwork.setMname("app");
        loggerItemModelNetwork.setBody(JsonUtil.toJson(nl));

        // All three records go through addLogger, so a registered listener can expand them like
        // any other entry.
        addLogger(loggerItemModelStart);
        addLogger(loggerItemModelResource);
        addLogger(loggerItemModelNetwork);
    }

    public void upload(){
        // With no upload URL, the method returns early and every stored record stays in MMKV for a
        // later call.
        if(VCSLoggerManager.getInstance().getDomainUrl() == null || VCSLoggerManager.getInstance().getDomainUrl().isEmpty()) {
            //日志上传接口地址为空的情况下，不做上传动作
            return;
        }
        if (kv != null) {
            String[] strings = kv.allKeys();

            List<VCSLoggerItemModel> logList = new ArrayList<>();
            List<VCSMetricItemModel> metricList = new ArrayList<>();
            List<String> removeStrings = new ArrayList<>();

            if (strings != null && strings.length > 0) {
                VcsLogUtil.getInstance().LoggerLog("开始格式化日志，长度:" + strings.length + "   " + Thread.currentThread().getName());
                long millis = System.currentTimeMillis();
                // Sorts each entry by substring: values containing "VCSLoggerItemModel" become
                // logs, and otherwise those containing "VCSMetricItemModel" become metrics. Other
                // values are neither uploaded nor removed. This relies on the stored JSON
                // containing that text.
                for (String string : strings) {
                    String keyValueStr = kv.decodeString(string);
                    if(keyValueStr != null){
                        if(keyValueStr.contains("VCSLoggerItemModel")){
                            // The key is queued for removal even when parsing returns null, so an
                            // entry that fails to parse is deleted after a successful upload.
                            removeStrings.add(string);
                            VCSLoggerItemModel basicLogsModel = JsonUtil.parseObject(keyValueStr, VCSLoggerItemModel.class);
                            if(basicLogsModel != null){
                                logList.add(basicLogsModel);
                            }
                        }else if(keyValueStr.contains("VCSMetricItemModel")){
                            removeStrings.add(string);
                            VCSMetricItemModel basicMetricModel = JsonUtil.parseObject(keyValueStr, VCSMetricItemModel.class);
                            if(basicMetricModel != null){
                                metricList.add(basicMetricModel);
                            }
                        }
                    }
                }
                LoggerUploadBean loggerUploadBean = new LoggerUploadBean();
                loggerUploadBean.setLogs(logList);
                loggerUploadBean.setMetrics(metricList);
                VcsLogUtil.getInstance().LoggerLog("完成格式化日志，耗时：" + (System.currentTimeMillis() - millis) + "ms");
                // The collected keys go with the bundle, so only the entries that were actually
                // packed are removed later.
                zip(removeStrings.toArray(new String[0]), loggerUploadBean,true);
            }
        }
    }

    /**
     * Wipes the whole store, including records that have not been uploaded yet.
     */
    public void clearAll() {
        if(kv != null){
            kv.clearAll();
        }
    }

    /**
     * 用于保存进房中的安卓信令
     * @param command
     * @param data
     * @param result
     * @param type
     */
    public void msg(int command, String data, int result, int type) {
        // Records one signalling message with type "msg" and mname "room.msg"; the four arguments
        // are copied into MsgLog without any change.
        VCSLoggerItemModel loggerItemModel = new VCSLoggerItemModel();
        LoggerInfo.MsgLog log = new LoggerInfo.MsgLog();
        log.command = command;
        log.data = data;
        log.result = result;
        log.type = type;
        loggerItemModel.setType("msg");
        loggerItemModel.setMname("room.msg");
        loggerItemModel.setBody(JsonUtil.toJson(log));
        addLogger(loggerItemModel);
    }

    /**用于保存进入房间时用户的状态
     * @param audio_status
     * @param video_status
     * @param speaker_status
     */
    public void enter(int audio_status, int video_status, int speaker_status) {
        // The user's entry state is stored with type "init" under mname "room.enter".
        VCSLoggerItemModel loggerItemModel = new VCSLoggerItemModel();
        LoggerInfo.EnterLog log = new LoggerInfo.EnterLog();
        log.audio_status = audio_status;
        log.video_status = video_status;
        log.speaker_status = speaker_status;
        loggerItemModel.setType("init");
        loggerItemModel.setMname("room.enter");
        loggerItemModel.setBody(JsonUtil.toJson(log));
        addLogger(loggerItemModel);
    }

    public void roleChange(int before, int after) {
        // Shares mname "room.change" with nicknameChange; the type "role" is what tells the two
        // apart.
        VCSLoggerItemModel loggerItemModel = new VCSLoggerItemModel();
        LoggerInfo.RoleLog log = new LoggerInfo.RoleLog();
        log.old = before;
        log.new_ = after;
        loggerItemModel.setType("role");
        loggerItemModel.setMname("room.change");
        loggerItemModel.setBody(JsonUtil.toJson(log));
        addLogger(loggerItemModel);
    }

    public void nicknameChange(String before, String after) {
        // The type "nickname" separates this record from roleChange under the shared mname
        // "room.change".
        VCSLoggerItemModel loggerItemModel = new VCSLoggerItemModel();
        LoggerInfo.NicknameLog log = new LoggerInfo.NicknameLog();
        log.old = before;
        log.new_ = after;
        loggerItemModel.setType("nickname");
        loggerItemModel.setMname("room.change");
        loggerItemModel.setBody(JsonUtil.toJson(log));
        addLogger(loggerItemModel);
    }

    public void shareConfig(int frameRate, int rate, int width, int height, int mcuTrack, int streamType) {
        // codec, channel_type 5 and screen_type 3 are fixed here, and the mcuTrack argument fills
        // both track and mcu_track.
        VCSLoggerItemModel loggerItemModel = new VCSLoggerItemModel();
        LoggerInfo.ShareLog log = new LoggerInfo.ShareLog();
        log.frame_rate = frameRate;
        log.bitrate = rate;
        log.width = width;
        log.height = height;
        log.codec = "h264";
        log.track = mcuTrack;
        log.mcu_track = mcuTrack;
        log.stream_type = streamType;
        log.channel_type = 5;
        log.screen_type = 3;
        loggerItemModel.setType("share");
        loggerItemModel.setMname("sdk.config");
        loggerItemModel.setBody(JsonUtil.toJson(log));
        addLogger(loggerItemModel);
    }

    public void videoConfig(int frameRate, int rate, int width, int height, int track, int streamType,int mcuTrack) {
        // Unlike shareConfig, track comes from its own argument, mcu_track is stored as a string
        // (mcuTrack 2 becomes "2"), and channel_type is 0.
        VCSLoggerItemModel loggerItemModel = new VCSLoggerItemModel();
        LoggerInfo.VideoLog log = new LoggerInfo.VideoLog();
        log.frame_rate = frameRate;
        log.bitrate = rate;
        log.width = width;
        log.height = height;
        log.codec = "h264";
        log.track = track;
        log.mcu_track = "" + mcuTrack;
        log.stream_type = streamType;
        log.channel_type = 0;
        loggerItemModel.setType("video");
        loggerItemModel.setMname("sdk.config");
        loggerItemModel.setBody(JsonUtil.toJson(log));
        addLogger(loggerItemModel);
    }

    public void audioConfig(int sampleRate, int bitrate, int codec, int agc, int aec, boolean isSoftware) {
        // Numbers are stored as strings, e.g. sampleRate 48000 becomes "48000".
        VCSLoggerItemModel loggerItemModel = new VCSLoggerItemModel();
        LoggerInfo.AudioLog log = new LoggerInfo.AudioLog();
        log.sample_rate = sampleRate + "";
        log.bitrate = bitrate + "";
        // codec 0 maps to "aac" and the other listed constant maps to "opus"; any other value
        // leaves log.codec unset.
        if (codec == 0) {
            log.codec = "aac";
        } else if (codec == 1398100047) {
            log.codec = "opus";
        }
        log._3a_agc = agc;
        log._3a_aec = aec;
        // In hardware mode, the agc value is prefixed to the text, so agc 1 gives "1hardware".
        if (isSoftware) {
            log._3a_mode = "software";
        } else {
            log._3a_mode = agc + "hardware";
        }
        loggerItemModel.setType("audio");
        loggerItemModel.setMname("sdk.config");
        loggerItemModel.setBody(JsonUtil.toJson(log));
        addLogger(loggerItemModel);
    }

    public void requester(String httpHost, String httpTarget, String httpMethod, String httpScheme, String apiReq
            , int apiRspCode, String apiRspMsg, String apiRspBody, int httpStatusCode, String httpClientDuration) {
        // Records one HTTP API call with type "request" under mname "http.api". All request and
        // response values are copied in as given.
        VCSLoggerItemModel loggerItemModel = new VCSLoggerItemModel();
        LoggerInfo.RequestLog log = new LoggerInfo.RequestLog();
        log.http_method = httpMethod;
        log.http_scheme = httpScheme;
        log.http_target = httpTarget;
        log.http_status_code = httpStatusCode;
        log.http_client_duration = httpClientDuration;

        log.api_req = apiReq;
        log.api_rsp_code = apiRspCode;
        log.api_rsp_msg = apiRspMsg;
        log.api_rsp_body = apiRspBody;

        log.http_host = httpHost;
        loggerItemModel.setType("request");
        loggerItemModel.setMname("http.api");
        loggerItemModel.setBody(JsonUtil.toJson(log));
        addLogger(loggerItemModel);
    }

    /**
     * 用于添加日志
     */
    public void addLogger(final VCSLoggerItemModel loggerItemModel) {//传递对象，统一初始化生成key统一添加
        // When a listener is registered, its onLoggerExpand result is serialized instead of the
        // original model. Each call uses a fresh UUID key, so entries never overwrite each other.
        if (kv != null) {
            String loggerContent = JsonUtil.toJson(VCSLoggerManager.getInstance().getVcsLoggerManagerListener() != null
                    ? VCSLoggerManager.getInstance().getVcsLoggerManagerListener().onLoggerExpand(loggerItemModel) : loggerItemModel);
            VcsLogUtil.getInstance().LoggerLog("addLogger:" + loggerContent);
            kv.encode(UUID.randomUUID().toString(), loggerContent);
        }
    }

    public void addMetric(final VCSMetricItemModel metricItemModel) {//传递对象，统一初始化生成key统一添加
        // Same path as addLogger, but the listener hook is onMetricExpand.
        if (kv != null) {
            String metricContent = JsonUtil.toJson(VCSLoggerManager.getInstance().getVcsLoggerManagerListener() != null
                    ? VCSLoggerManager.getInstance().getVcsLoggerManagerListener().onMetricExpand(metricItemModel) : metricItemModel);
            VcsLogUtil.getInstance().LoggerLog("addMetric:" + metricContent);
            kv.encode(UUID.randomUUID().toString(), metricContent);
        }
    }

    /**
     * 用于添加日志
     */
    public void appendLogger(VCSLoggerItemModel loggerItemModel) {//传递对象，统一初始化生成key统一添加
        // Unlike addLogger, this stores the model as given and never calls the listener's expand
        // hook.
        if (kv != null) {
            String loggerString = JsonUtil.toJson(loggerItemModel);
            VcsLogUtil.getInstance().LoggerLog("appendLogger:" + loggerString);
            kv.encode(UUID.randomUUID().toString(), loggerString);
        }
    }

    public void appendMetric(VCSMetricItemModel metricItemModel) {//传递对象，统一初始化生成key统一添加
        // The metric counterpart of appendLogger: it also skips the listener hook.
        if (kv != null) {
            String metricString = JsonUtil.toJson(metricItemModel);
            VcsLogUtil.getInstance().LoggerLog("appendMetric:" + metricString);
            kv.encode(UUID.randomUUID().toString(), metricString);
        }
    }

    /**
     * Drops a pending INIT so the startup records are not collected after release. The store, the
     * singleton and ANDROID_ID are left as they are.
     */
    public void release() {
        if(cpuProfiler != null){
            cpuProfiler.stop();
        }
        mHandler.removeMessages(INIT);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Package-private and shared by the public init, the handler and the private init().
     */
    CpuProfiler cpuProfiler;

    /**
     * 日志上传之前压缩为zip文件，
     * @param strings 上传成功后需要从日志库中删除的对应key
     */
    private void zip(final String[] strings, LoggerUploadBean loggerItemModelWrapping, boolean isRefreshToken) {
        // An empty key array means nothing was collected, so no file is written and nothing is
        // uploaded.
        if(strings.length != 0){
            File zipFile = null;
            String loggerUpload = System.currentTimeMillis() + ".txt";
            String loggerJson = JsonUtil.toJson(loggerItemModelWrapping);
            // Compression runs only when writeToFile returns true. Otherwise zipFile stays null,
            // nothing is sent, and the records remain in MMKV.
            boolean isHasNotSpace = FileUtil.writeToFile(loggerUpload,loggerJson);
            if (isHasNotSpace) {
                File srcFile = new File(FileUtil.mFileName);
                String zipFileName = System.currentTimeMillis() + ".zip";
                String desPath = FileUtil.logPath + zipFileName;
                if (srcFile.exists()) {
                    VcsLogUtil.getInstance().LoggerLog("开始压缩");
                    long millis = System.currentTimeMillis();
                    //压缩
                    zipFile = ZipUtil.doZipSingleFileWithPassword(srcFile, desPath, VCSLoggerManager.getInstance().getSecretKey());
                    VcsLogUtil.getInstance().LoggerLog("压缩完成，耗时：" + (System.currentTimeMillis() - millis) + "ms");
                    srcFile.delete();
                }
            }
            if(zipFile != null){
                // A positive refreshTokenTime means a token was already fetched, so the upload
                // goes straight out; otherwise refreshToken fetches one first and uploads on
                // success.
                if(VcsServer.refreshTokenTime > 0){
                    uploadZip(strings,zipFile);
                }else{
                    refreshToken(strings,zipFile,isRefreshToken);
                }
            }
        }
    }

    public void uploadMetricZip(final String[] strings, File zipFile){
        // Posts the zip to the "metrics/push-zip" endpoint, using the same callback pattern as
        // uploadZip.
        String path = VCSLoggerManager.getInstance().getDomainUrl() + Constants.API_VERSION +"metrics/push-zip";
        HttpCallBack<ResponseWrapBean> resultCallback = new HttpCallBack<ResponseWrapBean>() {
            @Override
            public void onSucceed(ResponseWrapBean basicServiceDataResultModel) {
                super.onSucceed(basicServiceDataResultModel);
                VcsLogUtil.getInstance().LoggerLog("uploadZip success:" + JsonUtil.toJson(basicServiceDataResultModel));
            }

            @Override
            public void onServerError(String extException) {
                super.onServerError(extException);
                VcsLogUtil.getInstance().LoggerLog("uploadZip fail:" + extException);
            }

            @Override
            public void onComplete(boolean isSucceed) {
                super.onComplete(isSucceed);
                // The zip is deleted whether or not the upload succeeded. The keys are removed
                // only on success, so failed records are picked up again by the next upload().
                zipFile.delete();
                if(isSucceed){
                    //删除日志文件
                    if(kv != null){
                        kv.removeValuesForKeys(strings);
                    }
                }
            }
        };
        HttpHelper.uploadZip(ResponseWrapBean.class, zipFile, path, resultCallback);
    }

    public void uploadLoggerZip(final String[] strings, File zipFile){
        // Same flow as uploadMetricZip, but it targets the "logs/push-zip" endpoint.
        String path = VCSLoggerManager.getInstance().getDomainUrl() + Constants.API_VERSION +"logs/push-zip";
        HttpCallBack<ResponseWrapBean> resultCallback = new HttpCallBack<ResponseWrapBean>() {
            @Override
            public void onSucceed(ResponseWrapBean basicServiceDataResultModel) {
                super.onSucceed(basicServiceDataResultModel);
                VcsLogUtil.getInstance().LoggerLog("uploadZip success:" + JsonUtil.toJson(basicServiceDataResultModel));
            }

            @Override
            public void onServerError(String extException) {
                super.onServerError(extException);
                VcsLogUtil.getInstance().LoggerLog("uploadZip fail:" + extException);
            }

            @Override
            public void onComplete(boolean isSucceed) {
                super.onComplete(isSucceed);
                zipFile.delete();
                if(isSucceed){
                    //删除日志文件
                    if(kv != null){
                        kv.removeValuesForKeys(strings);
                    }
                }
            }
        };
        HttpHelper.uploadZip(ResponseWrapBean.class, zipFile, path, resultCallback);
    }

    public void uploadZip(final String[] strings, File zipFile){
        // This is the endpoint that zip() and the token callback use. Every stored key is removed
        // only after a successful upload; the zip file is always deleted.
        String path = VCSLoggerManager.getInstance().getDomainUrl() + Constants.API_VERSION +"data/push-zip";
        HttpCallBack<ResponseWrapBean> resultCallback = new HttpCallBack<ResponseWrapBean>() {
            @Override
            public void onSucceed(ResponseWrapBean basicServiceDataResultModel) {
                super.onSucceed(basicServiceDataResultModel);
                VcsLogUtil.getInstance().LoggerLog("uploadZip success:" + JsonUtil.toJson(basicServiceDataResultModel));
            }

            @Override
            public void onServerError(String extException) {
                super.onServerError(extException);
                VcsLogUtil.getInstance().LoggerLog("uploadZip fail:" + extException);
            }

            @Override
            public void onComplete(boolean isSucceed) {
                super.onComplete(isSucceed);
                zipFile.delete();
                if(isSucceed){
                    //删除日志文件
                    if(kv != null){
                        kv.removeValuesForKeys(strings);
                    }
                }
            }
        };
        HttpHelper.uploadZip(ResponseWrapBean.class, zipFile, path, resultCallback);
    }

    public void refreshToken(final String[] strings, File zipFile, boolean isRefreshToken){
        String path = VCSLoggerManager.getInstance().getDomainUrl() + Constants.API_VERSION +"auth/gettoken";
        RequestTokenBean requestTokenBean = new RequestTokenBean();
        // The three fields come from a fresh RequestTokenBean and are formatted as "name=value"
        // pairs.
        List<String> paramsList = new ArrayList<String>(){{
            add("device_id=" + requestTokenBean.device_id);
            add("device_type=" + requestTokenBean.device_type);
            add("requested_at=" + requestTokenBean.requested_at);
        }};
        // Sorting orders the pairs as device_id, device_type, requested_at, because "device_i"
        // sorts before "device_t". So the string hashed is
        // "device_id=…&device_type=…&requested_at=…&" followed by the secret key.
        Collections.sort(paramsList, String::compareTo);
        String paramsListStr = String.join("&", paramsList);
        String sgin = EncryptUtil.getSHA256(paramsListStr + "&" + VCSLoggerManager.getInstance().getSecretKey());
        requestTokenBean.sign= sgin;
        HttpCallBack<ResponseWrapBean> resultCallback = new HttpCallBack<ResponseWrapBean>() {
            @Override
            public void onSucceed(ResponseWrapBean basicServiceDataResultModel) {
                super.onSucceed(basicServiceDataResultModel);
                // Storing the token and refresh time lets later zip() calls skip this request; the
                // upload then continues with the same keys and file.
                HttpHelper.TOKEN = basicServiceDataResultModel.getData().getToken();
                VcsServer.refreshTokenTime = basicServiceDataResultModel.getData().getRefresh();
                VcsLogUtil.getInstance().LoggerLog("requester token success:" + JsonUtil.toJson(basicServiceDataResultModel));
                uploadZip(strings,zipFile);
            }

            @Override
            public void onServerError(String extException) {
                super.onServerError(extException);
                VcsLogUtil.getInstance().LoggerLog("requester token fail:" + extException);
            }

            @Override
            public void onComplete(boolean isSucceed) {
                super.onComplete(isSucceed);
                // On failure the zip is deleted here and the records stay in MMKV. On success the
                // file is left for uploadZip, whose own callback deletes it.
                if(!isSucceed){
                    zipFile.delete();
                }
            }
        };
        HttpHelper.postForJson(ResponseWrapBean.class,path,JsonUtil.toJson(requestTokenBean),resultCallback);
    }

}
