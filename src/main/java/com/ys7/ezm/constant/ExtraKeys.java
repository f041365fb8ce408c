/*
 * Holds string keys naming the restart, kick-out, meeting-end and log-content extras as interface
 * constants.
 */
package com.ys7.ezm.constant;

/**
 * Extras key
 */
public interface ExtraKeys {
    String restartActionKey = "KET_RESTART_ACTION";
    String kickOutKey = "KEY_KICK_OUT";
    String meetingEndKey = "KEY_MEETING_END";
    String logContentKey = "KEY_LOG_CONTENT";
}
