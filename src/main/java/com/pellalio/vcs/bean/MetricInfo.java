/*
 * Groups eight metric shapes as static nested classes with public fields. Only the outer class is
 * Serializable; the nested ones are not, and the outer class has no fields of its own.
 */
package com.pellalio.vcs.bean;

import java.io.Serializable;

public class MetricInfo implements Serializable {

    public static class NetWork {
        /**
         * lossrate_down is a String while lossrate_up is an int, so the two directions are carried
         * in different types.
         */
        public String lossrate_down;
        public int bitrate_up;
        public int bitrate_down;
        public int lossrate_up;
        public int delay;
    }

    public static class Device {
        public String cpu_system;
        public String mem_app_val;
        public String cpu_app;
        public String mem_app;
        public String mem_system;
        public String mem_system_val;
    }

    public static class LocalAudio {
        public String db;
        public String bitrate;
        public String codec;
    }

    public static class LocalVideo {
        public int track;
        public int width;
        public int height;
        public String codec;
        public int bitrate;
        public int frame_rate;
    }

    /**
     * Every local share field is a String, including numbers such as width and bitrate, unlike the
     * int fields of the remote share shape.
     */
    public static class LocalShare {
        public String track;
        public String width;
        public String height;
        public String bitrate;
        public String codec;
        public String frame_rate;
    }

    public static class RemoteAudio {
        public String uid;
        public int db;
        public int bitrate;
        public String codec;
    }

    public static class RemoteVideo {
        public int track;
        public String uid;
        public int width;
        public int height;
        /**
         * Codec defaults to "h264", so a remote video entry built without setting it still carries
         * a codec; the remote share shape does the same.
         */
        public String codec = "h264";
        public int bitrate;
        public int frame_rate;
    }

    public static class RemoteShare {
        public String uid;
        public int track;
        public int width;
        public int height;
        public int bitrate;
        public String codec = "h264";
        public int frame_rate;
    }
}
