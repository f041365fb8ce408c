package com.ys7.ezm.org.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ys7.ezm.ui.base.YsRvBaseHolder;

/**
 * Holder for the static tip row; binds nothing.
 */
public class CompanyListTipHolder extends YsRvBaseHolder<CompanyListTipDTO> {

    public CompanyListTipHolder(View itemView, Context c) {
        super(itemView, c);
    }

    @Override
    public void setData(CompanyListTipDTO data) {
    }
}
