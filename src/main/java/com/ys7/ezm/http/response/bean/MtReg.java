/*
 * Holds a server id with MQTT connection fields (address, port, tcp and ws entries) and passes
 * them between components through Parcel.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MtReg implements Parcelable {

    public String server_id;
    public String mqtt_address;
    public int mqtt_port;
    public String mqtt_tcp;
    public String mqtt_ws;

    public MtReg() {
    }

    /**
     * True only when server_id is non-empty. The MQTT fields are not checked, so true does not
     * mean they are filled.
     */
    public boolean enable() {
        return !TextUtils.isEmpty(server_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.server_id);
        dest.writeString(this.mqtt_address);
        dest.writeInt(this.mqtt_port);
        dest.writeString(this.mqtt_tcp);
        dest.writeString(this.mqtt_ws);
    }

    protected MtReg(Parcel in) {
        this.server_id = in.readString();
        this.mqtt_address = in.readString();
        this.mqtt_port = in.readInt();
        this.mqtt_tcp = in.readString();
        this.mqtt_ws = in.readString();
    }

    public static final Parcelable.Creator<MtReg> CREATOR = new Parcelable.Creator<MtReg>() {
        @Override
        public MtReg createFromParcel(Parcel source) {
            return new MtReg(source);
        }

        @Override
        public MtReg[] newArray(int size) {
            return new MtReg[size];
        }
    };
}
