/*
 * Picker entry that pairs a numeric role with its display name; the picker displays
 * getPickerViewText, and getRole is read back from the chosen entry.
 */
package com.ys7.ezm.org.entity;

import com.ys7.ezm.ui.widget.picker.wheelview.interfaces.IPickerViewData;

/**
 * Role picker item: role 0 normal member, 2 manager.
 */
public class RoleData implements IPickerViewData {
    private int role;
    private String name;

    public RoleData(int role, String name) {
        this.role = role;
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
