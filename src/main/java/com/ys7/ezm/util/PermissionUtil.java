/*
 * Lazily created singleton that checks and requests the overlay permission. The request goes
 * through PermissionX and reports only whether everything asked for was granted.
 */
package com.ys7.ezm.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

/**
 * Overlay (draw over other apps) permission.
 */
public class PermissionUtil {

    private static PermissionUtil instance;

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    public boolean canDrawOverlays(Context context) {
        // Before Android 6 this permission is granted at install, so the check returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Sends the user to the system overlay page; the callback gets the state on return.
     */
    public void requestOverlayPermission(Activity activity, final PermissionCallBack callBack) {
        // The activity must be a FragmentActivity, or the cast throws ClassCastException.
        PermissionX.init((FragmentActivity) activity)
                .permissions(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .request((allGranted, granted, denied) -> callBack.onResult(allGranted));
    }

    public interface PermissionCallBack {
        void onResult(boolean granted);
    }
}
