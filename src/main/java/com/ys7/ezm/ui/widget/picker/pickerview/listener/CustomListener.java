package com.ys7.ezm.ui.widget.picker.pickerview.listener;

import android.view.View;

/**
 * Gets the picker's custom layout once it is inflated, to wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
