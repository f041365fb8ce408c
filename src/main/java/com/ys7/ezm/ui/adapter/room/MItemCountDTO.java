package com.ys7.ezm.ui.adapter.room;

import com.ys7.ezm.ui.base.YsBaseDto;

/**
 * The member count row of a member list.
 */
public class MItemCountDTO extends YsBaseDto<Integer> {

    public MItemCountDTO(int count) {
        super(count);
    }
}
