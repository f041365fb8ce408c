/*
 * Wraps one MtLineGroup together with the LineSetsActivity.OnLineClickListener that its row should
 * call when tapped, so the row holder needs no other reference to the screen.
 */
package com.ys7.ezm.ui.adapter.room;

import com.ys7.ezm.http.response.bean.MtLineGroup;
import com.ys7.ezm.ui.LineSetsActivity;
import com.ys7.ezm.ui.base.YsBaseDto;

public class MtLineDTO extends YsBaseDto<MtLineGroup> {
    private LineSetsActivity.OnLineClickListener clickListener;

    public MtLineDTO(MtLineGroup mtLineGroup, LineSetsActivity.OnLineClickListener listener) {
        super(mtLineGroup);
        this.clickListener = listener;
    }

    public LineSetsActivity.OnLineClickListener getClickListener() {
        return clickListener;
    }
}
