/*
 * Holds one corporation's certification record and passes it between Android components through a
 * Parcel. The Parcel constructor and writeToParcel handle the sixteen constructor properties in
 * one fixed order, so adding or reordering a property means changing both together. canSubmit
 * checks which text fields must be non-blank for the chosen corp_type, using the type codes kept
 * on the companion.
 */
package com.ys7.ezm.org.http.response

import android.os.Parcel
import android.os.Parcelable

data class MtCertification(var id:String?,var corp_id:String?,var corp_name:String?,
                           var audit_status:Int,var corp_industry:String?,var corp_city:String?,
                           var corp_type:Int,var corp_license_pic:String?,var corp_license:String?,
                           var corp_license_name:String?,var certificate_incumbency:String?,
                           var corp_representative:String?,var corp_address:String?,var card_type:String?,
                           var remark:String?,var updated_at:Long):Parcelable{
    /**
     * Defaults both Int codes to -1 and updated_at to 0; since corp_type -1 matches no type code,
     * canSubmit returns false until a type is set.
     */
    constructor():this(null,null,null,-1,
        null,null,-1,
        null,null,
        null,null,
        null,null,null,
        null,0)



    /**
     * Named CREATOR so the Android framework can find it when unparceling; it also carries the
     * corp type codes that canSubmit compares against.
     */
    companion object CREATOR:Parcelable.Creator<MtCertification>{
        val CORP_TYPE_ES=1
        val CORP_TYPE_GOV=2
        val CORP_TYPE_OTHER=4

        override fun createFromParcel(parcel: Parcel): MtCertification {
            return MtCertification(parcel)
        }

        override fun newArray(size: Int): Array<MtCertification?> {
            return arrayOfNulls(size)
        }


    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    ) {
    }

    var canSubmit:Boolean=false

    // Whether all fields required for the current corp type are filled in
    fun canSubmit():Boolean {
        // The enterprise type needs six fields, and this is the only branch that also requires
        // corp_representative.
        if (corp_type==CORP_TYPE_ES){
            return !corp_license_pic.isNullOrBlank() &&
                    !corp_license.isNullOrBlank() &&
                    !corp_name.isNullOrBlank() &&
                    !corp_representative.isNullOrBlank() &&
                    !corp_city.isNullOrBlank() &&
                    !certificate_incumbency.isNullOrBlank()
        }else if (corp_type==CORP_TYPE_GOV || corp_type==CORP_TYPE_OTHER){
            // Government and other types need five fields; for example, a record with type 2 and
            // all five filled passes even if corp_representative is null.
            return !corp_name.isNullOrBlank() &&
                !corp_city.isNullOrBlank() &&
                !corp_license.isNullOrBlank() &&
                !corp_license_pic.isNullOrBlank() &&
                    !certificate_incumbency.isNullOrBlank()
        }
        // Any other corp_type, such as 3 or the default -1, can never be submitted.
        return false
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(corp_id)
        parcel.writeString(corp_name)
        parcel.writeInt(audit_status)
        parcel.writeString(corp_industry)
        parcel.writeString(corp_city)
        parcel.writeInt(corp_type)
        parcel.writeString(corp_license_pic)
        parcel.writeString(corp_license)
        parcel.writeString(corp_license_name)
        parcel.writeString(certificate_incumbency)
        parcel.writeString(corp_representative)
        parcel.writeString(corp_address)
        parcel.writeString(card_type)
        parcel.writeString(remark)
        parcel.writeLong(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }
}
