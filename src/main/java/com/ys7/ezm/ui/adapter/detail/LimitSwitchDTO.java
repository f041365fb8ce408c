/*
 * Pairs a conference with the OnSwitchListener that should receive the limit switch row's new
 * state. Both are fixed at construction and only read back afterwards.
 */
package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 入会限制开关 DTO
 */
public class LimitSwitchDTO extends YsBaseDto<MtConference> {
    private OnSwitchListener switchListener;

    public LimitSwitchDTO(MtConference data, OnSwitchListener switchListener) {
        super(data);
        this.switchListener = switchListener;
    }

    public OnSwitchListener getSwitchListener() {
        return switchListener;
    }
}
