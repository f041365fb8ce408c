/*
 * One picker option that holds a meeting length in seconds and turns it into display text.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.annotation.SuppressLint;

import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.ui.widget.picker.wheelview.interfaces.IPickerViewData;

public class DurationData implements IPickerViewData {
    private long duration;  // 会议时长，单位：秒

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getPickerViewText() {
        // Three cases. Exactly 1800 seconds uses a fixed string. A whole number of hours, e.g.
        // 7200 giving 2.0, uses one format. Anything else, e.g. 5400 giving 1.5, uses the other.
        // Each format is given the length in hours as a double.
        if (duration == 30 * 60) {
            return EzmSDK.getContext().getResources().getString(R.string.ys_mt_duration_30);
        } else if (duration % 3600 == 0) {
            return String.format(EzmSDK.getContext().getResources().getString(R.string.ys_mt_duration_format_half), (double) duration / 3600);
        } else {
            return String.format(EzmSDK.getContext().getResources().getString(R.string.ys_mt_duration_format_full), (double) duration / 3600);
        }
    }
}
