/*
 * Opens and configures an API 1 camera, previews it into an off-screen texture, and hands out
 * every preview frame with its real size and a microsecond timestamp. The usual order is
 * startGrap, then mystartPreview and InitCView, with mystartCapture turning on the push path;
 * closeCamera, reopen and onResume tear down or rebuild that chain. The fields hold the requested
 * settings, which are applied at open, the sizes the camera actually chose, and the flags that
 * record how far the chain has got. Size listeners hear the real size after each successful
 * preview start and on each configuration change.
 */
package com.norbeza.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Camera (API 1) capture. Preview frames are NV21 in a new array each time, so the push path may
 * keep them; they go to the app (CameraFrame, format 17) and, while capturing, to the push path
 * (IFrameCb) with timestamps in microseconds. Camera id 0 is the back camera, 1 the front one.
 */
@SuppressWarnings("deprecation")
public class CameraGrap implements Camera.PreviewCallback {
    /**
     * Kept so that unregisterConfigChangeReceiver can unregister the receiver registered in the
     * constructor.
     */
    private final Context mContext;
    private Camera mCamera = null;
    private SurfaceTexture mTexture = null;
    /**
     * 0 asks findCamera for a back-facing camera and anything else for a front-facing one; the
     * value is also passed to the size listeners.
     */
    private int cameraId = 0;
    /**
     * pre* are the requested size, which is only a hint to chooseSize; real* are what the camera
     * accepted, and every frame is labelled with them.
     */
    private int preWidth = 0, preHeight = 0, realWidth = 0, realHeight = 0;
    /**
     * rotation is in degrees and is applied to the open camera; fps is the target that chooseFps
     * matches when the camera opens.
     */
    private int rotation = 90, fps = 20;
    /**
     * opened records that startGrap succeeded once and is cleared only by destroy, so onResume can
     * reopen a camera that was closed meanwhile.
     */
    private boolean previewing = false, capturing = false, opened = false, printFps = false;
    private IFrameCb frameCb = null;
    private CameraFrame cameraCb = null;
    /**
     * Ext and App listeners get the same report; either may be null.
     */
    private realPreviewSize realSizeExt = null, realSizeApp = null;
    /**
     * Start, in microseconds, of the current fps logging window, and the frames counted in it.
     */
    private long fpsStart = 0;
    private int fpsFrames = 0;

    /**
     * Display rotation changes re-report the real size so the SEI label follows.
     */
    private BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports only while a camera is open, so the sizes match a live configuration.
            if (mCamera != null) {
                reportRealSize();
            }
        }
    };

    /**
     * @param previ frames are consumed through callbacks (no display of the camera's own)
     */
    public CameraGrap(Context context, boolean previ) {
        mContext = context;
        // The receiver stays registered until unregisterConfigChangeReceiver is called; destroy
        // does not remove it.
        mContext.registerReceiver(configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    /**
     * Returns the first camera id whose facing matches; if none matches it falls back to 0 for
     * back and 1 for front.
     */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : 1;
    }

    /**
     * Calling it again while a camera is open returns true without doing anything. It only opens
     * and configures the camera; preview and frame delivery need mystartPreview and InitCView.
     */
    public boolean startGrap() {
        if (mCamera != null) {
            return true;
        }
        try {
            mCamera = Camera.open(findCamera(cameraId == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK
                    : Camera.CameraInfo.CAMERA_FACING_FRONT));
        } catch (RuntimeException e) {
            // Camera.open throws when the camera is missing, in use or disabled. In that case
            // nothing is changed and opened keeps its old value.
            Mylog.sendlog("camera open failed " + e);
            mCamera = null;
            return false;
        }
        opened = true;
        Camera.Parameters p = mCamera.getParameters();
        Camera.Size size = chooseSize(p.getSupportedPreviewSizes());
        if (size != null) {
            p.setPreviewSize(size.width, size.height);
        }
        p.setPreviewFormat(ImageFormat.NV21);
        int[] range = chooseFps(p.getSupportedPreviewFpsRange());
        if (range != null) {
            p.setPreviewFpsRange(range[0], range[1]);
        }
        List<String> focus = p.getSupportedFocusModes();
        if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(p);
        // The size is read back after setParameters, because the frame size delivered is the one
        // the camera holds, whatever chooseSize asked for.
        Camera.Size real = mCamera.getParameters().getPreviewSize();
        realWidth = real.width;
        realHeight = real.height;
        mCamera.setDisplayOrientation(rotation);
        return true;
    }

    /**
     * Supported size closest in area to the requested one; none requested keeps the default.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        // With no requested size or no list, the camera's default preview size is kept.
        if (sizes == null || preWidth <= 0 || preHeight <= 0) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size s : sizes) {
            if (s.width == preWidth && s.height == preHeight) {
                return s;
            }
            // Compares areas only. For a 1280x720 request (921600), 960x720 has a difference of
            // 230400 and 1280x960 has 307200, so 960x720 wins. On a tie the earlier entry stays,
            // because the test is strict.
            if (best == null || Math.abs(s.width * s.height - preWidth * preHeight)
                    < Math.abs(best.width * best.height - preWidth * preHeight)) {
                best = s;
            }
        }
        return best;
    }

    /**
     * Narrowest supported range that reaches the wanted fps.
     */
    private int[] chooseFps(List<int[]> ranges) {
        // Ranges are in thousandths of a frame per second. Null keeps the camera's default range.
        if (ranges == null) {
            return null;
        }
        int[] best = null;
        for (int[] r : ranges) {
            // Keeps ranges whose maximum reaches fps*1000, then prefers the lowest maximum, and on
            // equal maximums the higher minimum. For fps 20, [15000,30000], [20000,20000] and
            // [7000,24000] all qualify, and [20000,20000] is chosen. If no range reaches the
            // target, the result is null.
            if (r[1] >= fps * 1000 && (best == null || r[1] < best[1]
                    || (r[1] == best[1] && r[0] > best[0]))) {
                best = r;
            }
        }
        return best;
    }

    private void reportRealSize() {
        if (realSizeExt != null) {
            realSizeExt.OnrealSize(realWidth, realHeight, cameraId);
        }
        if (realSizeApp != null) {
            realSizeApp.OnrealSize(realWidth, realHeight, cameraId);
        }
    }

    public void setPreViewSize(int w, int h) {
        preWidth = w;
        preHeight = h;
    }

    /**
     * Only stores the choice for the next open; unlike SwitchCamera, it does not reopen.
     */
    public void setDefaultCamera(boolean back) {
        cameraId = back ? 0 : 1;
    }

    /**
     * Applied at once if a camera is open, and stored so that later opens use it.
     */
    public void csetRotation(int degree) {
        rotation = degree;
        if (mCamera != null) {
            mCamera.setDisplayOrientation(rotation);
        }
    }

    /**
     * Takes effect when the camera is next opened.
     */
    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setOnFrameCB(IFrameCb cb) {
        frameCb = cb;
    }

    public void setmCameraCb(CameraFrame cb) {
        cameraCb = cb;
    }

    public void setOnRealSizeListenext(realPreviewSize l) {
        realSizeExt = l;
    }

    public void setOnRealSizeListen(realPreviewSize l) {
        realSizeApp = l;
    }

    public void printfFPS(boolean on) {
        printFps = on;
    }

    /**
     * Starts the preview into an off-screen texture and reports the real size.
     */
    public void mystartPreview() {
        // Needs an open camera, and does nothing if the preview is already running.
        if (mCamera == null || previewing) {
            return;
        }
        try {
            // One texture is reused across reopens and released only in destroy.
            if (mTexture == null) {
                mTexture = new SurfaceTexture(10);
            }
            mCamera.setPreviewTexture(mTexture);
            mCamera.startPreview();
            previewing = true;
        } catch (Exception e) {
            Mylog.sendlog("camera preview failed " + e);
            return;
        }
        // Reached only when the preview has actually started.
        reportRealSize();
    }

    /**
     * Hooks the preview frames up.
     */
    public void InitCView() {
        // Must follow startGrap, because closeCamera removes the callback; each reopen calls this
        // again.
        if (mCamera != null) {
            mCamera.setPreviewCallback(this);
        }
    }

    /**
     * Gates only frameCb. The app callback gets frames whenever the preview runs.
     */
    public void mystartCapture() {
        capturing = true;
    }

    public void mystopCapture() {
        capturing = false;
    }

    public void mystopPreview() {
        if (mCamera != null && previewing) {
            mCamera.stopPreview();
        }
        // Cleared even without a camera, so the next mystartPreview is not blocked.
        previewing = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null) {
            return;
        }
        // Monotonic clock in microseconds, shared by both callbacks and by the fps log.
        long ts = System.nanoTime() / 1000;
        if (printFps) {
            fpsFrames++;
            if (fpsStart == 0) {
                fpsStart = ts;
            } else if (ts - fpsStart >= 1000000) {
                // Frames divided by the elapsed time, over a window of at least one second. For
                // example, 21 frames over 1050000 us logs 20.
                Mylog.sendlogD("camera fps " + fpsFrames * 1000000L / (ts - fpsStart));
                fpsStart = ts;
                fpsFrames = 0;
            }
        }
        if (capturing && frameCb != null) {
            // The push path gets the array first, and the app callback then gets the same array.
            frameCb.onFrame(data, realWidth, realHeight, ts);
        }
        if (cameraCb != null) {
            cameraCb.onFrame(data, realWidth, realHeight, ts, ImageFormat.NV21);
        }
    }

    public void closeCamera() {
        if (mCamera != null) {
            // The callback is removed before stopping and releasing, so no frame arrives for a
            // released camera. The requested settings, listeners and capturing flag are kept.
            mCamera.setPreviewCallback(null);
            if (previewing) {
                mCamera.stopPreview();
            }
            mCamera.release();
            mCamera = null;
        }
        previewing = false;
    }

    /**
     * Keeps the preview running across the switch if it was running before. A failed open leaves
     * the camera closed.
     */
    private void reopen() {
        boolean wasPreview = previewing;
        closeCamera();
        if (startGrap() && wasPreview) {
            mystartPreview();
            InitCView();
        }
    }

    public void SwitchCamera(boolean back) {
        cameraId = back ? 0 : 1;
        // When no camera is open, only the id is stored for the next open.
        if (mCamera != null) {
            reopen();
        }
    }

    public void SwitchCameraById(int id) {
        cameraId = id;
        if (mCamera != null) {
            reopen();
        }
    }

    /**
     * Reopens a camera lost while paused, or restarts its preview.
     */
    public void onResume() {
        // No camera but opened once means it was closed while paused, so open it again. A camera
        // that is open but not previewing only needs its preview restarted.
        if (mCamera == null) {
            if (opened && startGrap()) {
                mystartPreview();
                InitCView();
            }
        } else if (!previewing) {
            mystartPreview();
            InitCView();
        }
    }

    public List<String> getSceneMode() {
        // Returns an empty list when the camera is closed or reports no modes; it never returns
        // null.
        List<String> l = mCamera != null ? mCamera.getParameters().getSupportedSceneModes() : null;
        return l != null ? l : new ArrayList<String>();
    }

    public List<String> getWhiteBalance() {
        List<String> l = mCamera != null ? mCamera.getParameters().getSupportedWhiteBalance() : null;
        return l != null ? l : new ArrayList<String>();
    }

    public int getmaxExposureCompensation() {
        // 0 while no camera is open; the same holds for the minimum below.
        return mCamera != null ? mCamera.getParameters().getMaxExposureCompensation() : 0;
    }

    public int getmixExposureCompensation() {
        return mCamera != null ? mCamera.getParameters().getMinExposureCompensation() : 0;
    }

    /**
     * Focuses on a point in camera area coordinates (-1000..1000 on both axes).
     */
    public void setmCameraFocus(Point point) {
        if (mCamera == null || point == null) {
            return;
        }
        Camera.Parameters p = mCamera.getParameters();
        if (p.getMaxNumFocusAreas() <= 0) {
            return;
        }
        // The point is clamped to -900..900, so the 200x200 area stays inside -1000..1000. For
        // example, (980, -50) becomes a rect from 800 to 1000 across and -150 to 50 down.
        int x = Math.max(-900, Math.min(900, point.x)), y = Math.max(-900, Math.min(900, point.y));
        p.setFocusAreas(Collections.singletonList(new Camera.Area(new Rect(x - 100, y - 100, x + 100, y + 100), 1000)));
        // Auto mode is set so the autoFocus call uses the area; otherwise the current mode is
        // kept.
        if (p.getSupportedFocusModes() != null && p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        mCamera.setParameters(p);
        mCamera.autoFocus(null);
    }

    public void setExposureCompensation(int value) {
        if (mCamera != null) {
            Camera.Parameters p = mCamera.getParameters();
            // Clamped to the camera's range. For example, with a range of -3..3, 5 is set as 3.
            p.setExposureCompensation(Math.max(p.getMinExposureCompensation(),
                    Math.min(p.getMaxExposureCompensation(), value)));
            mCamera.setParameters(p);
        }
    }

    public void setSceneMode(String mode) {
        // Modes the camera does not list are ignored; the check reads the parameters a second
        // time.
        if (mCamera != null && getSceneMode().contains(mode)) {
            Camera.Parameters p = mCamera.getParameters();
            p.setSceneMode(mode);
            mCamera.setParameters(p);
        }
    }

    public void setWhiteBalance(String mode) {
        if (mCamera != null && getWhiteBalance().contains(mode)) {
            Camera.Parameters p = mCamera.getParameters();
            p.setWhiteBalance(mode);
            mCamera.setParameters(p);
        }
    }

    /**
     * Zoom index, limited to the camera's maximum.
     */
    public void setZoom(int zoom) {
        if (mCamera != null) {
            Camera.Parameters p = mCamera.getParameters();
            if (p.isZoomSupported()) {
                // The index is clamped to 0..getMaxZoom. Cameras without zoom ignore the call.
                p.setZoom(Math.max(0, Math.min(p.getMaxZoom(), zoom)));
                mCamera.setParameters(p);
            }
        }
    }

    public void switchLight(boolean on) {
        if (mCamera != null) {
            Camera.Parameters p = mCamera.getParameters();
            List<String> modes = p.getSupportedFlashModes();
            // On uses torch mode, so the light stays lit rather than flashing. The call is dropped
            // if the mode is not listed.
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (modes != null && modes.contains(mode)) {
                p.setFlashMode(mode);
                mCamera.setParameters(p);
            }
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getCurrentWidth() {
        return realWidth;
    }

    public int getCurrentHeight() {
        return realHeight;
    }

    public boolean isBackCamera() {
        return cameraId == 0;
    }

    public void unregisterConfigChangeReceiver() {
        // Runs only once, because the receiver is set to null after it is unregistered.
        if (configReceiver != null) {
            mContext.unregisterReceiver(configReceiver);
            configReceiver = null;
        }
    }

    /**
     * Closes the camera, drops every listener and the texture, and clears opened, so onResume will
     * not reopen afterwards.
     */
    public void destroy() {
        closeCamera();
        opened = false;
        frameCb = null;
        cameraCb = null;
        realSizeExt = null;
        realSizeApp = null;
        if (mTexture != null) {
            mTexture.release();
            mTexture = null;
        }
    }
}
