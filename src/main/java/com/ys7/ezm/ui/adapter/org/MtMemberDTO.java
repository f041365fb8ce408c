/*
 * Wraps a corporation account with a flag that, when set, makes external members unselectable.
 */
package com.ys7.ezm.ui.adapter.org;

import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.ui.base.YsBaseDto;

public class MtMemberDTO extends YsBaseDto<MtCorporationAccount>{
    private boolean restrictExternal;
    public MtMemberDTO(MtCorporationAccount data,boolean restrictExternal) {
        super(data);
        this.restrictExternal =restrictExternal;
    }

    // member_type 1 marks an external member
    public boolean isExternalRestricted() {
        // True only when the flag is on and member_type is 1; if either is false, the restriction
        // does not apply.
        return restrictExternal && getData().member_type == 1;
    }
}
