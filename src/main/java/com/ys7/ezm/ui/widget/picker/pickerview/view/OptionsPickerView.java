/*
 * Picker of one list, or of a first list and a second list for each of its items, built on an
 * inflated custom layout. Turning the first wheel refills the second from options2 at the new
 * position. returnData reports both wheel positions to the select listener.
 */
package com.ys7.ezm.ui.widget.picker.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.ys7.ezm.ui.widget.picker.pickerview.listener.CustomListener;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * A picker of one list, or of a list and a sub-list per item, on a custom layout.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    /**
     * Null in one-level mode. Otherwise it holds one list per item of the first list.
     */
    private List<List<T>> options2;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener listener, boolean isDialog, boolean outSideCancelable) {
        super(context, isDialog, outSideCancelable);
        this.listener = listener;
        // The layout is inflated with the container as parent for its layout parameters, then
        // added by hand.
        View layout = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
        contentContainer.addView(layout);
        ViewGroup row = wheelRow(layout);
        wheel1 = addWheel(row);
        wheel2 = addWheel(row);
        // Hidden until the two-list setPicker shows it.
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showOptions2();
            }
        });
        // The custom listener runs after the wheels exist, so it sees the complete layout.
        if (customListener != null) {
            customListener.customLayout(layout);
        }
    }

    public void setPicker(List<T> options1) {
        // Clearing options2 makes returnData report 0 for the second wheel.
        this.options2 = null;
        setItems(wheel1, options1);
        wheel2.setVisibility(View.GONE);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options2 = options2;
        setItems(wheel1, options1);
        wheel2.setVisibility(View.VISIBLE);
        showOptions2();
    }

    public void setSelectOptions(int option1) {
        // A value set in code does not fire the change listener, so the second wheel is refilled
        // here.
        wheel1.setValue(option1);
        showOptions2();
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        // option2 is applied after the second wheel has been refilled for option1.
        wheel2.setValue(option2);
    }

    /**
     * Hands the current wheel positions to the select listener.
     */
    public void returnData() {
        // The third position is always 0 and the view is null.
        listener.onOptionsSelect(wheel1.getValue(), options2 == null ? 0 : wheel2.getValue(), 0, null);
    }

    private void showOptions2() {
        // A first-wheel position beyond options2 leaves the second wheel's items as they were.
        if (options2 != null && wheel1.getValue() < options2.size()) {
            setItems(wheel2, options2.get(wheel1.getValue()));
        }
    }
}
