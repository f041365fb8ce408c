/*
 * Shows the room's external-member access flag as a switch and forwards each toggle to the bound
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
 *  会议 外部入企 Holder
 */
public class ExternalHolder extends YsRvBaseHolder<ExternalDTO> {
    @BindView(R2.id.swExternal)
    Switch swExternal;

    private ExternalDTO externalDTO;

    public ExternalHolder(View view, Context context) {
        super(view, context);

        // Registered once but reads externalDTO at toggle time, so it reports to whichever item
        // was bound last. setChecked in setData also fires it whenever the bound flag differs from
        // the switch's current state.
        swExternal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                externalDTO.getSwitchListener().onSwitchChanged(isChecked);
            }
        });
    }

    @Override
    public void setData(ExternalDTO dto) {
        externalDTO = dto;
        if (dto.getData().room.access_corp_member) {
            swExternal.setChecked(true);
        } else {
            swExternal.setChecked(false);
        }
    }
}
