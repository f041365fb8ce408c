/*
 * Row for one member with a raised hand, carrying that member's Models.Account.
 */
package com.ys7.ezm.ui.adapter.room;

import com.pellalio.vcs.Models;
import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * 举手成员
 */
public class MtHandupDTO extends YsBaseDto<Models.Account> {

    public MtHandupDTO(Models.Account account) {
        super(account);
    }
}
