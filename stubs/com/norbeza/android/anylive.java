// Stand-in for the native media engine behind VcsBridgeUtil (its JNI library is not available).
// One engine per process, as with the native one: it keeps the session options, reports the join
// (CONN 2307), announces the streams of the members the app picks, filters or sets tracks for
// (the members the room server told the app of), hands out blank I420 frames for the video it
// receives, and answers statistics with zeros. No audio or video is sent or received.
package com.norbeza.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class anylive {

    private static final int I420 = 808596553;  // 'I420'
    private static final int CMA0 = 1129136432; // SEI label: camera at 0 degrees
    private static final int W = 320, H = 240;
    private static final byte[] BLANK_Y = new byte[W * H], BLANK_C = new byte[W * H / 4];

    static {
        Arrays.fill(BLANK_Y, (byte) 16);
        Arrays.fill(BLANK_C, (byte) 128);
    }

    private static final Object lock = new Object();
    private static Handler events;
    private static IVCSCB frames;
    private static boolean joined;
    private static int self;
    private static int defPick = 3;  // bit 1 audio, bit 2 video
    private static int defTrack = 1; // track mask: 1 track 0, 2 track 1, 4 track 2
    // sdkNo -> {pick, track mask (0 = default)}
    private static final Map<Integer, int[]> members = new LinkedHashMap<>();
    private static String returnStr = "";
    private static boolean silent; // option "silence": received audio not played (speaker off)
    private static boolean hwDecoder = true; // hardware decoding unless the app asks otherwise
    private static int delayMs; // option 48/1: the jitter delay the app's delay mode sets

    public static int setopt(int cat, int sub, int val, String s) {
        synchronized (lock) {
            if (cat == 128 && sub == 5) {
                self = val;
            } else if (cat == 3 && sub == 1 && val == 3) {
                joined = true;
                post(2, 1, "");
                for (int sdkNo : members.keySet()) post(16, sdkNo, "");
            } else if (cat == 3 && sub == 0) {
                joined = false;
                members.clear();
            } else if (cat == 6) {
                member(sub, val, s);
            } else if (cat == 48 && sub == 1) {
                delayMs = val;
            }
        }
        return 0;
    }

    private static void member(int uid, int val, String name) {
        if (name.startsWith("probe=")) {
            post(8, 0, "none"); // nothing measured: the probe round ends
            return;
        }
        if (name.equals("silence")) {
            silent = val != 0;
            return;
        }
        if (name.equals("deftrack")) {
            defTrack = val;
            return;
        }
        boolean pick = name.equals("picker"), filter = name.equals("filter");
        if (!pick && !filter && !name.equals("track") && !name.equals("track2") && !name.equals("kickout"))
            return;
        if (uid == 0) {
            if (pick || filter) {
                defPick = pick ? (val == 0 ? 0 : defPick | val & 3) : defPick & ~val;
                for (int[] m : members.values()) m[0] = defPick;
            }
            return;
        }
        if (uid == self) return;
        if (name.equals("kickout")) {
            if (members.remove(uid) != null && joined) post(17, uid, "");
            return;
        }
        int[] m = members.get(uid);
        if (m == null) {
            members.put(uid, m = new int[]{defPick, 0});
            if (joined) post(16, uid, "");
        }
        if (pick && val == 0x2000) {
            for (int[] o : members.values()) o[0] = 0;
            m[0] = 3;
        } else if (pick) {
            m[0] = val & 3; // the picker names all that is received (PICKER_AUDIO: video off)
        } else if (filter) {
            m[0] &= ~val;
        } else {
            m[1] = val & 0xFFF;
        }
    }

    /** Native event 1 (CONN) with lv1/lv2/str, as the bridge's Handler reads it. */
    private static void post(int lv1, int lv2, String str) {
        if (events == null) return;
        Message msg = events.obtainMessage(1);
        Bundle b = new Bundle();
        b.putInt("lparam", lv1);
        b.putInt("wparam", lv2);
        b.putString("str", str);
        msg.setData(b);
        events.sendMessage(msg);
    }

    public static int getopt(int cat, int sub, int idx, String s) {
        synchronized (lock) {
            if (cat == 4) {
                StringBuilder sb = new StringBuilder("{\"recvinfo\":[");
                for (int sdkNo : members.keySet()) {
                    if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                    sb.append("{\"linkid\":").append(sdkNo).append(",\"lrl\":0,\"lrd\":0,\"comp\":0,\"recv\":0,"
                            + "\"losf\":0,\"total_speed\":0,\"audio_speed\":0}");
                }
                post(33, 0, sb.append("]}").toString());
            } else if (cat == 5) {
                StringBuilder sb = new StringBuilder("{\"audioInfo\":[");
                List<Integer> ids = new ArrayList<>(members.keySet());
                ids.add(0, self);
                for (int id : ids) {
                    if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                    sb.append("{\"streamId\":").append(id).append(",\"power\":0,\"db\":0,\"bs\":0,\"ls\":0}");
                }
                returnStr = sb.append("]}").toString();
            }
        }
        return 0;
    }

    /** Whether received audio is silenced, as the last "silence" option set it. */
    public static boolean isSilent() {
        synchronized (lock) {
            return silent;
        }
    }

    /** What is received from a member (bits: 1 audio, 2 video), -1 for a member never picked. */
    public static int picked(int sdkNo) {
        synchronized (lock) {
            int[] m = members.get(sdkNo);
            return m == null ? -1 : m[0];
        }
    }

    public static String getReturnstr() {
        synchronized (lock) {
            return returnStr;
        }
    }

    /** Clears the engine state (start and end of a session). */
    public static void initSystem() {
        synchronized (lock) {
            joined = false;
            self = 0;
            defPick = 3;
            defTrack = 1;
            members.clear();
            returnStr = "";
        }
    }

    public static void clearSystem() {
        initSystem();
    }

    public static int misc(int key, int a, int b, String s) {
        return 0;
    }

    /** Encoded (0x12) or raw (2) uplink video: nowhere to send it. */
    public static int input(int type, long stamp, int track, int len, byte[] data) {
        return 0;
    }

    public static int inputaudio(int rate, long ch, long dir, int len, byte[] pcm) {
        return 0;
    }

    /** Scales an I420 sw x sh frame into I420 dw x dh dst. Returns -1 without a dst. */
    public static int yuvscale(byte[] src, byte[] dst, int sw, int sh, int dw, int dh) {
        if (src == null || dst == null) return -1;
        int sY = sw * sh, dY = dw * dh;
        scale(src, 0, sw, sh, sw, dst, 0, dw, dh);
        scale(src, sY, sw / 2, sh / 2, sw / 2, dst, dY, dw / 2, dh / 2);
        scale(src, sY + sY / 4, sw / 2, sh / 2, sw / 2, dst, dY + dY / 4, dw / 2, dh / 2);
        return 0;
    }

    public static void printTrace(String msg) {
        Log.d("anylive", msg);
    }

    public static int openTrace(String path, int level) {
        return 0;
    }

    public static void closeTrace() {
    }

    /** Reports hardware decoding support; the decoder chosen is kept (1 hardware, 0 software). */
    public static int getSupportHwDecodec() {
        return 1;
    }

    public static int getcurrentDecoder() {
        return hwDecoder ? 1 : 0;
    }

    public static int useHwDecoder(boolean use) {
        hwDecoder = use;
        return 0;
    }

    public static int delayMs() {
        return delayMs;
    }

    public static String getDebugstr() {
        return "";
    }

    public static void releaseOsd() {
    }

    public static int setRoomOutput(int out, int mid) {
        return 0;
    }

    public static void setVolumePlayer(int gain) {
    }

    // Instance side: the controller the bridge holds.

    /** Events go through the Handler only; cb is the other route, never used together. */
    public void setEventCb(Handler h, IMYEVENTS cb) {
        synchronized (lock) {
            events = h;
        }
    }

    public void setdataCb(IVCSCB cb) {
        synchronized (lock) {
            frames = cb;
        }
    }

    /** Delivers one blank frame per received video track of each member. */
    public void getFrame() {
        IVCSCB cb;
        List<int[]> out = new ArrayList<>();
        synchronized (lock) {
            cb = frames;
            if (!joined || cb == null) return;
            for (Map.Entry<Integer, int[]> e : members.entrySet()) {
                int[] m = e.getValue();
                if ((m[0] & 2) == 0) continue;
                int mask = m[1] != 0 ? m[1] : defTrack;
                for (int t = 0; t < 3; t++) if ((mask & 1 << t) != 0) out.add(new int[]{e.getKey(), t});
            }
        }
        for (int[] f : out)
            cb.VCS_ClientFrame_Callback(BLANK_Y, BLANK_C, BLANK_C, W, H, I420, f[0], f[1], CMA0, 0);
    }

    public void RegisterSDK() {
    }

    public void releaseSDK() {
        synchronized (lock) {
            events = null;
            frames = null;
        }
    }

    /** No video is decoded, so nothing is drawn on the surface. */
    public void BindDisplayView(int ch, int mid, Surface surface) {
    }

    // No audio is played or recorded, so these callbacks are never called.
    public void setLocalAudioOnFrame(LocalAudioOnFrame cb) {
    }

    public void setRecordAudioOnFrame(AudioRecordOnFrame cb) {
    }

    public void setRemoteAudioCallback(boolean copy, IRemoteAudio cb) {
    }

    // Camera NV21 -> I420 at the output size (rotation is always 0 here; the flags are not used).
    public void compressYUV2(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int rot, boolean front) {
        nv21ToI420(src, sw, sh, dst, dw, dh);
    }

    public void compressYUV(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int rot, int cond, boolean front) {
        nv21ToI420(src, sw, sh, dst, dw, dh);
    }

    public void portraitcropYUV(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int rot, int cond, boolean front) {
        nv21ToI420(src, sw, sh, dst, dw, dh);
    }

    // Screen RGBA -> I420 at the output size.
    public void RGBAToYUV(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int rot, int cond, boolean front, boolean flip) {
        rgbaToI420(src, sw, sw, sh, dst, dw, dh);
    }

    public void RGBAToYUV2(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int rot, boolean front) {
        rgbaToI420(src, sw, sw, sh, dst, dw, dh);
    }

    /** The cropx right-hand columns of the source are left out. */
    public void RGBAToYUV2Crop(byte[] src, byte[] dst, int sw, int sh, int dw, int dh, int rot, boolean front, int cropx, int cropy) {
        rgbaToI420(src, sw, sw - cropx, sh, dst, dw, dh);
    }

    private static void nv21ToI420(byte[] src, int sw, int sh, byte[] dst, int dw, int dh) {
        int sY = sw * sh, dY = dw * dh, cw = dw / 2, ch = dh / 2;
        scale(src, 0, sw, sh, sw, dst, 0, dw, dh);
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int i = sY + (y * (sh / 2) / ch) * sw + (x * (sw / 2) / cw) * 2;
                dst[dY + y * cw + x] = src[i + 1];
                dst[dY + dY / 4 + y * cw + x] = src[i];
            }
        }
    }

    private static void rgbaToI420(byte[] src, int stride, int sw, int sh, byte[] dst, int dw, int dh) {
        int dY = dw * dh, cw = dw / 2;
        for (int y = 0; y < dh; y++) {
            for (int x = 0; x < dw; x++) {
                int i = ((y * sh / dh) * stride + x * sw / dw) * 4;
                int r = src[i] & 0xFF, g = src[i + 1] & 0xFF, b = src[i + 2] & 0xFF;
                dst[y * dw + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int c = (y / 2) * cw + x / 2;
                    dst[dY + c] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    dst[dY + dY / 4 + c] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    /** Nearest-neighbour scale of one plane. */
    private static void scale(byte[] src, int so, int sw, int sh, int stride, byte[] dst, int d, int dw, int dh) {
        for (int y = 0; y < dh; y++) {
            int row = so + (y * sh / dh) * stride;
            for (int x = 0; x < dw; x++) dst[d + y * dw + x] = src[row + x * sw / dw];
        }
    }
}
