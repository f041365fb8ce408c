/*
 * Wraps a conference for the row that opens external-member management, with no extra state.
 */
package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 *  外部成员管理 DTO
 */
public class ExternalManageDTO extends YsBaseDto<MtConference> {
    public ExternalManageDTO(MtConference data) {
        super(data);
    }
}
