package com.ys7.ezm.event;

/**
 * A member's nickname changed; chat rows show the new one.
 */
public class MtChangeChatNicknameEvent {
    public String accountId;
    public String nickname;

    public MtChangeChatNicknameEvent(String accountId, String nickname) {
        this.accountId = accountId;
        this.nickname = nickname;
    }
}
