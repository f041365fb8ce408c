/*
 * Records user actions in a video-meeting client as entries for the VCSLoggerManager singleton,
 * and tags each entry with session context held in this class. Every log method builds a fresh
 * VCSLoggerItemModel with a module name (mname), an event type and a readable body. Failure-style
 * entries also get a severity. The method then passes the item to appendWithContext, which stamps
 * the four static context fields onto it before handing it off. Those fields are shared by all
 * callers and are filled by the setters, so they must be set before the events that should carry
 * them; clearContext resets two of them. fillLoggerContext and fillMetricContext let outside code
 * stamp the same context onto items it builds itself.
 */
package com.ys7.ezm.util;

import com.pellalio.vcs.log.VCSLoggerItemModel;
import com.pellalio.vcs.log.VCSLoggerManager;
import com.pellalio.vcs.log.VCSMetricItemModel;

public class VcsLogTool {

    /**
     * Public, so outside code can read or overwrite it directly as well as through setConfLogId.
     * Whatever it holds when an entry is appended is what that entry carries, null included.
     */
    public static String confLogId;
    /**
     * Trace, meeting and user-name context copied onto each entry. All start as null, so entries
     * logged before the setters run carry null for them.
     */
    private static String traceId;
    private static String mid;
    private static String uname;

    /**
     * Entries in the app.login module cover the login screen, from accepting the agreement through
     * clicking login. Like most methods here it sets no severity, leaving whatever default the
     * model has.
     */
    public static void logAgreementChecked() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("app.login");
        loggerItem.setType("acknowledge.agreement");
        loggerItem.setBody("勾选了协议");
        appendWithContext(loggerItem);
    }

    public static void logClickLoginRegister() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("app.login");
        loggerItem.setType("click.login_register");
        loggerItem.setBody("点击了登录/注册按钮");
        appendWithContext(loggerItem);
    }

    /**
     * The account is concatenated into the body between brackets, so a null account gives the text
     * null there rather than failing.
     */
    public static void logInputAccount(String account) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("app.login");
        loggerItem.setType("input.account");
        loggerItem.setBody("输入了帐号[" + account + "]");
        appendWithContext(loggerItem);
    }

    public static void logInputPassword() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("app.login");
        loggerItem.setType("input.password");
        loggerItem.setBody("输入了密码");
        appendWithContext(loggerItem);
    }

    public static void logClickLogin() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("app.login");
        loggerItem.setType("click.login");
        loggerItem.setBody("点击了登录");
        appendWithContext(loggerItem);
    }

    /**
     * Uses String.format with %s, which also prints null as the text null. An argument containing
     * % is inserted as is, not read as a format.
     */
    public static void logSelectMeeting(String StringMeeting) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.enter");
        loggerItem.setType("select.meeting");
        loggerItem.setBody(String.format("选择了会议[%s]", StringMeeting));
        appendWithContext(loggerItem);
    }

    public static void logInputMeetingId(String id) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.enter");
        loggerItem.setType("input.meeting_id");
        loggerItem.setBody(String.format("输入了会议ID[%s]", id));
        appendWithContext(loggerItem);
    }

    public static void logInputName(String name) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.enter");
        loggerItem.setType("input.name");
        loggerItem.setBody(String.format("输入了入会姓名[%s]", name));
        appendWithContext(loggerItem);
    }

    /**
     * The three camera-on methods share the type on.camera and differ only in body and severity:
     * success leaves severity unset, while the busy and unauthorized cases set 17.
     */
    public static void logCameraOn() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.camera");
        loggerItem.setBody("开启了摄像[成功]");
        appendWithContext(loggerItem);
    }

    public static void logCameraBusy() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.camera");
        loggerItem.setBody("开启了摄像[正在共享中，暂停使用视频]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    public static void logCameraUnauthorized() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.camera");
        loggerItem.setBody("开启了摄像[摄像头未授权]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    public static void logCameraOff() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("off.camera");
        loggerItem.setBody("关闭了摄像");
        appendWithContext(loggerItem);
    }

    /**
     * Unlike the other success entries here, the microphone-on success sets an explicit severity
     * of 9; the failure variants below use 17.
     */
    public static void logMicrophoneOn() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.microphone");
        loggerItem.setBody("开启了话筒[成功]");
        loggerItem.setServerity(9);
        appendWithContext(loggerItem);
    }

    public static void logMicrophoneUnauthorized() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.microphone");
        loggerItem.setBody("开启了话筒[麦克风未授权]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    public static void logMicrophoneDisabled() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.microphone");
        loggerItem.setBody("开启了话筒[克风被主持人禁用了]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    public static void logMicrophoneOff() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("off.microphone");
        loggerItem.setBody("关闭了话筒");
        appendWithContext(loggerItem);
    }

    /**
     * Desktop share, picture share and whiteboard each log on and off under separate types. Each
     * also has a busy entry at severity 17 that reuses the on type.
     */
    public static void logDesktopShareOn() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.share.desktop");
        loggerItem.setBody("开启了桌面共享[成功]");
        appendWithContext(loggerItem);
    }

    public static void logDesktopShareOff() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("off.share.desktop");
        loggerItem.setBody("关闭了桌面共享");
        appendWithContext(loggerItem);
    }

    public static void logDesktopShareBusy() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.share.desktop");
        loggerItem.setBody("开启了桌面共享[共享中无法发起新的共享]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    public static void logPictureShareOn(String fileName) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.share.picture");
        loggerItem.setBody("开启了图片共享[" + fileName + "]");
        appendWithContext(loggerItem);
    }

    public static void logPictureShareNoPicture() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.share.picture");
        loggerItem.setBody("开启了图片共享[没有选图片]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    public static void logPictureShareBusy() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.share.picture");
        loggerItem.setBody("开启了图片共享[共享中无法发起新的共享]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    /**
     * Type and body match logPictureShareOn for the same file name, so only the severity of 17
     * tells a failed share from a successful one in the log.
     */
    public static void logPictureShareFailed(String fileName) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.share.picture");
        loggerItem.setBody("开启了图片共享[" + fileName + "]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    public static void logPictureShareOff() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("off.share.picture");
        loggerItem.setBody("关闭了图片共享");
        appendWithContext(loggerItem);
    }

    public static void logWhiteboardOn() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.share.whiteboard");
        loggerItem.setBody("开启了白板[成功]");
        appendWithContext(loggerItem);
    }

    public static void logWhiteboardOff() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("off.share.whiteboard");
        loggerItem.setBody("关闭了白板");
        appendWithContext(loggerItem);
    }

    public static void logWhiteboardBusy() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.share.whiteboard");
        loggerItem.setBody("开启了白板[共享中无法发起新的共享]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    /**
     * The level string goes into the body unchanged; nothing checks its range or format.
     */
    public static void logBeautyOn(String level) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.beauty");
        loggerItem.setBody(String.format("开启了美颜[%s]", level));
        appendWithContext(loggerItem);
    }

    public static void logBeautyOff() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("off.beauty");
        loggerItem.setBody("关闭了美颜");
        appendWithContext(loggerItem);
    }

    public static void logSpeakerOn() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("on.speaker");
        loggerItem.setBody("开启了扬声器");
        appendWithContext(loggerItem);
    }

    public static void logSpeakerOff() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.op");
        loggerItem.setType("off.speaker");
        loggerItem.setBody("关闭了扬声器");
        appendWithContext(loggerItem);
    }

    /**
     * Host actions use the room.host module, and the success and failure transfer entries share
     * the type transfer_emcee.
     */
    public static void logTransferEmcee(String uid) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("transfer_emcee");
        loggerItem.setBody("转让了主持给[" + uid + "][成功]");
        appendWithContext(loggerItem);
    }

    /**
     * The error text replaces the fixed success marker in the second bracket pair. For example,
     * uid 42 and err timeout give a body ending in [42][timeout].
     */
    public static void logTransferEmceeFailed(String uid, String err) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("transfer_emcee");
        loggerItem.setBody("转让了主持给[" + uid + "][" + err + "]");
        loggerItem.setServerity(17);
        appendWithContext(loggerItem);
    }

    /**
     * Silence-all has three logged states, each with its own type: off, on with members allowed to
     * unmute themselves, and on without that.
     */
    public static void logSilenceAllOff() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("off.silence_all");
        loggerItem.setBody("解除了全体静音");
        appendWithContext(loggerItem);
    }

    public static void logSilenceAllLoose() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("on.silence_all_loose");
        loggerItem.setBody("开启了全体静音但允许成员自行解除");
        appendWithContext(loggerItem);
    }

    public static void logSilenceAllStrict() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("on.silence_all_strict");
        loggerItem.setBody("开启了全体静音且不允许成员自行解除");
        appendWithContext(loggerItem);
    }

    public static void logSilenceEnterOn() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("on.silence_enter");
        loggerItem.setBody("开启了入会自动静音");
        appendWithContext(loggerItem);
    }

    public static void logSilenceEnterOff() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("off.silence_enter");
        loggerItem.setBody("关闭了入会自动静音");
        appendWithContext(loggerItem);
    }

    /**
     * Logs enabling auto-mute on entry above a member count; the body text gives the six-person
     * threshold and the type is on.silence_enter_six.
     */
    public static void logSilenceEnterSix() {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("on.silence_enter_six");
        loggerItem.setBody("6人以上时启用入会自动静音");
        appendWithContext(loggerItem);
    }

    /**
     * The member name is placed in the body as given, and silence and unsilence differ by the
     * on/off prefix of the type.
     */
    public static void logSilenceMember(String name) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("on.silence_individual");
        loggerItem.setBody("静音了成员[" + name + "]");
        appendWithContext(loggerItem);
    }

    public static void logUnsilenceMember(String name) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("room.host");
        loggerItem.setType("off.silence_individual");
        loggerItem.setBody("解静音了成员[" + name + "]");
        appendWithContext(loggerItem);
    }


    /**
     * Setters only store the value. It affects entries appended afterwards, never entries already
     * handed to the manager.
     */
    public static void setTraceId(String mTraceId) {
        traceId = mTraceId;
    }

    public static void setConfLogId(String conflogId) {
        confLogId = conflogId;
    }

    public static void setUname(String mName) {
        uname = mName;
    }

    /**
     * Formats a metric item as space-separated key:value pairs, labelling the room number as mid
     * to match describeLoggerItem. For example, uid u1 and room 7 give uid:u1 mid:7 time:..., with
     * null fields printed as null.
     */
    private static String describeMetricItem(VCSMetricItemModel metricItem) {
        StringBuilder sb = new StringBuilder();
        sb.append("uid:").append(metricItem.getUid()).append(" mid:").append(metricItem.getRoom_no()).append(" time:").append(metricItem.getTime())
                .append(" trace_id:").append(metricItem.getTrace_id()).append(" conf_log_id:").append(metricItem.getConf_log_id());
        return sb.toString();
    }

    /**
     * Same layout for a logger item, but it starts with uname and places mid last.
     */
    private static String describeLoggerItem(VCSLoggerItemModel loggerItem) {
        StringBuilder sb = new StringBuilder();
        sb.append("uname:").append(loggerItem.getUname()).append(" uid:").append(loggerItem.getUid()).append(" time:").append(loggerItem.getTime()).append(" conf_log_id:").append(loggerItem.getConf_log_id())
                .append(" trace_id:").append(loggerItem.getTrace_id()).append(" mid:").append(loggerItem.getMid());
        return sb.toString();
    }

    /**
     * The parameter shadows the field, so the class name is needed to assign the static one.
     */
    public static void setMid(String mid) {
        VcsLogTool.mid = mid;
    }

    /**
     * Resets only the conference log id and trace id. mid and uname keep their values, so entries
     * logged after this still carry the last meeting and user name until the setters change them.
     */
    public static void clearContext() {
        confLogId = null;
        traceId = null;
    }

    /**
     * Overwrites the item's context fields with the current static values, replacing anything the
     * caller set, then appends. Every log method here goes through this, so all their entries
     * share one context snapshot taken at append time.
     */
    private static void appendWithContext(VCSLoggerItemModel loggerItem) {
        loggerItem.setConf_log_id(confLogId);
        loggerItem.setTrace_id(traceId);
        loggerItem.setMid(mid);
        loggerItem.setUname(uname);
        VCSLoggerManager.getInstance().appendLogger(loggerItem);
    }

    /**
     * Stamps the same four context fields but does not append, returning the item so callers can
     * finish and submit it. A null argument yields a new item, so callers must use the return
     * value, not the argument.
     */
    public static VCSLoggerItemModel fillLoggerContext(VCSLoggerItemModel loggerItem) {
        if (null == loggerItem) loggerItem = new VCSLoggerItemModel();
        loggerItem.setConf_log_id(confLogId);
        loggerItem.setTrace_id(traceId);
        loggerItem.setMid(mid);
        loggerItem.setUname(uname);
        return loggerItem;
    }

    /**
     * Metric items get only three fields: mid goes into room_no and uname is not set, matching
     * what describeMetricItem prints.
     */
    public static VCSMetricItemModel fillMetricContext(VCSMetricItemModel metricItem) {
        if (null == metricItem) metricItem = new VCSMetricItemModel();
        metricItem.setConf_log_id(confLogId);
        metricItem.setTrace_id(traceId);
        metricItem.setRoom_no(mid);
        return metricItem;
    }

    /**
     * General-purpose entry under module app and type log, with severity 5 and the caller's text
     * as the whole body.
     */
    public static void logApp(String str) {
        VCSLoggerItemModel loggerItem = new VCSLoggerItemModel();
        loggerItem.setMname("app");
        loggerItem.setType("log");
        loggerItem.setBody(str);
        loggerItem.setServerity(5);
        appendWithContext(loggerItem);
    }
}
