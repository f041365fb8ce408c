package com.ys7.ezm.ui.widget.picker.pickerview.listener;

import android.view.View;

/**
 * Gets the wheel positions of an options picker when its data is returned.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
