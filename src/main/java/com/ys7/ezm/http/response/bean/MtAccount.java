/*
 * Holds one user account as sent by the server and passes it between Android components through
 * Parcel. Display code reads the name and avatar through getNickname and getPortrait, which choose
 * between the raw fields and never return null. A nested MtRoom travels with the account when it
 * is parcelled.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ys7.ezm.application.EzmHelper;

public class MtAccount implements Parcelable {

    public String id;
    public String name;
    public String nickname;
    public String nicknameEn;
    /**
     * 类型,免费用户：1、付费用户：2，中小企业用户：3，专业版用户：4，政务版用户：5
     */
    public int type;
    public String portrait;
    public String relative_portrait;
    public String mobile;
    public String serial_no;
    public long created_at;
    public long updated_at;
    public int state;
    public int version_state;
    public int corp_role;
    public int cert_status;
    public String room_id;
    public String corp_nickname;
    /**
     * Room tied to this account. It may be null: writeParcelable records the null and the Parcel
     * constructor reads it back as null.
     */
    public MtRoom room;

    public MtAccount() {
    }

    /**
     * Prefers corp_nickname when it is non-empty, otherwise falls back to nickname with null
     * turned into "". For example, corp_nickname "" and nickname "A" give "A".
     */
    public String getNickname() {
        if (TextUtils.isEmpty(corp_nickname)) {
            return null == nickname ? "" : nickname;
        }
        return null == corp_nickname ? "" : corp_nickname;
    }

    /**
     * Builds a full address from the helper's image host and relative_portrait when both are
     * non-empty; host "h" and relative "p.png" give "h/p.png". Otherwise it returns portrait, or
     * "" if that is null.
     */
    public String getPortrait() {
        if (!TextUtils.isEmpty(relative_portrait) && !TextUtils.isEmpty(EzmHelper.getInstance().getImageHost())) {
            return EzmHelper.getInstance().getImageHost() + "/" + relative_portrait;
        }
        return null == portrait ? "" : portrait;
    }

    /**
     * Sets corp_nickname, which getNickname then returns ahead of nickname whenever it is
     * non-empty.
     */
    public void setCropNickname(String name) {
        this.corp_nickname = name;
    }

    public void setNickname(String name) {
        this.nickname = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.nicknameEn);
        dest.writeInt(this.type);
        dest.writeString(this.portrait);
        dest.writeString(this.relative_portrait);
        dest.writeString(this.mobile);
        dest.writeString(this.serial_no);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeInt(this.state);
        dest.writeInt(this.version_state);
        dest.writeInt(this.corp_role);
        dest.writeInt(this.cert_status);
        dest.writeString(this.room_id);
        dest.writeString(this.corp_nickname);
        dest.writeParcelable(this.room, flags);
    }

    protected MtAccount(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.nicknameEn = in.readString();
        this.type = in.readInt();
        this.portrait = in.readString();
        this.relative_portrait = in.readString();
        this.mobile = in.readString();
        this.serial_no = in.readString();
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.state = in.readInt();
        this.version_state = in.readInt();
        this.corp_role = in.readInt();
        this.cert_status = in.readInt();
        this.room_id = in.readString();
        this.corp_nickname = in.readString();
        // The MtRoom class loader is needed so the nested room can be rebuilt from the parcel.
        this.room = in.readParcelable(MtRoom.class.getClassLoader());
    }

    public static final Parcelable.Creator<MtAccount> CREATOR = new Parcelable.Creator<MtAccount>() {
        @Override
        public MtAccount createFromParcel(Parcel source) {
            return new MtAccount(source);
        }

        @Override
        public MtAccount[] newArray(int size) {
            return new MtAccount[size];
        }
    };
}
