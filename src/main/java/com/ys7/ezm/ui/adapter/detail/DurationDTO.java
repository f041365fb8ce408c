/*
 * Wraps a conference as the duration row's item, holding only whether the row may be edited; its
 * checkParam never throws.
 */
package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 *  会议时长 DTO
 */
public class DurationDTO extends YsBaseDto<MtConference> {
    private boolean enabled = true;  // 是否可编辑

    public DurationDTO(MtConference data, boolean enabled) {
        super(data);
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public void checkParam() throws Exception {
    }
}
