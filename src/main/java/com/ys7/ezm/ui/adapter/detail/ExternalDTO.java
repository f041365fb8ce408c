/*
 * Pairs a conference with the listener that the external-access switch reports toggles to, and
 * does not override checkParam.
 */
package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 *  会议 外部入企 DTO
 */
public class ExternalDTO extends YsBaseDto<MtConference> {
    private OnSwitchListener switchListener;

    public ExternalDTO(MtConference data, OnSwitchListener switchListener) {
        super(data);
        this.switchListener = switchListener;
    }

    public OnSwitchListener getSwitchListener() {
        return switchListener;
    }
}
