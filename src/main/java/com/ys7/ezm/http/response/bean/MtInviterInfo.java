/*
 * Holds an inviter's id and nickname and passes them through Parcel as two strings, written and
 * read in the same order.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MtInviterInfo implements Parcelable {

    public String inviter_id;
    public String inviter_nick_name;

    /**
     * Prints both fields inside quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "MtInviterInfo{" +
                "inviter_id='" + inviter_id + '\'' +
                ", inviter_nick_name='" + inviter_nick_name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inviter_id);
        dest.writeString(this.inviter_nick_name);
    }

    /**
     * This protected constructor is the only one declared, so instances come from CREATOR or from
     * code that can reach it.
     */
    protected MtInviterInfo(Parcel in) {
        this.inviter_id = in.readString();
        this.inviter_nick_name = in.readString();
    }

    public static final Parcelable.Creator<MtInviterInfo> CREATOR = new Parcelable.Creator<MtInviterInfo>() {
        @Override
        public MtInviterInfo createFromParcel(Parcel source) {
            return new MtInviterInfo(source);
        }

        @Override
        public MtInviterInfo[] newArray(int size) {
            return new MtInviterInfo[size];
        }
    };
}
