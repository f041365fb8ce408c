package com.ys7.ezm.org.event;

import com.ys7.ezm.http.response.bean.MtCorporationAccount;

/**
 * A member was added to the current corporation.
 */
public class OrgMemberAddEvent {
    public MtCorporationAccount account;

    public OrgMemberAddEvent(MtCorporationAccount account) {
        this.account = account;
    }
}
