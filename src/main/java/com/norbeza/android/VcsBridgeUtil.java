/*
 * Bridges an app's camera, screen and audio code to the native anylive layer for room-based
 * streaming. Setters only store settings in fields; SDKCreateVideoOutput and SDKJoniRoom turn them
 * into MyEncoder instances and setopt calls, so mctrl must come from VcsBridgeUtilInit first,
 * SDKCreateRoom should precede SDKCreateVideoOutput, and frames need SDKInit's executors and the
 * push flag that SDKJoniRoom sets. Camera frames enter through pushStreamToServer2: in RTMP mode
 * rtmpPush rotates and encodes them with RTMPEncoder, otherwise a single-thread executor converts
 * them and SDKPushVideoStream fans each frame out to the main, small and extra-track encoders,
 * gated per track by streamCtrl. Encoded output returns through pushFrame into anylive.input.
 * Native events arrive through mCallback or my_event, are renumbered for the app's IVCSCB, and
 * bitrate levels reach the encoders through enHandler.
 */
package com.norbeza.android;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.anyconf.yuvproc.YuvConstants;
import com.anyconf.yuvproc.YuvProcUtil;
import com.norbeza.android.InterfaceHelper.IAudioModeListener;
import com.norbeza.android.audioHelper.MyAudioMangerHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Implements EncoderFrame so every MyEncoder created here hands its output to pushFrame, and
 * IMYEVENTS so the native layer can call my_event directly besides posting to mHandler.
 */
public class VcsBridgeUtil implements EncoderFrame, IMYEVENTS {

    /**
     * Native wrapper instance created by VcsBridgeUtilInit and released by SDKCleanup; most public
     * methods return -1 or do nothing while it is null, even though many of them then call static
     * anylive methods.
     */
    private anylive mctrl = null;
    private int myroom = 0;
    /**
     * Only SDKJoniRoom (and InitOutPut for _open_video) reads these flags, so changing them after
     * joining has no effect until the next join.
     */
    private boolean _open_audio = true, _open_video = true, _app_audio = false;
    private boolean _open_AEC = false, _open_DEN = false, _open_AGC = false, _open_VAD = true, _open_SFT = false, _open_ASY = false;
    private boolean _open_REV = false, _open_VOI = false;
    private boolean _open_PHO = false;
    private boolean _audio_CTL = false;
    /**
     * _hwencoding picks the MyEncoder path over native anylive.input(2, ...); _multitracks puts
     * the main stream on track 1 and a small stream on track 0. SDKExitRoom clears _hwencoding, so
     * a later session stays on the native path unless SDKUserSoftEncoder(false) runs again.
     */
    private boolean _hwencoding = true, _hwdecoding = false, _xdelay = false, _multitracks = true;
    private boolean encoderStatus = false;
    private boolean externalFrame = false;
    private boolean distortionMonitor = false;
    private boolean isRTMP = false;

    private int denLevel = 1;

    boolean useDefaultAudio = true;

    /**
     * Output size and rate until SDKCreateVideoOutput sets them; SDKPushVideoStream rejects any
     * frame whose size differs from _width x _height.
     */
    private int _width = 320, _height = 240, _framerate = 12,_framectrl = 1, _vbitrate = 198000, _keyframes = 1;

    private String _videoprof = "main";

    private boolean changeMirror = false;
    /**
     * _frameintv is in ticks of testframe's 90-per-millisecond clock; _stampfilt and _framecout
     * hold testframe's pacing window.
     */
    private long _frameintv = 40, _stampfilt = 0, _framecout = 0;
    private int _samplerate = 48000, _channels = 1, _abitrate = 32000, _astreamtype = 0;
    private int AGC_ = 14000;
    private int AEC_ = 12;

    /**
     * ORed into the track number by SDKSynctrack, so track 3 is sent as 0x1003.
     */
    private static int PICKER_TRACKMASK_SYNC = 0x1000;
    private static String VERSION = "4.00";

    private Context mContext = null;
    private int closeBigStream = 0;

    private long SEI = 0;
    private int cameraId = 0;


    /**
     * Static, so shared by every instance; SDKJoniRoom rebuilds it from the device's effect
     * support as bit 1 echo canceler, bit 2 noise suppressor, bit 4 gain control.
     */
    private static int _audioEffectMask = 0x1;

    /**
     * Fallback SEI label used when an angle is not one of 0, 90, 180 or 270; replaced through
     * setDefaultLable.
     */
    private int DefaultLable = 1129136432;

    /**
     * Frame-throttle state for shouldDrop; VcsBridgeUtilInit sets the interval to 0 (throttle off)
     * and the deadline to -1 (not started).
     */
    long mMinIntervalUs, mDesiredMinTimeUs;

    private int screenH, screenW;
    private int maxVol;


    /**
     * MainEncoder carries the full-size stream on track maintracks, MinEncoder the scaled small
     * stream on track 0, RTMPEncoder the rotated stream in RTMP mode.
     */
    private MyEncoder MainEncoder = null, MinEncoder = null, RTMPEncoder = null;
    /**
     * Loaded from config.db by SDKJoniRoom; address and device id only override the room settings
     * when longer than 4 characters, and a non-empty link id replaces the uid.
     */
    String maddr = "", mDeviceId = "", mlinkId = "", macemode = "0", AEC_MOD = "0";

    private int adapteBitrate = 1;
    private int AVCProfile = 1;
    /**
     * 1 with multitracks, 0 without; pushFrame only hands the local preview callback frames of
     * this track.
     */
    private int maintracks = 0;

    /**
     * When true, the small stream is scaled here and fed to the native encoder on track 0 instead
     * of MinEncoder; SDKCreateVideoOutput forces it false under software encoding.
     */
    private boolean minSoftEncoder = false;
    /**
     * Set when a new MainEncoder is built; the next encoder recreation in SDKPushVideoStream then
     * creates the extra-track encoders once and clears it.
     */
    private boolean startOtherEncoder = false;
    /**
     * Extra encoders configured by SDKsetEncoderConfig; otherFrame, SDKsetEncoderConfig,
     * SDKtrack_upload_other and SDKPushVideoStream lock this instance while using it.
     */
    private List<TrackUserBean> encoderList = new ArrayList<TrackUserBean>();
    /**
     * Single-thread executor from SDKInit that scales and encodes the small stream; destroy shuts
     * it down and nulls it, so SDKInit must run again before frames are pushed.
     */
    private ExecutorService myfixedThreadPool = null;

    /**
     * Single-thread executor from SDKInit that converts camera and screen frames; conversion, the
     * size check and fan-out for one frame run in submission order on it.
     */
    private ExecutorService fixedThreadPool = null;
	/**
	 * Small-stream settings; SDKCreateVideoOutput overwrites minWidth and minHeight with the
	 * aligned size it computes, which then becomes the base for the next call.
	 */
	private int minHeight = 180, minWidth = 320, minfps = 15, minbitrate = 128000;
    /**
     * Reused target buffer for the small stream, sized minWidth * minHeight * 3 / 2 bytes for a
     * 4:2:0 frame.
     */
    private byte[] scaleYUV = null;
    /**
     * Raised by SDKCreateVideoOutput after a size change so the next SDKPushVideoStream creates
     * the hardware encoders on the frame thread.
     */
    private boolean initEncoder_ = false;
    /**
     * Lets enHandler adapt MinEncoder's bitrate; SDKsetMinStreamInfo turns it on for bitrates of
     * 128000 or more and nothing here turns it off.
     */
    private boolean minXbit = false;

    private XbitrateListen Xm = null;

    public static void audioEffectMask(int mask) {
        _audioEffectMask = mask;
    }

    /**
     * Last size given to SDKCreateVideoOutput; -1 makes the first call count as a size change, and
     * doFlush or SDKExitRoom reset the width to 0 for the same effect.
     */
    private int tempSW = -1, tempSH = -1;
    private String debugfile = "";

    /**
     * Size and buffer shared by the four SDK*compressYUV methods; the buffer is reused and only
     * reallocated when the target size changes, so each result must be consumed before the next
     * conversion.
     */
    private int tempW = 0, tempH = 0;
    private byte[] resultYuv = null;

    /**
     * Screen-capture target buffer, reallocated by ProcessScreenFrame whenever the cropped screen
     * size changes.
     */
    private byte[] syuv = null;
    private MyEncoder ScreenEncoder = null;
    private int sbitrate = 1200000, sfps = 15;
    /**
     * Current screen encoder size; myInterrupt zeroes it so the next screen frame rebuilds the
     * screen encoder.
     */
    private int sw = 0, sh = 0;

    //0 不开启
    //1 开启
    private int protest = 0;

    //软AEC
    private boolean softAEC = false;

    private String uploadType = "";
    /**
     * Gate for feeding encoders: SDKJoniRoom sets it, SDKExitRoom clears it, and
     * SDKPushVideoStream holds it false while recreating encoders.
     */
    private boolean push = false;

    /**
     * Counts frames handed to ProcessYuvFtame; SDKtrack_upload is ignored until more than 10 have
     * gone through.
     */
    private long firstFrame = 0;
    /**
     * Tolerance in microseconds by which shouldDrop lets a frame arrive early without dropping it.
     */
    private int kMaxJitterUs = 2000;

    /**
     * Counts processed frames; the native software path skips frames until this exceeds 4.
     */
    private long framecount = 0;

    private IVCSCB roomEvent = null;
    private ErrListener errListener = null;

    private LocalVideoOnFrame localVideoOnFrame = null;
    private AudioStatusInfo aevent = null;
    private VideoOrientationInfo videoOrientationInfo = null;

    /**
     * Sent as the "xbitrate" option at join; SDKSetRoomXBitrate updates it and SDKExitRoom resets
     * it to 0.
     */
    private int xSecond = 8;
    private int xDelay = 1;
    /**
     * -1 while the native layer reports a negative delay; the first non-negative delay afterwards
     * re-sends the SEI labels in SDKGetUploadStatus.
     */
    private int netDelay = 0;

    /**
     * Last labels sent for the screen track and the camera tracks, kept so triggerSEI can re-send
     * them; 0 means nothing has been set.
     */
    private int EnScreenOrg = 0;
    private int VideoPushOrg = 0;

    private IAudioModeListener kmodeListener = null;

    /**
     * Playback sample rate sent at join, changed through setParams key 1286.
     */
    private int playSpl = 48000;

    /**
     * Receives each bitrate-adapt level that enHandler handles while adaptive bitrate is on.
     */
    public interface XbitrateListen {
        public void onXbit(int sf);
    }

    public void setXbitrateListen(XbitrateListen m) {
        Xm = m;
    }

    /**
     * Instance field initializers, including telePhoneStatus2 declared further down, run before
     * this body, so the helper gets a non-null listener; mctrl stays null until VcsBridgeUtilInit.
     */
    public VcsBridgeUtil(Context mcontext) {
        this.mContext = mcontext;
        if (myAudioMangerHelper == null) {
            myAudioMangerHelper = new MyAudioMangerHelper(mContext, telePhoneStatus2);
        }
    }

    final long awaitTime = 1000;

    /**
     * Shuts both executors down, waiting up to awaitTime milliseconds each before forcing them,
     * then nulls the fields; frame methods that submit work need SDKInit to recreate them
     * afterwards.
     */
    private void destroy() {
        destroyed = true;
        if (fixedThreadPool != null) {
            try {
                fixedThreadPool.shutdown();
                if (!fixedThreadPool.awaitTermination(awaitTime, TimeUnit.MILLISECONDS)) {
                    // awaitTermination returns false if it times out before the tasks terminate
                    fixedThreadPool.shutdownNow();
                }
            } catch (InterruptedException ie) {
                // awaitTermination can be interrupted; cancel all tasks
                System.out.println("awaitTermination interrupted: " + ie);
                fixedThreadPool.shutdownNow();
            }
            fixedThreadPool = null;
        }


        if (myfixedThreadPool != null) {
            try {
                myfixedThreadPool.shutdown();
                if (!myfixedThreadPool.awaitTermination(awaitTime, TimeUnit.MILLISECONDS)) {
                    // awaitTermination returns false if it times out before the tasks terminate
                    myfixedThreadPool.shutdownNow();
                }
            } catch (InterruptedException ie) {
                // awaitTermination can be interrupted; cancel all tasks
                System.out.println("awaitTermination interrupted: " + ie);
                myfixedThreadPool.shutdownNow();
            }
            myfixedThreadPool = null;
        }
    }

    private void checkUSER(int uid, int isPuish) {
    }

    /**
     * Stores the requested output settings and, when video is on, passes size, frame rate,
     * key-frame setting, bitrate, profile and hardware flag to the native encoder options.
     */
    private void InitOutPut(int w, int h, int fps, int kbps, int keyframes) {
        _keyframes = keyframes;
        _width = w;
        _height = h;
        _vbitrate = kbps;
        _framerate = fps;

        setMaxFrameRate(fps);

        // External frames mean the app supplies encoded video, so video options are written even
        // if openVideo(false) was called.
        if (externalFrame) {
            _open_video = true;
        }
        if (_open_video) {
            Mylog.sendlogD("InitOutPut ");

            // Interval for testframe's 90-per-ms clock. For example, 12 fps gives 90000 / 12 = 7500.
            if (_framerate > 0) _frameintv = 90000 / _framerate;

            // SDKCreateVideoOutput calls this first and, in its native small-stream branch, writes
            // option groups 32 and 33 again with the small-stream values, which then stay in
            // effect.
            anylive.setopt(32, _width, _height, "");
            anylive.setopt(33, 1,_framerate, "" );
            anylive.setopt(33, 4,_keyframes, "" );
            anylive.setopt(33, 2, _vbitrate, "" );
            anylive.setopt(33, 3, 0, _videoprof);
            anylive.setopt(33, 16, _hwencoding ? 1 : 0, "" );
        }
    }


    /**
     * Fans one output-size frame out to every encoder. The main stream goes to MainEncoder or, in
     * software mode, to anylive.input after the first 4 frames; the small stream is scaled by
     * HandlerMinFrame; extra tracks go through otherFrame. For example with hardware multitrack
     * and streamCtrl {1,0,1}, track 1 (main) is skipped and track 0 (small) is encoded.
     */
    private void ProcessYuvFtame(byte[] ydata, int w, int h, long stamp) {
        if (mctrl == null) return;


        if (ydata != null) {
            // 编码
            if (_hwencoding) {

                if (MainEncoder != null) {
                    // Recomputed on every frame so it follows the current _multitracks value.
                    maintracks = _multitracks ? 1 : 0;
                    if (streamCtrl[maintracks] == 1) {
                        MainEncoder.ProcessedYuvFrame(ydata, stamp, maintracks);
                    }
                }
            } else {
                maintracks = _multitracks ? 1 : 0;
                if (framecount > 4) { // 跳过开头几帧
                    if (streamCtrl[maintracks] == 1) {
                        anylive.input(2, stamp, maintracks, ydata.length, ydata);//底层库编码
                    }
                }
            }

            // Small stream: hardware mode uses the native encoder when minSoftEncoder is set,
            // otherwise MinEncoder if it exists; software mode uses the native encoder only with
            // multitracks. Each case needs streamCtrl[0].
            if (_hwencoding) {
                if (minSoftEncoder) {//底层库编码
                    if (streamCtrl[0] == 1) {
                        HandlerMinFrame(ydata, w, h, stamp, 1);
                    }
                } else {
                    if (MinEncoder != null) {
                        if (streamCtrl[0] == 1) {
                            HandlerMinFrame(ydata, w, h, stamp, 0);
                        }
                    }
                }
            } else {
                if (_multitracks) {
                    if (streamCtrl[0] == 1) {
                        HandlerMinFrame(ydata, w, h, stamp, 1);
                    }
                }
            }

            otherFrame(ydata, w, h, stamp);//多轨：大小分辨率

            // Counted even when streamCtrl blocked every track for this frame.
            framecount++;

        }

    }

    /**
     * Runs on the caller's thread under this instance's lock, scaling the whole frame into each
     * bean's own buffer and encoding it on the bean's track; unlike the main and small streams it
     * does not check streamCtrl.
     */
    private void otherFrame(byte[] ydata, int dw, int dh, long stamp) {
        synchronized (this) {
        int z = encoderList.size();
        TrackUserBean bean = null;
        for (int i = 0; i < z; i++) {
            bean = encoderList.get(i);
            byte[] cdata = bean.getYuv();
            // A negative result means the scale failed, and the frame is skipped for that bean.
            int value = anylive.yuvscale(ydata, cdata, dw, dh, bean.getWidth(), bean.getHeight());
            MyEncoder encoder = bean.getMyEncoder();
            if (cdata != null && encoder != null && value >= 0) {
                encoder.ProcessedYuvFrame(cdata, stamp, bean.getTrack());
            }
        }
        }

    }

    /**
     * Queues scaling on myfixedThreadPool so the caller's thread is not held; the single thread
     * keeps small frames in order. type 0 encodes with MinEncoder, type 1 with the native encoder,
     * both on track 0; exceptions are only logged.
     */
    private void HandlerMinFrame(final byte[] ydata, final int dw, final int dh, final long stamp, final int type) {
        // 多分辨
        myfixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (scaleYUV != null) {
                        int value = anylive.yuvscale(ydata, scaleYUV, dw, dh, minWidth, minHeight);
                        // Logs once per 1000 calls and resets the counter so it cannot grow
                        // without bound.
                        if (printfmask % 1000 == 0) {
                            Mylog.sendlogI("+++++ Processed SubEncodec::" + value);
                            printfmask = 0;
                        }
                        printfmask++;
                        // yuvscale returns -1 on failure, in which case nothing is encoded.
                        if (value != -1) {

                            if (type == 0) { //硬编码
                                MinEncoder.ProcessedYuvFrame(scaleYUV, stamp, 0);
                            } else //软编码
                            {
                                Mylog.sendlog("KKKKKKKKKKKKKKKKKKKKKKKK");
                                anylive.input(2, stamp, 0, scaleYUV.length, scaleYUV);
                            }
                        }
                    }
                } catch (Exception ee) {
                    Log.i("HandlerMinFrame", ee.getMessage());
                }
            }
        });

    }


    /**
     * Guards RTMPEncoder and the RTMP buffers between ResetRtmpCoder and rtmpPush; SDKCleanup
     * nulls it.
     */
    Object rtmplock = new Object();
    /**
     * Converts a frame rate to a minimum spacing in microseconds, e.g. 15 fps gives 66666; a
     * non-positive rate is rejected and leaves the old spacing.
     */
    public boolean setMaxFrameRate(float fps) {
        if (fps <= 0) {
            Mylog.sendlogD("framerate should be positive but got " + fps);
            return false;
        }
        mMinIntervalUs = (long) (1E6F / fps);
        return true;
    }


    /**
     * Frame-rate throttle over microsecond timestamps. The first call only sets a deadline one
     * interval ahead; later frames earlier than the deadline minus kMaxJitterUs are dropped; an
     * accepted frame moves the deadline to the next interval boundary after it. A zero interval
     * disables dropping.
     */
    public boolean shouldDrop(long timeUs) {
        if (mMinIntervalUs <= 0) {
            return false;
        }

        if (mDesiredMinTimeUs < 0L) {
            mDesiredMinTimeUs = timeUs + mMinIntervalUs;
            return false;
        }

        if (timeUs < mDesiredMinTimeUs - kMaxJitterUs) {
            return true;
        }

        // Advance the desired time to the interval after timeUs
        long diff = timeUs - mDesiredMinTimeUs + kMaxJitterUs;
        // Example with interval 66666 and deadline 100000: timeUs 97000 is below 98000 and
        // dropped; timeUs 99000 gives diff 1000, 1000 / 66666 = 0, deadline 166666; timeUs 300000
        // gives diff 202000, quotient 3, deadline 100000 + 4 * 66666 = 366664.
        mDesiredMinTimeUs += mMinIntervalUs * (diff / mMinIntervalUs + 1);

        return false;
    }


    /**
     * Handler holding its callback through a WeakReference; messages are passed on only while the
     * callback is still reachable elsewhere and are dropped once it is collected.
     */
    public static class WeakRefHandler extends Handler {
        private WeakReference<Callback> mWeakReference;

        /**
         * The no-looper constructor binds to the constructing thread's Looper, so this class must
         * be built on a thread that has one.
         */
        public WeakRefHandler(Callback callback) {
            super();
            this.mWeakReference = new WeakReference<Callback>(callback);

        }

        public WeakRefHandler(Callback callback, Looper looper) {
            super(looper);
            this.mWeakReference = new WeakReference<Callback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference == null) return;
            if (mWeakReference.get() != null) {
                mWeakReference.get().handleMessage(msg);
            }
        }
    }

    /**
     * Runs on mHandler's looper, reads lparam, wparam and str from the message bundle, renumbers
     * the native event and forwards it to roomEvent; it applies the same mapping as my_event.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int event = message.what;
            Bundle bundle = message.getData();
            int lv1 = bundle.getInt("lparam");
            int lv2 = bundle.getInt("wparam");
            String sv = bundle.getString("str");


            // Speech status events are also reported to aevent, taking the text after the first
            // colon, e.g. "speech:1" becomes {"speech":{"status":1}}.
            if (event == 1 && lv1 == 10) {
                if (aevent != null&& sv.contains("speech")) {
                    String speech = "{\"speech\":{\"status\":"+sv.split("\\:")[1]+"}}";
                    aevent.OnAudioStatusInfo(10, event, lv2, speech);
                }
            }

            // Event 1 is renamed so the else-if branch below handles it; event 8 is renamed with
            // its parameters unchanged.
            if (event == 1) event = 1313754947;
            if (event == 8) {
                event = 1397966157;
            } else if (event == 1313754947) {
                switch (lv1) {
                    case 2:
                        // lv2 -1 to 3 become lv1 2305 to 2309, 100 and 101 pass through as lv1,
                        // any other lv2 keeps lv1 at 2.
                        switch (lv2) {
                            case -1:
                                lv1 = 2305;
                                break;
                            case 0:
                                lv1 = 2306;
                                break;
                            case 1:
                                lv1 = 2307;
                                break;
                            case 2:
                                lv1 = 2308;
                                break;
                            case 3:
                                lv1 = 2309;
                                break;
                            case 100:
                                lv1 = 100;
                                break;
                            case 101:
                                lv1 = 101;
                                break;
                            default:
                                event = 1313754947;
                                break;
                        }
                        break;
                    // lv2 is a bitrate-adapt level posted to enHandler as the message code unless
                    // it is -100; the app still receives event 6 with lv1 set to lv2.
                    case 6:
                        if (lv2 != -100) {
                            enHandler.sendEmptyMessage(lv2);
                        }
                        lv1 = lv2;
                        event = 6;
                        break;
                    // An empty, null or "none" string ends a probe so pushFrame resumes; a string
                    // containing "unique=" is reported as event 52 instead of 8.
                    case 8:
                        if (sv == null || sv.length() < 1 || sv.contains("none")) {
                            protest = 0;
                        }

                        if (sv != null && sv.contains("unique=")) {
                            event = 52;
                        } else {
                            event = 8;
                        }

                        break;
                    case 11:
                        event = 11;
                        break;
                    // Re-sends the stored SEI labels and requests key frames, so the newly
                    // reported party gets orientation data.
                    case 16:
                        checkUSER(lv2, 1);
                        event = 0x10;
                        triggerSEI();
                        break;
                    case 17:
                        checkUSER(lv2, 0);
                        event = 0x11;
                        break;
                    case 32:
                        event = 0x20;
                        break;
                    case 33:
                        event = 0x21;

                        break;
                }
            }

            if (roomEvent != null) {
                roomEvent.VCS_RoomeVent_Callback(event, lv1, lv2, sv);
            }
            return true;
        }
    };

    /**
     * Created with the field initializers on the constructing thread's looper; SDKSetRoomEvent
     * hands it to the native layer.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Queues a conversion on fixedThreadPool and returns 0 at once: eFrame 256 converts RGBA, 257
     * crops or compresses YUV, and the result is pushed tagged 253. sx and sy are the input size,
     * dw and dh the output size checked by SDKPushVideoStream.
     */
    private int pushStreamToServer(final int hRoom, final int eFrame, final int sx,
                                   final int sy, final int dw, final int dh, final int angle, final long stamp,
                                   final boolean fron, final boolean isHor, final byte[] yuvData) {

        fixedThreadPool.execute(new Runnable() {

            public void run() {

                byte[] pic = null;
                byte[] audio = null;

                if (eFrame == 256) {
                    pic = SDKscreencompressYUV(yuvData, sx, sy, dw, dh, 0, angle, fron, isHor);
                }
                if (eFrame == 257) {
                    audio = SDKacompressYUV(yuvData, sx, sy, dw, dh, 0, angle, fron, isHor);
                }

                if (audio != null) {
                    pic = audio;
                }

                if (pic != null) {
                    SDKPushVideoStream(hRoom, pic, dw, dh, pic.length, 253, stamp);
                }

            }
        });

        return 0;
    }


    /**
     * Same as pushStreamToServer with the crop-free converters. pushStreamToServer2 passes its own
     * eFrame here as hRoom and its eSOURCE as eFrame, so eSOURCE 256 means RGBA input and 257 YUV
     * input.
     */
    private int pushStreamToAnyliveServer(final int hRoom, final int eFrame, final int sx,
                                          final int sy, final int dw, final int dh, final int angle, final long stamp,
                                          final boolean fron, final boolean isHor, final byte[] yuvData) {

        fixedThreadPool.execute(new Runnable() {

            public void run() {

                byte[] pic = null;
                byte[] audio = null;

                if (eFrame == 256) {
                    pic = SDKscreencompressYUV2(yuvData, sx, sy, dw, dh, 0, fron);
                }

                if (eFrame == 257) {
                    audio = SDKacompressYUV2(yuvData, sx, sy, dw, dh, 0, fron);
                }

                // The YUV result wins when present; both converters return the shared resultYuv
                // buffer.
                if (audio != null) {
                    pic = audio;
                }

                if (pic != null) {
                    SDKPushVideoStream(hRoom, pic, dw, dh, pic.length, 253, stamp);
                }

            }
        });

        return 0;
    }


    /**
     * Runs on the fixedThreadPool thread. Returns -2 without native, -1 when the frame is not
     * _width x _height (with error 2 to errListener), otherwise 0, including when push is false
     * and the frame is dropped. E.g. after a 640x360 output setup, a 1280x720 frame gives -1.
     */
    private int SDKPushVideoStream(int hRoom, byte[] pYuv, int sx, int sy, int nlen, int eFrame, long stamp) {

        if (mctrl == null) {
            return -2;
        }

        getfps();

        // getfps above still counts rejected frames.
        if (sx != _width || _height != sy) { //分辨率错误
            Mylog.sendlog("data size error");
            if (errListener != null) {
                errListener.OnErrCb(2, "date size error");
            }
            return -1;
        }


        // Encoders are created here, on the thread that feeds them, after SDKCreateVideoOutput
        // stopped the old ones; push is held false meanwhile so no frame reaches a half-built
        // encoder.
        if (initEncoder_) {
            initEncoder_ = false;
            push = false;
            createHwEncoder();//重新创建编码
            synchronized (VcsBridgeUtil.this) {
                // Extra-track encoders are created once per new MainEncoder, under the same lock
                // SDKsetEncoderConfig uses to replace them.
                if (startOtherEncoder && encoderList.size() > 0) {
                    startOtherEncoder = false;
                    int z = encoderList.size();
                    for (int i = 0; i < z; i++) {
                        encoderList.get(i).getMyEncoder().createHwEncoder();
                    }
                }
            }

            push = true;
        }
        // ProcessYuvFtame runs only while joined; firstFrame counts what actually went through.
        if (push) {
            ProcessYuvFtame(pYuv, sx, sy, stamp);
            firstFrame++;
        }
        return 0;
    }

    FileOutputStream fileOuputStream = null;

    /**
     * Opens the stream on the first call only; later calls append to that same stream whatever
     * file_name they pass. IOExceptions are printed and swallowed.
     */
    private void writeBytesToFileClassic(byte[] bytes, String file_name) {
        try {
            if (fileOuputStream == null) {
                fileOuputStream = new FileOutputStream(file_name);
            }
            fileOuputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the main hardware encoder only in hardware mode and the small one only with
     * multitracks, then marks the encoders as started.
     */
    private void createHwEncoder() {

        if (_hwencoding) {
            if (MainEncoder != null) {
                MainEncoder.createHwEncoder();
            }
        }

        if (_multitracks) {
            // The 100 ms sleep blocks the frame thread, delaying the frame that triggered
            // recreation.
            SystemClock.sleep(100);
            if (MinEncoder != null) {
                MinEncoder.createHwEncoder();
            }
        }

        encoderStatus = true;

    }


    private boolean destroyed = false;

    MyScreenStatus MmyScreenStatus = null;
    YuvProcUtil yuvProcUtil = null;
    /**
     * rtmpW and rtmpH are the rotated output size of RTMPEncoder; they change only when a rotation
     * swaps the sides or the input size changes.
     */
    private int rtmpW = 0, rtmpH = 0;
    private boolean rtmpMirror = false;
    /**
     * rtmpAngle starts at -1 so the first ResetRtmpCoder always differs; myrtmpAngle starts at -10
     * so the initial updateAngle(0) is not skipped.
     */
    private int rtmpAngle = -1;
    private int myrtmpAngle = -10;
    private int rtmpvideoW = 0, rtmpvideoH = 0;
    /**
     * rtmpYUV receives the input converted by rtmpPush, rtmpEnYUV the rotated or mirrored result;
     * both are rtmpW * rtmpH * 3 / 2 bytes.
     */
    private byte[] rtmpYUV = null, rtmpEnYUV = null;

    /**
     * Acts only when the sensor bucket changes. Landscape uses rotation 180 for bucket 90 and 0
     * otherwise; portrait uses 90, or 0 when the display is rotated, or 270 for camera 1. Nothing
     * is reset until pushStreamToServer2 has recorded an input size.
     */
    private void updateAngle(int angleS) {
        if (angleS != myrtmpAngle) {
            myrtmpAngle = angleS;
            int screenCfg = mContext.getResources().getConfiguration().orientation;
            if (screenCfg == Configuration.ORIENTATION_LANDSCAPE) {
                int angle = 0;
                if (myrtmpAngle == 90) {
                    angle = 180;
                }

                if (rtmpvideoH > 0 && rtmpvideoW > 0) {
                    ResetRtmpCoder(angle, rtmpvideoW, rtmpvideoH, false);
                }

            } else if (screenCfg == Configuration.ORIENTATION_PORTRAIT) {
                Mylog.sendlogD("竖屏 myrtmpAngle::" + myrtmpAngle);
                int angle2 = 90;
                boolean isFron = false;
                if (cameraId == 1) {
                    isFron = true;
                }

                // Example: portrait, camera 1, display rotation 0 gives 270, so a 1280x720 input
                // is encoded as 720x1280.
                if (rtmpvideoH > 0 && rtmpvideoW > 0) {
                    int rotat = getDeviceRotation();
                    Mylog.sendlogD("isFron::" + isFron + " " + myrtmpAngle);
                    if (rotat != 0) {
                        angle2 = 0;
                    } else if (isFron) {
                        angle2 = 270;
                    }
                    ResetRtmpCoder(angle2, rtmpvideoW, rtmpvideoH, false);//编码旋转角度
                }

            }

        }
    }

    /**
     * Reads the system auto-rotate setting; a missing setting is printed and counts as off.
     */
    private boolean isScreenAutoRotate(Context context) {
        if (context == null) {
            return false;
        }

        int flag = 0;
        try {
            flag = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return flag == 1;
    }

    /**
     * Needs an Activity context for the cast. Maps the display rotation to degrees and reports 90
     * instead of 0 when the configuration is landscape at rotation 0.
     */
    private int getDeviceRotation() {
        int rotation = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation();
        int angle = 0;
        switch(rotation){
            case Surface.ROTATION_0:
                angle = 0;
                break;
            case Surface.ROTATION_90:
                angle = 90;
                break;
            case Surface.ROTATION_180:
                angle = 180;
                break;
            case Surface.ROTATION_270:
                angle = 270;
                break;
        }

        if(mContext != null) {
            if(angle == 0) {
                int screenCfg2 = mContext.getResources().getConfiguration().orientation;
                if(screenCfg2 == Configuration.ORIENTATION_LANDSCAPE) {
                    angle = 90;
                }
            }
        }

        return angle;
    }

    OrientationEventListener mOrientationListener;

    /**
     * Applies bucket 0 at once, then listens for sensor changes; readings are accepted only within
     * about 10 degrees of 0, 90, 180 or 270, e.g. 85 gives 90, 355 gives 0, 120 is ignored. The
     * listener is enabled only when the device can detect orientation.
     */
    private void rtmpAngleListner() {

        updateAngle(0);
        mOrientationListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Comment retained; flat devices report ORIENTATION_UNKNOWN, which is ignored.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;  //手机平放时，检测不到有效的角度
                int angleS = 0;

                if (orientation > 350 || orientation < 10) {
                    angleS = 0;
                } else if (orientation > 80 && orientation < 100) {
                    angleS = 90;

                } else if (orientation > 170 && orientation < 190) {
                    angleS = 180;

                } else if (orientation > 260 && orientation < 280) {
                    angleS = 270;

                } else {
                    return;
                }

                if (angleS % 90 != 0) {
                    return;
                }

                updateAngle(angleS);
            }
        };

        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }

    }

    /**
     * Stores the mirror flag, then acts only on a new angle. 90 and 270 swap the sides; if the
     * rotated size differs from the current one, it stops the old encoder under rtmplock,
     * allocates both buffers and starts a new RTMPEncoder on track 0 with the main frame rate,
     * bitrate and key-frame setting.
     */
    private void ResetRtmpCoder(int angle, int width, int height, boolean mirror) {

        rtmpMirror = mirror;

        Mylog.sendlogD("ResetRtmpCoder::" + angle + " [ " + width + " x " + height + " ] " + mirror);
        if (angle != rtmpAngle) {

            rtmpAngle = angle;
            int cfpw = width;
            int cfph = height;

            // Example: 1280x720 at 90 becomes 720x1280; a later 90 to 270 change keeps that size,
            // so only rtmpAngle changes and the encoder is kept.
            if (angle == 90 || 270 == angle) {
                width = cfph;
                height = cfpw;
            }

            int cw = width;
            int ch = height;
            if (rtmpW != cw || rtmpH != ch) {
                synchronized (rtmplock) {
                    rtmpW = cw;
                    rtmpH = ch;
                    if (RTMPEncoder != null) {
                        RTMPEncoder.StopThread();
                        RTMPEncoder.stophardcoder();
                        RTMPEncoder = null;

                        rtmpYUV = null;
                        rtmpEnYUV = null;

                    }

                    // 4:2:0 size, e.g. 720 x 1280 x 3 / 2 = 1382400 bytes.
                    rtmpYUV = new byte[rtmpW * rtmpH * 3 / 2];
                    rtmpEnYUV = new byte[rtmpW * rtmpH * 3 / 2];

                    if (RTMPEncoder == null) {

                        Mylog.sendlogD("RTMPEncoder create:: " + rtmpW + " x " + rtmpH + " " + rtmpAngle + " " + rtmpMirror);

                        RTMPEncoder = new MyEncoder(mContext, this, mctrl);
                        RTMPEncoder.initEncoder(rtmpW, rtmpH, _framerate, _vbitrate, _keyframes, this, false, 0, 3);
                        RTMPEncoder.createHwEncoder();
                    }

                }
            }
        }
    }

    /**
     * Returns whether the path exists; any exception from the check yields false.
     */
    public boolean fileIsExists(String strFile) {
        boolean fileret = true;
        try {
            File f = new File(strFile);
            if (f.exists()) {
                fileret = true;
            } else {
                fileret = false;
            }

        } catch (Exception e) {
            return false;
        }

        if (!fileret) return false;
        return fileret;
    }


    /**
     * SDKJoniRoom selects track 2 with multitracks and track 1 without.
     */
    public void MCUDefaultTrack(int track) {
        if (mctrl != null) {
            anylive.setopt(6, 0, track, "deftrack");
        }
    }


    /**
     * Picks the label angle from display rotation and camera (1 counts as front) and sets
     * changeMirror, which pushStreamToServer2 later passes as the front flag. Rotation 0 gives 270
     * for front or 90 with mirror for back; 90 gives 0; 180 gives 90 with mirror for front or 270
     * for back; 270 keeps 180.
     */
    public void Inner_Update_SEI(int cameraId) {


        changeMirror = false;
        int rotation = getDeviceRotation();
        boolean m = false;
        if (cameraId == 1) {
            m = true;
        }
        this.cameraId = cameraId;
        int angle = 180;

        switch (rotation) {
            case 0:
                if (m) {
                    angle = 270;
                } else {
                    angle = 90;
                    changeMirror = true;
                }
                break;
            case 90:
                angle = 0;
                break;
            case 180:
                if (m) {
                    angle = 90;
                    changeMirror = true;
                } else
                    angle = 270;
                break;
            case 270:
                break;
            default:
                angle = 0;
                break;
        }

        set_SEI_label_for_track(angle, 0, false);
    }

    /**
     * Crops cropx columns and rounds the width up to even: width 1081 with cropx 0 gives 1082,
     * width 1080 with cropx 1 gives 1080. A new size reallocates syuv and rebuilds the screen
     * encoder before the conversion is queued.
     */
    public void ProcessScreenFrame(final byte[] ydata, final int width, final int height, final long stamp, final int scaleFactor, final int bitrate, final int cropx) {
        if (ydata == null) return;

        int ww_ = (width - cropx + 1) / 2 * 2;


        if (ww_ != sw || height != sh) {
            sw = ww_;
            sh = height;

            syuv = null;
            syuv = new byte[sw * sh * 3 / 2];
            Mylog.sendlog("init decoder ");

            destroyScreenEncoder();
            initScreenEncoder(sw, sh);
        }


        try {
            // The queued task reads sw and sh when it runs and encodes on track 2 only while
            // joined and streamCtrl[2] is on.
            fixedThreadPool.execute(new Runnable() {

                public void run() {

                    byte[] yuv2 = procSDATA(ydata, width, height, sw, sh, 0, false, cropx);


                    if (yuv2 != null && push) {
                        if (streamCtrl[2] == 1) {
                            if (ScreenEncoder != null)
                                ScreenEncoder.ProcessedYuvFrame(yuv2, stamp, 2);
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Paces frames on a 90-per-ms clock: frame n passes only once n * _frameintv ticks have
     * elapsed since the window began. At 12 fps that is 7500 ticks each, so the 10th frame needs
     * 75000 ticks (about 833 ms). Passing frames go to the native encoder on track 0.
     */
    public int testframe(byte[] ydata) {

        long stamp = System.currentTimeMillis();

        if (_framerate > 0 && _framectrl > 0) {
            long stamp90 = stamp * 90;
            if (_stampfilt == 0) _stampfilt = stamp90;
            if (stamp90 - _stampfilt < _frameintv * _framecout) return -1;
            _framecout++;
            // Restarts the window after framerate * 30 frames (360 at 12 fps) so the count and
            // base stamp stay small.
            if (_framecout == _framerate * 30) {
                _framecout = 0;
                _stampfilt = 0;
            }
        }

        anylive.input(2, stamp, 0, ydata.length, ydata);
        return 0;
    }

    /**
     * Converts RGBA of size dw x dh into the shared resultYuv at sw x sh, e.g. 640x360 needs
     * 345600 bytes; returns null without native.
     */
    private byte[] SDKscreencompressYUV(byte[] ydata, int dw, int dh, int sw, int sh, int rotation, int cond, boolean front, boolean flip) {

        if (tempW != sw || tempH != sh) {
            tempW = sw;
            tempH = sh;
            resultYuv = null;
            resultYuv = new byte[sw * sh * 3 / 2];
        }

        if (mctrl != null) {
            mctrl.RGBAToYUV(ydata, resultYuv, dw, dh, sw, sh, rotation, cond, front, flip);
            return resultYuv;
        } else {
            return null;
        }

    }

    private byte[] SDKscreencompressYUV2(byte[] ydata, int dw, int dh, int sw, int sh, int rotation, boolean front) {

        if (tempW != sw || tempH != sh) {
            tempW = sw;
            tempH = sh;
            resultYuv = null;
            resultYuv = new byte[sw * sh * 3 / 2];
        }

        if (mctrl != null) {
            mctrl.RGBAToYUV2(ydata, resultYuv, dw, dh, sw, sh, rotation, front);
            return resultYuv;
        } else {
            return null;
        }

    }

    /**
     * Rejects input longer than a dw x dh 4:2:0 frame, e.g. 1382400 bytes for 1280x720. flip picks
     * the portrait crop, otherwise plain compression. Public, yet returns the shared internal
     * buffer.
     */
    public byte[] SDKacompressYUV(byte[] ydata, int dw, int dh, int sw, int sh, int rotation, int cond, boolean front, boolean flip) {

        if (tempW != sw || tempH != sh) {
            tempW = sw;
            tempH = sh;
            resultYuv = null;
            resultYuv = new byte[sw * sh * 3 / 2];
        }

        int yuvsize = 0;
        yuvsize = dw * dh * 3 / 2;
        if (ydata.length > yuvsize) {
            return null;
        }

        if (mctrl != null) {
            if (flip)
                mctrl.portraitcropYUV(ydata, resultYuv, dw, dh, sw, sh, rotation, cond, front);
            else
                mctrl.compressYUV(ydata, resultYuv, dw, dh, sw, sh, rotation, cond, front);


            return resultYuv;
        } else {
            return null;
        }

    }

    /**
     * Same size check as SDKacompressYUV, converting with compressYUV2 and no crop option.
     */
    public byte[] SDKacompressYUV2(byte[] ydata, int dw, int dh, int sw, int sh, int rotation, boolean front) {

        if (tempW != sw || tempH != sh) {
            tempW = sw;
            tempH = sh;
            resultYuv = null;
            resultYuv = new byte[sw * sh * 3 / 2];
        }

        int yuvsize = 0;
        yuvsize = dw * dh * 3 / 2;
        if (ydata.length > yuvsize) {
            return null;
        }

        if (mctrl != null) {
            mctrl.compressYUV2(ydata, resultYuv, dw, dh, sw, sh, rotation, front);
            return resultYuv;
        } else {
            return null;
        }

    }


    /**
     * Writes into syuv, which ProcessScreenFrame sized sw x sh before queuing this call.
     */
    private byte[] procSDATA(byte[] ydata, int dw, int dh, int sw, int sh, int rotation, final boolean front, int cropx) {

        if (mctrl != null) {

            mctrl.RGBAToYUV2Crop(ydata, syuv, dw, dh, sw, sh, rotation, front, cropx, 0);

            return syuv;
        } else {
            return null;
        }

    }

    /**
     * Stops the encoder's thread before its hardware codec and drops the reference.
     */
    private void destroyScreenEncoder() {
        if (ScreenEncoder != null) {
            ScreenEncoder.StopThread();
            ScreenEncoder.stophardcoder();
            ScreenEncoder = null;
        }
        ScreenEncoder = null;

    }

    /**
     * Screen encoder uses track 2, the stored screen fps and bitrate and key-frame setting 1, so
     * set_ScreenBitrate and set_screenfps apply from the next rebuild; the new settings are
     * reported to MmyScreenStatus.
     */
    private void initScreenEncoder(int w, int h) {
        if (ScreenEncoder != null) {
            destroyScreenEncoder();
        }
        if (ScreenEncoder == null) {
            ScreenEncoder = new MyEncoder(mContext, this, mctrl);
            ScreenEncoder.initEncoder(w, h, sfps, sbitrate, 1, this, false, 2, AVCProfile);
            ScreenEncoder.createHwEncoder();
        }
        if (MmyScreenStatus != null) {
            MmyScreenStatus.onScreenEnStatus(sfps, sbitrate, w, h);
        }
    }


    /**
     * Per-track send gates: index 0 small stream (or main when single-track), 1 main in
     * multitrack, 2 screen; SDKInit resets all to 1.
     */
    private int[] streamCtrl = {1, 1, 1};
    // Splits num into bits: streamCtrl[i] enables stream i
    private void intToByteArray(int num){
        int index = 0;
        // Writes the bits of num into streamCtrl, lowest bit first. For example, 5 gives {1,0,1}
        // and 6 gives {0,1,1}. All three indexes are written. SendVideoStream
        // only passes values 0..7.
        while(index<3){
            int y = num%2;
            num = num/2;
            streamCtrl[index]=y;
            index++;
        }
    }

    private boolean speakerOn = true;

    /**
     * Passes bitrate and track to the native "track" option.
     */
    public void SDKtrack(int track, int bitrate) {
        anylive.setopt(6, bitrate, track, "track");
        Mylog.sendlog("java set track " + bitrate + " " + track);
    }

    /**
     * Track gets the sync mask bit, e.g. track 2 is sent as 0x1002 with the uid.
     */
    public void SDKSynctrack(int track, int uid) {
        anylive.setopt(6, uid, PICKER_TRACKMASK_SYNC | track, "track2");
        Mylog.sendlog("java set sync track " + uid + " " + track);
    }


    /**
     * Also tells the native layer whether a record callback exists: 1 when set, 0 when cleared
     * with null.
     */
    public void SDKSetAudioRecordCallback(AudioRecordOnFrame localAudioPT) {

        if (mctrl != null) {
            mctrl.setRecordAudioOnFrame(localAudioPT);
            int value = 1;
            if (localAudioPT == null) {
                value = 0;
            }
            anylive.misc(4097, value, value, "");
        }
    }

    public int SDKCreateRoom(String group, String id, String mixed) {


        if (mctrl == null) {
            return -1;
        }


        try {
            myroom = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            Mylog.sendlog("房间无效");
        }

        if (group.startsWith("rtmp://")) {
            uploadType = "rtmp";
            isRTMP = true;
            _multitracks = false;
        } else {
            uploadType = "";
            isRTMP = false;
        }
        if (uploadType.equals("rtmp")) {
            anylive.setopt(128, 6, 4, "");
            yuvProcUtil = new YuvProcUtil();

        } else {
            anylive.setopt(128, 6, -1, "");
        }
        anylive.setopt(128, 1, 0, id);
        anylive.setopt(128, 3, 0, group);
        anylive.setopt(128, 4, 0, mixed);

        return 0;
    }

    /**
     * A positive level turns echo cancellation on and is sent as its level at join; ch is not
     * read.
     */
    public int SDKSetOutputAec(int ch, int def) {
        this.openAEC(def > 0);
        AEC_ = def;
        return 0;
    }

    public int SDKSetOutputAgc(int ch, int def) {
        this.openAGC(def > 0);
        AGC_ = def;
        return 0;
    }

    /**
     * Only toggles noise reduction; the level comes from denLevel or RNNO.
     */
    public int SDKSteOutputDen(int ch, int def) {
        this.openDEN(def > 0);

        return 0;
    }

    /**
     * Applies every stored setting to the native layer and starts sending. Optional overrides come
     * from section DB of config.db under debugfile; then effect mask, link id, encoding mode,
     * audio options, decoder, delay, bitrate and default track are written. Returns the result of
     * the app-audio option.
     */
    public int SDKJoniRoom(int groupid, int uid) {

        if (mctrl == null) {
            return -1;
        }
        //load data
        if (fileIsExists(debugfile + "/config.db")) {
            // With an empty debugfile this looks for "/config.db".
            MyIniFile iniFile = new MyIniFile(new File(debugfile + "/config.db"));
            maddr = iniFile.getValue("DB", "addr");
            mDeviceId = iniFile.getValue("DB", "deviceId");
            mlinkId = iniFile.getValue("DB", "linkId");
            macemode = iniFile.getValue("DB", "isAEC");
            AEC_MOD = iniFile.getValue("DB", "AEC_MOD");
            Mylog.sendlog("===:::" + debugfile + "/log.db");
        }

        if (mctrl != null) {
            anylive.misc(0x01003, 0, useDefaultAudio ? 1 : 0, "");
        }

        if (maddr != null && maddr.length() > 4) {
            anylive.setopt(128, 3, 0, maddr);
        }

        if (mDeviceId != null && mDeviceId.length() > 4) {
            anylive.setopt(128, 1, 0, mDeviceId);
        }

        // Example: echo canceler available with mode 0, noise suppressor available, gain control
        // missing gives mask 1 | 2 = 3.
        boolean isAEC = AcousticEchoCanceler.isAvailable();
        anylive.printTrace("isAEC=" + isAEC);
        int acemode = 0;

        // macemode defaults to "0"; a parse failure also keeps 0, so the echo-canceler bit is
        // allowed.
        try {
            acemode = Integer.parseInt(macemode);
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        int mask = 0;

        if (acemode == 0 && isAEC) {
            mask |= 1;
        }

        boolean isNS = NoiseSuppressor.isAvailable();
        anylive.printTrace("isNS =" + isNS);
        if (isNS) {
            mask |= 2;
        }

        boolean isAGC = AutomaticGainControl.isAvailable();
        anylive.printTrace("isAGC=" + isAGC);
        if (isAGC) {
            mask |= 4;
        }

        VcsBridgeUtil.audioEffectMask(mask);


        // AEC_MOD 1 forces the VOI option off for this join regardless of openVOI.
        try {
            int acemode2 = Integer.parseInt(AEC_MOD);
            Mylog.sendlog("ACEMODE:: " + acemode2);
            if (acemode2 == 1) {
                _open_VOI = false;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }


        // A non-empty config link id replaces uid and must parse as an integer.
        if (mlinkId == null || mlinkId.toString().trim().equals("")) {
            anylive.setopt(128, 5, uid, "");
        } else {
            int linkid = Integer.parseInt(mlinkId);
            anylive.setopt(128, 5, linkid, "");
        }

        int iret;

        // Encoding mode: hardware multitrack sends 1 with a native small stream and 2 otherwise,
        // hardware single-track 2, software 0.
        if (_hwencoding) {

            if (_multitracks) {
                anylive.setopt(2, 1, minSoftEncoder ? 1 : 2, "");
            } else {
                anylive.setopt(2, 1, 2, "");
            }

        } else {
            anylive.setopt(2, 1, 0, "");
        }


        // Audio options are sent only with audio on; with audio off just bitrate 0 and the REV and
        // VOI flags go out.
        if (_open_audio) {
            anylive.setopt(34, 6, playSpl, "");
            anylive.setopt(34, 1, _samplerate, "");
            anylive.setopt(34, 2, _channels, "");
            anylive.setopt(34, 3, _abitrate, "");
            anylive.setopt(34, 4, _astreamtype, "");

            // Soft AEC sends AEM 2 instead of the device effect mask; denLevel 1 gives DEN-H 0,
            // any other level 1.
            if (softAEC) {
                anylive.setopt(34, 8, 2, "AEM");
                if (distortionMonitor) {
                    anylive.setopt(34, 8, 1, "BRK");
                }
                if (denLevel == 1) {
                    anylive.setopt(34, 8, 0, "DEN-H");
                } else {
                    anylive.setopt(34, 8, 1, "DEN-H");
                }
            } else {
                anylive.setopt(34, 8, _audioEffectMask, "AEM");
            }

            anylive.setopt(34, 8, _audio_CTL ? 1 : 0, "CTL");

            if (_open_AGC) {
                anylive.setopt(34, 8, AGC_, "AGC");
            }
            if (_open_AEC) {
                // Soft AEC adds the DEEP, PLUS and SWRE sub-options after the level.
                if (softAEC) {

                    anylive.setopt(34, 8, AEC_, "AEC");
                    anylive.setopt(34, 8, 4, "AEC.DEEP");
                    anylive.setopt(34, 8, 1, "AEC.PLUS");
                    anylive.setopt(34, 8, 1, "AEC.SWRE");

                } else {
                    anylive.setopt(34, 8, AEC_, "AEC");
                }

            }

            if (_open_DEN) {
                // setParams key 780 chooses DEN 2 through RNNO; otherwise DEN 1.
                if (RNNO == 0) {
                    anylive.setopt(34, 8, 1, "DEN");
                } else {
                    anylive.setopt(34, 8, 2, "DEN");
                }
            }

            // VAD is sent only when enabled, VAD.PLUS every time audio is on.
            if (_open_VAD) {
                anylive.setopt(34, 8, 9595, "VAD");
            }
            anylive.setopt(34, 8, 1, "VAD.PLUS");

            if (_open_SFT) {
                anylive.setopt(34, 8, 1, "SFT");

            }
            anylive.setopt(34, 8, _open_REV ? 1 : 0, "REV");

            anylive.setopt(34, 8, _open_VOI ? 1 : 0, "VOI");

            anylive.setopt(1, 1, 0, "");

            iret = anylive.setopt(34, 16, _app_audio ? 1 : 0, "");
        } else {

            anylive.setopt(34, 3, 0, "");
            anylive.setopt(34, 8, _open_REV ? 1 : 0, "REV");
            anylive.setopt(34, 8, _open_VOI ? 1 : 0, "VOI");

            iret = anylive.setopt(34, 16, _app_audio ? 1 : 0, "");

        }

        if (_open_PHO) {
            anylive.setopt(34, 8, 1, "PHO");
        }

        anylive.setopt(34, 8, 1, "RES");
        anylive.setopt(34, 8, 1, "HOW");
        anylive.setopt(34, 8, 1, "SPK");
        anylive.setopt(34, 8, 1, "PNT.AEC");


        anylive.setopt(33, 16, _hwdecoding ? 1 : 0, "");


        anylive.setopt(49, 6, 256, "");
        anylive.setopt(3, 1, 3, "");
        anylive.setopt(6, 1, xSecond, "xbitrate");
        anylive.setopt(6, 1, _xdelay ? 1 : 0, "xdelay");
        anylive.setopt(6, 1, 1, "thdtimer");


        // Default track matches the encoder layout: 2 with multitracks, 1 without.
        if (_multitracks) {
            MCUDefaultTrack(2);
        } else {
            MCUDefaultTrack(1);
        }

        anylive.setopt(4, 2, 0, "");
        anylive.setopt(5, 1, 0, "");

        // From here SDKPushVideoStream starts feeding encoders.
        push = true;

        // Playback starts silenced until the audio helper reports a route through
        // telePhoneStatus2.
        anylive.setopt(6, 0, 1, "silence");//默认不播放声音


        // Audio routing starts 1500 ms later on a Timer thread; each join creates a new Timer.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                initAudioManger();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 1500);

        return iret;
    }

    /**
     * NN noise-reduction switch from setParams 780, read only by SDKJoniRoom.
     */
    private int RNNO = 0;

    public void openSFT(boolean opensft) {
        this._open_SFT = opensft;
    }

    public void openVideo(boolean openvideo) {
        this._open_video = openvideo;
    }

    public void openAudio(boolean openaudio) {
        this._open_audio = openaudio;
    }

    public void appAudio(boolean appaudio) {
        this._app_audio = appaudio;

    }

    public void audio_CTL(boolean mctl) {
        this._audio_CTL = mctl;

    }

    public void openPHO(boolean openpho) {
        this._open_PHO = openpho;

    }

    public void openAEC(boolean openaec) {
        this._open_AEC = openaec;
    }

    public void openDEN(boolean openden) {
        this._open_DEN = openden;
    }

    public void openREV(boolean open) {
        this._open_REV = open;
    }

    public void openVOI(boolean open) {
        this._open_VOI = open;
    }

    public void openAGC(boolean openagc) {
        this._open_AGC = openagc;
    }

    public void openVAD(boolean openvad) {
        this._open_VAD = openvad;
    }

    public void openASY(boolean openasy) {
        this._open_ASY = openasy;
    }

    public void SDKmultitracks(boolean b) {
        this._multitracks = b;
    }

    private boolean audioOK = false;
    /**
     * A speaker report mutes playback; any other report reapplies the stored speakerOn choice.
     */
    public AudioContrl.telePhoneStatus telePhoneStatus = new AudioContrl.telePhoneStatus() {
        @Override
        public void OnCtrlSpeaker(boolean isSpeaker) {


            if (isSpeaker) {
                if (mctrl != null) {
                    anylive.setopt(6, 0, 1, "silence"); //默认不播放声音
                }
            } else {
                setSpeakerOn(speakerOn);
            }
        }
    };

    /**
     * The callback given to MyAudioMangerHelper; its first call sets audioOK, after which
     * setSpeakerOn reaches the native layer.
     */
    public MyAudioMangerHelper.telePhoneStatus telePhoneStatus2 = new MyAudioMangerHelper.telePhoneStatus() {
        @Override
        public void OnCtrlSpeaker(boolean isSpeaker) {
            audioOK = true;

            if (isSpeaker) {
                if (mctrl != null) {
                    anylive.setopt(6, 0, 1, "silence"); //默认不播放声音
                }
            } else {

                setSpeakerOn(speakerOn);

            }
        }
    };


    /**
     * Always stores the choice, but sends it only after audioOK, so an earlier call is applied
     * when the helper reports a non-speaker route.
     */
    public void setSpeakerOn(boolean on) {
        speakerOn = on;
        if (audioOK) {
            if (mctrl != null) {
                anylive.setopt(6, 0, !speakerOn ? 1 : 0, "silence");
            }
        }
    }


    /**
     * Only stores the audio bitrate; SDKJoniRoom sends it.
     */
    public int SDKCreateAudioOutput(int abitrate) {
        if (mctrl == null) {
            return -1;
        }
        _abitrate = abitrate;

        return 0;
    }

    /**
     * Sets the output size, frame rate, bitrate and key-frame setting, stops main and small
     * encoders when the size changed, and prepares new ones; hardware encoders are created later
     * on the frame thread. With external frames it returns after the native options. Returns -1
     * without native, else 0.
     */
    public int SDKCreateVideoOutput(int w, int h, int fps, int kbps, int keyframes) {

        if (mctrl == null) {
            return -1;
        }


        InitOutPut(w, h, fps, kbps, keyframes);

        if (externalFrame) {
            return 0;
        }

        boolean hwinit_ = false;

        // Comparing with tempSW/tempSH means same-size calls keep the running encoders.
        if (w != tempSW || h != tempSH) {

            tempSW = w;
            tempSH = h;

            if (MainEncoder != null) {
                MainEncoder.StopThread();
                MainEncoder.stophardcoder();
                MainEncoder = null;
            }

            if (MinEncoder != null) {
                MinEncoder.StopThread();
                MinEncoder.stophardcoder();
                MinEncoder = null;
            }

            hwinit_ = true;
        }

        _keyframes = keyframes;
        _width = w;
        _height = h;
        _vbitrate = kbps;
        _framerate = fps;

        setMaxFrameRate(fps);


        if (_hwencoding) {

            if (_multitracks) {
                maintracks = 1;
            } else {
                maintracks = 0;
            }

            // Built only when none exists, so a new frame rate or bitrate at the same size does
            // not reach an existing MainEncoder.
            if (MainEncoder == null) {

                MainEncoder = new MyEncoder(mContext, this, mctrl);
                MainEncoder.initEncoder(_width, _height, _framerate, _vbitrate, _keyframes, this, false, maintracks, AVCProfile);
                startOtherEncoder = true;
            }
        }

        if (_multitracks) {
            // Software mode sets minSoftEncoder false, so a MinEncoder is built here even though
            // ProcessYuvFtame feeds the native encoder in that mode.
            if (!_hwencoding) {
                minSoftEncoder = false;
            }
            if (!minSoftEncoder) {
                if (MinEncoder == null) {
                    // Width from the aspect ratio rounded up to a multiple of 16, height back from
                    // the aspect: 1280x720 with minHeight 180 gives (320 + 15) / 16 * 16 = 320 and
                    // 320 / 1.777 = 180; 640x480 gives 240 and 180.
                    int wwz = (_width * minHeight / _height + 15) / 16 * 16;
                    int hhz = (int) (wwz / ((float) _width / (float) _height));
                    minWidth = wwz;
                    minHeight = hhz;
                    scaleYUV = new byte[minWidth * minHeight * 3 / 2];
                    MinEncoder = new MyEncoder(mContext, this, mctrl);
                    MinEncoder.initEncoder(minWidth, minHeight, minfps, minbitrate, 1, this, false, 0, AVCProfile);
                }
            } else {//底层库编码
                // Same size computation as above for the native small-stream encoder.
                int wwz = (_width * minHeight / _height + 15) / 16 * 16;

                float bi = (float) _width / (float) _height;
                int hhz = (int) ((float) (wwz) / bi);
                minWidth = wwz;
                minHeight = hhz;
                scaleYUV = new byte[minWidth * minHeight * 3 / 2];
                // Overwrites the main-stream values InitOutPut just wrote with small-stream ones:
                // fixed 15 fps and 128000 bitrate.
                anylive.setopt(32, minWidth, minHeight, "");
                anylive.setopt(33, 1, 15, "");
                anylive.setopt(33, 4, _keyframes, "");
                anylive.setopt(33, 2, 128000, "");
                anylive.setopt(33, 3, 0, _videoprof);
                anylive.setopt(33, 16, _hwencoding ? 1 : 0, "");
            }
        }

        // Only a size change schedules recreation; a same-size call with no encoder relies on the
        // previous scheduling.
        if (hwinit_) {
            initEncoder_ = true;
        }

        return 0;
    }

    /**
     * Stops the screen encoder and zeroes its size so the next ProcessScreenFrame rebuilds it.
     */
    public void myInterrupt() {
        if (ScreenEncoder != null) {
            destroyScreenEncoder();
        }

        sw = 0;
        sh = 0;

    }

    /**
     * Stops main and small encoders; tempSW 0 makes the next SDKCreateVideoOutput count as a size
     * change.
     */
    public void doFlush() {

        if (MainEncoder != null) {
            MainEncoder.StopThread();
            MainEncoder.stophardcoder();
            MainEncoder = null;
        }

        if (MinEncoder != null) {
            MinEncoder.StopThread();
            MinEncoder.stophardcoder();
            MinEncoder = null;
        }

        tempSW = 0;

        Mylog.sendlogD("need to flush encodec");
    }

    /**
     * Counts encoders supporting "video/avc" and collects their names; returns true for exactly
     * two where both named codecs are present, or exactly one named MTK codec. Needs a context.
     */
    public boolean isLowEncoder() {

        if (mContext == null) return false;
        StringBuilder sb = new StringBuilder();

        int mh264Index = 0;

        String type = "video/avc";

        int Count = MediaCodecList.getCodecCount();

        UiModeManager uiModeManager = (UiModeManager) mContext.
                getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null) {
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                sb.append("TV Device support encoder::[ ");
            } else {
                sb.append("Device support ").append(type).append(" encoder:");
            }

        }

        for (int i = 0; i < Count; i++) {
            MediaCodecInfo characteristics = MediaCodecList.getCodecInfoAt(i);
            if (characteristics.isEncoder()) {
                for (String temp : characteristics.getSupportedTypes()) {
                    if (temp.equalsIgnoreCase(type)) {
                        mh264Index += 1;

                        sb.append("\n").append(mh264Index).append(". ").append(characteristics.getName());
                    }
                }
            }
        }

        // The name test runs on the whole collected text, including the leading label.
        if (mh264Index == 2) {
            if (sb.toString().contains("OMX.IMG.TOPAZ.VIDEO.Encoder")
                    && sb.toString().contains("OMX.google.h264.encoder")
                    ) {
                return true;
            }
        }


        if (mh264Index == 1) {
            if (sb.toString().contains("OMX.MTK.VIDEO.ENCODER.AVC")) {
                return true;
            }
        }


        return false;

    }


    /**
     * Creates the native wrapper and disables the shouldDrop throttle; most SDK methods need this
     * call first.
     */
    public void VcsBridgeUtilInit(Context mcontext) {

        mctrl = new anylive();

        closeBigStream = 0;


        mDesiredMinTimeUs = -1;
        mMinIntervalUs = 0;

        this.mContext = mcontext;
        if (myAudioMangerHelper == null) {
            myAudioMangerHelper = new MyAudioMangerHelper(mContext, telePhoneStatus2);
        }

    }


    /**
     * Only pcb is used; the other arguments are ignored.
     */
    public int SDKSetPicDataCb(int tvOfAV_t, IVCSCB pcb, Context ness) {

        if (mctrl == null) {
            return -1;
        }

        mctrl.setdataCb(pcb);
        return 0;
    }

    public int SDKsetLocalVideoOnFrame(LocalVideoOnFrame moo) {
        localVideoOnFrame = moo;
        return 0;
    }

    public int SDKsetLocalAudioOnFrame(LocalAudioOnFrame playPcm) {
        Mylog.sendlogD("SDKsetLocalAudioOnFrame ");
        if (mctrl == null) {
            return -1;
        }

        if (mctrl != null) {
            Mylog.sendlogD("SDKsetLocalAudioOnFrame ");
            mctrl.setLocalAudioOnFrame(playPcm);
        }

        return 0;
    }

    /**
     * Teardown: clears pending messages, shuts the executors, leaves the room, frees the native
     * layer, stops audio routing, resets the audio mode, disables orientation updates and drops
     * the context. The executors are shut down before the mctrl check, so they stop even without
     * native.
     */
    public int SDKCleanup() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (enHandler != null) {
            enHandler.removeCallbacksAndMessages(null);

        }

        destroy();

        if (mctrl == null) {
            return -1;
        }


        Mylog.sendlog("====SDKCleanup=====");

        SDKExitRoom(myroom);
        mHandler = null;
        enHandler = null;

        anylive.clearSystem();
        mctrl.releaseSDK();
        mctrl = null;


        scaleYUV = null;
        yuvProcUtil = null;
        rtmplock = null;
        if (myAudioMangerHelper != null) {
            myAudioMangerHelper.StopAudioManger();
            myAudioMangerHelper = null;

        }
        // Must run before mContext is cleared below, since it needs the context.
        resetSystemVol();

        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        rtmpYUV = null;
        rtmpEnYUV = null;

        mContext = null;
        MmyScreenStatus = null;


        return 0;
    }

    /**
     * Needs mContext; returns the system audio mode to MODE_NORMAL.
     */
    private void resetSystemVol() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        Mylog.sendlog("asfoaosofoasof");
    }

    /**
     * Stops sending: clears push, stops main, small, screen and extra encoders, disables native
     * audio and video sending, drops pending events and the room and preview callbacks. Returns 0.
     */
    public int SDKExitRoom(int mid) {

        push = false;

        // These flags are cleared, so a later join needs openAudio(true) and
        // SDKUserSoftEncoder(false) to send audio and hardware-encode again.
        _open_audio = false;

        xSecond = 0;
        _xdelay = false;
        _hwencoding = false;

        startOtherEncoder = false;

        initEncoder_ = false;
        tempSW = 0;

        if (MainEncoder != null) {
            MainEncoder.StopThread();
            MainEncoder.stophardcoder();
            MainEncoder = null;
        }

        if (MinEncoder != null) {
            MinEncoder.StopThread();
            MinEncoder.stophardcoder();
            MinEncoder = null;
        }

        if (ScreenEncoder != null) {
            ScreenEncoder.StopThread();
            ScreenEncoder.stophardcoder();
            ScreenEncoder = null;
        }

        // Stops every extra encoder before the list is emptied.
        releaseEncoderList();
        encoderList.clear();
        anylive.setopt(4, 0, 0, "");

        anylive.setopt(1, 0, 0, "");// disable sendaudio

        anylive.setopt(2, 0, 0, "");// disable sendvideo
        anylive.setopt(3, 0, 0, "");


        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }


        MainEncoder = null;
        MinEncoder = null;
        ScreenEncoder = null;

        roomEvent = null;
        localVideoOnFrame = null;


        return 0;
    }

    /**
     * Stops each extra encoder's thread and codec but leaves the beans; callers clear the list
     * after.
     */
    private void releaseEncoderList() {

        int z = encoderList.size();
        TrackUserBean bean = null;

        for (int i = 0; i < z; i++) {
            bean = encoderList.get(i);
            if (bean.getMyEncoder() != null) {
                bean.getMyEncoder().StopThread();
                bean.getMyEncoder().stophardcoder();
            }
        }
    }

    /**
     * Registers both event paths with the native layer: messages to mHandler, handled by
     * mCallback, and direct my_event calls; both renumber events the same way before roomEvent.
     */
    public int SDKSetRoomEvent(int i, IVCSCB pc, Context nscc) {


        if (mctrl == null) {
            return -1;
        }
        roomEvent = pc;
        mctrl.setEventCb(mHandler, this);

        return 0;
    }

    public void SDKEncodeEvent(ErrListener errListener) {
        this.errListener = errListener;
    }

    /**
     * Resets all three send gates and creates both executors; must run before frames arrive.
     * initSystem is skipped when mctrl is null.
     */
    public int SDKInit() {

        if (mctrl != null) {
            anylive.initSystem();
        }

        for (int i = 0; i < 3; i++) {
            streamCtrl[i] = 1;//控制通道上下流
        }

        myfixedThreadPool = Executors.newSingleThreadExecutor();
        fixedThreadPool = Executors.newSingleThreadExecutor();

        return 0;

    }

    public boolean openCapture = true;

    /**
     * Stored so a later join sends the same value.
     */
    public int SDKSetRoomXBitrate(int mid, int rate) {
        if (mctrl == null) {
            return -1;
        }
        xSecond = rate;
        return anylive.setopt(6, 1, rate, "xbitrate");
    }


    public int SDKgetSupportHw() {

        if (mctrl != null) {
            return anylive.getSupportHwDecodec();
        }
        return 0;
    }

    public int SDKgetCurrentDecodec() {
        if (mctrl != null) {
            int code = anylive.getcurrentDecoder();
            Mylog.sendlogD("code::" + code);
            return code;
        }
        return -1;

    }

    public void SDKsetAudioSamplerate(int samplerate) {
        _samplerate = samplerate;
    }

    public int SDKSetRoomPlc(int mid, int plc) {
        if (mctrl == null) {
            return -1;
        }
        setDelayMode(plc);
        return 0;
    }

    /**
     * Mode 0 writes 0,0,0; mode 1 writes 300,3,3; modes above 2 write 520,7,3; mode 2 and negative
     * modes fall to the last branch with 260,3,3.
     */
    private void setDelayMode(int mode) {
        anylive.setopt(49, 6, 256, "");
        if (mode == 0) {
            anylive.setopt(48, 1, 0, "");
            anylive.setopt(48, 4, 0, "");
            anylive.setopt(48, 5, 0, "");
        } else if (mode == 1) {
            anylive.setopt(48, 1, 300, "");
            anylive.setopt(48, 4, 3, "");
            anylive.setopt(48, 5, 3, "");
        } else if (mode > 2) {
            anylive.setopt(48, 1, 520, "");
            anylive.setopt(48, 4, 7, "");
            anylive.setopt(48, 5, 3, "");
        } else {
            anylive.setopt(48, 1, 260, "");
            anylive.setopt(48, 4, 3, "");
            anylive.setopt(48, 5, 3, "");
        }
    }

    public int SDKSetRoomOutput(int mid, int _out) {

        if (mctrl == null) {
            return -1;
        }

        int lze = anylive.setRoomOutput(_out, mid);

        return lze;
    }

    public void SDKsetAudioChannels(int mch) {
        _channels = mch;
    }


    public void setAudioStreamType(int atype) {
        _astreamtype = atype;
    }

    /**
     * Same as setAudioStreamType but echoes the value.
     */
    public int SDKsetAudioEncodeType(int atype) {
        _astreamtype = atype;
        return atype;
    }

    public int closeSDKTrace() {
        if (mctrl != null) {
            anylive.closeTrace();
        }

        return 0;
    }

    public int openSDKTrace(String filename, int tmask) {

        Mylog.sendlog("opentrack======" + filename + " " + tmask);


        int yy = 0;

        if (mctrl != null) {
            yy = anylive.openTrace(filename, tmask);
        }

        return yy;


    }

    public void trackPrintf(String msg) {
        anylive.printTrace(msg);
    }

    /**
     * Sends the path, a flag, then the path again to misc.
     */
    public void SDKsetDebugLog(String r1) {
        anylive.misc(2, 0, 0, r1);
        anylive.misc(3, 0, 1, "");
        anylive.misc(2, 0, 0, r1);
    }

    /**
     * Writes a JPEG at quality 100 named after the current time under external storage, creating
     * the folder if needed; IOExceptions are printed.
     */
    public void saveBitmap(Bitmap bitmap) {

        String DIRECTORY = getSD() + "/OpenGLDemo/photo/";
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(DIRECTORY);
        if (!file.exists()) file.mkdirs();

        String path = DIRECTORY + fileName;

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected String getSD() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * On a new thread, fills a width x height ARGB_8888 bitmap from data, which must hold at least
     * width * height * 4 bytes; failures are logged.
     */
    public void generateWarnPic(final byte[] data, final int width, final int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    ByteBuffer dst = ByteBuffer.wrap(data);
                    bitmap.copyPixelsFromBuffer(dst);
                    saveBitmap(bitmap);
                } catch (Exception e) {
                    Mylog.sendlog("gg " + e.getMessage());
                }
            }
        }).start();
    }


    /**
     * Like generateWarnPic but converts I420 data to ARGB pixels first.
     */
    public void mgenerateWarnPic(final byte[] data, final int width, final int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    int[] pixels = YUVToRGB.I420toARGB(data, width, height);
                    Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                    saveBitmap(bitmap);
                } catch (Exception e) {
                    Mylog.sendlog("gg " + e.getMessage());
                }
            }
        }).start();
    }


    /**
     * Keeps the listener and asks the helper for the current mode; without a helper only the
     * listener is kept.
     */
    public void getCurrentMode2(IAudioModeListener mListner) {
        kmodeListener = mListner;

        if (myAudioMangerHelper != null) {
            myAudioMangerHelper.getCurrentMode(mListner);
        }

    }

    private MyAudioMangerHelper myAudioMangerHelper = null;

    /**
     * Does nothing after SDKCleanup has released the helper.
     */
    public void SwitchRouter2(int kDirect) {

        if (myAudioMangerHelper != null) {
            myAudioMangerHelper.SwitchRouter(kDirect);
        }

    }

    public boolean getHasheadset2() {
        if (myAudioMangerHelper != null) {
            return myAudioMangerHelper.getHasheadset();
        }
        return false;
    }

    public boolean getHasbluetooth2() {
        if (myAudioMangerHelper != null) {
            return myAudioMangerHelper.getHasbluetooth();
        }
        return false;
    }


    /**
     * A positive level turns on noise reduction (_open_DEN, not _open_VAD) and, with native, sends
     * VAD.PLUS and the level right away.
     */
    public int SDKopenVad(int nSetVad, int nSetVadLevel) {

        openDEN(nSetVadLevel > 0);

        if (mctrl != null) {
            anylive.setopt(34, 8, 1, "VAD.PLUS");
            return anylive.setopt(34, 8, nSetVadLevel, "VAD");
        }
        return 0;
    }

    /**
     * With native the choice applies at once and is not stored; without, it is stored and sent at
     * the next join.
     */
    public int SDKuseHwDecoder(boolean use) {
        if (mctrl != null) {
            int t = anylive.useHwDecoder(use);
            return t;
        } else {
            _hwdecoding = use;
        }
        return 0;
    }

    private long ttick = 0;

    /**
     * Log throttles for the small-stream scaler and pushFrame, each logging once per 1000 calls.
     */
    private int printfmask = 0;
    private int enprintfmask = 0;

    /**
     * Set directly through setParams key 512; enHandler adapts bitrates only while it is 1.
     */
    private void setAdapteBitrate(boolean adapt) {
        if (adapt) {
            adapteBitrate = 1;
        } else {
            adapteBitrate = 0;
        }
    }

    private void setEnQualityLeve(int level) {
        AVCProfile = level;
    }

    public void setDefaultLable(int lable) {
        DefaultLable = lable;
    }

    public int useextHwDecoder(boolean useext) {

        if (mctrl != null) {
            anylive.setopt(71, useext ? 1 : 0, 0, "");
        }

        return 0;
    }

    /**
     * Scheduled by SDKJoniRoom; does nothing after cleanup.
     */
    private void initAudioManger() {

        if (myAudioMangerHelper != null) {
            myAudioMangerHelper.StartAudioManager();
        }

    }


    /**
     * Values 0 to 7 set the three gates bitwise, e.g. 3 gives {1,1,0}: small and main on, screen
     * off. Other values keep the current gates.
     */
    public void SendVideoStream(int stream) {

        if (stream >= 0 && stream <= 7) {
            intToByteArray(stream);
        }

        for (int i = 0; i < 3; i++) {
            Mylog.sendlog("send stream status::" + streamCtrl[i]);
        }

    }

    /**
     * Receives encoded frames from every MyEncoder here and from SDK_push_encode_frame, and sends
     * them to the native layer on track k.
     */
    @Override
    public void pushFrame(long stamp, int k, byte[] data) {

        if (data == null || data.length == 0) {
            return;
        }

        // Frames are discarded during a probe started by SDKprobe.
        if (protest == 1) return;

        if (enprintfmask % 1000 == 0) {
            Mylog.sendlogD("[" + k + " ] pushFrame " + stamp);
            enprintfmask = 0;
        }

        enprintfmask++;

        anylive.input(0x12, stamp, k, data.length, data);


        // The local callback gets only main-track frames.
        if (localVideoOnFrame != null) {
            if (k == maintracks) {
                localVideoOnFrame.videoOnFrame(data, data.length, stamp);
            }
        }

        // Screen frames also report screen fps and size about once per second, since getscreenfps
        // returns -1 inside its window.
        if (k == 2) {


            if (MmyScreenStatus != null) {
                int fps_ = getscreenfps();
                if (fps_ > 0) {
                    MmyScreenStatus.onScreenEnStatus(fps_, sbitrate, sw, sh);
                }
            }


        }


    }

    /**
     * Camera entry point. Records the input size, starts orientation tracking the first time in
     * RTMP mode, then either encodes on this thread via rtmpPush or queues conversion through
     * pushStreamToAnyliveServer. Returns 1.
     */
    public int pushStreamToServer2(int eFrame, int eSOURCE, int sx, int sy, int dw, int dh, int angle, long stamp, boolean front, boolean horizontal, byte[] yuvData) {


        rtmpvideoW = sx;
        rtmpvideoH = sy;

        if (isRTMP && mOrientationListener == null) {
            rtmpAngleListner();
        }

        if (isRTMP) {

            // The RTMP path uses YuvConstants.d as input format and ignores eSOURCE, dw, dh and
            // angle.
            rtmpPush(YuvConstants.d, sx, sy, stamp, yuvData);

        } else {
            pushStreamToAnyliveServer(eFrame, eSOURCE, sx, sy, dw, dh, angle, stamp, changeMirror, horizontal, yuvData);
        }

        return 1;
    }

    private long smystartTime = 0;

    private int smyframes = 0;

    /**
     * Under rtmplock converts, rotates by rtmpAngle, optionally mirrors and encodes on track 0.
     * Frames are dropped until ResetRtmpCoder has allocated the buffers.
     */
    private void rtmpPush(int format, int rtmpvideoW, int rtmpvideoH, long stamp, byte[] rtmpYUV) {

        synchronized (rtmplock) {
            if (this.rtmpYUV == null) return;
            // Input not in format YuvConstants.a is converted into the owned buffer; otherwise the
            // field is pointed at the caller's array until ResetRtmpCoder allocates again.
            if (format != YuvConstants.a) {
                yuvProcUtil.CovertToI420(format, rtmpvideoW, rtmpvideoH, rtmpYUV, this.rtmpYUV);
            } else {
                this.rtmpYUV = rtmpYUV;
            }

            // Rotation writes into rtmpEnYUV, so from here the local rtmpYUV refers to the rotated
            // frame.
            yuvProcUtil.rotateI420(rtmpAngle, rtmpvideoW, rtmpvideoH, this.rtmpYUV, rtmpEnYUV);  //角度
            rtmpYUV = rtmpEnYUV;
            if (rtmpMirror) {
                yuvProcUtil.mirrorI420(rtmpW, rtmpH, rtmpYUV, rtmpEnYUV);
                if (RTMPEncoder != null)
                    RTMPEncoder.ProcessedYuvFrame(rtmpEnYUV, stamp, 0);//镜像
            } else {

                if (RTMPEncoder != null)
                    RTMPEncoder.ProcessedYuvFrame(rtmpYUV, stamp, 0);
            }
        }

    }

    public String getSDKDebugstr() {

        if (mctrl == null) {
            return "";
        }

        return anylive.getDebugstr();
    }

    public String getSDKVersion() {
        return VERSION;
    }

    public void no_pick_audio(int autopick) {

        if (mctrl != null) {
            anylive.setopt(6, 0, autopick, "nopickaudio");
        }

    }

    /**
     * Dispatches tuning keys. Keys 512, 513, 780, 781, 1280 and 1286 only store values read at the
     * next join or encoder creation; 776 and the save keys apply at once; any unknown key goes to
     * misc when native exists.
     */
    public void setParams(int key, int value, int value2, String extra) {

        switch (key) {

            case 512:
                adapteBitrate = value;
                break;
            case 513:
                AVCProfile = value;
                break;
            // Stores the level for the next join's DEN-H choice and sends it as DEN now.
            case 776: //降噪级别设置
                denLevel = value;
                if (mctrl != null) {
                    anylive.setopt(34, 8, denLevel, "DEN");
                }
                break;
            case 780: //NN降噪
                if (value > 0) {
                    RNNO = 1;
                } else {
                    RNNO = 0;
                }
                break;
            case 781: //防失真monitor模式
                if (value > 0) {
                    distortionMonitor = true;
                } else {
                    distortionMonitor = false;
                }
                break;


            // Playback goes to misc only with native, but option 128/12 is written either way.
            case 784:
                if (mctrl != null) {
                    Mylog.sendlogD("+++++ playfile:::" + extra);
                    anylive.misc(0x01002, value, value2, extra);
                }
                anylive.setopt(128, 12, value, "");
                break;

            case 1024:

                anylive.setopt(48, 16, 0, extra);


                break;

            // Soft AEC changes which options SDKJoniRoom sends; it has no effect on a room already
            // joined.
            case 1280: //开启软AEC
                if (value > 0) {
                    softAEC = true;

                } else {
                    softAEC = false;

                }
                break;
            case 1289:
            {
                anylive.setopt(128, 13, 0, extra);
            }

            break;
            case 1288: //回放

                if (mctrl != null) {
                    anylive.misc(0x01002, value, value2, extra);
                }

                break;
            // Inverted: a positive value turns capture off.
            case 1287:
                if (value > 0) {
                    openCapture = false;
                } else {
                    openCapture = true;
                }

                break;
            case 1286: //播放采样率
                playSpl = value;
                break;
            case 1281:
            {
                anylive.setopt(128, 12, value, "");
            }
            break;
            case 768:
                anylive.misc(2, 0, 0, extra);
                break;
            case 769://保存录制使用的音频
                anylive.setopt(34, 8, 0, "SAV.REC");
                break;
            case 770://保存AEC输入
                anylive.setopt(34, 8, 0, "SAV.AEC");
                break;
            case 771://mid 输入
                anylive.setopt(34, 8, 0, "SAV.MID");
                break;
            case 772:
                anylive.setopt(34, 8, 0, "SAV.PRO");
                break;
            case 773://保存声音下行播放的帧
                anylive.setopt(34, 8, 0, "SAV.RCV.FRM");
                break;
            case 774://保存下行解码pcm
                anylive.setopt(34, 8, 0, "SAV.DEC.PCM");
                break;
            case 775:
                anylive.setopt(34, 8, 0, "SAV.MIX");
                break;
            default: {

                if (mctrl != null) {
                    anylive.misc(key, value, value2, extra);
                }

                break;
            }
        }
    }

    /**
     * Only with external frames. Tracks 0 and 1 use one label family, others the second; an angle
     * outside 0, 90, 180, 270 sends DefaultLable. E.g. tr_p 2 with angle 90 sends 1397050937. The
     * label goes to videoOrientationInfo, then native.
     */
    public void SDK_set_SEI_lable_for_track(int tr_p, int angle) {
        //tr_p 0,1 用作SEI设置

        if (externalFrame) {
            int pshint = DefaultLable;
            if (!(tr_p == 0 || tr_p == 1)) {
                switch (angle) {
                    case 0:
                        pshint = 1397050928;
                        break;
                    case 90:
                        pshint = 1397050937;
                        break;
                    case 180:
                        pshint = 1397050929;
                        break;
                    case 270:
                        pshint = 1397050930;
                        break;
                }
            } else {
                switch (angle) {
                    case 0:
                        pshint = 1129136432;
                        break;
                    case 90:
                        pshint = 1129136441;
                        break;
                    case 180:
                        pshint = 1129136433;
                        break;
                    case 270:
                        pshint = 1129136434;
                        break;
                }
            }

            // Unlike set_SEI_label_for_track, nothing is stored, so triggerSEI does not re-send
            // these labels.
            if (mctrl != null) {
                callbackSEI(tr_p, pshint);
                anylive.setopt(6, tr_p, pshint, "SEI");
            }

        }


    }


    private void callbackSEI(int num, int type) {

        if (videoOrientationInfo != null) {
            videoOrientationInfo.OnVideoOrientationInfo(num, type);
        }

    }

    /**
     * Routes app-encoded frames through pushFrame, so probe discarding applies but streamCtrl does
     * not.
     */
    public void SDK_push_encode_frame(long stamp, int track, byte[] data) {

        if (externalFrame) {
            pushFrame(stamp, track, data);
        }


    }

    /**
     * A null buffer is ignored; data goes to native only while mctrl exists.
     */
    public void SDK_Ext_Push_Audio(long ch, long dir, int rate, byte[] pcm) {

        if (mctrl != null) {
            if (pcm == null) return;

            anylive.inputaudio(rate, ch, dir, pcm.length, pcm);
        }
    }

    /**
     * Tells native whether to copy PCM, then installs the callback with the same flag.
     */
    public void SDK_Set_RemoteAudioCallback(boolean copypcm, IRemoteAudio audio) {

        if (mctrl != null) {
            anylive.misc(0x01004, 0, copypcm ? 1 : 0, "");
            mctrl.setRemoteAudioCallback(copypcm, audio);
        }
    }

    /**
     * Priority on sends 1000 for the channel, off sends 0.
     */
    public void SetAudioPriority(boolean prio, int chm) {
        if (mctrl != null) {
            if (prio) {
                anylive.setopt(6, chm, 1000, "audio.prio");
            } else {
                anylive.setopt(6, chm, 0, "audio.prio");
            }
        }
    }

    /**
     * Disabling (control 0) also writes option 4/9; chm and actn are not read.
     */
    public int SDKEnableSendAudio(int chm, int actn, int control) {

        if (mctrl == null) {
            return -1;
        }
        int value = anylive.setopt(6, 1, control, "Send.NoAudio");

        if (control == 0) {
            anylive.setopt(0X04, 9, 0, "");
        }

        return value;
    }

    public int SDKEnableSendAudio(int control) {
        if (mctrl == null) {
            return -1;
        }
        return anylive.setopt(6, 1, control, "Send.NoAudio");
    }

    public int SDKEnableSendVideo(int chm, int actn, int control) {

        if (mctrl == null) {
            return -1;
        }

        int value = anylive.setopt(6, 1, control, "Send.NoVideo");

        return value;
    }

    /**
     * Runs without a native check; control 0 sends "filter", any other value "picker", with 1 as
     * the value, where the video variant uses 2.
     */
    public int SDKEnableRecvAudio(int chm, int actn, int control) {

        int iret = 0;

        if (control == 0) {
            iret = anylive.setopt(6, actn, 1, "filter");
        } else {
            iret = anylive.setopt(6, actn, 1, "picker");
        }

        return iret;
    }

    public int SDKEnableRecvVideo(int chm, int actn, int control) {

        if (mctrl == null) {
            return -1;
        }
        int iret = 0;
        if (control == 0) {
            iret = anylive.setopt(6, actn, 2, "filter");
        } else {
            iret = anylive.setopt(6, actn, 2, "picker");
        }
        return iret;
    }


    /**
     * Only the first bean with the track is changed, without the encoderList lock.
     */
    public void SDKsetXbitate(int track, int xbitate) {

        TrackUserBean bean = null;
        int z = encoderList.size();
        for (int i = 0; i < z; i++) {
            bean = encoderList.get(i);
            if (bean.getTrack() == track) {
                if (bean.getMyEncoder() != null) {
                    bean.getMyEncoder().setXbi(xbitate);
                }
                break;
            }
        }


    }

    public void SDKkickout(int uid) {
        anylive.setopt(6, uid, 0, "kickout");
    }

    public void mybindDisplayView(int ch, int mid, Surface screen) {


        if (mctrl != null) {
            mctrl.BindDisplayView(ch, mid, screen);
        }

    }


    public String getSDKReturnstr() {

        if (mctrl == null) {
            return "";
        }

        return anylive.getReturnstr();
    }

    public String AndroidID() {
        return SystemUtil.getSystemModel();
    }

    /**
     * Skipped with external frames, where SDK_set_SEI_lable_for_track sends labels; notifies
     * videoOrientationInfo before native.
     */
    public void set_SEI_label(int track, int lable) {


        if (!externalFrame) {
            if (mctrl != null) {
                callbackSEI(track, lable);
                anylive.setopt(6, track, lable, "SEI");
            }
        }

    }

    /**
     * Encodec true sends label raw on track 2. Otherwise label is an angle mapped to a label by
     * _type (0 first family, else second), stored for triggerSEI, sent to tracks 0 and 1 (or 0
     * alone) and followed by key-frame requests to both encoders.
     */
    public void set_SEI_label_for_track(int label, int _type, boolean Encodec) {

        // Restarting the counter makes SDKGetUploadStatus re-send labels on its second poll after
        // this call: SEI 0 becomes 1, then the next poll sees 1.
        SEI = 0;


        if (Encodec) {//屏幕编码

            set_SEI_label(2, label);
            EnScreenOrg = label;

        } else {

            int pshint = DefaultLable;

            if (_type == 0) {
                switch (label) {
                    case 0:
                        pshint = 1129136432;
                        break;
                    case 90:
                        pshint = 1129136441;
                        break;
                    case 180:
                        pshint = 1129136433;
                        break;
                    case 270:
                        pshint = 1129136434;
                        break;
                }
            } else {
                switch (label) {
                    case 0:
                        pshint = 1397050928;
                        break;
                    case 90:
                        pshint = 1397050937;
                        break;
                    case 180:
                        pshint = 1397050929;
                        break;
                    case 270:
                        pshint = 1397050930;
                        break;
                }
            }


            VideoPushOrg = pshint;

            if (_multitracks) {
                set_SEI_label(0, pshint);
                set_SEI_label(1, pshint);
            } else {
                set_SEI_label(0, pshint);
            }

            if (MainEncoder != null) {
                MainEncoder.getIDR();
            }
            if (MinEncoder != null) {
                MinEncoder.getIDR();
            }

        }


    }

    /**
     * Re-sends stored labels, skipping unset ones, and with a camera label requests key frames
     * from main and small encoders.
     */
    private void triggerSEI() {
        if (EnScreenOrg != 0) {
            set_SEI_label(2, EnScreenOrg);
        }
        if (VideoPushOrg != 0) {
            if (_multitracks) {
                set_SEI_label(0, VideoPushOrg);
                set_SEI_label(1, VideoPushOrg);
            } else {
                set_SEI_label(0, VideoPushOrg);
            }

            if (MainEncoder != null) {
                MainEncoder.getIDR();
            }
            if (MinEncoder != null) {
                MinEncoder.getIDR();
            }
        }
    }

    public void SDKsetsavePath(String filepath) {
        anylive.misc(2, 0, 0, filepath);
    }

    public void set_ScreenBitrate(int bitrate) {
        sbitrate = bitrate;
    }

    public void set_screenfps(int fps) {
        sfps = fps;
    }

    /**
     * Stored for the next join and sent at once when native exists.
     */
    public void SDKxDelay(boolean xd) {
        _xdelay = xd;

        if (mctrl != null) {
            anylive.setopt(6, 1, xd ? 1 : 0, "xdelay");
        }
    }

    private long mystartTime = 0;

    private int myframes = 0;

    /**
     * Frame rate over windows longer than one second, e.g. 31 frames in 1033 ms gives 30.0, stored
     * in mykfps before the window restarts.
     */
    private void getfps() {

        myframes++;
        long ddps = System.currentTimeMillis();

        if (mystartTime == 0) {
            mystartTime = ddps;
        }

        long deffs = ddps - mystartTime;

        if (deffs > 1000) {
            float fps = (float) myframes / (deffs / (float) 1000);
            mykfps = fps;
            mystartTime = ddps;
            myframes = 0;
        }
    }

    /**
     * Same windowing as getfps but returns an int and -1 until a window closes, e.g. 16 frames in
     * 1060 ms gives 15.
     */
    private int getscreenfps() {

        smyframes++;
        long now = System.currentTimeMillis();

        if (smystartTime == 0) {
            smystartTime = now;
        }

        long diff = now - smystartTime;

        int fps;
        if (diff > 1000) {
            fps = (int) (smyframes / (diff / 1000.0f));
            smystartTime = now;
            smyframes = 0;
        } else {
            fps = -1;
        }
        return fps;
    }

    private float mykfps = 0;

    public void printfFPS(boolean printfff) {
    }

    /**
     * Bound to the constructing thread's looper. Native event 6 posts the adapt level as msg.what;
     * it is applied only with adaptive bitrate on: to MainEncoder, MinEncoder when minXbit, the
     * listener and auto-bitrate extra encoders.
     */
    Handler enHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int ntype = msg.what;

            if (adapteBitrate == 1) {

                if (MainEncoder != null) {
                    MainEncoder.xbirate_update(ntype);
                }

                if (MinEncoder != null && minXbit) {
                    MinEncoder.xbirate_update(ntype);
                }

                if (Xm != null) {
                    Xm.onXbit(ntype);
                }

                TrackUserBean bean = null;
                int z2 = encoderList.size();

                for (int i = 0; i < z2; i++) {
                    bean = encoderList.get(i);
                    // Levels 0, -1 and -2 reset an extra encoder to its full, half or quarter
                    // bitrate when that is positive, else fall back to xbirate_update; e.g. -1
                    // with halfBit 300000 presets 300000 at the bean's fps. Other levels are
                    // ignored for beans.
                    if (bean.isAutoxbit()) {
                        if (ntype == 0) {
                            if (bean.getBit() > 0) {
                                bean.getMyEncoder().mpresetEncoder(
                                        bean.getBit(), bean.getFps());
                            } else {
                                bean.getMyEncoder().xbirate_update(ntype);
                            }

                        } else if (ntype == -1) {
                            if (bean.getHalfBit() > 0) {
                                bean.getMyEncoder().mpresetEncoder(
                                        bean.getHalfBit(), bean.getFps());
                            } else {
                                bean.getMyEncoder().xbirate_update(ntype);
                            }

                        } else if (ntype == -2) {
                            if (bean.getQuarterBit() > 0) {
                                bean.getMyEncoder().mpresetEncoder(
                                        bean.getQuarterBit(), bean.getFps());
                            } else {
                                bean.getMyEncoder().xbirate_update(ntype);
                            }

                        }
                    }


                }
            }


        }

    };

    public void xbirate_test(int xbitrate) {


        if (MainEncoder != null) {
            MainEncoder.xbirate_update(xbitrate);
        }

    }

    public int SDKSendMessage(int peerid, int para1, String msg) {
        if (mctrl == null) {
            return -1;
        }

        return anylive.setopt(8, 0, 0, msg);
    }

    /**
     * Counts encoders supporting "video/avc" and logs their names; on TV devices the Google
     * software encoder is left out of the count.
     */
    private int selectCodec() {
        UiModeManager uiModeManager = (UiModeManager) mContext.
                getSystemService(Context.UI_MODE_SERVICE);
        int mCodecSum = 0;

        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            int mCount = MediaCodecList.getCodecCount();
            for (int i = 0; i < mCount; i++) {
                MediaCodecInfo characteristics = MediaCodecList.getCodecInfoAt(i);
                if (characteristics.isEncoder()) {
                    String[] supportedTypes = characteristics.getSupportedTypes();
                    for (int j = 0; j < supportedTypes.length; j++) {
                        if (supportedTypes[j].equalsIgnoreCase("video/avc")) {
                            trackPrintf("TV support encoder::" + characteristics.getName());
                            if (!characteristics.getName().contains("OMX.google.h264")) {
                                mCodecSum += 1;
                            }

                        }
                        trackPrintf(" ]");
                    }
                }
            }

        } else {
            int mCount = MediaCodecList.getCodecCount();
            trackPrintf("phone support encoder::[ ");
            for (int i = 0; i < mCount; i++) {
                MediaCodecInfo characteristics = MediaCodecList.getCodecInfoAt(i);
                if (characteristics.isEncoder()) {
                    String[] supportedTypes = characteristics.getSupportedTypes();
                    for (int j = 0; j < supportedTypes.length; j++) {
                        if (supportedTypes[j].equalsIgnoreCase("video/avc")) {
                            trackPrintf("    " + characteristics.getName());
                            mCodecSum += 1;
                        }
                    }
                }
            }
            trackPrintf(" ]");
        }

        return mCodecSum;
    }

    /**
     * Same count as selectCodec without logging, e.g. a TV with one vendor AVC encoder plus the
     * Google one gives 1.
     */
    public int SDKselectEnCodec() {
        UiModeManager uiModeManager = (UiModeManager) mContext.
                getSystemService(Context.UI_MODE_SERVICE);
        int mCodecSum = 0;

        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            int mCount = MediaCodecList.getCodecCount();
            for (int i = 0; i < mCount; i++) {
                MediaCodecInfo characteristics = MediaCodecList.getCodecInfoAt(i);
                if (characteristics.isEncoder()) {
                    String[] supportedTypes = characteristics.getSupportedTypes();
                    for (int j = 0; j < supportedTypes.length; j++) {
                        if (supportedTypes[j].equalsIgnoreCase("video/avc")) {
                            if (!characteristics.getName().contains("OMX.google.h264")) {
                                mCodecSum += 1;
                            }

                        }
                    }
                }
            }

        } else {
            int mCount = MediaCodecList.getCodecCount();
            for (int i = 0; i < mCount; i++) {
                MediaCodecInfo characteristics = MediaCodecList.getCodecInfoAt(i);
                if (characteristics.isEncoder()) {
                    String[] supportedTypes = characteristics.getSupportedTypes();
                    for (int j = 0; j < supportedTypes.length; j++) {
                        if (supportedTypes[j].equalsIgnoreCase("video/avc")) {
                            mCodecSum += 1;
                        }
                    }
                }
            }
        }


        return mCodecSum;
    }

    /**
     * New values apply to the next small encoder built by SDKCreateVideoOutput.
     */
    public void SDKsetMinStreamInfo(int height, int bitrate, int fps) {

        minHeight = height;
        minbitrate = bitrate;
        minfps = fps;
        if (minbitrate >= 128000) {
            minXbit = true;
        }


    }

    public void SDKsetSoftEncoderLevel(int level) {
        if (mctrl != null) {
            anylive.setopt(33, 5, level, "");
        }
    }

    /**
     * Sets the SFT flag for the next join and, with native, sends FSH and SFT now.
     */
    public void SDKuseFIH(int openFIH) {

        this.openSFT(openFIH > 0);
        if (mctrl != null) {
            anylive.setopt(34, 8, openFIH, "FSH");
            anylive.setopt(34, 8, openFIH, "SFT");
        }
    }


    public void SDKsetVolumePlayer(int num) {
        if (mctrl != null) {
            anylive.setVolumePlayer(num);
        }

    }

    public void SDKopenVoiceExci(boolean open) {
        if (mctrl != null) {
            anylive.setopt(128, 7, open ? 1 : 0, "");
        }
    }

    public void SDKopenLocalAudioFrame(boolean open) {
        if (mctrl != null) {
            anylive.setopt(128, 4096, open ? 1 : 0, "");
        }
    }

    /**
     * Must be set before SDKCreateVideoOutput, which skips encoder creation in this mode.
     */
    public void SDK_external(boolean external) {
        externalFrame = external;
    }

    public void CreateSDKToken(String token) {
        if (mctrl != null) {
            anylive.misc(1, 2147483392, 0, token);
        }
    }

    public void RegisterSDK() {
        if (mctrl != null) {
            mctrl.RegisterSDK();
        }
    }

    /**
     * Stored only; SDKtrack_upload also writes it.
     */
    public void SDKCloseHighStream(boolean close) {
        closeBigStream = close ? 1 : 0;
    }

    public void SDKGetRecvStatus() {
        if (mctrl == null) {
            return;
        }
        anylive.getopt(4, 0, 0, "");
    }

    /**
     * Polls upload statistics, handles SEI re-sends, and reports them as JSON event 32. Loss
     * values are in units of 1/10000, e.g. 250 gives 0.025, negatives give -1.0; speeds are
     * divided by 1024 in integer math, e.g. 524288 gives 512.
     */
    public void SDKGetUploadStatus() {
        if (mctrl == null) {
            return;
        }
        int speed = anylive.getopt(3, 2, 0, "");
        int audioSpeed = anylive.getopt(3, 2, 1, "");
        int delay = anylive.getopt(3, 17, 0, "");
        int status = anylive.getopt(3, 1, 0, "");
        int buffer = anylive.getopt(3, 5, 0, "");
        int overflow = anylive.getopt(3, 3, 0, "");
        int lossR = anylive.getopt(3, 18, 0, "");
        int lossC = anylive.getopt(3, 18, 1, "");

        // A negative delay marks the link down; the first non-negative delay afterwards re-sends
        // the labels.
        if (delay < 0) {
            netDelay = -1;
        } else {
            if (netDelay == -1) {
                triggerSEI();
            }
            netDelay = 2;
        }

        // Fires once, on the second poll after a label change reset SEI to 0.
        if (SEI == 1) {
            triggerSEI();
        }
        SEI++;

        String info = "{\"uploadinfo\":[{\"loss_r\":" + (lossR < 0 ? -1.0f : lossR / 10000.0f)
                + ",\"loss_c\":" + (lossC >= 0 ? lossC / 10000.0f : -1.0f)
                + ",\"speed\":" + String.valueOf(speed / 1024)
                + ",\"audio_speed\":" + String.valueOf(audioSpeed / 1024)
                + ",\"delay\":" + String.valueOf(delay)
                + ",\"buffer\":" + buffer
                + ",\"status\":" + status
                + ",\"overflow\":" + overflow + "}]}";

        if (roomEvent != null) {
            roomEvent.VCS_RoomeVent_Callback(32, 0, 0, info);
        }
    }

    /**
     * Stores the choice for SDKCreateVideoOutput and SDKJoniRoom and logs the available AVC
     * encoders.
     */
    public void SDKMinEncoderSoft(boolean soft) {
        minSoftEncoder = soft;
        selectCodec();
    }

    public int SDKSendPause(int pause) {
        if (mctrl != null) {
            return anylive.setopt(6, 1, pause, "Send.Pause");
        }
        return -1;
    }

    public int SDKStopSendAudioAndVideo(int stop) {
        return anylive.setopt(6, 0, stop, "Send.Pause");
    }

    /**
     * Applies from the next SDKCreateVideoOutput and join.
     */
    public void SDKUserSoftEncoder(boolean soft) {
        _hwencoding = !soft;
    }

    /**
     * Stored for SDKJoniRoom and sent at once when native exists.
     */
    public void SDK_DefaultPlayAndRecord(boolean useDefault) {
        useDefaultAudio = useDefault;
        if (mctrl != null) {
            anylive.misc(0x01003, 0, useDefault ? 1 : 0, "");
        }
    }

    public void SDKfilter(int track, int uid) {
        anylive.setopt(6, uid, track, "filter");
    }

    public void SDKpicker(int track, int uid) {
        anylive.setopt(6, uid, track, "picker");
    }

    public void SDKgetClientFrame() {
        if (mctrl == null) {
            return;
        }
        mctrl.getFrame();
    }

    /**
     * Starts a probe: pushFrame discards encoded frames until the native event clears protest.
     * Applies config overrides as in SDKJoniRoom, then sends "probe=p1:p2:p3"; returns 1, or -1
     * without native.
     */
    public int SDKprobe(int p1, int p2, int p3, int linkId) {
        if (mctrl != null) {
            String probe = "probe=" + p1 + ":" + p2 + ":" + p3;
            Mylog.sendlog("probe:: " + probe);
            protest = 1;

            if (maddr != null && maddr.length() > 4) {
                anylive.setopt(128, 3, 0, maddr);
            }

            if (mDeviceId != null && mDeviceId.length() > 4) {
                anylive.setopt(128, 1, 0, mDeviceId);
            }

            if (mlinkId == null || mlinkId.toString().trim().equals("")) {
                anylive.setopt(128, 5, linkId, "");
            } else {
                anylive.setopt(128, 5, Integer.parseInt(mlinkId), "");
            }

            anylive.setopt(3, 1, 0, "");
            anylive.setopt(6, 0, 0, probe);
            return 1;
        }
        return -1;
    }

    /**
     * Pre-encoded screen data goes on the given track only while joined and screen sending is on.
     */
    public void SDKpushScreenFrame(long stamp, int track, byte[] data) {
        if (data != null && data.length != 0 && push && streamCtrl[2] == 1) {
            anylive.input(0x12, stamp, track, data.length, data);
        }
    }

    public void SDKreleaseOSD() {
        if (mctrl != null) {
            anylive.releaseOsd();
        }
    }

    public void SDKsaveStreamForTest(int v1, int v2, int v3) {
        anylive.misc(20, 0, v1, "");
        anylive.misc(21, 0, v2, "");
        anylive.misc(22, 0, v3, "");
        anylive.setopt(128, 16, v1, "");
    }

    public void SDKsetDefaultTrack(int track) {
        if (mctrl != null) {
            anylive.setopt(6, 1, track, "deftrack.init");
        }
    }

    /**
     * Only with multitracks; replaces extra encoders with one built from the first list entry.
     * Width follows the main aspect rounded up to 16, height rounded up to 16. Hardware creation
     * waits for SDKPushVideoStream while startOtherEncoder is set, so this should run before that
     * recreation.
     */
    public void SDKsetEncoderConfig(List<UploadUserBean> list) {
        synchronized (this) {
            if (_multitracks) {
                int size = list.size();
                releaseEncoderList();
                encoderList.clear();
                if (size > 0) {
                    UploadUserBean config = list.get(0);
                    TrackUserBean bean = new TrackUserBean();
                    bean.setTrack(config.getTrack());
                    bean.setFps(config.getFps());
                    bean.setHeight(config.getHeight());

                    int height = config.getHeight();
                    // Example with main 1280x720 and height 360: width (640 + 15) / 16 * 16 = 640,
                    // height 375 / 16 * 16 = 368, buffer 640 * 368 * 3 / 2 = 353280 bytes.
                    int wwz = (_width * height / _height + 15) / 16 * 16;
                    int hhz = (height + 15) / 16 * 16;

                    bean.setWidth(wwz);
                    bean.setHeight(hhz);
                    bean.setAutoxbit(config.isAutoxbit());
                    bean.setBit(config.getBit());
                    bean.setHalfBit(config.getHalfBit());
                    bean.setQuarterBit(config.getQuarterBit());
                    bean.setKeyframe(config.getKeyframe());
                    bean.setYuv(new byte[wwz * hhz * 3 / 2]);

                    MyEncoder encoder = new MyEncoder(mContext, this, mctrl);
                    encoder.initEncoder(wwz, hhz, config.getFps(), config.getBit(), config.getKeyframe(), this, false,
                            config.getTrack(), AVCProfile);
                    bean.setMyEncoder(encoder);
                    encoderList.add(bean);
                }
            }
        }
    }

    /**
     * Ignores type and clears uploadType.
     */
    public void SDKsetUploadType(String type) {
        uploadType = "";
    }

    /**
     * Ignored until more than 10 frames have been pushed. With multitracks, track 0 masks
     * MinEncoder, track 1 stores closeBigStream, other tracks go to the matching extra encoder;
     * single-track stores closeBigStream.
     */
    public void SDKtrack_upload(int mask, int track) {
        if (firstFrame > 10) {
            if (_multitracks) {
                if (track == 0) {
                    if (MinEncoder != null) {
                        MinEncoder.setMask(mask);
                    }
                } else if (track == 1) {
                    closeBigStream = mask;
                } else {
                    SDKtrack_upload_other(mask, track);
                }
            } else {
                closeBigStream = mask;
            }
        }
    }

    /**
     * Changes only the first bean with the track, under the encoderList lock.
     */
    private void SDKtrack_upload_other(int mask, int track) {
        synchronized (this) {
            int z = encoderList.size();
            for (int i = 0; i < z; i++) {
                TrackUserBean bean = encoderList.get(i);
                if (bean.getTrack() == track) {
                    bean.getMyEncoder().setMask(mask);
                    break;
                }
            }
        }
    }

    /**
     * Asks native for audio status, then reports the returned string to aevent as type 34.
     */
    public void getAudioStatuinfo() {
        if (mctrl != null) {
            anylive.getopt(5, 0, 0, "");
            String info = anylive.getReturnstr();
            if (aevent != null) {
                aevent.OnAudioStatusInfo(34, 5, 5, info);
            }
        }
    }

    public void setAudioStatuinfo(AudioStatusInfo info) {
        aevent = info;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setMYMaxBitrate(int bitrate) {
        anylive.setopt(128, 11, bitrate, "");
    }

    public void setMainBitrate(int bitrate) {
        if (MainEncoder != null) {
            MainEncoder.setBitrate(bitrate);
        }
    }

    public void setMmyScreenStatus(MyScreenStatus status) {
        MmyScreenStatus = status;
    }

    public void setMydebugFile(String debugfile) {
        this.debugfile = debugfile;
    }

    public void setVideoOrientationInfo(VideoOrientationInfo info) {
        videoOrientationInfo = info;
    }

    /**
     * Direct-call version of mCallback's mapping for events delivered through IMYEVENTS, running
     * on whatever thread the native layer uses.
     */
    @Override
    public void my_event(int event, int lv1, int lv2, String sv) {
        if (event == 1 && lv1 == 10) {
            if (aevent != null && sv.contains("speech")) {
                String speech = "{\"speech\":{\"status\":" + sv.split("\\:")[1] + "}}";
                aevent.OnAudioStatusInfo(10, event, lv2, speech);
            }
        }

        if (event == 1) event = 1313754947;
        if (event == 8) {
            event = 1397966157;
        } else if (event == 1313754947) {
            switch (lv1) {
                case 2:
                    switch (lv2) {
                        case -1:
                            lv1 = 2305;
                            break;
                        case 0:
                            lv1 = 2306;
                            break;
                        case 1:
                            lv1 = 2307;
                            break;
                        case 2:
                            lv1 = 2308;
                            break;
                        case 3:
                            lv1 = 2309;
                            break;
                        case 100:
                            lv1 = 100;
                            break;
                        case 101:
                            lv1 = 101;
                            break;
                        default:
                            break;
                    }
                    break;
                // Posting to enHandler moves encoder bitrate changes onto that handler's looper.
                case 6:
                    if (lv2 != -100) {
                        enHandler.sendEmptyMessage(lv2);
                    }
                    lv1 = lv2;
                    event = 6;
                    break;
                case 8:
                    if (sv == null || sv.length() < 1 || sv.contains("none")) {
                        protest = 0;
                    }

                    if (sv != null && sv.contains("unique=")) {
                        event = 52;
                    } else {
                        event = 8;
                    }
                    break;
                case 11:
                    event = 11;
                    break;
                case 16:
                    checkUSER(lv2, 1);
                    triggerSEI();
                    event = 0x10;
                    break;
                case 17:
                    checkUSER(lv2, 0);
                    event = 0x11;
                    break;
                case 32:
                    event = 0x20;
                    break;
                case 33:
                    event = 0x21;
                    break;
            }
        }

        if (roomEvent != null) {
            roomEvent.VCS_RoomeVent_Callback(event, lv1, lv2, sv);
        }
    }
}
