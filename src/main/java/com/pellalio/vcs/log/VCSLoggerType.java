/*
 * String constants for log entry types and module names.
 */
package com.pellalio.vcs.log;

public interface VCSLoggerType {
    String START = "start", REQUEST = "request", RESOURCE = "resource", AUDIO = "audio", VIDEO = "video", SHARE = "share",
            NETWORK = "network", NICKNAME = "nickname", ROLE = "role", MSG = "msg", INIT = "init";

    /**
     * These MODEL_NAME values match VCSLoggerModelName except MODEL_NAME_APP, which is "app" where
     * VCSLoggerModelName.APP is "start".
     */
    public final static String MODEL_NAME_APP = "app";
    public final static String MODEL_NAME_REQUEST = "http.api";
    public final static String MODEL_NAME_CHANGE = "room.change";
    public final static String MODEL_NAME_ENTER = "room.enter";
    public final static String MODEL_NAME_CONFIG = "sdk.config";
    public final static String MODEL_NAME_MSG = "room.msg";

}
