package com.ys7.ezm.org.event;

/**
 * The member with this account id was removed from the corporation.
 */
public class OrgMemberDeleteEvent {
    public String accountId;

    public OrgMemberDeleteEvent(String accountId) {
        this.accountId = accountId;
    }
}
