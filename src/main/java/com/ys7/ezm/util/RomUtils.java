/*
 * Opens the system's app details screen for this package.
 */
package com.ys7.ezm.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class RomUtils {

    /**
     * Opens the system page of this app (permissions etc.).
     */
    public static void openAppDetailsSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A context that is not an Activity can only start an activity in a new task, so this flag
        // is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
