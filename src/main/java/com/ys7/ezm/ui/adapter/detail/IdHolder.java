/*
 * Displays the bound room's number in a text view; it has no click handling and keeps no state
 * beyond the view.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 *  会议 ID Holder
 */
public class IdHolder extends YsRvBaseHolder<IdDTO> {
    @BindView(R2.id.tvId)
    TextView tvId;

    public IdHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public void setData(IdDTO dto) {
        tvId.setText(dto.getData().room.no);
    }
}
