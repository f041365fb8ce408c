/*
 * Links an account to a corporation and an organisation with a role and a member type, as sent by
 * the server, and carries selection state for a picker. The whole object round-trips through
 * Parcel, including the nested account and corporation and the two selection flags.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MtCorporationAccount implements Parcelable {

    public String id;
    public String account_id;
    /**
     * 企业id
     */
    public String corp_id;
    /**
     * 组织id
     */
    public String org_id;
    public int role;
    /**
     * 外部成员
     */
    public static final int MEMBER_TYPE_EXTERNAL = 1;
    public int member_type;
    public MtAccount account;
    public MtCorporation corporation;
    public String nickname;
    public String third_corp_name;

    /**
     * 是否已经选择
     */
    public boolean selected = false;
    /**
     * 是否可以勾选
     */
    public boolean selectable = true;

    public MtCorporationAccount() {
    }

    /**
     * Returns the linked account's corp_nickname, which may itself be null, or "" when no account
     * is attached. The nickname field on this object is not consulted.
     */
    public String getCorpNickname() {
        if (account != null) {
            return account.corp_nickname;
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.account_id);
        dest.writeString(this.corp_id);
        dest.writeString(this.org_id);
        dest.writeInt(this.role);
        dest.writeInt(this.member_type);
        dest.writeParcelable(this.account, flags);
        dest.writeParcelable(this.corporation, flags);
        dest.writeString(this.nickname);
        dest.writeString(this.third_corp_name);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selectable ? (byte) 1 : (byte) 0);
    }

    protected MtCorporationAccount(Parcel in) {
        this.id = in.readString();
        this.account_id = in.readString();
        this.corp_id = in.readString();
        this.org_id = in.readString();
        this.role = in.readInt();
        this.member_type = in.readInt();
        this.account = in.readParcelable(MtAccount.class.getClassLoader());
        this.corporation = in.readParcelable(MtCorporation.class.getClassLoader());
        this.nickname = in.readString();
        this.third_corp_name = in.readString();
        this.selected = in.readByte() != 0;
        this.selectable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MtCorporationAccount> CREATOR = new Parcelable.Creator<MtCorporationAccount>() {
        @Override
        public MtCorporationAccount createFromParcel(Parcel source) {
            return new MtCorporationAccount(source);
        }

        @Override
        public MtCorporationAccount[] newArray(int size) {
            return new MtCorporationAccount[size];
        }
    };
}
