package com.ys7.ezm.entity;

/**
 * An action received over the LAN control channel: its name and the arguments it carries.
 */
public class MtAction {
    public String action;
    public Params args;

    public static class Params {
        public String username;
        public String password;
        public String roomNo;
        public String roomPwd;
        /** Download URL of the Android package (Upgrade). */
        public String android;
        /** Server address (SwitchService). */
        public String address;
        /** 1 = on (SetAudioStatus / SetVideoStatus / SetSpeakerStatus). */
        public int status;
    }
}
