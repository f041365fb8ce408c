/*
 * Keeps one process-wide set of debug and tuning switches and saves it as a JSON string through
 * SPUtil under the key KEY_DEBUG_CONFIG. getInstance builds the object on its first call. It
 * parses the stored string, or uses the field defaults when nothing is stored or parsing fails.
 * Each setter that changes a value writes the whole object back through save, so the stored string
 * always holds every field as of the last write. Boolean setters skip the write when the value is
 * unchanged. Int and String setters write on every call.
 */
package com.ys7.ezm.entity;

import android.text.TextUtils;

import com.ys7.ezm.util.JSONUtil;
import com.ys7.ezm.util.SPUtil;

/**
 * debug配置
 */
public class DebugConfig {

    /**
     * Cached result of getInstance. It stays null until the first call, and from then on every
     * caller shares this one object.
     */
    private static DebugConfig instance;

    /**
     * debug模式总开关
     */
    private boolean isDebug = false;
    /**
     * 通话模式开关
     */
    private boolean callMode = false;
    /**
     * 自适应网络开关
     */
    private boolean netAdapt = true;
    /**
     * 软件3A算法开关
     */
    private boolean soft3A = true;
    /**
     * 保存录制的音频文件开关
     */
    private boolean saveAudioFile = false;
    /**
     * 开启mqtt日志打印
     */
    private boolean showMqttLog = false;
    /**
     * 开启透传日志打印
     */
    private boolean showPassThroughLog = false;
    /**
     * 局域网监听开关
     */
    private boolean lanListen = false;
    /**
     * 开发者模式
     */
    private boolean isDeveloperMode = false;
    /**
     * 显示env
     */
    private boolean showEnv = false;
    /**
     * mqtt自动断开
     * true  -> 自动断开
     * false -> 不自动断开
     */
    private boolean mqttAutoRelease = true;
    /**
     * 显示会议日志上传
     */
    private boolean showVcsLogUpload = false;
    /**
     * ecpa
     * true  -> 开启
     * false -> 不开启
     */
    private boolean ecpa = true;

    /**
     * 加载间隔
     */
    private int loadingGap = 1000;
    /**
     * 延时自适应调节参数
     */
    private int delayAdaptation = 2;
    /**
     * 下载流调节间隔
     */
    private int downStreamGap = 5;
    /**
     * 音频编码类型
     */
    private int audioEncodeType = 0;
    /**
     * 动态延时调节阀值1
     */
    private int extDeepLevel1 = 500;

    /**
     * 动态延时调节阀值2
     */
    private int extDeepLevel2 = 1200;
    /**
     * 质量修复
     */
    private String qualityFix;
    /**
     * No default is assigned here, so it reads null until it is set or loaded from stored JSON.
     */
    private String traceServer;
    private String nicknameEn;

    /**
     * Private, so outside code cannot create instances directly and must go through getInstance,
     * which also hands the class to JSONUtil.fromJson.
     */
    private DebugConfig() {
    }

    /**
     * Storage is read only while no instance is cached. Later calls return the cached object and
     * do not reread SPUtil, so they never see a string that some other code writes under the same
     * key.
     */
    public static DebugConfig getInstance() {
        if (instance == null) {
            // The null default means that with nothing saved yet, the parse step is skipped and
            // the defaults are used.
            String json = SPUtil.getString("KEY_DEBUG_CONFIG", null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The parsed object replaces the field defaults with whatever values the
                    // stored JSON carries.
                    instance = JSONUtil.fromJson(json, DebugConfig.class);
                } catch (Exception e) {
                    // A stored string that throws while parsing leaves no instance, so the
                    // default-building step below takes over.
                    instance = null;
                }
            }
            // Reached when nothing was stored, when parsing threw, or when fromJson returned null.
            if (instance == null) {
                instance = new DebugConfig();
            }
        }
        return instance;
    }

    /**
     * Serializes the whole object rather than only the changed field, overwriting the previously
     * stored string.
     */
    private void save() {
        SPUtil.putString("KEY_DEBUG_CONFIG", JSONUtil.toJson(this));
    }

    public int getAudioEncodeType() {
        return audioEncodeType;
    }

    public int getDelayAdaptation() {
        return delayAdaptation;
    }

    public int getDownStreamGap() {
        return downStreamGap;
    }

    public int getExtDeepLevel1() {
        return extDeepLevel1;
    }

    public int getExtDeepLevel2() {
        return extDeepLevel2;
    }

    public int getLoadingGap() {
        return loadingGap;
    }

    public String getNicknameEn() {
        return nicknameEn;
    }

    public String getQualityFix() {
        return qualityFix;
    }

    public String getTraceServer() {
        return traceServer;
    }

    public boolean isCallMode() {
        return callMode;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isDeveloperMode() {
        return isDeveloperMode;
    }

    public boolean isEcpa() {
        return ecpa;
    }

    public boolean isLanListen() {
        return lanListen;
    }

    public boolean isMqttAutoRelease() {
        return mqttAutoRelease;
    }

    public boolean isNetAdapt() {
        return netAdapt;
    }

    public boolean isSaveAudioFile() {
        return saveAudioFile;
    }

    public boolean isShowEnv() {
        return showEnv;
    }

    public boolean isShowMqttLog() {
        return showMqttLog;
    }

    public boolean isShowPassThroughLog() {
        return showPassThroughLog;
    }

    public boolean isShowVcsLogUpload() {
        return showVcsLogUpload;
    }

    public boolean isSoft3A() {
        return soft3A;
    }

    /**
     * Int setters compare nothing: calling one with the current value still rewrites the stored
     * JSON.
     */
    public void setAudioEncodeType(int audioEncodeType) {
        this.audioEncodeType = audioEncodeType;
        save();
    }

    public void setCallMode(boolean callMode) {
        // This comparison avoids a storage write when the switch is set to the value it already
        // has.
        if (this.callMode != callMode) {
            this.callMode = callMode;
            save();
        }
    }

    /**
     * Same change-only pattern as the other boolean setters: the field and the stored copy are
     * updated together, or not at all.
     */
    public void setDebug(boolean isDebug) {
        if (this.isDebug != isDebug) {
            this.isDebug = isDebug;
            save();
        }
    }

    public void setDelayAdaptation(int delayAdaptation) {
        this.delayAdaptation = delayAdaptation;
        save();
    }

    public void setDeveloperMode(boolean isDeveloperMode) {
        if (this.isDeveloperMode != isDeveloperMode) {
            this.isDeveloperMode = isDeveloperMode;
            save();
        }
    }

    public void setDownStreamGap(int downStreamGap) {
        this.downStreamGap = downStreamGap;
        save();
    }

    public void setEcpa(boolean ecpa) {
        if (this.ecpa != ecpa) {
            this.ecpa = ecpa;
            save();
        }
    }

    public void setExtDeepLevel1(int extDeepLevel1) {
        this.extDeepLevel1 = extDeepLevel1;
        save();
    }

    public void setExtDeepLevel2(int extDeepLevel2) {
        this.extDeepLevel2 = extDeepLevel2;
        save();
    }

    public void setLanListen(boolean lanListen) {
        if (this.lanListen != lanListen) {
            this.lanListen = lanListen;
            save();
        }
    }

    public void setLoadingGap(int loadingGap) {
        this.loadingGap = loadingGap;
        save();
    }

    public void setMqttAutoRelease(boolean mqttAutoRelease) {
        if (this.mqttAutoRelease != mqttAutoRelease) {
            this.mqttAutoRelease = mqttAutoRelease;
            save();
        }
    }

    public void setNetAdapt(boolean netAdapt) {
        if (this.netAdapt != netAdapt) {
            this.netAdapt = netAdapt;
            save();
        }
    }

    /**
     * String setters store the argument as given, null included, and then save the whole object.
     */
    public void setNicknameEn(String nicknameEn) {
        this.nicknameEn = nicknameEn;
        save();
    }

    public void setQualityFix(String qualityFix) {
        this.qualityFix = qualityFix;
        save();
    }

    public void setSaveAudioFile(boolean saveAudioFile) {
        if (this.saveAudioFile != saveAudioFile) {
            this.saveAudioFile = saveAudioFile;
            save();
        }
    }

    public void setShowEnv(boolean showEnv) {
        if (this.showEnv != showEnv) {
            this.showEnv = showEnv;
            save();
        }
    }

    public void setShowMqttLog(boolean showMqttLog) {
        if (this.showMqttLog != showMqttLog) {
            this.showMqttLog = showMqttLog;
            save();
        }
    }

    public void setShowPassThroughLog(boolean showPassThroughLog) {
        if (this.showPassThroughLog != showPassThroughLog) {
            this.showPassThroughLog = showPassThroughLog;
            save();
        }
    }

    public void setShowVcsLogUpload(boolean showVcsLogUpload) {
        if (this.showVcsLogUpload != showVcsLogUpload) {
            this.showVcsLogUpload = showVcsLogUpload;
            save();
        }
    }

    public void setSoft3A(boolean soft3A) {
        if (this.soft3A != soft3A) {
            this.soft3A = soft3A;
            save();
        }
    }

    /**
     * Saves on every call, even when the new string equals the current one.
     */
    public void setTraceServer(String traceServer) {
        this.traceServer = traceServer;
        save();
    }
}
