/*
 * Describes a meeting as sent by the server: its schedule, state, owner, room settings and invited
 * members. equals compares only member ids in order, title, content, type, start time, duration
 * and room access settings, so an edited copy can be checked against the original for changes.
 * clone gives a copy whose room and member list can be edited without touching the original. The
 * object moves between components through Parcel, with account, room and members nested as their
 * own Parcelables.
 */
package com.ys7.ezm.http.response.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MtConference implements Parcelable,Cloneable{
    /**
     * 默认时长秒 30 * 60
     */
    public static final int DEFAULT_DURATION = 30 * 60;
    /**
     * 立即会议
     */
    public static final int TYPE_IMMEDIATE = 1;
    /**
     * 预约会议
     */
    public static final int TYPE_RESERVE = 2;
    /**
     * 一对一呼叫（通话）
     */
    public static final int TYPE_CALL_SINGLE = 3;
    /**
     * 群组呼叫
     */
    public static final int TYPE_CALL_GROUP = 4;


    /**
     * 进行中
     */
    public static final int STATE_ING = 1;
    /**
     * 预定
     */
    public static final int STATE_PRE = 2;
    /**
     * 结束
     */
    public static final int STATE_END = 3;

    public String id;
    public String title;
    public String content;
    public int type;
    public long begin_time;
    public long end_time;
    public long duration;
    public long add_duration;

    public int state;
    /**
     * 是否禁止录屏（截屏）
     */
    public boolean screen_shot = false;
    /**
     * 是否显示水印
     */
    public boolean water_mark = true;
    /**
     * 是否允许分享屏幕
     */
    public boolean share_screen = false;

    public String account_id;
    public MtAccount account;
    public String corp_id;
    public String room_id;
    /**
     * 会议号
     */
    public String log_id;

    public MtRoom room;
    /**
     * Invited members as id and role pairs. equals compares only each member's id, while clone
     * copies both id and role.
     */
    public List<MtMemBean> members;

    public MtConference() {
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof MtConference)) {
            return false;
        }
        MtConference temp = (MtConference) obj;

        // Member lists count as equal when both are null, or when both have the same size and the
        // same id at each index. Order matters, so [a, b] and [b, a] differ.
        boolean membersEqual;
        if ((members == null && temp.members != null) || (members != null && temp.members == null)
                || (members != null && temp.members != null && members.size() != temp.members.size())) {
            membersEqual = false;
        } else {
            membersEqual = true;
            if (members != null && temp.members != null) {
                for (int i = 0; i < members.size(); i++) {
                    if (!TextUtils.equals(members.get(i).id, temp.members.get(i).id)) {
                        membersEqual = false;
                        break;
                    }
                }
            }
        }

        // TextUtils.equals treats two nulls as equal, so a null title matches only another null
        // title and never "". Content below follows the same rule.
        boolean titleEqual = true;
        if ((!TextUtils.equals(title, temp.title)) && (title != null || temp.title != null)) {
            titleEqual = false;
        }
        boolean contentEqual = true;
        if ((!TextUtils.equals(content, temp.content)) && (content != null || temp.content != null)) {
            contentEqual = false;
        }

        // end_time, add_duration, state, the ids, account, log_id and the three permission flags
        // are left out. The room must be non-null on both sides and equal under MtRoom.equals.
        return membersEqual &&
                titleEqual &&
                contentEqual &&
                type == temp.type &&
                begin_time == temp.begin_time &&
                duration == temp.duration &&
                room != null && temp.room != null && room.equals(temp.room);
    }

    @Override
    public String toString() {
        return "MtConference{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", begin_time=" + begin_time +
                ", end_time=" + end_time +
                ", duration=" + duration +
                ", add_duration=" + add_duration +
                ", state=" + state +
                ", screen_shot=" + screen_shot +
                ", water_mark=" + water_mark +
                ", share_screen=" + share_screen +
                ", account_id='" + account_id + '\'' +
                ", account=" + account +
                ", corp_id='" + corp_id + '\'' +
                ", room_id='" + room_id + '\'' +
                ", log_id='" + log_id + '\'' +
                ", room=" + room +
                ", members=" + members +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeLong(this.begin_time);
        dest.writeLong(this.end_time);
        dest.writeLong(this.duration);
        dest.writeLong(this.add_duration);
        dest.writeInt(this.state);
        dest.writeByte(this.screen_shot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.water_mark ? (byte) 1 : (byte) 0);
        dest.writeByte(this.share_screen ? (byte) 1 : (byte) 0);
        dest.writeString(this.account_id);
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.corp_id);
        dest.writeString(this.room_id);
        dest.writeString(this.log_id);
        dest.writeParcelable(this.room, flags);
        // writeTypedList records a null list as a marker, so createTypedArrayList in the
        // constructor gives null back for it.
        dest.writeTypedList(this.members);
    }

    @Override
    public MtConference clone() throws CloneNotSupportedException {
        MtConference mtConference = (MtConference) super.clone();

        if (room != null) {
            // MtRoom.clone is itself a shallow copy, which is enough here because a room holds
            // only strings, booleans and an int.
            mtConference.room = room.clone();
        }

        if (this.members != null) {
            // Each member is rebuilt from id and role, the only two fields MtMemBean has. Edits to
            // the copy's members therefore leave the original list unchanged.
            mtConference.members = new ArrayList<>();
            for (int i = 0; i < members.size(); i++) {
                MtMemBean member = this.members.get(i);
                MtMemBean tempMem = new MtMemBean();
                tempMem.id = member.id;
                tempMem.role = member.role;
                mtConference.members.add(tempMem);
            }
        }

        return mtConference;
    }

    protected MtConference(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.type = in.readInt();
        this.begin_time = in.readLong();
        this.end_time = in.readLong();
        this.duration = in.readLong();
        this.add_duration = in.readLong();
        this.state = in.readInt();
        this.screen_shot = in.readByte() != 0;
        this.water_mark = in.readByte() != 0;
        this.share_screen = in.readByte() != 0;
        this.account_id = in.readString();
        this.account = in.readParcelable(MtAccount.class.getClassLoader());
        this.corp_id = in.readString();
        this.room_id = in.readString();
        this.log_id = in.readString();
        this.room = in.readParcelable(MtRoom.class.getClassLoader());
        // Rebuilds each member with MtMemBean.CREATOR, reading back exactly what writeTypedList
        // wrote.
        this.members = in.createTypedArrayList(MtMemBean.CREATOR);
    }

    public static final Parcelable.Creator<MtConference> CREATOR = new Parcelable.Creator<MtConference>() {
        @Override
        public MtConference createFromParcel(Parcel source) {
            return new MtConference(source);
        }

        @Override
        public MtConference[] newArray(int size) {
            return new MtConference[size];
        }
    };
}
