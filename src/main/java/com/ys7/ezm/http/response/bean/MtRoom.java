/*
 * Describes a meeting room: its ids and numbers, its access rules (password, whitelist,
 * same-corporation only) and an int limited. It is parcelled field by field. equals compares only
 * the access rules, which is what MtConference.equals uses to spot changed room settings, and
 * MtConference.clone calls clone.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class MtRoom implements Parcelable,Cloneable{

    public String id;
    public String no;
    public String sdk_no;
    public boolean access_pwd;
    public boolean access_whitelist;
    /**
     * 开启后，只允许同企业者进入
     */
    public boolean access_corp_member = true;
    public String password;
    public int limited;

    public MtRoom() {
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof MtRoom)) {
            return false;
        }
        MtRoom temp = (MtRoom) obj;

        if (temp.access_corp_member != this.access_corp_member) {
            return false;
        }

        // The password counts only while access_pwd is on. Two rooms with access_pwd false and
        // passwords "1" and "2" are equal, but with it on those passwords differ; the password
        // comparison is null-safe.
        if (access_pwd) {
            return temp.access_pwd &&
                    temp.access_whitelist == access_whitelist &&
                    TextUtils.equals(temp.password, password);
        } else {
            return !temp.access_pwd &&
                    temp.access_whitelist == access_whitelist;
        }
    }

    @Override
    public String toString() {
        return "MtRoom{" +
                "id='" + id + '\'' +
                ", no='" + no + '\'' +
                ", sdk_no='" + sdk_no + '\'' +
                ", access_pwd=" + access_pwd +
                ", access_whitelist=" + access_whitelist +
                ", access_corp_member=" + access_corp_member +
                ", password='" + password + '\'' +
                ", limited=" + limited +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.no);
        dest.writeString(this.sdk_no);
        dest.writeByte(this.access_pwd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.access_whitelist ? (byte) 1 : (byte) 0);
        dest.writeByte(this.access_corp_member ? (byte) 1 : (byte) 0);
        dest.writeString(this.password);
        dest.writeInt(this.limited);
    }

    @Override
    protected MtRoom clone() throws CloneNotSupportedException {
        return (MtRoom) super.clone();
    }

    protected MtRoom(Parcel in) {
        this.id = in.readString();
        this.no = in.readString();
        this.sdk_no = in.readString();
        this.access_pwd = in.readByte() != 0;
        this.access_whitelist = in.readByte() != 0;
        // Reads back the stored flag, so a room parcelled with access_corp_member false stays
        // false even though the field defaults to true.
        this.access_corp_member = in.readByte() != 0;
        this.password = in.readString();
        this.limited = in.readInt();
    }

    public static final Parcelable.Creator<MtRoom> CREATOR = new Parcelable.Creator<MtRoom>() {
        @Override
        public MtRoom createFromParcel(Parcel source) {
            return new MtRoom(source);
        }

        @Override
        public MtRoom[] newArray(int size) {
            return new MtRoom[size];
        }
    };
}
