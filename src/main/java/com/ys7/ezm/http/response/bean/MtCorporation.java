/*
 * Holds one corporation with its owner account, nickname and audit status, and passes it between
 * components through Parcel.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MtCorporation implements Parcelable {
    public String id;
    public String name;
    public String logo;
    /**
     * 所有者
     */
    public String account_id;
    /**
     * Owner account object; the owner's id is also kept on its own in account_id.
     */
    public MtAccount account;
    public String corp_nickname;
    public int corp_audit_status;

    public MtCorporation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order, with corp_nickname and corp_audit_status before account, differs from
        // the field order but matches the Parcel constructor, and that match is what must be kept.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.account_id);
        dest.writeString(this.corp_nickname);
        dest.writeInt(this.corp_audit_status);
        dest.writeParcelable(this.account, flags);
    }

    protected MtCorporation(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.account_id = in.readString();
        this.corp_nickname = in.readString();
        this.corp_audit_status = in.readInt();
        // The MtAccount class loader lets the nested owner account, which may be null, be rebuilt.
        this.account = in.readParcelable(MtAccount.class.getClassLoader());
    }

    public static final Parcelable.Creator<MtCorporation> CREATOR = new Parcelable.Creator<MtCorporation>() {
        @Override
        public MtCorporation createFromParcel(Parcel source) {
            return new MtCorporation(source);
        }

        @Override
        public MtCorporation[] newArray(int size) {
            return new MtCorporation[size];
        }
    };
}
