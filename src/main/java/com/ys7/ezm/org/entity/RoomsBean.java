/*
 * Carries the four string identifiers of a room between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a matched pair, and CREATOR connects them when the
 * system rebuilds the object.
 */
package com.ys7.ezm.org.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomsBean implements Parcelable {

    private String id;
    private String scheme;
    private String sn;
    private String type;

    public RoomsBean(String id, String scheme, String sn, String type) {
        this.id = id;
        this.scheme = scheme;
        this.sn = sn;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSn() {
        return sn;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, scheme, sn, type. The Parcel constructor reads them back in the
        // same order, because values in a parcel are positional rather than keyed. Reordering one
        // side without the other would silently swap the fields.
        dest.writeString(this.id);
        dest.writeString(this.scheme);
        dest.writeString(this.sn);
        dest.writeString(this.type);
    }

    protected RoomsBean(Parcel in) {
        this.id = in.readString();
        this.scheme = in.readString();
        this.sn = in.readString();
        this.type = in.readString();
    }

    /**
     * Android needs this public static CREATOR field to unmarshal the class. Renaming it or making
     * it non-static breaks reading RoomsBean from an Intent or Bundle.
     */
    public static final Parcelable.Creator<RoomsBean> CREATOR = new Parcelable.Creator<RoomsBean>() {
        @Override
        public RoomsBean createFromParcel(Parcel source) {
            return new RoomsBean(source);
        }

        @Override
        public RoomsBean[] newArray(int size) {
            // Allocates an array of nulls for the system to fill when a parcel holds an array of
            // rooms.
            return new RoomsBean[size];
        }
    };
}
