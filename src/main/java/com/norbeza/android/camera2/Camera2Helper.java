/*
 * Opens the camera chosen by facing, picks the YUV_420_888 size closest in area to 640x480, and
 * streams into a two-image ImageReader on its own handler thread. Opening is asynchronous: start()
 * requests the device, onOpened builds a session, and the repeating request begins only once both
 * the session and mystartPreview exist, in either order. Camera callbacks and frame conversion run
 * on the handler thread. Focus, zoom and torch all edit one shared request builder and reissue it.
 * stop() detaches the objects at once and closes them later on the handler.
 */
package com.norbeza.android.camera2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import com.norbeza.android.CameraFrame;
import com.norbeza.android.IFrameCb;
import com.norbeza.android.Mylog;
import com.norbeza.android.realPreviewSize;

import java.util.Collections;

/**
 * Camera2 capture into an ImageReader; frames are turned into NV21 and handed out like
 * CameraGrap's (push path while capturing, app always, timestamps in microseconds). Camera id 0 is
 * the back camera, 1 the front one.
 */
@SuppressLint("MissingPermission")
public class Camera2Helper {
    private final CameraManager manager;
    private final HandlerThread thread = new HandlerThread("Camera2Helper");
    private final Handler handler;
    private CameraDevice device;
    private CameraCaptureSession session;
    private ImageReader reader;
    private CaptureRequest.Builder request;
    private CameraCharacteristics chars;
    /**
     * cameraId selects a facing, not a system camera id. width and height are overwritten by the
     * size chosen in start().
     */
    private int cameraId = 0, width = 640, height = 480;
    /**
     * Set by callers and read in onImage on the handler thread, hence volatile.
     */
    private volatile boolean capturing = false;
    private boolean preview = false;
    private IFrameCb frameCb;
    private CameraFrame cameraCb;
    private realPreviewSize realSize;

    public Camera2Helper(Context context) {
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private String findCamera() throws CameraAccessException {
        int facing = cameraId == 0 ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
        for (String id : manager.getCameraIdList()) {
            Integer f = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (f != null && f == facing) return id;
        }
        // With no camera of the wanted facing, falls back to the first listed id. An empty list
        // throws, and start() catches and logs it.
        return manager.getCameraIdList()[0];
    }

    public void start() {
        try {
            String id = findCamera();
            chars = manager.getCameraCharacteristics(id);
            Size best = null;
            for (Size s : chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.YUV_420_888)) {
                // For example, given 1280x720 (921,600 px) and 640x360 (230,400 px), the target is
                // 307,200, so 640x360 wins at 76,800 away. On a tie, the earlier size is kept.
                if (best == null || Math.abs(s.getWidth() * s.getHeight() - 640 * 480)
                        < Math.abs(best.getWidth() * best.getHeight() - 640 * 480)) best = s;
            }
            width = best.getWidth();
            height = best.getHeight();
            // Holds at most two images. acquireLatestImage drops older queued ones, so a slow
            // consumer skips frames instead of stalling.
            reader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);
            reader.setOnImageAvailableListener(r -> onImage(r.acquireLatestImage()), handler);
            // Captures this start's reader so that a device opening after stop() or after a newer
            // start() can be recognized as stale.
            final ImageReader own = reader;
            manager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    // The reader was replaced or cleared after this open was requested, so this
                    // device is closed instead of used.
                    if (reader != own) {
                        camera.close();
                        return;
                    }
                    device = camera;
                    createSession();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Mylog.sendlog("camera2 error " + error);
                    camera.close();
                }
            }, handler);
        } catch (Exception e) {
            Mylog.sendlog("camera2 start failed " + e);
        }
    }

    private void createSession() {
        try {
            request = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            request.addTarget(reader.getSurface());
            device.createCaptureSession(Collections.singletonList(reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession s) {
                    session = s;
                    // If mystartPreview ran before the session existed, the repeating request
                    // starts here. Otherwise mystartPreview's own update() starts it.
                    if (preview) update();
                    // Reports the size actually chosen, which can differ from 640x480.
                    if (realSize != null) realSize.OnrealSize(width, height, cameraId);
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession s) {
                    Mylog.sendlog("camera2 session failed");
                }
            }, handler);
        } catch (CameraAccessException e) {
            Mylog.sendlog("camera2 session " + e);
        }
    }

    private void update() {
        // Before a session exists, only the builder changes, and its settings apply at the next
        // update.
        if (session == null) return;
        try {
            session.setRepeatingRequest(request.build(), null, handler);
        } catch (Exception e) {
            Mylog.sendlog("camera2 request " + e);
        }
    }

    private void onImage(Image image) {
        if (image == null) return;
        // NV21 layout is the full Y plane followed by interleaved V,U pairs at half resolution.
        // For example, 640x480 gives 460,800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Image.Plane[] p = image.getPlanes();
        int k = 0;
        for (int row = 0; row < height; row++) {
            // Copies row by row because a plane's row stride can exceed its width.
            p[0].getBuffer().position(row * p[0].getRowStride());
            p[0].getBuffer().get(nv21, k, width);
            k += width;
        }
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // The same offset indexes the V plane, so the code relies on U and V sharing row
                // and pixel strides.
                int off = row * p[1].getRowStride() + col * p[1].getPixelStride();
                // In each NV21 pair, V comes before U.
                nv21[k++] = p[2].getBuffer().get(off);
                nv21[k++] = p[1].getBuffer().get(off);
            }
        }
        // Image timestamps are in nanoseconds, and dividing by 1000 gives microseconds.
        long ts = image.getTimestamp() / 1000;
        // Closed before the callbacks run, so the reader's two slots are free while listeners
        // work.
        image.close();
        // Both callbacks receive the same array.
        if (capturing && frameCb != null) frameCb.onFrame(nv21, width, height, ts);
        if (cameraCb != null) cameraCb.onFrame(nv21, width, height, ts, ImageFormat.NV21);
    }

    public void stop() {
        final CameraCaptureSession s = session;
        final CameraDevice d = device;
        final ImageReader r = reader;
        // Fields are cleared immediately, so later calls see no session and a pending onOpened
        // sees a changed reader. Closing is posted so it runs after callbacks already queued on
        // the handler.
        session = null;
        device = null;
        reader = null;
        handler.post(() -> {
            if (s != null) s.close();
            if (d != null) d.close();
            if (r != null) r.close();
        });
    }

    public void release() {
        stop();
        // quitSafely lets the close posted by stop() run before the thread ends.
        thread.quitSafely();
    }

    public void setOnFrameCB(IFrameCb cb) {
        frameCb = cb;
    }

    public void setCameraCb(CameraFrame cb) {
        cameraCb = cb;
    }

    public void setOnRealSizeListen(realPreviewSize l) {
        realSize = l;
    }

    /**
     * Nothing is registered by this helper.
     */
    public void UnregisterBroadcast() {
    }

    /**
     * Focuses on a point in camera area coordinates (-1000..1000 on both axes).
     */
    public void setmCameraFocus(Point point) {
        // Does nothing until the camera has opened and built its request.
        if (request == null || point == null) return;
        // Maps -1000..1000 onto sensor pixels. For example, point (0,0) on a 4000-wide array gives
        // x 2000 and a 400-wide square (radius 200) around it.
        Rect a = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int x = (point.x + 1000) * a.width() / 2000, y = (point.y + 1000) * a.height() / 2000;
        int r = a.width() / 20;
        request.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(
                Math.max(0, x - r), Math.max(0, y - r), 2 * r, 2 * r, MeteringRectangle.METERING_WEIGHT_MAX)});
        request.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        // START is sent once through capture(). It is set back to IDLE before update() rebuilds
        // the repeating request, so the trigger does not fire every frame.
        request.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        if (session != null) {
            try {
                session.capture(request.build(), null, handler);
            } catch (Exception e) {
                Mylog.sendlog("camera2 request " + e);
            }
        }
        request.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        update();
    }

    /**
     * Zoom steps of 0.1x from 1x, up to the camera's digital zoom.
     */
    public void setZoom(int zoom) {
        if (request == null) return;
        Rect a = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // For example, zoom 5 gives 1.5x, capped at the camera's maximum. The crop keeps 1/1.5 of
        // each side, centered, so a 4000-wide array becomes 2666 wide starting at 667.
        float f = Math.min(1f + zoom / 10f, chars.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM));
        int w = (int) (a.width() / f), h = (int) (a.height() / f);
        request.set(CaptureRequest.SCALER_CROP_REGION, new Rect((a.width() - w) / 2, (a.height() - h) / 2,
                (a.width() + w) / 2, (a.height() + h) / 2));
        update();
    }

    public void SwitchCamera(boolean back) {
        // Reopens only when a device is open. Otherwise the new facing is used by the next
        // start(), and the preview flag carries over.
        cameraId = back ? 0 : 1;
        if (device != null) {
            stop();
            start();
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public void mystartPreview() {
        // Remembered so that a session created later starts the repeating request on its own.
        preview = true;
        update();
    }

    public void mystartCapture() {
        // Gates only the frameCb path; cameraCb still receives every frame.
        capturing = true;
    }

    public void mystopCapture() {
        capturing = false;
    }

    public void switchLight(boolean on) {
        if (request == null) return;
        // Set on the shared builder, so the torch setting stays in effect through later zoom and
        // focus requests until it is changed.
        request.set(CaptureRequest.FLASH_MODE, on ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        update();
    }
}
