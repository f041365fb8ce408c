/*
 * Static helper that opens a URL by passing it and the calling activity to
 * HybridActivity.startWithUrl.
 */
package com.ys7.enterprise.util

import android.app.Activity
import com.ys7.ezm.ui.HybridActivity

class WebLoader {
    companion object {
        fun openUrl(activity: Activity, url: String) {
            HybridActivity.startWithUrl(activity, url)
        }
    }
}
