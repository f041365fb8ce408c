/*
 * Groups eleven payload shapes as static nested classes with public fields; the outer class holds
 * no state and only serves as a namespace. Each nested class is Serializable on its own and needs
 * no outer instance. Gson's SerializedName gives many fields a JSON key containing dots, such as
 * "http.method", which is not a legal Java name, so the field uses an underscore instead. Fields
 * without the annotation use their own name as the key.
 */
package com.pellalio.vcs.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoggerInfo {

    public static class MsgLog implements Serializable {
        public int result;
        public String data;
        public String cmd_id;
        public int type;
        public int command;
        public int qos;
    }

    public static class RequestLog implements Serializable {
        /**
         * Gson uses this key both when reading and when writing, so renaming the Java field is
         * harmless, but changing the annotation value changes the JSON key.
         */
        @SerializedName("http.method")
        public String http_method;
        @SerializedName("http.host")
        public String http_host;
        @SerializedName("api.req")
        public String api_req;
        @SerializedName("http.client.duration")
        public String http_client_duration;
        @SerializedName("http.status_code")
        public int http_status_code;
        @SerializedName("http.target")
        public String http_target;
        @SerializedName("http.scheme")
        public String http_scheme;
        @SerializedName("api.rsp_body")
        public String api_rsp_body;
        @SerializedName("api.rsp_code")
        public int api_rsp_code;
        @SerializedName("api.rsp_msg")
        public String api_rsp_msg;
    }

    public static class NicknameLog implements Serializable {
        /**
         * The JSON key "new" is a Java keyword, so the field is named new_ and mapped back by the
         * annotation.
         */
        public String old;
        @SerializedName("new")
        public String new_;
    }

    public static class EnterLog  implements Serializable {
        public int audio_status;
        public int video_status;
        public int speaker_status;
    }

    public static class ShareLog implements Serializable {
        @SerializedName("screen.brand")
        public String screen_brand;
        @SerializedName("screen.model")
        public String screen_model;
        @SerializedName("screen.type")
        public int screen_type;
        public int track;
        public String pc_stream_mode;
        public int width;
        public int bitrate;
        public String picture_rate;
        public int frame_rate;
        public int mcu_track;
        public int stream_type;
        public String codec;
        public int channel_type;
        public int height;
    }

    /**
     * This is the same old/new pair as the nickname shape but with int values, so JSON for one
     * does not fit the other.
     */
    public static class RoleLog implements Serializable {
        public int old;
        @SerializedName("new")
        public int new_;
    }

    /**
     * Most keys match the share shape, but here mcu_track is a String, and brand and model lack
     * the "screen." prefix, so JSON for one does not fill the other field for field.
     */
    public static class VideoLog implements Serializable {
        public String codec;
        public int frame_rate;
        public String mcu_track;
        public String brand;
        public int height;
        public int stream_type;
        public String model;
        public int track;
        public int width;
        public String pc_stream_mode;
        public int channel_type;
        public int bitrate;
    }

    public static class AudioLog implements Serializable {
        public String codec;
        /**
         * Keys beginning with "3a." map to fields with a leading underscore, because a Java name
         * cannot start with a digit.
         */
        @SerializedName("3a.ans")
        public String _3a_ans;
        /**
         * bitrate and sample_rate are Strings here, unlike the int bitrate in the video shape, so
         * Gson keeps a numeric JSON value as text.
         */
        public String bitrate;
        public String brand;
        @SerializedName("3a.aec")
        public int _3a_aec;

        public String sample_rate;

        public String voice_denoise;
        public String model;
        @SerializedName("3a.mode")
        public String _3a_mode;
        @SerializedName("3a.agc")
        public int _3a_agc;
    }

    public static class NetworkLog implements Serializable {
        @SerializedName("network.bandwidth")
        public String network_bandwidth;
        @SerializedName("network.type")
        public String network_type;
        @SerializedName("network.is_vpn")
        public String network_is_vpn;
        @SerializedName("network.name")
        public String network_name;
    }

    public static class ResourceLog implements Serializable {
        public String cpu_system;
        public String mem_system_val;
        public String cpu_app;
        public String mem_app;
        public String mem_system;
        public String mem_app_val;
    }

    /**
     * Every field is a String, including numeric-looking ones such as screen width and CPU core
     * count, so callers must parse them before doing arithmetic.
     */
    public static class StartLog implements Serializable {

        @SerializedName("host.version")
        public String host_version;

        @SerializedName("device.cpu_ghz")
        public String device_cpu_ghz;

        @SerializedName("device.mem")
        public String device_mem;

        @SerializedName("os.name")
        public String os_name;

        public String sdk_version;

        @SerializedName("device.model")
        public String device_model;

        @SerializedName("device.cpu_cores")
        public String device_cpu_cores;

        @SerializedName("screen.width")
        public String screen_width;

        @SerializedName("screen.height")
        public String screen_height;

        @SerializedName("os.version")
        public String os_version;

        public String app_version;

        @SerializedName("device.brand")
        public String device_brand;

        @SerializedName("screen.scaling")
        public String screen_scaling;

        @SerializedName("device.cpu_arch")
        public String device_cpu_arch;

        @SerializedName("os.language")
        public String os_language;

        @SerializedName("device.name")
        public String device_name;

        @SerializedName("device.virtual")
        public String device_virtual;

        @SerializedName("host.name")
        public String host_name;

        @SerializedName("os.timezone")
        public String os_timezone;
    }
}
