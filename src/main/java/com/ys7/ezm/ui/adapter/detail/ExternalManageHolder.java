/*
 * Turns a row into a link to the external-member management screen for the bound conference.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ys7.ezm.R2;
import com.ys7.ezm.ui.ExternalManageActivity;
import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 *  外部成员管理 Holder
 */
public class ExternalManageHolder extends YsRvBaseHolder<ExternalManageDTO> {
    @BindView(R2.id.llExternalManage)
    LinearLayout llExternalManage;

    private ExternalManageDTO externalManageDTO;

    public ExternalManageHolder(View view, Context context) {
        super(view, context);
        // The listener reads externalManageDTO at click time, so it opens whichever conference was
        // bound last. The context must be an Activity for the cast to succeed.
        llExternalManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalManageActivity.start((Activity) context, externalManageDTO.getData());
            }
        });
    }

    @Override
    public void setData(ExternalManageDTO dto) {
        externalManageDTO = dto;
    }
}
