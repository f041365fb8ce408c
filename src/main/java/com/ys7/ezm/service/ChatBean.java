/*
 * Holds one chat message (sender id and name, text, room id, avatar URL, whether the local user
 * sent it, read state and a timestamp) and flattens it into a Parcel so it can pass between
 * Android components.
 */
package com.ys7.ezm.service;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatBean implements Parcelable {
    public String userId;
    public String userName;
    public String message;
    public String roomId;
    public String avatarUrl;
    public boolean self;
    public boolean read;
    public long timestamp;

    public ChatBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout, and ChatBean(Parcel) must read the same fields in the
        // same order; if the two differ, values end up in the wrong fields.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.message);
        dest.writeString(this.roomId);
        dest.writeString(this.avatarUrl);
        // Booleans are stored as bytes, 1 for true and 0 for false, and the reading constructor
        // treats any nonzero byte as true.
        dest.writeByte((byte) (this.self ? 1 : 0));
        dest.writeByte((byte) (this.read ? 1 : 0));
        dest.writeLong(this.timestamp);
    }

    protected ChatBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.message = in.readString();
        this.roomId = in.readString();
        this.avatarUrl = in.readString();
        this.self = in.readByte() != 0;
        this.read = in.readByte() != 0;
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<ChatBean> CREATOR = new Parcelable.Creator<ChatBean>() {
        @Override
        public ChatBean createFromParcel(Parcel source) {
            return new ChatBean(source);
        }

        @Override
        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };
}
