/*
 * Shows a section heading in the manage list by setting the item's value as the title text.
 */
package com.ys7.ezm.ui.adapter.manage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class ManageSectionHolder extends YsRvBaseHolder<ManageSectionDTO> {

    @BindView(R2.id.tvTitle)
    TextView tvTitle;

    public ManageSectionHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(ManageSectionDTO data) {
        tvTitle.setText(data.getData());
    }

}
