/*
 * Holder for a spacer row: only the Space view is bound, and setData ignores its DTO, so the row's
 * look comes from its layout alone.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.content.Context;
import android.view.View;
import android.widget.Space;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

public class SpaceHolder extends YsRvBaseHolder<SpaceDTO> {
    @BindView(R2.id.space)
    Space space;

    public SpaceHolder(View view, Context context) {
        super(view, context);


    }

    @Override
    public void setData(SpaceDTO data) {

    }
}
