/*
 * Exposes a conferencing and streaming API on top of the inherited VcsBridgeUtil bridge. Most
 * public VCS_ methods forward straight to one inherited SDK call, while this class keeps the state
 * for camera capture (CameraGrap or Camera2Helper), screen recording (IKRecorder) and output
 * sizing. Video reaches the bridge by three routes: camera frames through onFrame, caller frames
 * through VCS_InputData and VCS_PushVideoStream (all three via hkcompressYUV), and recorder frames
 * through onScreenFrame. The shared flags join, closeOutput, createOut, stopCameraSream, InputData
 * and EnableSendS decide which frames are pushed. VCS_CreateVideoOutput and VCS_JoniRoom must run
 * before frames are accepted, and VCS_InitCamera or VCS_InitScreenRecorder must run before the
 * null-guarded camera and recorder setters have any effect.
 */
package com.norbeza.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;
import android.os.Handler;
import android.view.Surface;
import android.widget.Toast;

import com.norbeza.android.InterfaceHelper.IAudioModeListener;
import com.norbeza.android.SreenRecorder.IKRecorder;
import com.norbeza.android.SreenRecorder.IKRecorderListener;
import com.norbeza.android.SreenRecorder.ScreenListener;
import com.norbeza.android.camera2.Camera2Helper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Lint suppression for newer platform APIs used throughout the class; it only silences the
 * build-time check and adds no runtime version guard.
 */
@SuppressLint("NewApi")
public class VcsApi extends VcsBridgeUtil implements IFrameCb, IKRecorderListener, ScreenListener {
    /**
     * realWidth and realHeight hold the size of the last frame handed to a compress method.
     * outWidth and outHeight hold the size the video output was last recreated at, which
     * hkcompressYUV sets to the incoming frame size.
     */
    private int realWidth = 320, realHeight = 240, outWidth = 320, outHeight = 240;// 视频采集分辨率
    /**
     * Set by VCS_ExternalFrame. While true, the camera init, close and switch methods and the
     * screen recorder methods return at once, so only externally pushed frames are used.
     */
    private boolean externalframe = false;
    /**
     * Size passed by VCS_PushVideoStream into hkcompressYUV. It is set, together with
     * defaultOutWidth and defaultOutHeight, by VCS_CreateVideoOutput.
     */
    private int routWidth = 320, routHeight = 240;
    /**
     * Size passed into hkcompressYUV by onFrame and VCS_InputData; it also appears in the one-time
     * size log in onFrame.
     */
    private int defaultOutWidth = 320, defaultOutHeight = 240;
    /**
     * Microsecond base taken from System.nanoTime when the output is created; hkcompressYUV
     * subtracts it so pushed camera frames are stamped relative to output creation.
     */
    private long mPresentTimeUs;
    /**
     * Becomes true in VCS_CreateVideoOutput and is never cleared here. Until then, hkcompressYUV
     * returns -2 for every frame.
     */
    private boolean createOut = false;
    /**
     * Screen capture size handed to the recorder. It is replaced by setScreenDimensions, or by
     * 640x360 when mask640P is set at recording start.
     */
    private int screenW = 720, screenH = 1280;
    /**
     * Set only through VCS_setParams with type 777. When true, camera and input frames keep being
     * pushed even while stopCameraSream marks a screen stream as active.
     */
    private boolean EnableSendS = false;
    /**
     * Preview size given to CameraGrap in VCS_InitCamera. It stays 0x0 unless setPreViewSize is
     * called first.
     */
    private int defPreWidth = 0, defPreHeight = 0;
    /**
     * Lets onFrame log the camera and output sizes for the first frame only, then stays false.
     */
    private boolean printfmask = true;
    /**
     * Chooses the camera for the next VCS_InitCamera. It also drives the camera id: true maps to 0
     * and false to 1.
     */
    private boolean defaultCak = true;
    /**
     * isMirror is the mirror flag passed with camera frames. outAudio remembers whether the last
     * VCS_EnableSendAudio call had onoff > 0, and VCS_CloseOutput reads it.
     */
    private boolean isMirror = false, outAudio = true;
    /**
     * Frame rate used both by VCS_CreateVideoOutput and whenever hkcompressYUV recreates the
     * output after a size change.
     */
    private int myfps = 25;
    /**
     * degree is the rotation sent with each camera frame, and key_frame is the key-frame setting
     * reused on output recreation. mode is only stored by setMode.
     */
    private int degree = 0, key_frame = 1, mode = 0;
    private int frameCount = 0;
    /**
     * Ensures setXlisten runs only on the first startScreenRecording of this instance.
     */
    private boolean isXL = false;
    /**
     * Camera frame callback kept here so it can be attached to a camera object created later by
     * VCS_InitCamera.
     */
    private CameraFrame mCB = null;
    /**
     * join is set by VCS_JoniRoom and cleared by VCS_ExitRoom. closeOutput follows
     * VCS_CloseOutput. While join is false or closeOutput is true, every push path returns -1.
     */
    private boolean join = false, closeOutput = false;
    /**
     * Rotation applied to CameraGrap in VCS_InitCamera. setRotation only changes this value, so a
     * new angle takes effect on the next init.
     */
    private int cameraDegree = 90;
    private CameraGrap cameraGrap = null;
    private Camera2Helper camera2Helper = null;
    /**
     * Application context taken in the constructor. VCS_Cleanup sets it to null, so the toast,
     * camera-feature checks and setScreenDimensions must not be used after cleanup.
     */
    private Context mcontext = null;
    /**
     * Handler stored by VCS_addOSD; it is only stored here.
     */
    private Handler mhandler;
    /**
     * Tracks whether OSD was requested. VCS_ExitRoom releases the OSD and clears the flag so the
     * release happens once per request.
     */
    private boolean addOSD = false;
    /**
     * Set true whenever a screen frame arrives, and cleared by stopScreenRecording and by recorder
     * status 145. While true, camera and input frames are skipped unless EnableSendS is set.
     */
    private boolean stopCameraSream = false;// 屏幕/摄像头二选一。false:使用摄像头 true:使用屏幕
    /**
     * Center-inside flag sent with camera frames only; the screen path uses sblackside instead.
     */
    private boolean blackside = false;
    /**
     * Set when ScreencompressYUV runs and cleared only by recorder status 145. While true,
     * VCS_StopPushCameraStream is ignored.
     */
    private boolean isScreen = false;
    /**
     * sblackside, smirror and srotate are the screen-stream counterparts of blackside, isMirror
     * and degree, and are read only by ScreencompressYUV.
     */
    private boolean sblackside = false;
    private boolean smirror = false;
    private int srotate = 0;
    private int framecount = 0;
    /**
     * Camera frame rate applied at VCS_InitCamera; setCameraFPS updates it and any existing
     * CameraGrap.
     */
    private int camerafps = 20;
    /**
     * Track number, 0 or 1, passed to set_SEI_label_for_track when SEI labels are updated. The
     * screen path and a resumed camera set it to 1, and a stopped camera or status 145 set it to
     * 0.
     */
    private int isCameraStream = 0;
    /**
     * Frame size the output was last recreated for. Because it starts at 0 and VCS_CloseCamera
     * resets tempW to 0, the next pushed frame always recreates the output.
     */
    private int tempW = 0, tempH = 0;
    /**
     * Bitrate from VCS_CreateVideoOutput, reused each time the output is recreated for a new frame
     * size.
     */
    private int orgBitrate = 1500000;
    /**
     * Bitrate last given to resetScreenBitrate, which also passes it to setMainBitrate.
     */
    private int screenBitrate = 1500000;
    /**
     * Receives recorder error, status and completion codes. releaseScreenRecord clears it.
     */
    ScreenRecordListener mListenr = null;

    private IKRecorder ikRecorder = null;// 录屏

    private int drawIndex = 0;

    private long _frameintv = 40;// 最小帧间循环
    private long _stampfilt = 0;// 时间过滤器
    private long _framecout = 0;// 帧数
    private int _framerate = 12;// 屏幕渲染帧率
    private int _framectrl = 1;// 屏幕过帧控制
    /**
     * Maximum push bitrate. VCS_JoniRoom applies it again on every join, and setPushMAXBitrate
     * changes it and applies it immediately.
     */
    private int myMaxBitrate = 2500;// 推流最大码率

    /**
     * Last poslanswp value seen in onScreenFrame.
     */
    private int mPosScreenAngle = 0;
    /**
     * Set in the constructor for one encoder and device condition. It forces 640x480 for video
     * output and preview and 640x360 for screen capture.
     */
    private boolean mask640P = false;
    /**
     * Mirrors the last VCS_InputData onoff. While true, onFrame drops camera frames, so
     * caller-supplied frames replace the camera until VCS_InputData is called with false.
     */
    private boolean InputData = false;
    /**
     * Raised by startCapture when the camera has been closed before, and cleared by the next frame
     * that reaches the push step in hkcompressYUV.
     */
    private boolean needflush = false;
    /**
     * Despite its name, this becomes true after the first VCS_CloseCamera. From then on,
     * startCapture raises needflush.
     */
    private boolean isFirstCamera = false;

    private boolean isRtmppush = false;

    /**
     * 相机实际尺寸回调，用于更新SEI标签
     */
    public realPreviewSize cameraRealSize = new realPreviewSize() {
        @Override
        public void OnrealSize(int width, int height, int label) {
            // Width and height are ignored; only the label is forwarded so the SEI label follows
            // the camera's actual preview size.
            VcsApi.this.Inner_Update_SEI(label);
        }

        // Picture capture notifications are accepted and ignored.
        @Override
        public void capPicture(String path) {
        }
    };

    public VcsApi(Context mContext) {
        super(mContext);
        // The application context is kept instead of the given one, so later calls such as toasts
        // and package lookups use it.
        Context tmpContext = mContext.getApplicationContext();
        mcontext = tmpContext;
        VcsBridgeUtilInit(mContext);
        // Audio, video and VOI are all switched on before anything else, so a new instance starts
        // with every media path enabled.
        openAudio(true);
        openVideo(true);
        openVOI(true);
        // Debug output goes to Download under the external storage root. mkdir creates only that
        // last level, and its result is not checked.
        String myfilepath = getSD() + "/Download";
        File file = new File(myfilepath);
        if (!file.exists()) {
            file.mkdir();
        }
        setMydebugFile(myfilepath);// 设置debug路径
        Mylog.sendlog("myfilepath=====" + myfilepath);
        String tempFile = myfilepath + "/config.db";
        // An optional config.db INI file can turn on tracing. A printmask value in section DB that
        // is longer than six characters is passed to openSDKTrace as the path, at level 3.
        if (fileIsExists(tempFile)) {
            Mylog.sendlog("file=====::" + tempFile);
            File mFile = new File(tempFile);
            MyIniFile NewIni = new MyIniFile(mFile);
            String printmask = NewIni.getValue("DB", "printmask");
            if (printmask.length() > 6) {
                openSDKTrace(printmask, 3);
            }
        }

        // mask640P is enabled only when isLowEncoder() is true and AndroidID() equals one fixed
        // string. AndroidID() is called once and the result is reused for the log and the
        // comparison.
        String tempString = AndroidID();
        Mylog.sendlog("iKK ::" + tempString + " " + isLowEncoder());
        if (isLowEncoder() && tempString.equals("FRD-AL00")) {
            mask640P = true;
        }
        needflush = false;
    }

    /**
     * 采集屏幕YUV数据
     */
    private int ScreencompressYUV(int type, byte[] mframeData, int mwidth,
                                  int mheight, int mChannels, int rMode, long pts) {

        // These flags are set before the join and closeOutput checks, so even a rejected screen
        // frame marks the screen stream as active and stops camera frames.
        stopCameraSream = true;
        isCameraStream = 1;
        isScreen = true;
        if (!join) {
            return -1;
        }
        if (closeOutput) {
            return -1;
        }
        realWidth = mwidth;
        realHeight = mheight;

        // The drop check uses the wall clock converted to microseconds instead of the frame pts.
        // For example, 1,000 ms becomes 1,000,000 µs.
        long chckPts = System.currentTimeMillis() * 1000;
        if (shouldDrop(chckPts)) {
            return -1;
        }

        // Screen frames are tagged 256, where camera frames use 257. mChannels and rMode fill the
        // slots that the camera path uses for the output size, and the screen rotation, mirror and
        // edge flags go with them.
        pushStreamToServer2(type, 256, mwidth, mheight,
                mChannels, rMode, srotate, pts, smirror, sblackside,
                mframeData);
        return 1;
    }

    /**
     * Common push step for camera and caller frames. It returns -1 when the room is not joined,
     * output is closed, data is null or the frame is dropped; -2 before VCS_CreateVideoOutput; and
     * 1 after pushing. The mChannels and rMode arguments are not read; the fields outWidth and
     * outHeight are sent instead.
     */
    private int hkcompressYUV(int type, byte[] mframeData, int mwidth,
                              int mheight, int mChannels, int rMode, long pts) {

        if (!join) {
            return -1;
        }
        if (closeOutput) {
            return -1;
        }
        // The real size is recorded before the null check, so getRealWidth and getRealHeight can
        // report a frame that was rejected.
        realWidth = mwidth;
        realHeight = mheight;
        if (mframeData == null) {
            return -1;
        }

        // Unlike the screen path, the drop decision here uses the caller's pts.
        if (shouldDrop(pts)) {
            return -1;
        }
        if (!createOut) {
            return -2;// 视频输出尚未创建
        }
        // Frame time is measured from output creation. For example, an output created at 5,000,000
        // µs and a frame at 5,040,000 µs give a pts2 of 40,000 µs.
        long pts2 = (System.nanoTime() / 1000 - mPresentTimeUs);

        // Any change in frame size recreates the output at the frame size, with the stored fps,
        // bitrate and key-frame values. For example, 640x480 frames followed by a 1280x720 frame
        // recreate the output at 1280x720, overriding the size given to VCS_CreateVideoOutput.
        if (tempW != realWidth || tempH != realHeight) {
            tempW = realWidth;
            tempH = realHeight;
            outWidth = realWidth;
            outHeight = realHeight;
            Mylog.sendlog("out size == " + outWidth + " x " + outHeight);
            SDKCreateVideoOutput(outWidth, outHeight, myfps, orgBitrate,
                    key_frame);
        }
        // The stall flag raised by startCapture is consumed by the first frame pushed after
        // capture restarts.
        if (needflush) {// 卡帧标识
            needflush = false;
        }

        pushStreamToServer2(type, 257, mwidth, mheight,
                outWidth, outHeight, degree, pts2, isMirror, blackside,
                mframeData);
        return 1;
    }

    private void pushScreenFrame(int StreamID, byte[] frameData, int Width,
                                 int Height, long pts) {
        // Marks the camera stream as stopped. Only pts and the frame bytes are forwarded; the
        // stream id and size arguments are not passed on.
        stopCameraSream = true;
        SDKpushScreenFrame(pts, 2, frameData);
    }

    /**
     * Only content is written to the file. The other two arrays are not written. Open and write
     * errors are printed instead of thrown, and the stream is closed in finally either way.
     */
    public static void saveBytesToFile(String fileName, byte[] content,
                                       byte[] zyhframe, byte[] ad) {

        File file = new File(fileName);
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(content);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                    out = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Passes the level to the recorder's adaptive call and does nothing when no recorder exists.
     */
    private void setScreenXbitLeve(int mOld) {
        if (ikRecorder != null) {
            ikRecorder.adaptive(mOld);
        }
    }

    /**
     * 初始化屏幕推流参数
     */
    private void setXlisten() {

        // Registers a bitrate listener whose callback does nothing. startScreenRecording calls
        // setXlisten once, guarded by isXL.
        setXbitrateListen(new VcsBridgeUtil.XbitrateListen() {

            @Override
            public void onXbit(int mbitrate) {
            }
        });
    }

    private void showLongToast(String text) {
        // Uses the stored application context, so it must run before VCS_Cleanup nulls mcontext.
        Toast.makeText(mcontext.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Stops the recording if it is busy.
     */
    public void stopScreenRecording() {
        // With external frames enabled, this method does nothing.
        if (externalframe) {// 屏幕录制不可用
            return;
        }
        if (ikRecorder != null) {
            ikRecorder.stopScreenRecording();
        }
        // After the recorder stops, camera frames may flow again and the main bitrate is set to 0.
        // isScreen stays true until recorder status 145 arrives, so VCS_StopPushCameraStream keeps
        // being ignored until then.
        myInterrupt();
        stopCameraSream = false;
        setMainBitrate(0);
    }

    /**
     * 释放录屏器
     */
    public void releaseScreenRecord() {

        // With external frames enabled, this method does nothing.
        if (externalframe) {// 屏幕录制不可用
            return;
        }
        // The recorder is stopped before release, and the references are then dropped. After this,
        // every recorder setter is a no-op until VCS_InitScreenRecorder runs again.
        if (ikRecorder != null) {
            ikRecorder.stopScreenRecording();
            ikRecorder.release();
        }
        myInterrupt();
        ikRecorder = null;
        mListenr = null;
    }

    @Override
    public void IKRecorderOnError(int type, String errorMessage) {
        // The error is always forwarded to the listener first; codes 145 and 146 additionally call
        // myInterrupt.
        if (mListenr != null) {
            mListenr.SRecorderInfo(type, errorMessage);
        }
        if (type == 145 || type == 146) {
            myInterrupt();
        }
    }

    @Override
    public void IKRecorderOnComplete() {
        // Completion is reported to the listener as code 100 with the message "stop", followed by
        // myInterrupt.
        if (mListenr != null) {
            mListenr.SRecorderInfo(100, "stop");
        }
        myInterrupt();
    }

    @Override
    public void onStatusinfo(int mtype, String mmsg) {
        // Status 145 resets every screen-stream flag and the main bitrate, so camera frames are
        // pushed again and VCS_StopPushCameraStream works again. All statuses are then forwarded
        // to the listener.
        if (mtype == 145) {
            stopCameraSream = false;
            isScreen = false;
            isCameraStream = 0;
            setMainBitrate(0);
        }
        if (mListenr != null) {
            mListenr.SRecorderInfo(mtype, mmsg);
        }
    }

    /**
     * 打开相机
     *
     * @return 是否打开
     */
    public boolean OpenCamera() {
        // CameraGrap is preferred, and its result is returned. Camera2Helper is reported as opened
        // without checking. The method returns false when neither exists, for example before
        // VCS_InitCamera.
        if (cameraGrap != null) {
            return cameraGrap.startGrap();
        }
        if (camera2Helper != null) {
            camera2Helper.start();
            return true;
        }
        return false;
    }

    public void SwitchRouter(int router) {
        SwitchRouter2(router);
    }

    /**
     * 关闭相机
     */
    public void VCS_CloseCamera() {

        // With external frames enabled, this method does nothing.
        if (externalframe) {// 屏幕录制不可用
            return;
        }

        // Callbacks are detached before closing so this object stops receiving frames. CameraGrap
        // is kept for a later OpenCamera, while Camera2Helper is stopped, released and dropped.
        if (cameraGrap != null) {
            cameraGrap.setOnFrameCB(null);
            cameraGrap.setmCameraCb(null);
            cameraGrap.closeCamera();
        }
        if (camera2Helper != null) {
            camera2Helper.setOnFrameCB(null);
            camera2Helper.setCameraCb(null);
            camera2Helper.UnregisterBroadcast();
            camera2Helper.stop();
            camera2Helper.release();
            camera2Helper = null;

        }
        // After the flush, tempW is reset so the first frame after reopening recreates the output.
        // isFirstCamera records that a close has happened, which makes the next startCapture raise
        // needflush.
        doFlush();
        tempW = 0;
        if (!isFirstCamera) {
            isFirstCamera = true;
        }
    }

    /**
     * 关闭输出
     *
     * @param type
     * @param close
     */
    public void VCS_CloseOutput(int type, boolean close) {
        // While close is true, every push path returns -1. On close, if sending audio was last
        // enabled, SDKEnableSendAudio(1) is called. Reopening does not touch audio.
        closeOutput = close;
        if (close) {
            if (outAudio) {
                SDKEnableSendAudio(1);
            }
        }
    }

    public void VCS_Close_High_Stream(boolean isopne) {

        SDKCloseHighStream(isopne);

    }

    /**
     * 创建音频输出
     *
     * @param ch
     * @return
     */
    public int VCS_CreateAudioOutput(int ch) {
        return SDKCreateAudioOutput(ch);
    }

    /**
     * 创建房间，端口不为0时拼接到地址后
     *
     * @param mip
     * @param mport
     * @param auth
     * @param traceinfo
     * @return
     */
    public int VCS_CreateRoom(String mip, int mport, String auth,
                              String traceinfo) {
        String ipandport = mip + ":" + mport;
        if (mport != 0) {
            mip = ipandport;
        }
        if (mip.startsWith("rtmp://")) {
            isRtmppush = true;
        }
        return SDKCreateRoom(mip, auth, traceinfo);
    }

    /**
     * 下发自定义token
     *
     * @param cToken
     */
    public void VCS_CreateToken(String cToken) {
        CreateSDKToken(cToken);
    }

    /**
     * 创建视频输出
     *
     * @param mwidth
     * @param mheight
     * @param mfps
     * @param mBitrate
     * @param mkey
     * @return
     */
    public int VCS_CreateVideoOutput(int mwidth, int mheight, int mfps,
                                     int mBitrate, int mkey) {
        // Under mask640P, any requested size becomes 640x480, both for the SDK output and for the
        // sizes later passed in by the push paths.
        if (mask640P) {
            mwidth = 640;
            mheight = 480;
        }
        routWidth = mwidth;
        routHeight = mheight;
        orgBitrate = mBitrate;
        myfps = mfps;
        key_frame = mkey;
        createOut = true;
        defaultOutWidth = mwidth;
        defaultOutHeight = mheight;
        // The timestamp base and createOut are set here, which lets hkcompressYUV start pushing.
        // tempW is not updated, so the first frame still recreates the output at its own size.
        mPresentTimeUs = (System.nanoTime() / 1000);

        return SDKCreateVideoOutput(mwidth, mheight, mfps, mBitrate, mkey);
    }

    /**
     * 控制接收远端音频
     *
     * @param peerID
     * @param StreamID
     * @param onoff
     * @return
     */
    public int VCS_EnableRecvAudio(int peerID, int StreamID, int onoff) {
        return SDKEnableRecvAudio(peerID, StreamID, onoff);
    }

    /**
     * 控制接收远端视频
     *
     * @param peerID
     * @param StreamID
     * @param onoff
     * @return
     */
    public int VCS_EnableRecvVideo(int peerID, int StreamID, int onoff) {
        return SDKEnableRecvVideo(peerID, StreamID, onoff);
    }

    /**
     * 启用本地audio发送
     *
     * @param peerID
     * @param StreamID
     * @param onoff
     * @return
     */
    public int VCS_EnableSendAudio(int peerID, int StreamID, int onoff) {

        // The onoff value is remembered so VCS_CloseOutput knows whether to call
        // SDKEnableSendAudio when output closes. Any positive value counts as on.
        outAudio = onoff > 0 ? true : false;

        return SDKEnableSendAudio(peerID, StreamID, onoff);
    }

    /**
     * 启用本地video发送
     *
     * @param peerID
     * @param StreamID
     * @param onoff
     * @return
     */
    public int VCS_EnableSendVideo(int peerID, int StreamID, int onoff) {
        return SDKEnableSendVideo(peerID, StreamID, onoff);
    }

    /**
     * 退出房间
     *
     * @param roomSession
     * @return
     */
    public int VCS_ExitRoom(int roomSession) {
        // join is cleared before the SDK exit so that frames arriving during the exit are
        // rejected. A requested OSD is released once.
        join = false;
        if (addOSD) {
            SDKreleaseOSD();
            addOSD = false;
        }
        return SDKExitRoom(roomSession);
    }

    public void VCS_ExternalFrame(boolean externalFrame) {
        externalframe = externalFrame;
        SDK_external(externalFrame);
    }

    /**
     * 控制FPS打印的开关
     *
     * @param withon
     */
    public void VCS_FPSPrintDebug(boolean withon) {

        // The flag reaches CameraGrap only if it already exists; a camera created later does not
        // get it.
        printfFPS(withon);
        if (cameraGrap != null) {
            cameraGrap.printfFPS(withon);
        }
    }

    public void VCS_FrequencyShifter(int mtype) {
        SDKuseFIH(mtype);
    }

    /**
     * 获取远端音频状态
     */
    public void VCS_GetAudioRecvStatus() {
        getAudioStatuinfo();
    }

    /**
     * 获取接收状态
     */
    public void VCS_GetRecvStatus() {
        SDKGetRecvStatus();
    }

    /**
     * 获取上行状态
     */
    public void VCS_GetUploadStatus() {
        SDKGetUploadStatus();
    }

    /**
     * 初始化SDK
     *
     * @return
     */
    public int VCS_Init() {
        return SDKInit();
    }

    /**
     * 初始化camera
     *
     * @param CaptureBuffer
     * @param previ
     */
    public void VCS_InitCamera(Object CaptureBuffer, boolean previ) {

        if (externalframe) {// 屏幕录制不可用
            return;
        }

        // An existing CameraGrap is reused, so previ only matters for the first creation. The
        // stored preview size, camera choice, rotation, fps and callbacks are reapplied on every
        // call.
        if (cameraGrap == null) {
            cameraGrap = new CameraGrap(mcontext, previ);
        }
        cameraGrap.setPreViewSize(defPreWidth, defPreHeight); // 预览尺寸
        if (defaultCak) {
            cameraGrap.setDefaultCamera(true);
        } else {
            cameraGrap.setDefaultCamera(false);
        }
        cameraGrap.csetRotation(cameraDegree);
        cameraGrap.setFps(camerafps);
        cameraGrap.setOnFrameCB(this);// 回调
        cameraGrap.setmCameraCb(mCB);
        cameraGrap.setOnRealSizeListenext(cameraRealSize);
    }

    /**
     * 初始化录屏
     */
    @SuppressLint("NewApi")
    public void VCS_InitScreenRecorder(Context context) {

        // With external frames enabled, this method does nothing.
        if (externalframe) {// 屏幕录制不可用
            return;
        }

        // Each call builds a new recorder with the application context and registers this object
        // as its screen listener, so screen frames arrive in onScreenFrame.
        ikRecorder = new IKRecorder(context.getApplicationContext(),
                VcsApi.this);
        setIKScreenRecordListener(this);
    }

    /**
     * 自定义数据输入
     *
     * @param framedata
     * @param width
     * @param stepwidth
     * @param pts 时戳
     * @param onoff true 推送输入的数据并停止使用相机回调数据
     */
    public void VCS_InputData(byte[] framedata, int width, int stepwidth,
                              long pts, boolean onoff) {
        // The flag is stored even when onoff is false. With false, camera frames from onFrame
        // resume and nothing is pushed here.
        InputData = onoff;

        if (!onoff) {
            return;
        }
        // Same gating as onFrame: the frame is pushed when EnableSendS is set, or otherwise only
        // while no screen stream has marked the camera as stopped. The result of hkcompressYUV is
        // discarded.
        if (EnableSendS) {
            hkcompressYUV(0, framedata, width, stepwidth, defaultOutWidth,
                    defaultOutHeight, pts);
        } else {
            if (!stopCameraSream) {
                hkcompressYUV(0, framedata, width, stepwidth, defaultOutWidth,
                        defaultOutHeight, pts);
            }
        }
    }

    /**
     * 加入房间
     *
     * @param peerID
     * @param timeout
     * @return
     */
    public int VCS_JoniRoom(int peerID, int timeout) {
        // join is set before the SDK call, and the stored maximum bitrate is applied again so
        // every join starts with the current limit.
        join = true;
        setMYMaxBitrate(myMaxBitrate);
        return SDKJoniRoom(peerID, timeout);
    }

    /**
     * 默认轨道选择
     *
     * @param aa 第几路轨道
     */
    public void VCS_MCUDefaultTrack(int aa) {
        MCUDefaultTrack(aa);
    }

    public void VCS_MinEncoderSoft(boolean mresou) {
        SDKMinEncoderSoft(mresou);
    }

    /**
     * 多路开启情况下 不选择哪路
     *
     * @param aa 第几路轨道
     */
    public void VCS_No_Pick_Audio(int aa) {
        no_pick_audio(aa);
    }

    /**
     * 网络探测
     *
     * @param ip
     * @param port
     * @param Times
     * @param milliseconds
     * @return
     */
    public int VCS_Probe(int ip, int port, int Times, int milliseconds) {
        return SDKprobe(ip, port, Times, milliseconds);
    }

    /**
     * 推送视频数据
     *
     * @return 1 成功，< 0 失败
     */
    public int VCS_PushVideoStream(int type, byte[] mframeData, int mwidth,
                                   int mheight, int mChannels, int rMode, long pts) {

        // These checks repeat those in hkcompressYUV, so the method returns -1 early. Its result
        // is otherwise the hkcompressYUV result: 1, -1 or -2.
        if (!join) {
            return -1;
        }
        if (closeOutput) {
            return -1;
        }

        return hkcompressYUV(type, mframeData, mwidth, mheight, routWidth,
                routHeight, pts);
    }

    /**
     * 推送外部音频数据
     */
    public void VCS_Push_Audio(long ch, long dir, int mrate, byte[] mloudness) {
        SDK_Ext_Push_Audio(ch, dir, mrate, mloudness);
    }

    /**
     * 推送已编码的数据
     *
     * @param pts_us
     * @param mStream
     * @param data
     */
    public void VCS_Push_Encode_Frame(long pts_us, int mStream, byte[] data) {
        SDK_push_encode_frame(pts_us, mStream, data);
    }

    /**
     * 注册SDK
     */
    public void VCS_RegisterSDK() {
        RegisterSDK();
    }

    /**
     * 发送消息
     *
     * @param a
     * @param b
     * @param msg
     * @return
     */
    public int VCS_SendMessage(int a, int b, String msg) {
        return SDKSendMessage(a, b, msg);
    }

    /**
     * 暂停发送
     *
     * @param roomSession
     * @return
     */
    public int VCS_SendPause(int roomSession) {

        return SDKSendPause(roomSession);
    }

    /**
     * 启用本地视频传输
     *
     * @param mstreamID 范围0-7
     */
    public void VCS_SendVideoStream(int mstreamID) {

        // Ids outside 0-7 are ignored without any error being reported.
        if (mstreamID < 0 || mstreamID > 7) {
            return;
        }
        SendVideoStream(mstreamID);
    }

    public void VCS_SetAudioEventCallback(AudioStatusInfo statusinfo) {

        setAudioStatuinfo(statusinfo);
    }

    /**
     * 设置多路音频优先级
     *
     * @param peerIDOrStream
     * @param access
     */
    public void VCS_SetAudioPriority(boolean peerIDOrStream, int access) {

        SetAudioPriority(peerIDOrStream, access);
    }

    /**
     * 设置相机帧回调
     *
     * @param mCB
     */
    public void VCS_SetCameraCallbak(CameraFrame mCB) {

        // The callback is stored so a camera created later by VCS_InitCamera receives it, and any
        // existing camera is updated now.
        this.mCB = mCB;
        if (cameraGrap != null) {
            cameraGrap.setmCameraCb(mCB);
        }
        if (camera2Helper != null)
            camera2Helper.setCameraCb(this.mCB);
    }

    /**
     * 设置编码事件监听
     */
    public void VCS_SetEncodeEvent(ErrListener listener) {

        SDKEncodeEvent(listener);
    }

    /**
     * 设置上行vad
     */
    public void VCS_SetOutPutVad(int enable, int ch) {
        SDKopenVad(enable, ch);
    }

    /**
     * 设置回声消除
     *
     * @param mtype
     * @param mlevel
     * @return
     */
    public int VCS_SetOutputAec(int mtype, int mlevel) {
        int mRet = 0;
        mRet = SDKSetOutputAec(mtype, mlevel);
        return mRet;
    }

    /**
     * 设置自动增益
     *
     * @param mtype
     * @param mlevel
     * @return
     */
    public int VCS_SetOutputAgc(int mtype, int mlevel) {

        return SDKSetOutputAgc(mtype, mlevel);
    }

    /**
     * 设置视频帧数据回调
     *
     * @param streamindex
     * @param obj
     * @param instance
     * @return
     */
    public int VCS_SetPicDataEvent(int streamindex, IVCSCB obj, Context instance) {
        return SDKSetPicDataCb(streamindex, obj, instance);
    }

    /**
     * 设置实际预览尺寸监听
     *
     * @param cb
     */
    public void VCS_SetRealSizeListen(realPreviewSize cb) {
        if (cameraGrap != null) {
            cameraGrap.setOnRealSizeListen(cb);
        }
        if (camera2Helper != null) {
            camera2Helper.setOnRealSizeListen(cb);
        }
    }

    public int VCS_SetRoomEvent(int roomSession, IVCSCB obj, Context inctance) {

        return SDKSetRoomEvent(roomSession, obj, inctance);
    }

    /**
     * 设置输出
     *
     * @param multiPeer
     * @param roomSession
     * @return
     */
    public int VCS_SetRoomOutput(int multiPeer, int roomSession) {
        return SDKSetRoomOutput(roomSession, multiPeer);
    }

    /**
     * 设置PLC
     *
     * @param multiPeerRoomSession
     * @param onoff
     * @return
     */
    public int VCS_SetRoomPlc(int multiPeerRoomSession, int onoff) {
        return SDKSetRoomPlc(multiPeerRoomSession, onoff);
    }

    public int VCS_SetRoomXBitrate(int pipeerID, int roomID) {

        return SDKSetRoomXBitrate(pipeerID, roomID);
    }

    public void VCS_SetRoomXdelay(boolean peerID) {

        SDKxDelay(peerID);
    }

    /**
     * 设置远端音频回调
     *
     * @param proted
     * @param rAudio
     */
    public void VCS_Set_RemoteAudioCallback(boolean proted, IRemoteAudio rAudio) {

        SDK_Set_RemoteAudioCallback(proted, rAudio);
    }

    /**
     * 动态设置SEI标签
     *
     * @param label
     * @param culture
     */
    public void VCS_Set_SEI_label(int label, int culture) {

        set_SEI_label(label, culture);
    }

    /**
     * 设置轨道的SEI标签
     *
     * @param label
     * @param sei_track_id
     */
    public void VCS_Set_Sei_Lable_For_Track(int label, int sei_track_id) {

        SDK_set_SEI_lable_for_track(label, sei_track_id);
    }

    public int VCS_SteOutputDen(int mtype, int mlevel) {
        int mRet = 0;
        mRet = SDKSteOutputDen(mtype, mlevel);
        return mRet;
    }

    /**
     * 开关VAD
     */
    public int VCS_SteOutputVAD(int mtype, int mlevel) {

        // The returned value is mlevel, not an SDK result. Any mlevel above 0 enables VAD, and 0
        // or a negative value disables it; mtype is not read.
        boolean enable = mlevel > 0 ? true : false;
        openVAD(enable);
        return mlevel;

    }

    /**
     * 停止/恢复摄像头推流，屏幕推流时无效
     */
    public void VCS_StopPushCameraStream(boolean stoped) {

        // Ignored while a screen stream is active. Stopping the camera also sets the SEI track to
        // 0, and resuming it sets the track to 1.
        if (isScreen) {
            return;
        }
        stopCameraSream = stoped;
        isCameraStream = stoped ? 0 : 1;

    }

    /**
     * 停止发送
     */
    public int VCS_StopSendAudioAndVideo(int type) {
        return SDKStopSendAudioAndVideo(type);
    }

    /**
     * 更新SEI标签
     */
    public void VCS_Update_SEI(int label) {

        // The label goes to the current track from isCameraStream, with false as the last flag,
        // where onScreenOrientation passes true.
        set_SEI_label_for_track(label, isCameraStream, false);
    }

    public int VCS_UseExtHwDecoder(boolean use) {

        return useextHwDecoder(use);

    }

    /**
     * 内切
     */
    public void VCS_Use_Center_Inside(boolean enable) {

        // Affects camera and input frames only; the screen stream uses
        // setScreenStream_autofixside.
        blackside = enable;
    }

    public void VCS_Use_Default_AudioPlayAndRecord(boolean enable) {

        SDK_DefaultPlayAndRecord(enable);
    }

    /**
     * 多轨道开关
     */
    public void VCS_Use_MultiStream(boolean enable) {

        SDKmultitracks(enable);
    }

    public void VCS_UserSoftEncoder(boolean mresou) {

        SDKUserSoftEncoder(mresou);
    }

    public void VCS_addOSD(boolean add, Handler mhand) {
        addOSD = add;
        mhandler = mhand;
    }

    /**
     * 关闭跟踪
     */
    public int VCS_closeTrace() {
        return closeSDKTrace();
    }

    public void VCS_getClientFrame() {

        SDKgetClientFrame();
    }

    public int VCS_getCurrentDecoder() {

        return SDKgetCurrentDecodec();
    }

    /**
     * 获取调试信息
     *
     * @return
     */
    public String VCS_getDebugstr() {
        return getSDKDebugstr();
    }

    public int VCS_getEncoderCounts() {

        return SDKselectEnCodec();

    }

    /**
     * 获取硬件支持情况
     */
    public int VCS_getHWSupport() {

        return SDKgetSupportHw();
    }

    /**
     * 获取sdk返回类型字符串
     *
     * @return
     */
    public String VCS_getReturnstr() {

        return getSDKReturnstr();
    }

    /**
     * 获取场景模式
     *
     * @return
     */
    public List<String> VCS_getSceneMode() {

        // Scene modes, white balance and exposure compensation come only from CameraGrap. Without
        // one, these getters return null or 0.
        if (cameraGrap != null) {
            return cameraGrap.getSceneMode();
        }
        return null;
    }

    /**
     * 获取版本信息
     *
     * @return string
     */
    public String VCS_getVersion() {

        return getSDKVersion();
    }

    /**
     * 获取白平衡列表
     *
     * @return
     */
    public List<String> VCS_getWhiteBalance() {

        if (cameraGrap != null) {
            return cameraGrap.getWhiteBalance();
        }
        return null;
    }

    /**
     * 获取最大曝光补偿
     *
     * @return
     */
    public int VCS_getmaxExposureCompensation() {

        if (cameraGrap != null) {
            return cameraGrap.getmaxExposureCompensation();
        } else {
            return 0;
        }
    }

    /**
     * 获取最小曝光补偿
     *
     * @return
     */
    public int VCS_getmixExposureCompensation() {

        if (cameraGrap != null) {
            return cameraGrap.getmixExposureCompensation();
        } else {
            return 0;
        }
    }

    public boolean VCS_has_back_camera() {
        boolean isHaveBackCamera = false;
        PackageManager pm = mcontext.getPackageManager();
        // FEATURE_CAMERA is the platform flag for a camera facing away from the screen.
        boolean flag = pm
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (flag) {
            isHaveBackCamera = true;
        }
        return isHaveBackCamera;
    }

    public boolean VCS_has_front_camera() {
        boolean isHaveFrontCamera = false;
        PackageManager pm = mcontext.getPackageManager();
        // FEATURE_CAMERA_FRONT reports a camera facing the user.
        boolean flag = pm
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        if (flag) {
            isHaveFrontCamera = true;
        }
        return isHaveFrontCamera;
    }

    /**
     * 踢出
     *
     * @param multiPeer
     */
    public void VCS_kickout(int multiPeer) {

        SDKkickout(multiPeer);

    }

    /**
     * 是否打开本地音频帧回调
     *
     * @param open
     */
    public void VCS_openLocalAudioFrame(boolean open) {

        SDKopenLocalAudioFrame(open);
    }

    /**
     * 开启DEBUG文件流程日志
     *
     * @param path
     * @param level log等级
     * @return
     */
    public int VCS_openTrace(String path, int level) {

        return openSDKTrace(path, level);
    }

    /**
     * 防吼功能开关
     *
     * @param open
     */
    public void VCS_openVoiceExci(boolean open) {

        SDKopenVoiceExci(open);
    }

    public void VCS_setAudioChannels(int channels) {

        SDKsetAudioChannels(channels);
    }

    public int VCS_setAudioEncodeType(int type) {

        return SDKsetAudioEncodeType(type);
    }

    /**
     * 设置录音数据回调
     *
     * @param call
     */
    public void VCS_setAudioRecordCallback(AudioRecordOnFrame call) {

        SDKSetAudioRecordCallback(call);
    }

    public void VCS_setAudioSamplerate(int samplerate) {

        SDKsetAudioSamplerate(samplerate);
    }

    /**
     * 设置相机对焦点
     */
    public void VCS_setCameraFocus(Point focus) {
        if (cameraGrap != null) {
            cameraGrap.setmCameraFocus(focus);
        }
        if (camera2Helper != null) {
            camera2Helper.setmCameraFocus(focus);
        }
    }

    public void VCS_setDebugLog(String dLog) {

        SDKsetDebugLog(dLog);
    }

    /**
     * 设置默认SEI标签
     */
    public void VCS_setDefaultLable(int label) {
        setDefaultLable(label);
    }

    /**
     * 设置默认轨道
     *
     * @param track
     */
    public void VCS_setDefaultTrack(int track) {

        SDKsetDefaultTrack(track);
    }

    /**
     * 设置上传编码配置
     */
    public void VCS_setDuplteUploadConfif(List<UploadUserBean> user) {
        SDKsetEncoderConfig(user);
    }

    /**
     * 设置曝光补偿
     *
     * @param focus
     */
    public void VCS_setExposureCompensation(int focus) {

        if (cameraGrap != null) {
            cameraGrap.setExposureCompensation(focus);
        }
    }

    /**
     * 设置本地音视频帧回调
     *
     * @param LocalVideo
     * @param LocalAudio
     */
    public void VCS_setLocalOnFrame(LocalVideoOnFrame LocalVideo,
                                    LocalAudioOnFrame LocalAudio) {

        SDKsetLocalVideoOnFrame(LocalVideo);
        SDKsetLocalAudioOnFrame(LocalAudio);
    }

    public void VCS_setMinStreamInfo(int type, int width, int high) {
        SDKsetMinStreamInfo(type, width, high);
    }

    /**
     * 设置参数，mtype为777时控制屏幕推流时是否继续发送相机数据
     *
     * @param mtype
     * @param ch
     * @param ch2
     * @param path
     */
    public void VCS_setParams(int mtype, int ch, int ch2, String path) {

        setParams(mtype, ch, ch2, path);
        // All values reach setParams first. Type 777 also sets the local EnableSendS flag: ch of 1
        // or more turns it on, and 0 or below turns it off.
        if (mtype == 777) {
            if (ch > 0) {
                EnableSendS = true;
            } else {
                EnableSendS = false;
            }
        }

    }

    /**
     * 保存测试帧
     *
     * @param ch
     * @param path
     */
    public void VCS_setSaveFrameForTest(int ch, String path) {

        // The save path is always set, but saving starts only when ch > 0. A value of 0 or below
        // does not stop an earlier save.
        SDKsetsavePath(path);
        if (ch > 0) {
            SDKsaveStreamForTest(1, 1, 1);
        }

    }

    /**
     * 设置场景模式
     *
     * @param sceneMode
     */
    public void VCS_setSceneMode(String sceneMode) {

        if (cameraGrap != null) {
            cameraGrap.setSceneMode(sceneMode);
        }
    }

    /**
     * 设置屏幕编码状态回调
     *
     * @param screenEnStatus
     */
    public void VCS_setScreenEnStatusInfo(MyScreenStatus screenEnStatus) {
        setMmyScreenStatus(screenEnStatus);
    }

    public void VCS_setSoftEncoderLevel(int level) {
        SDKsetSoftEncoderLevel(level);
    }

    public void VCS_setSpeakerOn(boolean open) {
        setSpeakerOn(open);
    }

    public int VCS_setUseHwDecoder(boolean sdk_hw_decode) {
        return SDKuseHwDecoder(sdk_hw_decode);
    }

    public void VCS_setVideoOrientationInfo(VideoOrientationInfo mVideoOrientationInfo) {

        setVideoOrientationInfo(mVideoOrientationInfo);

    }

    /**
     * 设置播放音量
     *
     * @param vcs_playervolume
     */
    public void VCS_setVolumePlayer(int vcs_playervolume) {

        SDKsetVolumePlayer(vcs_playervolume);
    }

    public void VCS_setWhiteBalance(String whiteBalance) {
        if (cameraGrap != null) {
            cameraGrap.setWhiteBalance(whiteBalance);
        }

    }

    public void VCS_setXbitate(int mVcsStatus, int targetVcsBit) {

        SDKsetXbitate(mVcsStatus, targetVcsBit);

    }

    public void VCS_setZoom(int focus) {
        if (cameraGrap != null) {
            cameraGrap.setZoom(focus);
        }
        if (camera2Helper != null) {
            camera2Helper.setZoom(focus);
        }
    }

    public void VCS_set_filter(int a, int b) {
        SDKfilter(a, b);
    }

    public void VCS_set_picker(int a, int b) {
        SDKpicker(a, b);
    }

    public void VCS_set_track(int type, int track) {
        SDKtrack(type, track);
    }

    public void VCS_set_track_sync(int type, int track) {
        SDKSynctrack(type, track);
    }

    public void VCS_set_track_upload(int type, int track) {
        SDKtrack_upload(type, track);
    }

    /**
     * 切换前后摄像头
     *
     * @param isBackCamera
     */
    public void VCS_switchCamera(boolean isBackCamera) {

        if (externalframe) {// 屏幕录制不可用
            return;
        }
        // After switching, the focus point is reset to (100, 100) on whichever camera object
        // exists.
        Point focus = new Point(
                100, 100);
        if (cameraGrap != null) {
            cameraGrap.SwitchCamera(isBackCamera);
        }
        if (cameraGrap != null) {
            cameraGrap.setmCameraFocus(focus);
        }
        if (camera2Helper != null) {
            camera2Helper.SwitchCamera(isBackCamera);
            camera2Helper.setmCameraFocus(focus);
        }

        // defaultCak follows isBackCamera. The camera id becomes 0 when it is true and 1
        // otherwise.
        defaultCak = isBackCamera;
        if (defaultCak) {
            setCameraId(0);
        } else {
            setCameraId(1);
        }

    }

    /**
     * 切换摄像头
     *
     * @param mId
     */
    public void VCS_switchCameraById(int mId) {

        // With external frames enabled, this method does nothing.
        if (externalframe) {// 屏幕录制不可用
            return;
        }
        Point focus = new Point(
                100, 100);
        // Only CameraGrap is switched here, and defaultCak is left unchanged. The camera id given
        // to setCameraId is the one requested.
        if (cameraGrap != null) {
            cameraGrap.SwitchCameraById(mId);
        }
        if (cameraGrap != null) {
            cameraGrap.setmCameraFocus(focus);
        }
        setCameraId(mId);
    }

    /**
     * 绑定显示Surface
     *
     * @param ch
     * @param peerID
     * @param surface
     */
    public void bindDisplayView(int ch, int peerID, Surface surface) {
        mybindDisplayView(ch, peerID, surface);
    }

    /**
     * 码率测试
     *
     * @param integer
     */
    public void birate_tes(int integer) {
        xbirate_test(integer);
    }

    public int getCameraId() {

        // Defaults to 1 and takes CameraGrap's id when that object exists.
        int id = 1;
        if (cameraGrap != null) {
            id = cameraGrap.getCameraId();
        } else if (camera2Helper != null) {
            camera2Helper.getCameraId();
        }
        return id;

    }

    public boolean getHasbluetooth() {

        return getHasheadset2();
    }

    public boolean getHasheadset() {

        return getHasheadset2();
    }

    public int getRealHeight() {
        // Refreshes the stored height from the camera when one exists. Otherwise it returns the
        // size of the last pushed frame.
        if (cameraGrap != null) {
            realHeight = cameraGrap.getCurrentHeight();
        }
        return realHeight;
    }

    public int getRealOutHeight() {
        return outHeight;
    }

    public int getRealOutWidth() {
        return outWidth;
    }

    public int getRealWidth() {
        // Refreshes the stored width from the camera when one exists. Otherwise it returns the
        // size of the last pushed frame.
        if (cameraGrap != null) {
            realWidth = cameraGrap.getCurrentWidth();
        }
        return realWidth;
    }

    @Override
    protected String getSD() {

        // External storage root, used as the base for the debug folder and for saved bitmaps.
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        return path;
    }

    public void isAudioEnabled(final boolean isAudioEnabled) {
        if (ikRecorder != null) {
            ikRecorder.isAudioEnabled(isAudioEnabled);
        }
    }


    public boolean isBusyRecording() {
        if (ikRecorder != null) {
            return ikRecorder.isBusyRecording();
        } else {
            return false;
        }
    }

    public boolean isDefaultCak() {
        // Id 0 on Camera2Helper counts as the back camera. Without either camera object the result
        // is false.
        boolean mback = false;

        if (cameraGrap != null) {
            mback = cameraGrap.isBackCamera();
        } else if (camera2Helper != null) {
            mback = camera2Helper.getCameraId() == 0 ? true : false;
        }
        return mback;
    }

    @Override
    public void onFrame(byte[] framedata, int framewidth, int frameheight,
                        long pts) {

        if (printfmask) {
            printfmask = false;
            Mylog.sendlogD("onFrame camera real size  " + framewidth + "  x "
                    + frameheight + " out size " + defaultOutWidth + " "
                    + defaultOutHeight + " " + outWidth + " x " + outHeight);

        }
        // While caller input is active, camera frames are dropped. Otherwise they follow the same
        // EnableSendS and stopCameraSream gating as VCS_InputData.
        if (!InputData) {
            if (EnableSendS) {
                hkcompressYUV(0, framedata, framewidth, frameheight,
                        defaultOutWidth, defaultOutHeight, pts);
            } else {
                if (!stopCameraSream) {
                    hkcompressYUV(0, framedata, framewidth, frameheight,
                            defaultOutWidth, defaultOutHeight, pts);
                }
            }

        }

    }

    public void onResumeCamera() {
        if (cameraGrap != null) {
            cameraGrap.onResume();
        }
        // Camera2Helper is restarted through stop then start, while CameraGrap uses its own
        // resume.
        if (camera2Helper != null) {
            camera2Helper.stop();
            camera2Helper.start();
        }
    }

    /**
     * 接收录屏数据
     */
    @Override
    public void onScreenFrame(byte[] framedata, int framewidth,
                              int frameheight, int framecolordeep, long pts,
                              int poslanswp, int gameimgR, int gameimgA,
                              int orientation) {

        // Any screen frame marks the camera stream as stopped before the frame is handled.
        stopCameraSream = true;

        if (poslanswp != mPosScreenAngle) {
            mPosScreenAngle = poslanswp;
        }

        // A colour-depth value of 128 selects ProcessScreenFrame, which also gets the game image
        // values and orientation. Any other value is forwarded with pushScreenFrame.
        if (framecolordeep == 128) {
            ProcessScreenFrame(framedata, framewidth, frameheight, pts,
                    gameimgR, gameimgA, orientation);
        } else {
            pushScreenFrame(0, framedata, framewidth, frameheight, pts);
        }

    }

    @Override
    public void onScreenOrientation(int screenOrientation) {

        // 屏幕方向对应的SEI标签
        int tmp_label = 1163087408;
        // Orientations 0, 90, 180 and 270 each select their own label. Any other angle falls back
        // to the label used for 0.
        switch (screenOrientation) {
            case 0:
                tmp_label = 1163087408;

                break;
            case 90:
                tmp_label = 1163087417;
                break;
            case 180:
                tmp_label = 1163087409;
                break;
            case 270:
                tmp_label = 1163087410;
                break;

            default:
                tmp_label = 1163087408;

        }
        // The screen label goes to the current track with the flag set to true, unlike
        // VCS_Update_SEI, which passes false.
        set_SEI_label_for_track(tmp_label, isCameraStream, true);


    }

    /**
     * 是否打开本地音频帧回调
     *
     * @param onoff
     */
    public void openLocalAudioFrame(boolean onoff) {

        SDKopenLocalAudioFrame(onoff);
    }

    /**
     * 打印标签跟踪
     *
     * @param msg
     */
    public void printfrack(String msg) {

        trackPrintf(msg);
    }

    /**
     * Whether to record HD video.
     *
     * @param isHDVideo
     */
    public void recordHDVideo(final boolean isHDVideo) {
        if (ikRecorder != null) {
            ikRecorder.recordHDVideo(isHDVideo);
        }

    }

    public void resetScreenBitrate(int mscreenbitrate) {
        this.screenBitrate = mscreenbitrate;
        setMainBitrate(screenBitrate);

    }

    @Override
    public void saveBitmap(Bitmap mBitmap) {
        // The file name is the current time in milliseconds, and the JPEG is written at quality
        // 100. The directory is created when missing, and a failed open is only printed.
        String path = getSD() + "/OpenGLDemo/photo/";
        String fileName = null;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        fileName = path + System.currentTimeMillis() + ".jpg";

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(fileName);
            bos = new BufferedOutputStream(fos);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // The buffered stream is closed inside try, and the file stream is closed again in
            // finally so it is released even when compress or flush fails.
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the default audio encoding bit rate.
     *
     * @param bitRate
     */
    public void setAudioBitrate(final int bitRate) {
        if (ikRecorder != null) {
            ikRecorder.setAudioBitrate(bitRate);
        }

    }

    public void setAudioCurrentModeCallback(IAudioModeListener listen) {
        getCurrentMode2(listen);
    }

    /**
     * Set the audio sampling rate.
     *
     * @param sampleRate
     */
    public void setAudioSamplingRate(final int sampleRate) {
        if (ikRecorder != null) {
            ikRecorder.setAudioSamplingRate(sampleRate);
        }
    }

    /**
     * Sets the audio source.
     *
     * @param audioSource
     */
    public void setAudioSource(final String audioSource) {
        if (ikRecorder != null) {
            ikRecorder.setAudioSource(audioSource);
        }

    }

    public void setCameraFPS(int camFps) {
        // The rate is stored even without a camera, so the next VCS_InitCamera applies it.
        if (cameraGrap != null) {
            cameraGrap.setFps(camFps);
        }
        camerafps = camFps;
    }

    public void setDefaultBackCamera(boolean back) {
        // Uses the same mapping as VCS_switchCamera, but does not switch a running camera; it only
        // affects the next init.
        defaultCak = back;
        if (back) {
            setCameraId(0);
        } else {
            setCameraId(1);
        }
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    /**
     * @param fileName
     */
    public void setFileName(final String fileName) {
        if (ikRecorder != null) {
            ikRecorder.setFileName(fileName);
        }
    }

    /**
     * Sets the listener of the screen recorder.
     *
     * @param mListener
     */
    public void setIKScreenRecordListener(final ScreenListener mListener) {
        if (ikRecorder != null) {
            ikRecorder.setIKRecorderListener(mListener);
        }
    }

    public int setLocalAudioOnFrame(LocalAudioOnFrame ffnullCB) {
        SDKsetLocalAudioOnFrame(ffnullCB);
        return 0;
    }

    public int setLocalVideoOnFrame(LocalVideoOnFrame ffnullCB) {

        SDKsetLocalVideoOnFrame(ffnullCB);
        return 0;
    }

    public void setMirror(boolean ismirror) {
        isMirror = ismirror;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Recorded notification button text.
     *
     * @param buttonText
     */
    public void setNotificationButtonText(final String buttonText) {
        if (ikRecorder != null) {
            ikRecorder.setNotificationButtonText(buttonText);
        }

    }

    /**
     * The recording notification text.
     *
     * @param description
     */
    public void setNotificationDescription(final String description) {
        if (ikRecorder != null) {
            ikRecorder.setNotificationDescription(description);
        }

    }

    /**
     * Set the notification small icon.
     *
     * @param resId
     */
    public void setNotificationSmallIcon(final int resId) {
        if (ikRecorder != null) {
            ikRecorder.setNotificationSmallIcon(resId);
        }

    }

    /**
     * Set the notification title.
     *
     * @param notificationTitle
     */
    public void setNotificationTitle(final String notificationTitle) {
        if (ikRecorder != null) {
            ikRecorder.setNotificationTitle(notificationTitle);
        }

    }

    public void setOnScreenFrameCb() {

        if (externalframe) {// 屏幕录制不可用
            return;
        }
        setIKScreenRecordListener(this);
    }

    /**
     * @param path
     */
    public void setOutputPath(final String path) {
        if (ikRecorder != null) {
            ikRecorder.setOutputPath(path);
        }

    }

    /**
     * Sets the output format should be produced.
     *
     * @param outputFormat
     */
    public void setOutputFormat(final String outputFormat) {
        if (ikRecorder != null) {
            ikRecorder.setOutputFormat(outputFormat);
        }

    }

    public void setPreViewSize(int wid, int hei) {
        defPreWidth = wid;
        defPreHeight = hei;

        // mask640P overrides any requested preview size with 640x480.
        if (mask640P) {
            defPreWidth = 640;
            defPreHeight = 480;
        }
    }

    public void setPushMAXBitrate(int xbit) {
        myMaxBitrate = xbit;
        setMYMaxBitrate(myMaxBitrate);
    }

    public void setRotation(int degree) {
        cameraDegree = degree;

    }

    /**
     * @param width
     * @param height
     */
    public void setScreenDimensions(int width, int height) {

        // Dimensions are stored only when a recorder exists, so calls made before
        // VCS_InitScreenRecorder are lost.
        if (ikRecorder != null) {
            screenW = width;
            screenH = height;
            ikRecorder.setScreenDimensions(screenW, screenH, mcontext);
        }
    }

    /**
     * 设置录屏模式
     *
     * @param Mode
     */
    public void setScreenRecoderMode(int Mode) {
        if (ikRecorder != null) {
            ikRecorder.setScreenRecoderMode(Mode);
        }
    }

    public void setScreenRecordListener(ScreenRecordListener mIVcsCb) {
        mListenr = mIVcsCb;
    }

    public void setScreenStream_Rotate(int rotate) {
        srotate = rotate;
    }

    public void setScreenStream_autofixside(boolean onoff) {
        sblackside = onoff;
    }

    /**
     * 屏幕流镜像
     *
     * @param mirror
     */
    public void setScreenStream_mirror(boolean mirror) {
        smirror = mirror;
    }

    /**
     * 屏幕推流码率自适应开关
     */
    public void setScreenXbit(boolean xbitRate) {
        if (ikRecorder != null) {
            ikRecorder.setXbit(xbitRate);
        }
    }

    /**
     * Whether to automatically adjust the Size.
     *
     * @param isalterable
     */
    public void setSizealterable(final boolean isalterable) {
        if (ikRecorder != null) {
            ikRecorder.setalterable(isalterable);
        }
    }

    public void setVideoBitrate(final int bitRate) {
        // The recorder and the bridge's screen bitrate are updated together, and only when a
        // recorder exists.
        if (ikRecorder != null) {
            ikRecorder.setVideoBitrate(bitRate);
            set_ScreenBitrate(bitRate);
        }
    }

    /**
     * Sets the video encoder.
     *
     * @param videoEncoder
     */
    public void setVideoEncoder(final String videoEncoder) {
        if (ikRecorder != null) {
            ikRecorder.setVideoEncoder(videoEncoder);
        }

    }

    /**
     * Sets the video frame rate.
     *
     * @param frameRate
     */
    public void setVideoFrameRate(final int frameRate) {
        // The recorder and the bridge's screen fps are updated together, and only when a recorder
        // exists.
        if (ikRecorder != null) {
            ikRecorder.setVideoFrameRate(frameRate);
            set_screenfps(frameRate);
        }

    }

    /**
     * Show notification after recording.
     *
     * @param shouldShowNotification
     */
    public void shouldShowNotification(final boolean shouldShowNotification) {
        if (ikRecorder != null) {
            ikRecorder.shouldShowNotification(shouldShowNotification);
        }

    }

    /**
     * 开始预览
     */
    public void startCameraPreview() {
        if (cameraGrap != null) {
            cameraGrap.mystartPreview();
            cameraGrap.InitCView();
        }
        //camera2
        if (camera2Helper != null) {
            camera2Helper.mystartPreview();
        }
    }

    /**
     * 开始捕获数据
     */
    public void startCapture() {
        if (cameraGrap != null) {
            cameraGrap.mystartCapture();
            // A restart after an earlier close raises needflush. The first frame pushed afterwards
            // clears it again.
            if (isFirstCamera) {
                needflush = true;
            }
        }
        if (camera2Helper != null) {
            camera2Helper.mystartCapture();
        }
        drawIndex = 0;
    }

    /**
     * Starts the screen recording.
     */
    public void startScreenRecording(Intent data, int resultCode, Activity act) {

        // With external frames enabled, this method does nothing.
        if (externalframe) {// 屏幕录制不可用
            return;
        }
        // The order matters: this object is re-registered as screen listener, the 640x360 size is
        // forced under mask640P, and the bitrate listener is set once before recording starts.
        // Without a recorder, a failure toast is shown and myInterrupt is called.
        if (ikRecorder != null) {
            setOnScreenFrameCb();
            if (mask640P) {
                screenW = 640;
                screenH = 360;
                ikRecorder.setScreenDimensions(screenW, screenH, mcontext);
            }
            if (!isXL) {
                isXL = true;
                setXlisten();
            }
            ikRecorder.startScreenRecording(data, resultCode, act);
        } else {
            showLongToast("录屏失败");
            myInterrupt();
        }
    }

    /**
     * 结束预览
     */
    public void stopCameraPreview() {
        if (cameraGrap != null) {
            cameraGrap.mystopPreview();
        }
        //camera2
        if (camera2Helper != null) {
            camera2Helper.mystartCapture();
        }
    }

    /**
     * 停止捕获数据
     */
    public void stopCapture() {
        if (cameraGrap != null) {
            cameraGrap.mystopCapture();
        }
        //camera2
        if (camera2Helper != null) {
            camera2Helper.mystopCapture();
        }
    }

    public void VCS_Camera_Capture(String onoff) {
    }

    /**
     * Turn camera light
     */
    public void VCS_Camera_Light(boolean onoff) {
        if (cameraGrap != null) {
            cameraGrap.switchLight(onoff);
        }
        if (camera2Helper != null) {
            camera2Helper.switchLight(onoff);
        }
    }

    public int VCS_Cleanup() {
        // The camera is torn down, then the SDK is cleaned up, then screen recording stops.
        // stopScreenRecording returns early when external frames are enabled. mcontext is cleared
        // last, so context-based calls fail after this.
        if (cameraGrap != null) {
            cameraGrap.unregisterConfigChangeReceiver();
            cameraGrap.closeCamera();
            cameraGrap.destroy();
            cameraGrap = null;
        }

        int ret = SDKCleanup();
        stopScreenRecording();
        mcontext = null;

        return ret;
    }

    /*
     * 音频控制
     */
    public void VCS_Audio_CTL(boolean enable) {
        audio_CTL(enable);
    }

    public int VCS_ShowOutput(int StreamID, boolean onoff) {
        // Always returns 1 without acting on the stream or flag.
        return 1;
    }

    public void VCS_setUseThread(boolean enable) {
    }

    @Override
    public void generateWarnPic(byte[] yuv, int width, int height) {
    }

    /**
     * Receives the recorder's codes, with the code as the first argument and the message as the
     * second. It gets errors from IKRecorderOnError, statuses such as 145 from onStatusinfo, and
     * 100 with "stop" on completion.
     */
    public interface ScreenRecordListener {

        public void SRecorderInfo(int info, String type);
    }
}
