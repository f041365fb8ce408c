package com.ys7.ezm.ui.adapter.home;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 日期头 DTO. The holder shows the day of begin_time.
 */
public class DateDTO extends YsBaseDto<MtConference> {

    public DateDTO(MtConference data) {
        super(data);
    }
}
