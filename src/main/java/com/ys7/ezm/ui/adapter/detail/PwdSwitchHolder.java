/*
 * Row holder for the password on/off switch. setData shows the room's access_pwd flag, and each
 * toggle goes to the DTO's listener rather than being written into the data here.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class PwdSwitchHolder extends YsRvBaseHolder<PwdSwitchDTO> {

    @BindView(R2.id.swPassword)
    Switch swPassword;

    PwdSwitchDTO pwdSwitchDTO;

    public PwdSwitchHolder(View view, Context context) {
        super(view, context);
        swPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                pwdSwitchDTO.getListener().onSwitchChanged(isChecked);
            }
        });
    }

    @Override
    public void setData(PwdSwitchDTO data) {
        pwdSwitchDTO = data;
        // setChecked fires the change listener when the value differs, so pwdSwitchDTO must be
        // assigned first; binding may then report the flag it has just shown.
        swPassword.setChecked(pwdSwitchDTO.getData().room.access_pwd);
    }
}
