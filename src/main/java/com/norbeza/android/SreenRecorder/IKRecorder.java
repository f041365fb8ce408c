/*
 * Records the screen into H.264 by pointing a MediaProjection virtual display at the input surface
 * of a VideoMediaCodec. startScreenRecording stores the permission result and either starts the
 * foreground service, which calls begin once it is in the foreground, or calls begin directly. The
 * static active field links the service to the recorder. A display listener re-creates the encoder
 * when a rotation changes the capture size. release undoes everything begin set up and stops the
 * service.
 */
package com.norbeza.android.SreenRecorder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Display;

import com.norbeza.android.Mylog;

/**
 * Screen capture through MediaProjection: a virtual display draws into the input surface of a
 * VideoMediaCodec, whose H.264 frames go to ScreenListener.onScreenFrame. With a notification
 * the projection runs under a foreground service (required from Android 10). Status: 144 started,
 * 145 stopped, IKRecorderOnError(146) when starting fails. The recorder streams video only.
 */
public class IKRecorder {
    /**
     * Holds one recorder at a time, because the system creates ProjectionService and the recorder
     * cannot be passed to it.
     */
    private static IKRecorder active = null;

    private final Context mContext;
    private final IKRecorderListener mListener;
    /**
     * Projection and display callbacks are posted on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ScreenListener screenListener = null;
    private MediaProjection projection = null;
    private VirtualDisplay virtualDisplay = null;
    private VideoMediaCodec codec = null;
    /**
     * The permission result is held until begin, which may run later inside the service.
     */
    private Intent data = null;
    private int resultCode = 0;
    /**
     * The size of the current encoder, compared against fitSize after a rotation.
     */
    private int codecW = 0, codecH = 0;
    private int width = 1280, height = 720, bitrate = 1500000, fps = 15, orientation = 0;
    /**
     * busy is set when a start is accepted, before begin runs, and cleared only by release.
     */
    private boolean alterable = false, xbit = false, showNotification = true, busy = false;
    private int smallIcon = 0;
    private String title = "", description = "", buttonText = "";

    private final MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            // The projection may be stopped outside this class; this tears the recording down the
            // same way.
            stopScreenRecording();
        }
    };

    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            // Only the default display is watched, and only while recording.
            if (displayId == Display.DEFAULT_DISPLAY && busy) {
                onRotation();
            }
        }
    };

    public IKRecorder(Context context, IKRecorderListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setIKRecorderListener(ScreenListener listener) {
        screenListener = listener;
    }

    public void startScreenRecording(Intent data, int resultCode, Activity activity) {
        // Ignores the call while a recording is starting or running.
        if (busy) {
            return;
        }
        this.data = data;
        this.resultCode = resultCode;
        busy = true;
        if (showNotification) {
            // Set before the service starts, so onStartCommand can find this recorder.
            active = this;
            Intent intent = new Intent(mContext, ProjectionService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.startForegroundService(intent);
            } else {
                mContext.startService(intent);
            }
        } else {
            begin();
        }
    }

    /**
     * Starts capturing once a foreground service (if any) runs.
     */
    private void begin() {
        try {
            MediaProjectionManager mpm = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = mpm.getMediaProjection(resultCode, data);
            projection.registerCallback(projectionCallback, mHandler);
            // The orientation is read first, because fitSize and the first status report both use
            // it.
            orientation = displayRotation();
            int[] size = fitSize();
            codec = newCodec(size[0], size[1]);
            // The virtual display matches the encoder size and draws into the encoder's input
            // surface.
            virtualDisplay = projection.createVirtualDisplay("IKRecorder", size[0], size[1],
                    mContext.getResources().getDisplayMetrics().densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, codec.getmSurface(), null, null);
            displayManager().registerDisplayListener(displayListener, mHandler);
        } catch (Exception e) {
            Mylog.sendlog("screen record failed " + e);
            release();
            mListener.IKRecorderOnError(146, String.valueOf(e.getMessage()));
            return;
        }
        if (screenListener != null) {
            screenListener.onStatusinfo(144, "start");
            screenListener.onScreenOrientation(orientation);
        }
    }

    private VideoMediaCodec newCodec(int w, int h) {
        codecW = w;
        codecH = h;
        final VideoMediaCodec c = new VideoMediaCodec();
        c.setEncoderSize(w, h);
        // The bitrate and fps are read only here, so changes apply to the next encoder created.
        c.setEncodeInfo(bitrate, fps, 1);
        c.prepare();
        c.setEncoderListener(new VideoMediaCodec.kmEncoderListener() {
            @Override
            public void onEncodeFrame(byte[] buf, int w, int h, long time) {
                if (screenListener != null) {
                    // Each frame carries the bitrate setting and the orientation current when it
                    // is delivered.
                    screenListener.onScreenFrame(buf, w, h, 0, time, 0, 1, bitrate, orientation);
                }
            }
        });
        c.getBuffer();
        return c;
    }

    private DisplayManager displayManager() {
        return (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
    }

    private int displayRotation() {
        // The display reports its rotation as 0 to 3, which this turns into 0, 90, 180 or 270
        // degrees.
        return displayManager().getDisplay(Display.DEFAULT_DISPLAY).getRotation() * 90;
    }

    /**
     * The set size, turned to the display's orientation when alterable.
     */
    private int[] fitSize() {
        Point p = new Point();
        displayManager().getDisplay(Display.DEFAULT_DISPLAY).getRealSize(p);
        // Swaps width and height when the screen's shape differs from the set size. A 1280x720
        // setting on a 1080x2340 portrait screen yields 720x1280.
        if (alterable && (p.x > p.y) != (width > height)) {
            return new int[]{height, width};
        }
        return new int[]{width, height};
    }

    /**
     * Reports the new angle; when alterable and the orientation flipped, re-creates the encoder
     * at the turned size.
     */
    private void onRotation() {
        int deg = displayRotation();
        if (deg == orientation) {
            return;
        }
        orientation = deg;
        int[] size = fitSize();
        // A new encoder is needed only when the size changes. A turn from 0 to 180 keeps the size
        // and is only reported.
        if (virtualDisplay != null && (size[0] != codecW || size[1] != codecH)) {
            VideoMediaCodec old = codec;
            codec = newCodec(size[0], size[1]);
            virtualDisplay.resize(size[0], size[1], mContext.getResources().getDisplayMetrics().densityDpi);
            virtualDisplay.setSurface(codec.getmSurface());
            // The old encoder is released only after the display draws into the new surface.
            old.release();
        }
        if (screenListener != null) {
            screenListener.onScreenOrientation(deg);
        }
    }

    public void stopScreenRecording() {
        // Runs once per recording. release comes first, then status 145, then the completion
        // callback.
        if (!busy) {
            return;
        }
        release();
        if (screenListener != null) {
            screenListener.onStatusinfo(145, "stop");
        }
        mListener.IKRecorderOnComplete();
    }

    public void release() {
        busy = false;
        displayManager().unregisterDisplayListener(displayListener);
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (projection != null) {
            // The callback is removed before stop, so stopping does not call back into
            // stopScreenRecording.
            projection.unregisterCallback(projectionCallback);
            projection.stop();
            projection = null;
        }
        // Only the recorder that started the service stops it.
        if (active == this) {
            active = null;
            mContext.stopService(new Intent(mContext, ProjectionService.class));
        }
    }

    public boolean isBusyRecording() {
        return busy;
    }

    /**
     * Applies to the next begin, or to the next encoder created after a rotation.
     */
    public void setScreenDimensions(int w, int h, Context context) {
        width = w;
        height = h;
    }

    public void setVideoBitrate(int bps) {
        bitrate = bps;
    }

    public void setVideoFrameRate(int fps) {
        this.fps = fps;
    }

    /**
     * Turn the capture size with the display.
     */
    public void setalterable(boolean alterable) {
        this.alterable = alterable;
    }

    public void setXbit(boolean xbit) {
        this.xbit = xbit;
    }

    /**
     * Uplink level (0, -1, -2, -3) to the encoder when adaptation is on.
     */
    public void adaptive(int level) {
        // Applies only when setXbit(true) was set and an encoder is running.
        if (xbit && codec != null) {
            codec.resetEncodeinfo(level);
        }
    }

    /**
     * Read when recording starts; false skips the service and calls begin directly.
     */
    public void shouldShowNotification(boolean show) {
        showNotification = show;
    }

    public void setNotificationSmallIcon(int resId) {
        smallIcon = resId;
    }

    public void setNotificationTitle(String title) {
        this.title = title;
    }

    public void setNotificationDescription(String description) {
        this.description = description;
    }

    public void setNotificationButtonText(String text) {
        buttonText = text;
    }

    // Always the separate share stream, always H.264 video without audio or file output: these
    // settings do not apply to this recorder.
    public void setScreenRecoderMode(int mode) {
    }

    public void isAudioEnabled(boolean enabled) {
    }

    public void recordHDVideo(boolean hd) {
    }

    public void setAudioBitrate(int bitrate) {
    }

    public void setAudioSamplingRate(int rate) {
    }

    public void setAudioSource(String source) {
    }

    public void setFileName(String name) {
    }

    public void setOutputPath(String path) {
    }

    public void setOutputFormat(String format) {
    }

    public void setVideoEncoder(String encoder) {
    }

    /**
     * Foreground service holding the projection; its notification button stops the recording.
     */
    public static class ProjectionService extends Service {
        private static final String CHANNEL = "ikrecorder";
        private static final String ACTION_STOP = "com.norbeza.android.SreenRecorder.STOP";

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Without a registered recorder there is nothing to hold, so the service stops.
            IKRecorder r = active;
            if (r == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            // The notification's stop button sends this action back to the same service.
            if (intent != null && ACTION_STOP.equals(intent.getAction())) {
                r.stopScreenRecording();
                return START_NOT_STICKY;
            }
            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, r.title, NotificationManager.IMPORTANCE_LOW));
                b = new Notification.Builder(this, CHANNEL);
            } else {
                b = new Notification.Builder(this);
            }
            // The button's intent targets this service with the stop action.
            PendingIntent stop = PendingIntent.getService(this, 0,
                    new Intent(this, ProjectionService.class).setAction(ACTION_STOP), PendingIntent.FLAG_IMMUTABLE);
            // Without a set icon, the app's own icon is used.
            b.setSmallIcon(r.smallIcon != 0 ? r.smallIcon : getApplicationInfo().icon)
                    .setContentTitle(r.title)
                    .setContentText(r.description)
                    .setOngoing(true)
                    .addAction(new Notification.Action.Builder(0, r.buttonText, stop).build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 the service declares the media projection type.
                startForeground(1, b.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(1, b.build());
            }
            // begin runs only after startForeground, because the projection needs the service in
            // the foreground first.
            r.begin();
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
