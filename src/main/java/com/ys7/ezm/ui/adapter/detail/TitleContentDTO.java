/*
 * Carries a conference together with an enabled flag. The flag is fixed at construction, and
 * holders read it through isEnabled.
 */
package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 会议主题和内容 DTO
 */
public class TitleContentDTO extends YsBaseDto<MtConference> {
    private boolean enabled;

    public TitleContentDTO(MtConference data, boolean enabled) {
        super(data);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
