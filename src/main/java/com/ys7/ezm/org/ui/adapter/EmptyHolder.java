/*
 * Empty-state row with two buttons and no data to show: btnJoin shows a toast message, and
 * btnCreate opens OrgCreateCropActivity from the holder's context.
 */
package com.ys7.ezm.org.ui.adapter;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.ui.OrgCreateCropActivity;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.util.UIUtil;

public class EmptyHolder extends YsRvBaseHolder<EmptyDTO> {

    public EmptyHolder(View itemView, Context c) {
        super(itemView, c);
    }

    /**
     * Nothing on this row depends on the DTO, so binding does nothing.
     */
    @Override
    public void setData(EmptyDTO data) {

    }

    @OnClick({R2.id.btnJoin, R2.id.btnCreate})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnJoin) {
            UIUtil.showNormalRes(R.string.ezm_org_join_toast);
        } else if (id == R.id.btnCreate) {
            OrgCreateCropActivity.start(context);
        }
    }
}
