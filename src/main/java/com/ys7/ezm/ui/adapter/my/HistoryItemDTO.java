/*
 * Row for one past meeting in the history list, carrying its MtConferenceLog record.
 */
package com.ys7.ezm.ui.adapter.my;

import com.ys7.ezm.http.response.bean.MtConferenceLog;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 历史会议 DTO.
 */
public class HistoryItemDTO extends YsBaseDto<MtConferenceLog> {

    public HistoryItemDTO(MtConferenceLog data) {
        super(data);
    }
}
