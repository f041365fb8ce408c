package com.ys7.ezm.org.ui.adapter;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * Static tip row above the company list.
 */
public class CompanyListTipDTO extends YsBaseDto<Object> {
    public CompanyListTipDTO(Object data) {
        super(data);
    }
}
