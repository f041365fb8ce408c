/*
 * Serializable log record whose fields default at construction to the current time, INFO severity,
 * and the user and room values VcsServer holds at that moment; setters overwrite them.
 */
package com.pellalio.vcs.log;

import com.pellalio.vcs.VcsServer;

import java.io.Serializable;

public class VCSLoggerItemModel implements Serializable {
    /**
     * Every field is a String. time holds milliseconds as text, and serverity defaults to "9", the
     * string form of VCSLoggerLevelInfo.INFO. uid, uname and mid are copied once, so later changes
     * in VcsServer do not reach an existing record.
     */
    private String time = System.currentTimeMillis() + "", body, type, mname, trace_id, conf_log_id,
            serverity = VCSLoggerLevelInfo.INFO + "", flag = FLAG, uid = VcsServer.getInstance().getAccountId(),
            uname = VcsServer.ROOM_NICKNAME, mid = VcsServer.ROOM_NO;

    public static final String FLAG = "VCSLoggerItemModel";

    public String getBody() {
        return body;
    }

    public String getConf_log_id() {
        return conf_log_id;
    }

    public String getFlag() {
        return flag;
    }

    public String getMid() {
        return mid;
    }

    public String getMname() {
        return mname;
    }

    public String getServerity() {
        return serverity;
    }

    public String getTime() {
        return time;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setConf_log_id(String conf_log_id) {
        this.conf_log_id = conf_log_id;
    }


    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    /**
     * Stores the level as text, e.g. setServerity(VCSLoggerLevelInfo.ERROR) stores "17".
     */
    public void setServerity(int serverity) {
        this.serverity = serverity + "";
    }


    public void setTime(long time) {
        this.time = time + "";
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
