/*
 * Base for pickers shown in a Dialog: the constructor builds a white vertical container and places
 * it in a frame, at the bottom or centred. In bottom mode the window is stretched to full width.
 * Subclasses add their layout to the container, get a row for the wheels from wheelRow, and add
 * NumberPicker wheels to it with addWheel. setItems fills a wheel from a list.
 */
package com.ys7.ezm.ui.widget.picker.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.picker.wheelview.interfaces.IPickerViewData;

import java.util.List;

/**
 * A picker shown in a dialog: full width at the bottom, or centred in dialog mode. Its wheels are
 * NumberPickers.
 */
public class BasePickerView {
    protected final Context context;
    /**
     * Subclasses add their layout and wheel rows here.
     */
    protected final LinearLayout contentContainer;
    private final Dialog dialog;

    protected BasePickerView(Context context, boolean isDialog, boolean outSideCancelable) {
        this.context = context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        FrameLayout root = new FrameLayout(context);
        // The container is as wide as the frame and as tall as its content, placed centred or at
        // the bottom.
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, isDialog ? Gravity.CENTER : Gravity.BOTTOM));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        // Only bottom mode stretches the window across the screen. Dialog mode keeps the window's
        // default size.
        if (!isDialog) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * The row the wheels go in: the layout's optionspicker view if it has one, else a new row
     * below the layout.
     */
    protected ViewGroup wheelRow(View layout) {
        // A null layout, or an optionspicker view that is not a ViewGroup, falls through to a new
        // row.
        View row = layout == null ? null : layout.findViewById(R.id.optionspicker);
        if (row instanceof ViewGroup) {
            return (ViewGroup) row;
        }
        LinearLayout newRow = new LinearLayout(context);
        // The new row is appended to the container, so it sits below whatever the subclass added
        // earlier.
        contentContainer.addView(newRow);
        return newRow;
    }

    protected NumberPicker addWheel(ViewGroup row) {
        NumberPicker wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives each wheel an equal share of the row.
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Shows the items' picker texts (IPickerViewData) or their toString().
     */
    protected static void setItems(NumberPicker wheel, List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The old labels are cleared first, so they never have to fit the new range while the
        // range changes.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // Example: 3 items give the range 0 to 2. An empty list gives 0 to 0 with no labels, so
        // the wheel shows the number 0.
        wheel.setMaxValue(Math.max(texts.length - 1, 0));
        wheel.setDisplayedValues(texts.length == 0 ? null : texts);
    }
}
