package com.ys7.ezm.ui.widget.picker.wheelview.interfaces;

/**
 * An item a picker wheel can show by its own text instead of toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
