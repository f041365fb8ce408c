/*
 * Fluent builder for an OptionsPickerView: each setter stores one option and returns the builder,
 * and build hands them all to the view's constructor. Unset options keep their defaults: no layout
 * and no custom listener, bottom-sheet mode, and outside taps cancel.
 */
package com.ys7.ezm.ui.widget.picker.pickerview.builder;

import android.content.Context;

import com.ys7.ezm.ui.widget.picker.pickerview.listener.CustomListener;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.OnOptionsSelectListener;
import com.ys7.ezm.ui.widget.picker.pickerview.view.OptionsPickerView;

/**
 * Collects the options of an OptionsPickerView.
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    /**
     * Outside taps cancel unless this is turned off.
     */
    private boolean outSideCancelable = true;
    /**
     * False gives a bottom sheet. True centres the picker as a dialog.
     */
    private boolean isDialog;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The picker's layout; customListener gets it once inflated.
     */
    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /**
     * The item type T is chosen at each call. Every build makes a new view from the current
     * settings.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, layoutRes, customListener, listener, isDialog, outSideCancelable);
    }
}
