/*
 * Builds a date-and-time dialog with a row of buttons on top and one NumberPicker for each field
 * the type flags allow. getTime() reads the wheels back: it puts their values on a copy of the
 * given date, fits the day into the chosen month and clamps the result to the start and end
 * limits. Every wheel change re-runs showDays(), so the day wheel's upper bound follows the chosen
 * year and month. Submit passes getTime() to the listener and then dismisses.
 */
package com.ys7.ezm.ui.widget.picker.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A date/time picker: a cancel, title and submit row over one wheel per shown field
 * (year, month, day, hour, minute, second), kept within the range dates.
 */
public class TimePickerView extends BasePickerView {
    /**
     * Index order shared by the parallel arrays type, labels, wheels, min and max; index 1 is the
     * month and index 2 the day.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Null at each index whose field is hidden.
     */
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, String[] labels,
                          Calendar date, Calendar startDate, Calendar endDate, String title,
                          boolean centerLabel, boolean outSideCancelable) {
        super(context, false, outSideCancelable);
        // Copied, so later changes to the caller's calendar don't move the hidden fields; a null
        // date starts from now.
        this.date = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        // The limits are kept by reference, not copied.
        this.startDate = startDate;
        this.endDate = endDate;

        LinearLayout top = new LinearLayout(context);
        TextView cancel = addText(top, context.getString(R.string.ezm_cancel), 0);
        // Weight 1 lets the title take the width left between the two buttons.
        addText(top, title, 1).setGravity(Gravity.CENTER);
        TextView submit = addText(top, context.getString(R.string.ezm_ok), 0);
        contentContainer.addView(top);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null; the submitted time is already clamped to the limits.
                listener.onTimeSelect(getTime().getTime(), v);
                dismiss();
            }
        });

        ViewGroup row = wheelRow(null);
        for (int i = 0; i < FIELDS.length; i++) {
            // A null type shows all six wheels; a non-null type or labels array needs at least six
            // entries.
            if (type != null && !type[i]) {
                continue;
            }
            final String label = labels == null ? "" : labels[i];
            wheels[i] = addWheel(row);
            // With centerLabel the label is a separate text beside the wheel; otherwise it is
            // appended to each value, e.g. 5 with label "h" shows "5h".
            if (centerLabel) {
                addText(row, label, 0);
            } else {
                wheels[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    showDays();
                }
            });
        }
        // Only the year range comes from the limits, and other fields get their full range while
        // getTime() clamps to the exact limits; without limits, years run from 1900 to 2100.
        int[] min = {startDate != null ? startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {endDate != null ? endDate.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setMinValue(min[i]);
                wheels[i].setMaxValue(max[i]);
                // Calendar months run from 0 to 11 while the wheel shows 1 to 12, so the month
                // value is shifted by one.
                wheels[i].setValue(this.date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
        // Caps the day wheel for the starting month.
        showDays();
    }

    private TextView addText(ViewGroup row, String text, float weight) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(24, 24, 24, 24);
        // Weight 0 makes the text wrap its content; a non-zero weight uses width 0 so the view
        // shares the leftover width.
        row.addView(tv, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    /**
     * The day wheel ends on the last day of the chosen month.
     */
    private void showDays() {
        if (wheels[2] != null) {
            // The bound comes from the clamped time, so a chosen February allows 28 or 29.
            wheels[2].setMaxValue(getTime().getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * The wheels' time (hidden fields keep the set date's values), kept within the range.
     */
    private Calendar getTime() {
        Calendar time = (Calendar) date.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        // The day goes to 1 before year and month change, so the calendar cannot roll over. From
        // March 31, choosing month 2 would otherwise give February 31, which lands in early March.
        // Here it gives February 1, and then the day becomes min(31, 28) = 28 in a common year.
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                time.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // An out-of-range time returns a copy of the limit, so callers cannot change the limit
        // through the result.
        if (startDate != null && time.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        if (endDate != null && time.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return time;
    }
}
