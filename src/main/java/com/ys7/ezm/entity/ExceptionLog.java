/*
 * Builds the request body for an exception log upload. It fills in the app name, app version, SDK
 * label, Android terminal type, current account id and join time when it is created. Callers must
 * go through create, which adds the nickname, meeting number and password to that captured data.
 * available tells whether a meeting number is present, and toString prints every field.
 */
package com.ys7.ezm.entity;

import android.text.TextUtils;

import com.pellalio.vcs.Models;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.util.AndroidUtil;

/**
 * 异常日志上传请求参数
 */
public class ExceptionLog {

    /**
     * 应用名称
     */
    private String app_name;

    /**
     * 应用版本
     */
    private String app_version;

    /**
     * 当前SDK版本
     */
    private String meeting_sdk;

    /**
     * 客户端类型参考Models.TerminalType
     */
    private int client_type;
    /**
     * 帐户Id
     */
    private String account_id;
    /**
     * 帐户昵称
     */
    private String account_nickname;

    /**
     * 会议号
     */
    private String conf_no;
    /**
     * 会议密码
     */
    private String password;

    /**
     * 加入时间
     */
    private long enter_time;


    /**
     * Reads the SDK context and the current account at construction time. getAccountData() and its
     * account must be non-null here, otherwise construction throws a NullPointerException.
     */
    private ExceptionLog() {
        // 应用名称
        app_name = AndroidUtil.getAppName(EzmSDK.getContext());
        // 应用版本
        app_version = AndroidUtil.getVersionName(EzmSDK.getContext());
        // 当前SDK版本
        meeting_sdk = "当前版本V1.0.0_1.5.8_1.2.5-31-ecpa11";

        // 客户端类型参考Models.TerminalType
        client_type = Models.TerminalType.Terminal_Android.getNumber();
        // 帐户Id
        account_id = EzmHelper.getInstance().getAccountData().account.id;

        // 加入时间（秒）
        enter_time = System.currentTimeMillis() / 1000;
    }


    /**
     * The three arguments are stored without checks. A null or empty confId makes available return
     * false.
     */
    public static ExceptionLog create(String nickname, String confId, String confPwd) {
        ExceptionLog log = new ExceptionLog();
        log.setAccount_nickname(nickname);
        log.setConf_no(confId);
        log.setPassword(confPwd);

        return log;
    }


    public String getAccount_id() {
        return account_id;
    }

    public String getAccount_nickname() {
        return account_nickname;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public int getClient_type() {
        return client_type;
    }

    public String getConf_no() {
        return conf_no;
    }

    public long getEnter_time() {
        return enter_time;
    }

    public String getMeeting_sdk() {
        return meeting_sdk;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setAccount_nickname(String account_nickname) {
        this.account_nickname = account_nickname;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setConf_no(String conf_no) {
        this.conf_no = conf_no;
    }

    public void setEnter_time(long enter_time) {
        this.enter_time = enter_time;
    }

    public void setMeeting_sdk(String meeting_sdk) {
        this.meeting_sdk = meeting_sdk;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Only conf_no is checked. TextUtils.isEmpty treats both null and "" as missing.
     */
    public boolean available() {
        return !TextUtils.isEmpty(conf_no);
    }

    /**
     * client_type is printed in quotes like the strings even though it is an int, while enter_time
     * is printed bare.
     */
    @Override
    public String toString() {
        return "ExceptionLog{" +
                "app_name='" + app_name + '\'' +
                ", app_version='" + app_version + '\'' +
                ", meeting_sdk='" + meeting_sdk + '\'' +
                ", client_type='" + client_type + '\'' +
                ", account_id='" + account_id + '\'' +
                ", account_nickname='" + account_nickname + '\'' +
                ", conf_no='" + conf_no + '\'' +
                ", password='" + password + '\'' +
                ", enter_time=" + enter_time +
                '}';
    }
}
