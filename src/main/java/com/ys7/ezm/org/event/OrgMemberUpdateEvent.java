package com.ys7.ezm.org.event;

import com.ys7.ezm.http.response.bean.MtCorporationAccount;

/**
 * A corporation member's role or nickname changed.
 */
public class OrgMemberUpdateEvent {
    public MtCorporationAccount account;

    public OrgMemberUpdateEvent(MtCorporationAccount account) {
        this.account = account;
    }
}
