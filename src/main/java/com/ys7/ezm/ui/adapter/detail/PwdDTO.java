package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 会议密码 DTO. The holder edits room.password.
 */
public class PwdDTO extends YsBaseDto<MtConference> {

    public PwdDTO(MtConference data) {
        super(data);
    }
}
