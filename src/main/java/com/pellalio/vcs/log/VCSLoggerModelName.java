/*
 * String constants naming the module a log entry belongs to.
 */
package com.pellalio.vcs.log;

public interface VCSLoggerModelName {
    /**
     * APP holds "start", not "app" as VCSLoggerType.MODEL_NAME_APP does.
     */
    public final static String APP = "start";
    /**
     * http.api接口调用
     */
    public final static String HTTP_API = "http.api";
    /**
     * room.msg
     */
    public final static String ROOM_MSG = "room.msg";

    /**
     * 切换房间 room.change
     */
    public final static String ROOM_CHANGE = "room.change";

    /**
     * 进入房间 room.enter
     */
    public final static String ROOM_ENTER = "room.enter";

    /**
     * sdk.config
     */
    public final static String SDK_CONFIG = "sdk.config";

}
