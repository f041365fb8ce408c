/*
 * Describes one party to be called: account id, display names, portrait and a call id that is set
 * later. It implements Parcelable so it can be passed between Android components. writeToParcel
 * and the Parcel constructor handle the five strings in the same order, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.ys7.ezm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 呼叫对象信息
 */
public class MtCallTarget implements Parcelable {
    /**
     * 对端帐户Id
     */
    private String accountId;
    /**
     * 对端昵称
     */
    private String nickname;
    /**
     * 对端昵称-英文
     */
    private String nicknameEn;
    /**
     * 对端头像
     */
    private String portrait;
    /**
     * 呼叫ID
     */
    private String callId;

    /**
     * callId is left null here and is only filled in later through setCallId.
     */
    public MtCallTarget(String accountId, String nickname, String nicknameEn, String portrait) {
        this.accountId = accountId;
        this.nickname = nickname;
        this.nicknameEn = nicknameEn;
        this.portrait = portrait;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCallId() {
        return callId;
    }

    public String getNickname() {
        // Null becomes an empty string only for nickname and portrait. accountId, nicknameEn and
        // callId can still return null.
        return nickname == null ? "" : nickname;
    }

    public String getNicknameEn() {
        return nicknameEn;
    }

    public String getPortrait() {
        return portrait == null ? "" : portrait;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameEn(String nicknameEn) {
        this.nicknameEn = nicknameEn;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    @Override
    public String toString() {
        return "MtCallTarget{" +
                "accountId='" + accountId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", nicknameEn='" + nicknameEn + '\'' +
                ", portrait='" + portrait + '\'' +
                ", callId='" + callId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. Reordering only one
        // side would shift values into the wrong fields.
        dest.writeString(this.accountId);
        dest.writeString(this.nickname);
        dest.writeString(this.nicknameEn);
        dest.writeString(this.portrait);
        dest.writeString(this.callId);
    }

    /**
     * The no-argument form leaves all five fields null.
     */
    public MtCallTarget() {
    }

    protected MtCallTarget(Parcel in) {
        this.accountId = in.readString();
        this.nickname = in.readString();
        this.nicknameEn = in.readString();
        this.portrait = in.readString();
        this.callId = in.readString();
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * only allocates an empty array.
     */
    public static final Parcelable.Creator<MtCallTarget> CREATOR = new Parcelable.Creator<MtCallTarget>() {
        @Override
        public MtCallTarget createFromParcel(Parcel source) {
            return new MtCallTarget(source);
        }

        @Override
        public MtCallTarget[] newArray(int size) {
            return new MtCallTarget[size];
        }
    };
}
