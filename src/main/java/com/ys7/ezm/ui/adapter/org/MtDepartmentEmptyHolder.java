/*
 * Shows the empty-state message for the department list; the item's Integer data is used as a
 * string resource id.
 */
package com.ys7.ezm.ui.adapter.org;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class MtDepartmentEmptyHolder extends YsRvBaseHolder<MtDepartmentEmptyDTO> {
    @BindView(R2.id.tvContent)
    TextView tvContent;

    public MtDepartmentEmptyHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setData(MtDepartmentEmptyDTO data) {
        // intValue selects the setText overload that takes a resource id rather than a
        // CharSequence.
        tvContent.setText(data.getData().intValue());
    }
}
