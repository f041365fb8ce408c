/*
 * Parcelable record of one corporation membership: the corporation id, the own role and nickname,
 * and the nested MtCorporation. writeToParcel and the Parcel constructor use the same field order
 * (string, int, string, parcelable), and CREATOR rebuilds instances through that constructor.
 */
package com.ys7.ezm.org.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ys7.ezm.http.response.bean.MtCorporation;

/**
 * One entry of my-corps: the own membership (role, nickname) in a corporation.
 */
public class MtListCompanyData implements Parcelable {
    public String corp_id;
    public int role;
    public String nickname;
    public MtCorporation corporation;

    public MtListCompanyData() {
    }

    protected MtListCompanyData(Parcel in) {
        corp_id = in.readString();
        role = in.readInt();
        nickname = in.readString();
        // MtCorporation's class loader is passed so the nested Parcelable's class can be found
        // when it is read back.
        corporation = in.readParcelable(MtCorporation.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(corp_id);
        dest.writeInt(role);
        dest.writeString(nickname);
        // This write order must stay in step with the reads in the Parcel constructor; changing
        // one without the other misreads every later field.
        dest.writeParcelable(corporation, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MtListCompanyData> CREATOR = new Creator<MtListCompanyData>() {
        @Override
        public MtListCompanyData createFromParcel(Parcel in) {
            return new MtListCompanyData(in);
        }

        @Override
        public MtListCompanyData[] newArray(int size) {
            return new MtListCompanyData[size];
        }
    };
}
