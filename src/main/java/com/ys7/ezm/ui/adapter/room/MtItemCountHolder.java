/*
 * Shows a count line in a list by passing the bound item's value as the argument to the list-count
 * format string.
 */
package com.ys7.ezm.ui.adapter.room;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class MtItemCountHolder extends YsRvBaseHolder<MItemCountDTO> {

    @BindView(R.id.tvListCount)
    TextView tvListCount;

    public MtItemCountHolder(View itemView, Context context) {
        super(itemView, context);

    }

    @Override
    public void setData(MItemCountDTO data) {
        // getData() is passed straight to String.format, so its type must suit the placeholder in
        // ys_mt_detail_list_count_format.
        tvListCount.setText(String.format(context.getResources().getString(R.string.ys_mt_detail_list_count_format), data.getData()));
    }
}
