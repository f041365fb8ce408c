/*
 * Carries the target account id and the new nickname as plain public fields.
 */
package com.ys7.ezm.event;

/**
 * The host renames a member.
 */
public class MtChangeNicknameEvent {
    public String accountId;
    public String nickname;

    public MtChangeNicknameEvent(String accountId, String nickname) {
        this.accountId = accountId;
        this.nickname = nickname;
    }
}
