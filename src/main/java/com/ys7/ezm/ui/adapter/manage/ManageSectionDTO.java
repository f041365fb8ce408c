package com.ys7.ezm.ui.adapter.manage;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * A section header of the manage lists; the payload is the title.
 */
public class ManageSectionDTO extends YsBaseDto<String> {

    public ManageSectionDTO(String title) {
        super(title);
    }
}
