/*
 * Shows the room's whitelist-access flag as a switch and reports each toggle through the bound
 * DTO's listener.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 *  入会限制开关 Holder
 */
public class LimitSwitchHolder extends YsRvBaseHolder<LimitSwitchDTO> {
    @BindView(R2.id.swLimited)
    Switch swLimited;

    LimitSwitchDTO limitSwitchDTO;

    public LimitSwitchHolder(View view, Context context) {
        super(view, context);

        // Reads limitSwitchDTO when the switch toggles, so it always reports to the last bound
        // item. Because it is attached before setData runs, the setChecked there also fires it
        // when the value changes.
        swLimited.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                limitSwitchDTO.getSwitchListener().onSwitchChanged(isChecked);
            }
        });
    }

    @Override
    public void setData(LimitSwitchDTO dto) {
        limitSwitchDTO = dto;
        swLimited.setChecked(dto.getData().room.access_whitelist);
    }
}
