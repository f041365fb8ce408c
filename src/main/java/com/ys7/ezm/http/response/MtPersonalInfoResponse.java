/*
 * Parcelable holder for an account and its corporation export list, written and read in the same
 * two-step order.
 */
package com.ys7.ezm.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.ys7.ezm.http.response.bean.MtAccount;
import com.ys7.ezm.http.response.bean.MtCorporationExport;

import java.util.List;

public class MtPersonalInfoResponse implements Parcelable {
    public MtAccount                account;
    public List<MtCorporationExport> corp;

    /**
     * Must read account then corp, matching writeToParcel; a list written as null comes back from
     * createTypedArrayList as null, not as an empty list.
     */
    protected MtPersonalInfoResponse(Parcel in) {
        account = in.readParcelable(MtAccount.class.getClassLoader());
        corp = in.createTypedArrayList(MtCorporationExport.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
        dest.writeTypedList(corp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MtPersonalInfoResponse> CREATOR = new Creator<MtPersonalInfoResponse>() {
        @Override
        public MtPersonalInfoResponse createFromParcel(Parcel in) {
            return new MtPersonalInfoResponse(in);
        }

        @Override
        public MtPersonalInfoResponse[] newArray(int size) {
            return new MtPersonalInfoResponse[size];
        }
    };
}
