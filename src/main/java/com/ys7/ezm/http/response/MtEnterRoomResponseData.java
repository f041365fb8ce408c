/*
 * Holds the server's reply to entering a room and lets it pass between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so adding or reordering a field means changing both together. getConf lazily builds a conference
 * from room-level fields when none was supplied and caches it, which later parcels and isCreator
 * then see. The permission checks combine member_type with the optional
 * external_contact_permission.
 */
package com.ys7.ezm.http.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.response.bean.MtAccount;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtExternalContactPermission;
import com.ys7.ezm.http.response.bean.MtInviterInfo;
import com.ys7.ezm.http.response.bean.MtRoom;

public class MtEnterRoomResponseData implements Parcelable {
    public String stream_host;
    public int stream_port;
    public String wb_host;
    public String meeting_host;
    public int meeting_port;
    public int role;
    public int type;
    public int member_type;
    public String session;
    public String sdk_no;
    public String title;                                              //房间标题
    public String upload_id;
    public String meeting_server_id;                             //媒体服务器
    public String room_attend_log_id;
    public MtRoom        room;                                         //房间信息 非必须
    public MtAccount     account;                                      //创建该房间的用户 非必须
    /**
     * Private so it is reached through getConf and setConf; null until supplied by setConf,
     * unparceled, or built by getConf.
     */
    private MtConference conf;
    public  MtInviterInfo             inviter_info;
    public MtExternalContactPermission external_contact_permission;


    /**
     * Reads must match writeToParcel in order and type; one mismatch shifts every later read.
     * Children written as null come back as null.
     */
    protected MtEnterRoomResponseData(Parcel in) {
        stream_host = in.readString();
        stream_port = in.readInt();
        wb_host = in.readString();
        meeting_host = in.readString();
        meeting_port = in.readInt();
        role = in.readInt();
        type = in.readInt();
        member_type = in.readInt();
        session = in.readString();
        sdk_no = in.readString();
        title = in.readString();
        upload_id = in.readString();
        meeting_server_id = in.readString();
        room_attend_log_id = in.readString();
        room = in.readParcelable(MtRoom.class.getClassLoader());
        account = in.readParcelable(MtAccount.class.getClassLoader());
        conf = in.readParcelable(MtConference.class.getClassLoader());
        inviter_info = in.readParcelable(MtInviterInfo.class.getClassLoader());
        external_contact_permission = in.readParcelable(MtExternalContactPermission.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild single instances and arrays from
     * a Parcel.
     */
    public static final Creator<MtEnterRoomResponseData> CREATOR = new Creator<MtEnterRoomResponseData>() {
        @Override
        public MtEnterRoomResponseData createFromParcel(Parcel in) {
            return new MtEnterRoomResponseData(in);
        }

        @Override
        public MtEnterRoomResponseData[] newArray(int size) {
            return new MtEnterRoomResponseData[size];
        }
    };

    /**
     * Returns the stored conference, or on first call builds one from title, type, room and the
     * creator account id (null when account is null). The built object is cached, so later changes
     * to title or room are not copied into it.
     */
    public MtConference getConf() {
        if (conf == null) {
            conf = new MtConference();
            conf.title = title;
            conf.type = type;
            conf.account_id = account != null ? account.id : null;
            conf.room = room;
        }
        return conf;
    }

    /**
     * Grants when member_type is 0 or no permission object was received; otherwise the flag
     * decides, e.g. member_type 1 with screen_shot false returns false.
     */
    public boolean hasScreenShotPer() {
        return member_type == 0 || external_contact_permission == null || external_contact_permission.screen_shot;
    }

    /**
     * Same rule as hasScreenShotPer, read from the share_screen flag.
     */
    public boolean hasShareScreenPer() {
        return member_type == 0 || external_contact_permission == null || external_contact_permission.share_screen;
    }

    /**
     * Same rule as hasScreenShotPer, read from the water_mark flag.
     */
    public boolean hasWaterMarkPer() {
        return member_type == 0 || external_contact_permission == null || external_contact_permission.water_mark;
    }

    /**
     * Compares conf's account id first, else account's id, with the id in EzmHelper's account
     * data; TextUtils.equals treats two nulls as equal. With both conf and account null it returns
     * false; once getConf has run, the first branch always applies.
     */
    public boolean isCreator() {
        if (conf != null) {
            return TextUtils.equals(conf.account_id,EzmHelper.getInstance().getAccountData().account.id);
        } else if (account != null) {
            return TextUtils.equals(account.id, EzmHelper.getInstance().getAccountData().account.id);
        }
        return false;
    }

    /**
     * Replaces any cached conference; setting null lets the next getConf call rebuild one.
     */
    public void setConf(MtConference conf) {
        this.conf = conf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with the Parcel constructor; writeParcelable records null
     * children so they read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(stream_host);
        dest.writeInt(stream_port);
        dest.writeString(wb_host);
        dest.writeString(meeting_host);
        dest.writeInt(meeting_port);
        dest.writeInt(role);
        dest.writeInt(type);
        dest.writeInt(member_type);
        dest.writeString(session);
        dest.writeString(sdk_no);
        dest.writeString(title);
        dest.writeString(upload_id);
        dest.writeString(meeting_server_id);
        dest.writeString(room_attend_log_id);
        dest.writeParcelable(room, flags);
        dest.writeParcelable(account, flags);
        dest.writeParcelable(conf, flags);
        dest.writeParcelable(inviter_info, flags);
        dest.writeParcelable(external_contact_permission, flags);


    }

    @Override
    public String toString() {
        return "MtEnterRoomResponseData{" +
                "stream_host='" + stream_host + '\'' +
                ", \nwb_host='" + wb_host + '\'' +
                ", \nmeeting_host='" + meeting_host + '\'' +
                ", \nmeeting_port=" + meeting_port +
                ", \nrole=" + role +
                ", \ntype=" + type +
                ", \nmember_type=" + member_type +
                ", \nsession='" + session + '\'' +
                ", \nsdk_no='" + sdk_no + '\'' +
                ", \ntitle='" + title + '\'' +
                ", \nupload_id='" + upload_id + '\'' +
                ", \nmeeting_server_id='" + meeting_server_id + '\'' +
                ", \nroom_attend_log_id='" + room_attend_log_id + '\'' +
                ", \nroom=" + (room != null ? room.toString() : "null") +
                ", \naccount=" + account +
                ", \nconf=" + conf +
                ", \ninviter_info=" + (inviter_info != null ? inviter_info.toString() : "null") +
                ", \nexternal_contact_permission=" + (external_contact_permission != null ? external_contact_permission.toString() : "null") +
                '}';
    }
}
