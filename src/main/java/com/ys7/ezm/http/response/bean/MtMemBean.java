/*
 * Minimal member reference made of an id and a role. MtConference keeps these in its members list
 * and parcels them as a typed list.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MtMemBean implements Parcelable {

    public String id;
    public int role;

    public MtMemBean(String id, int role) {
        this.id = id;
        this.role = role;
    }

    public MtMemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.role);
    }

    protected MtMemBean(Parcel in) {
        this.id = in.readString();
        this.role = in.readInt();
    }

    public static final Parcelable.Creator<MtMemBean> CREATOR = new Parcelable.Creator<MtMemBean>() {
        @Override
        public MtMemBean createFromParcel(Parcel source) {
            return new MtMemBean(source);
        }

        @Override
        public MtMemBean[] newArray(int size) {
            return new MtMemBean[size];
        }
    };
}
