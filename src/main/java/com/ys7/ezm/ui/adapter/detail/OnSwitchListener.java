package com.ys7.ezm.ui.adapter.detail;

/**
 * Gets the new state of a switch row.
 */
public interface OnSwitchListener {
    void onSwitchChanged(boolean isChecked);
}
