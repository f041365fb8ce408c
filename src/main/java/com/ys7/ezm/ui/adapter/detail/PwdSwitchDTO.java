/*
 * Pairs a conference with the OnSwitchListener for the password switch row. Its getter is
 * getListener, unlike LimitSwitchDTO's getSwitchListener.
 */
package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 会议密码开关 DTO
 */
public class PwdSwitchDTO extends YsBaseDto<MtConference> {
    private OnSwitchListener switchListener;

    public PwdSwitchDTO(MtConference data, OnSwitchListener switchListener) {
        super(data);
        this.switchListener = switchListener;
    }

    public OnSwitchListener getListener() {
        return switchListener;
    }
}
