package com.ys7.ezm.ui.widget.picker.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Gets the date a time picker returns.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
