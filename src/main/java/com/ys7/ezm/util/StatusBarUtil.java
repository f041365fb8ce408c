/*
 * Colours an activity's status bar in one of two ways: with a solid colour looked up from a
 * resource id, or transparent with the layout extended underneath it.
 */
package com.ys7.ezm.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // The window has to draw system bar backgrounds, or the colour set on the next line has no
        // effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Content drawn under a transparent status bar.
     */
    public static void setTransparent(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The new flags are ORed into the current visibility so earlier system UI flags are kept.
        // LAYOUT_FULLSCREEN lets content start at the top edge, and LAYOUT_STABLE keeps the insets
        // steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
