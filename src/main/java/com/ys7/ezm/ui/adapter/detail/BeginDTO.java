/*
 * Wraps a conference as the start-time row's item. It carries whether the row may be edited and a
 * display flag, and rejects a start time that has already passed.
 */
package com.ys7.ezm.ui.adapter.detail;

import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.util.DateTimeUtil;

/**
 *  会议开始时间 DTO
 */
public class BeginDTO extends YsBaseDto<MtConference> {
    private boolean enabled = true;  // 是否可编辑
    private boolean forceDisplay = false;

    public BeginDTO(MtConference data, boolean enabled, boolean forceDisplay) {
        super(data);
        this.forceDisplay = forceDisplay;
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getForceDisplay() {
        return forceDisplay;
    }

    @Override
    public void checkParam() throws Exception {
        // begin_time is in seconds, so the millisecond clock is divided by 1000 before comparing.
        // A start of 999 against a current second of 1000 throws; 1000 passes. The message shows
        // the current time.
        if (getData().begin_time < System.currentTimeMillis() / 1000) {
            throw new Exception(EzmSDK.getContext().getString(
                    R.string.ys_mt_reserve_item_begin_wrong_toast,
                    DateTimeUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
        }
    }
}
