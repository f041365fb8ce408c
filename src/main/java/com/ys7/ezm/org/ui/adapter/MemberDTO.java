/*
 * Wraps one MtCorporationAccount as a member row in the organization list adapter.
 */
package com.ys7.ezm.org.ui.adapter;

import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.ui.base.YsBaseDto;

public class MemberDTO extends YsBaseDto<MtCorporationAccount> {
    public MemberDTO(MtCorporationAccount data) {
        super(data);
    }
}
