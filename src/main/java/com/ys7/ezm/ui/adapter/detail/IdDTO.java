package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 会议 ID DTO. The holder shows room.no.
 */
public class IdDTO extends YsBaseDto<MtConference> {

    public IdDTO(MtConference data) {
        super(data);
    }
}
