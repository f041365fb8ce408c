/*
 * Carries six string fields describing a corporation for export and passes them between components
 * through Parcel.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MtCorporationExport implements Parcelable {
    public String corp_id;
    public String corp_name;
    public String account_name;
    public String corp_license_pic;
    public String certificate_incumbency;
    public String corp_address;

    /**
     * This protected constructor is the only one declared, so instances come from CREATOR or from
     * code in this package or a subclass.
     */
    protected MtCorporationExport(Parcel in) {
        this.corp_id = in.readString();
        this.corp_name = in.readString();
        this.account_name = in.readString();
        this.corp_license_pic = in.readString();
        this.certificate_incumbency = in.readString();
        this.corp_address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.corp_id);
        dest.writeString(this.corp_name);
        dest.writeString(this.account_name);
        dest.writeString(this.corp_license_pic);
        dest.writeString(this.certificate_incumbency);
        dest.writeString(this.corp_address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MtCorporationExport> CREATOR = new Parcelable.Creator<MtCorporationExport>() {
        @Override
        public MtCorporationExport createFromParcel(Parcel source) {
            return new MtCorporationExport(source);
        }

        @Override
        public MtCorporationExport[] newArray(int size) {
            return new MtCorporationExport[size];
        }
    };
}
