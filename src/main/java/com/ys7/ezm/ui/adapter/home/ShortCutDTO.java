package com.ys7.ezm.ui.adapter.home;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 首页会议 DTO, with the widest the title may be.
 */
public class ShortCutDTO extends YsBaseDto<MtConference> {
    private int titleMaxWidth;

    public ShortCutDTO(MtConference data, int titleMaxWidth) {
        super(data);
        this.titleMaxWidth = titleMaxWidth;
    }

    public int getTitleMaxWidth() {
        return titleMaxWidth;
    }
}
