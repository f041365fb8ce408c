/*
 * Pairs an account with a role, a member type and a call id, and passes them between components
 * through Parcel.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MtGetMemberBean implements Parcelable {

    /**
     * Named role values for the creator and the host; no other role values are named in this
     * class.
     */
    public static final int ROLE_CREATOR = 1;
    public static final int ROLE_HOST = 2;

    public MtAccount account;
    public int role;
    public int member_type;
    public String callId;

    public MtGetMemberBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.account, flags);
        dest.writeInt(this.role);
        dest.writeInt(this.member_type);
        dest.writeString(this.callId);
    }

    /**
     * Leaves callId null; it is filled only by direct assignment or when the object is read from a
     * Parcel.
     */
    public MtGetMemberBean(MtAccount account, int role, int member_type) {
        this.account = account;
        this.role = role;
        this.member_type = member_type;
    }

    protected MtGetMemberBean(Parcel in) {
        this.account = in.readParcelable(MtAccount.class.getClassLoader());
        this.role = in.readInt();
        this.member_type = in.readInt();
        this.callId = in.readString();
    }

    public static final Parcelable.Creator<MtGetMemberBean> CREATOR = new Parcelable.Creator<MtGetMemberBean>() {
        @Override
        public MtGetMemberBean createFromParcel(Parcel source) {
            return new MtGetMemberBean(source);
        }

        @Override
        public MtGetMemberBean[] newArray(int size) {
            return new MtGetMemberBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
