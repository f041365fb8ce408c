/*
 * Holds three flags with the same names MtConference uses (screen_shot, share_screen and
 * water_mark) and passes them through Parcel as one byte each.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MtExternalContactPermission implements Parcelable {
    public boolean screen_shot;
    public boolean share_screen;
    public boolean water_mark;

    @Override
    public String toString() {
        return "MtExternalContactPermission{" +
                "screen_shot=" + screen_shot +
                ", share_screen=" + share_screen +
                ", water_mark=" + water_mark +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as 1 for true and 0 for false, in the same order the constructor
        // reads them back.
        dest.writeByte(this.screen_shot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.share_screen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.water_mark ? (byte) 1 : (byte) 0);
    }

    /**
     * This protected constructor is the only one declared, so instances come from CREATOR or from
     * code allowed to reach it.
     */
    protected MtExternalContactPermission(Parcel in) {
        // Any non-zero byte reads back as true.
        this.screen_shot = in.readByte() != 0;
        this.share_screen = in.readByte() != 0;
        this.water_mark = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MtExternalContactPermission> CREATOR = new Parcelable.Creator<MtExternalContactPermission>() {
        @Override
        public MtExternalContactPermission createFromParcel(Parcel source) {
            return new MtExternalContactPermission(source);
        }

        @Override
        public MtExternalContactPermission[] newArray(int size) {
            return new MtExternalContactPermission[size];
        }
    };
}
