/*
 * Reads and writes persistent settings through SPUtil, pairing each get method with a set method
 * on the same fixed key, and defines the constants that those defaults and other callers use. Each
 * getter passes a fallback, so an absent key yields that default, for example 640 by 480 for the
 * resolution or 48000 for the audio sample rate. Object settings such as the line group, saved
 * room info and video parameters are stored as JSON strings through JSONUtil and parsed back on
 * read, with parse errors swallowed. All members are static, so the class keeps no state of its
 * own beyond what SPUtil stores.
 */
package com.ys7.ezm.constant;

import android.text.TextUtils;

import com.ys7.ezm.entity.ExceptionLog;
import com.ys7.ezm.entity.VideoParam;
import com.ys7.ezm.http.response.bean.MtLineGroup;
import com.ys7.ezm.util.JSONUtil;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.SPUtil;

/**
 * 预配置Key-Value
 */
public class MtSets {

    /**
     * Defaults to false, so the toast counts as not yet shown until setMemberToast(true) has been
     * stored.
     */
    public static boolean isMemberToastShown() {
        return SPUtil.getBoolean("KEY_IS_MEMBER_TOAST", MtSets.defaultFalseFlag);
    }

    public static void setMemberToast(boolean memberToast) {
        SPUtil.putBoolean("KEY_IS_MEMBER_TOAST", memberToast);
    }

    /**
     * Builds on whatever getHostDefault returns and adds no separator, so a stored host must end
     * with a slash; with nothing stored, the default host, which ends with one, is used.
     */
    public static String getCertificationUrl() {
        return MtSets.getHostDefault() + "ezmcertification/";
    }

    public static boolean isVisitorLogin() {
        return SPUtil.getBoolean("KEY_IS_VISITOR_LOGIN", MtSets.defaultFalseFlag);
    }

    public static void setVisitorLogin(boolean visitorLogin) {
        SPUtil.putBoolean("KEY_IS_VISITOR_LOGIN", visitorLogin);
    }

    /**
     * Unlike the member toast and visitor flags, this one defaults to true when never set.
     */
    public static boolean isVoiceStimulation() {
        return SPUtil.getBoolean("KEY_IS_VOICE_STIMULATION", MtSets.defaultTrueFlag);
    }

    public static void setVoiceStimulation(boolean voiceStimulation) {
        SPUtil.putBoolean("KEY_IS_VOICE_STIMULATION", voiceStimulation);
    }

    /**
     * 获取码层编解码方式
     */
    public static int getDecodeType() {
        // Falls back to modeZero, that is 0, when no decode type has been stored.
        int type = SPUtil.getInt("KEY_DECODE_TYPE", modeZero);
        return type;
    }

    /**
     * 设置码层编解码方式
     */
    public static void setDecodeType(int type) {
        SPUtil.putInt("KEY_DECODE_TYPE", type);
    }

    /**
     * 获取默认的域名前缀
     */
    public static String getHostDefault() {
        return SPUtil.getString("KEY_HOST_DEFAULT", defaultHostUrl);
    }

    /**
     * 设置默认的域名前缀
     */
    public static void setHostDefault(String hostUrl) {
        SPUtil.putString("KEY_HOST_DEFAULT", hostUrl);
    }

    /**
     * 设置分辨率宽高
     *
     * @param width  分辨率宽
     * @param height 分辨率高
     */
    public static void setResolution(int width, int height) {
        // Width and height are two separate entries, and each getter falls back on its own, so if
        // only the width were stored the height would still read as the VGA default 480.
        SPUtil.putInt("KEY_RESOLUTION_WIDTH", width);
        SPUtil.putInt("KEY_RESOLUTION_HEIGHT", height);
    }

    /**
     * 获取分辨率高
     */
    public static int getResolutionHeight() {
        return SPUtil.getInt("KEY_RESOLUTION_HEIGHT", heightVga);
    }

    /**
     * 获取分辨率宽
     */
    public static int getResolutionWidth() {
        return SPUtil.getInt("KEY_RESOLUTION_WIDTH", widthVga);
    }

    public static void setAudioSample(int audioSample) {
        SPUtil.putInt("KEY_AUDIO_SAMPLE", audioSample);
    }

    public static int getAudioSample() {
        // With nothing stored this returns sampleRate48k, 48000.
        return SPUtil.getInt("KEY_AUDIO_SAMPLE", sampleRate48k);
    }

    /**
     * Audio and sound default to true when unset, while the immediate video state below defaults
     * to false.
     */
    public static boolean isImmediateAudioState() {
        return SPUtil.getBoolean("KEY_IMMEDIATE_AUDIO_STATE", defaultTrueFlag);
    }

    public static void setImmediateAudioState(boolean immediateAudioState) {
        SPUtil.putBoolean("KEY_IMMEDIATE_AUDIO_STATE", immediateAudioState);
    }

    public static boolean isImmediateSoundState() {
        return SPUtil.getBoolean("KEY_IMMEDIATE_SOUND_STATE", defaultTrueFlag);
    }

    public static void setImmediateSoundState(boolean immediateSoundState) {
        SPUtil.putBoolean("KEY_IMMEDIATE_SOUND_STATE", immediateSoundState);
    }

    public static boolean isImmediateVideoState() {
        return SPUtil.getBoolean("KEY_IMMEDIATE_VIDEO_STATE", defaultFalseFlag);
    }

    public static void setImmediateVideoState(boolean immediateVideoState) {
        SPUtil.putBoolean("KEY_IMMEDIATE_VIDEO_STATE", immediateVideoState);
    }

    public static void setMeetingAccountData(String meetingAccountData) {
        SPUtil.putString("KEY_MEETING_ACCOUNT_DATA", meetingAccountData);
    }

    public static String getMeetingAccountData() {
        // Null default, so callers must handle a missing account string; the same holds for the
        // device id, filter name, language and token getters.
        return SPUtil.getString("KEY_MEETING_ACCOUNT_DATA", null);
    }

    public static void setAudioDisplay(boolean audioDisplay) {
        SPUtil.putBoolean("KEY_IS_AUDIO_DISPLAY", audioDisplay);
    }

    public static boolean isAudioDisplay() {
        return SPUtil.getBoolean("KEY_IS_AUDIO_DISPLAY", defaultTrueFlag);
    }

    public static void setEnableBeauty(boolean enableBeauty) {
        SPUtil.putBoolean("KEY_IS_ENABLE_BEAUTY", enableBeauty);
    }

    public static boolean isEnableBeauty() {
        return SPUtil.getBoolean("KEY_IS_ENABLE_BEAUTY", defaultTrueFlag);
    }

    public static int getBeautyBlurIntensity() {
        // Defaults when unset are 70 for blur, 30 for color, 40 for filter and 30 for red; values
        // are stored as given, with no range check here.
        return SPUtil.getInt("KEY_BEAUTY_BLUR_INTENSITY", 70);
    }

    public static void setBeautyBlurIntensity(int blurIntensity) {
        SPUtil.putInt("KEY_BEAUTY_BLUR_INTENSITY", blurIntensity);
    }

    public static int getBeautyColorIntensity() {
        return SPUtil.getInt("KEY_BEAUTY_COLOR_INTENSITY", 30);
    }

    public static void setBeautyColorIntensity(int colorIntensity) {
        SPUtil.putInt("KEY_BEAUTY_COLOR_INTENSITY", colorIntensity);
    }

    public static String getDeviceId() {
        return SPUtil.getString("KEY_DEVICE_ID", null);
    }

    public static void setDeviceId(String deviceId) {
        SPUtil.putString("KEY_DEVICE_ID", deviceId);
    }

    public static int getBeautyFilterIntensity() {
        return SPUtil.getInt("KEY_BEAUTY_FILTER_INTENSITY", 40);
    }

    public static void setBeautyFilterIntensity(int intensity) {
        SPUtil.putInt("KEY_BEAUTY_FILTER_INTENSITY", intensity);
    }

    public static String getBeautyFilterName() {
        return SPUtil.getString("KEY_BEAUTY_FILTER_NAME", null);
    }

    public static void setBeautyFilterName(String filterName) {
        SPUtil.putString("KEY_BEAUTY_FILTER_NAME", filterName);
    }

    public static String getLanguage() {
        return SPUtil.getString("KEY_LANGUAGE", null);
    }

    public static void setLanguage(String language) {
        SPUtil.putString("KEY_LANGUAGE", language);
    }

    public static MtLineGroup getLineGroup() {
        // Returns null when nothing is stored, when the string is empty, or when parsing throws,
        // since the exception is swallowed and lineData keeps its null start value.
        String json = SPUtil.getString("KEY_LINE_BEAN", null);
        MtLineGroup lineData = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                lineData = JSONUtil.fromJson(json, MtLineGroup.class);
            } catch (Exception ignore) {
            }
        }
        return lineData;
    }

    public static void setLineGroup(MtLineGroup lineData) {
        // A null group is written as a null string instead of being passed to JSONUtil.toJson.
        if (lineData == null) {
            SPUtil.putString("KEY_LINE_BEAN", null);
        } else {
            SPUtil.putString("KEY_LINE_BEAN", JSONUtil.toJson(lineData));
        }
    }

    public static int getQualityMonitorGap() {
        return SPUtil.getInt("KEY_QUALITY_MONITOR_GAP", 1);
    }

    public static void setQualityMonitorGap(int gap) {
        SPUtil.putInt("KEY_QUALITY_MONITOR_GAP", gap);
    }

    public static int getBeautyRedIntensity() {
        return SPUtil.getInt("KEY_BEAUTY_RED_INTENSITY", 30);
    }

    public static void setBeautyRedIntensity(int intensity) {
        SPUtil.putInt("KEY_BEAUTY_RED_INTENSITY", intensity);
    }

    /**
     * 保存会议信息
     *
     * @param log log信息
     */
    public static void setSavedRoomInfo(ExceptionLog log) {
        if (log == null) {
            SPUtil.putString("KEY_SAVED_ROOM_INFO", null);
        } else {
            SPUtil.putString("KEY_SAVED_ROOM_INFO", JSONUtil.toJson(log));
        }
    }

    /**
     * 获取保存的会议信息
     */
    public static ExceptionLog getSavedRoomInfo() {
        // Unlike getLineGroup, no empty check comes before parsing, so a missing entry goes
        // straight to JSONUtil.fromJson; any exception is swallowed and the result is then null.
        String json = SPUtil.getString("KEY_SAVED_ROOM_INFO", null);
        ExceptionLog parameter = null;
        try {
            parameter = JSONUtil.fromJson(json, ExceptionLog.class);
        } catch (Exception ignore) {
        }
        return parameter;
    }

    public static int getBeautySelected() {
        // Defaults to 3 when no selection has been stored.
        return SPUtil.getInt("KEY_BEAUTY_SELECTED", 3);
    }

    public static void setBeautySelected(int selected) {
        SPUtil.putInt("KEY_BEAUTY_SELECTED", selected);
    }

    public static boolean isShowHomeNotice() {
        return SPUtil.getBoolean("KEY_SHOW_HOME_NOTICE", MtSets.defaultTrueFlag);
    }

    public static void setShowHomeNotice(boolean isShow) {
        SPUtil.putBoolean("KEY_SHOW_HOME_NOTICE", isShow);
    }

    public static String getToken() {
        return SPUtil.getString("KEY_TOKEN", null);
    }

    public static void setToken(String token) {
        SPUtil.putString("KEY_TOKEN", token);
    }

    /**
     * 获取视频编码参数,未保存时返回默认参数
     */
    public static VideoParam getVideoParam() {
        // Never returns null: a missing, empty or unparsable entry falls back to a new VideoParam
        // with its own defaults, and the chosen value is logged on every call.
        String json = SPUtil.getString("KEY_VIDEO_PARAM", null);
        VideoParam param = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                param = JSONUtil.fromJson(json, VideoParam.class);
            } catch (Exception ignore) {
            }
        }
        if (param == null) {
            param = new VideoParam();
        }
        LG.info("\u83b7\u53d6\u89c6\u9891\u7f16\u7801\u53c2\u6570===" + param.toString());
        return param;
    }

    public static void setVideoParam(VideoParam param) {
        // A null argument is ignored and leaves any previously stored parameters in place.
        if (param != null) {
            SPUtil.putString("KEY_VIDEO_PARAM", JSONUtil.toJson(param));
        }
    }

    /**
     * 分享链接参数
     */
    public static final String shareUrlFormat = "from=ezmt&rmid=%s&uid=%s";
    /**
     * 用户参会路径
     */
    public static final String attendRecordPath = "meet/record/attend";
    /**
     * 邀请记录路径
     */
    public static final String invitationRecordPath = "meet/record/inviation";
    /**
     * Shared prefix of the attend and invitation record paths above, which both begin with meet/.
     */
    public static final String meetPathPrefix = "meet/";

    /**
     * 设置FHD宽
     */
    public static final int widthFhd = 1920;
    /**
     * 设置FHD高
     */
    public static final int heightFhd = 1080;
    /**
     * 设置HD宽
     */
    public static final int widthHd = 1280;
    /**
     * 设置HD高
     */
    public static final int heightHd = 720;
    /**
     * 设置VGA宽
     */
    public static final int widthVga = 640;
    /**
     * 设置VGA高
     */
    public static final int heightVga = 480;
    /**
     * 设置QVGA宽
     */
    public static final int widthQvga = 320;
    /**
     * 设置QVGA高
     */
    public static final int heightQvga = 180;

    public static final int channelCountNone = 0;
    public static final int channelCountMono = 1;

    /**
     * 采样率- 32k
     */
    public static final int sampleRate32k = 32000;
    /**
     * 采样率- 48k
     */
    public static final int sampleRate48k = 48000;
    /**
     * 采样率- 44.1k
     */
    public static final int sampleRate44k = 44100;
    /**
     * 采样率- 22.05k
     */
    public static final int sampleRate22k = 22050;

    /**
     * Plain numeric modes; modeZero is the fallback used by getDecodeType, and the values skip 4.
     */
    public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int modeFive = 5;

    /**
     * 语言设置,中文
     */
    public static final String languageZh = "zh";
    /**
     * 语言设置,英文
     */
    public static final String languageEn = "en";
    /**
     * 默认域名
     */
    public static final String defaultHostUrl = "https://meeting.example/";
    /**
     * 默认分享链接
     */
    public static final String shareLinkUrl = "https://share.example/app";

    /**
     * Named defaults passed to the boolean getters above; defaultTrueFlag and defaultFalseFlag are
     * the ones those getters use.
     */
    public static final boolean defaultTrueFlag = true;
    public static final boolean defaultFalseFlag = false;
    public static final boolean defaultFalseFlagB = false;
}
