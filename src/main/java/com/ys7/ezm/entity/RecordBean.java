package com.ys7.ezm.entity;

import com.ys7.ezm.ui.widget.picker.wheelview.interfaces.IPickerViewData;

/**
 * A room joined before: its number (id) and name, shown in the join history picker.
 */
public class RecordBean implements IPickerViewData {
    public String id;
    public String name;

    public RecordBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name == null ? id : id + " " + name;
    }
}
