/*
 * Fluent builder for a TimePickerView: each setter stores one value and returns the builder, and
 * build passes every value, unset ones as null or false, to the view's constructor.
 */
package com.ys7.ezm.ui.widget.picker.pickerview.builder;

import android.content.Context;

import com.ys7.ezm.ui.widget.picker.pickerview.listener.OnTimeSelectListener;
import com.ys7.ezm.ui.widget.picker.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the options of a TimePickerView.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean outSideCancelable = true;
    /**
     * Null until setType is called, and passed on as null.
     */
    private boolean[] type;
    private String[] labels;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private String title;
    private boolean centerLabel;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    /**
     * Which of year, month, day, hour, minute, second get a wheel.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // The order is fixed: year, month, day, hours, minutes, seconds, matching the order of
        // setType's flags.
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * The calendar is stored, not copied, so later changes to it are seen by a later build.
     */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Either end may be null for no bound.
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * True: one label beside each wheel; false: the label follows every value.
     */
    public TimePickerBuilder setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        // Defaults to false, so labels follow every value until this is set.
        return this;
    }

    public TimePickerView build() {
        // The argument order must match TimePickerView's constructor. Swapping the two bounds or
        // the two flags would compile but pick wrong values.
        return new TimePickerView(context, listener, type, labels, date, startDate, endDate, title, centerLabel, outSideCancelable);
    }
}
