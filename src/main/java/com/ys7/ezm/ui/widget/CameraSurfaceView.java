/*
 * Opens the front camera when the surface appears, turns its preview a quarter turn and draws it
 * on the surface. When the surface goes away, it stops and releases the camera. The surface
 * callbacks registered in the constructor drive the single camera field, and release serves both
 * the failure path and teardown.
 */
package com.ys7.ezm.ui.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Local preview of the front camera (the incoming video call screen's background). The camera is
 * held only while the surface exists.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public CameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open(frontCameraId());
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Camera.open and the preview calls can throw; releasing here frees a camera that was
            // opened before the failure.
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field makes a second release do nothing.
            camera = null;
        }
    }

    /**
     * Returns the index of the first front-facing camera, or 0 when none faces front; for example,
     * a device with only a back camera at index 0 gets camera 0.
     */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
