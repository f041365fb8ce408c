/*
 * Declares the Retrofit endpoints the client calls on the meeting server: account login and
 * lookup, corporation members and orgs, room entry and host control, conferences, server
 * registration, logs and file uploads. Every method is a POST whose path starts with a slash, so
 * it resolves against the host root of the Retrofit base URL, except uploadFileToUrl, which takes
 * its whole address per call. Most methods send form-encoded fields; a few send multipart parts or
 * an empty body. Methods returning Observable need an RxJava call adapter on the Retrofit
 * instance, while Call methods are run with execute or enqueue. Several paths are declared twice,
 * as a Call and an Observable pair or with and without an extra field.
 */
package com.ys7.ezm.http.api;

import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtBaseListData;
import com.ys7.ezm.http.response.MtCallInfo;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.MtImageHost;
import com.ys7.ezm.http.response.MtInvolvedResponseData;
import com.ys7.ezm.http.response.MtListMemberResponseData;
import com.ys7.ezm.http.response.MtListOrgResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.MtRoomEnterLogsResponseData;
import com.ys7.ezm.http.response.bean.MtAddFileResponse;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtConferenceLogAccount;
import com.ys7.ezm.http.response.bean.MtFileToken;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.http.response.bean.MtLineGroup;
import com.ys7.ezm.http.response.bean.MtReg;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface MeetingService {

    /**
     * Same path as listCorpMembers; this variant adds a pid field to the form, and offset and
     * limit are written as integer text.
     */
    @FormUrlEncoded
    @POST("/vcs/corporation/members")
    Observable<BaseResponse<MtListMemberResponseData>> listMembersByPid(
            @Field("corp_id") String corp_id,
            @Field("pid") String pid, @Field("offset") int offset, @Field("limit") int limit);

    /**
     * Call twin of registerServerAsync on the same path, for callers that need the result
     * synchronously through execute or by callback through enqueue.
     */
    @FormUrlEncoded
    @POST("/vcs/server/reg")
    Call<BaseResponse<MtReg>> registerServer(@Field("line_group_id") String line_group_id);

    @FormUrlEncoded
    @POST("/vcs/corporation/members")
    Observable<BaseResponse<MtListMemberResponseData>> listCorpMembers(
            @Field("corp_id") String corp_id, @Field("offset") int offset,
            @Field("limit") int limit);

    /**
     * A null String argument leaves its field out of the form body.
     */
    @FormUrlEncoded
    @POST("/vcs/room/enter")
    Observable<BaseResponse<MtEnterRoomResponseData>> enterRoom(
            @Field("room_no") String room_no, @Field("password") String password,
            @Field("device_id") String device_id, @Field("upload_id") String upload_id,
            @Field("line_group_id") String line_group_id,
            @Field("device_name") String device_name,
            @Field("device_model") String device_model, @Field("os_type") String os_type,
            @Field("os_version") String os_version, @Field("app_version") String app_version,
            @Field("network_type") String network_type,
            @Field("account_nickname") String account_nickname, @Field("inviter_acc_id") String inviter_acc_id);

    /**
     * Neither parameters nor FormUrlEncoded are declared, so Retrofit sends the POST with an empty
     * body.
     */
    @POST("/vcs/account/call/show/get")
    Observable<BaseResponse<MtCallInfo>> getCallInfo();

    /**
     * lock goes out as the text true or false; the raw BaseResponse type leaves any data payload
     * untyped.
     */
    @FormUrlEncoded
    @POST("/vcs/room/lock")
    Observable<BaseResponse> lockRoom(@Field("room_id") String room_id, @Field("lock") boolean lock);

    /**
     * members is sent as a single form string, so the caller must build its whole format before
     * the call.
     */
    @FormUrlEncoded
    @POST("/vcs/conference/set-members")
    Observable<BaseResponse> setConferenceMembers(@Field("conf_id") String conf_id,
            @Field("members") String members);

    @FormUrlEncoded
    @POST("/vcs/conference/enable-member")
    Observable<BaseResponse> enableConferenceMember(@Field("log_acc_id") String log_acc_id,
            @Field("state") int state);

    /**
     * Call form of getAccount on the same path, used where the account must be fetched outside an
     * Observable chain.
     */
    @POST("/vcs/account/get")
    Call<BaseResponse<MtLoginResponseData>> fetchAccount();

    @FormUrlEncoded
    @POST("/vcs/room/exit")
    Observable<BaseResponse> exitRoom(@Field("room_no") String roomNo);

    /**
     * begin_at, limited and type are boxed, so passing null leaves that field out of the form
     * entirely; duration and every boolean flag are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST("/vcs/conference/update")
    Observable<BaseResponse<MtConference>> updateConference(
            @Field("conf_id") String conf_id, @Field("title") String title,
            @Field("content") String content, @Field("begin_at") Long begin_at,
            @Field("duration") long duration, @Field("access_pwd") boolean access_pwd,
            @Field("access_wl") boolean access_wl, @Field("password") String password,
            @Field("limited") Integer limited, @Field("members") String members,
            @Field("type") Integer type,
            @Field("start") boolean start, @Field("access_corp_member") boolean access_corp_member, @Field("water_mark") boolean water_mark, @Field("screen_shot") boolean screen_shot, @Field("share_screen") boolean share_screen);

    @FormUrlEncoded
    @POST("/vcs/server/reg")
    Observable<BaseResponse<MtReg>> registerServerAsync(@Field("line_group_id") String line_group_id);

    /**
     * size is an int, so a file length above Integer.MAX_VALUE bytes cannot be passed here, while
     * expire_at takes a long.
     */
    @FormUrlEncoded
    @POST("/vcs/file/add")
    Call<BaseResponse<MtAddFileResponse>> addFile(@Field("name") String name, @Field("unique") String unique,
            @Field("size") int size, @Field("expire_at") long expire_at);

    @Multipart
    @POST("/vcs/file/upload/es")
    Call<BaseResponse<String>> uploadFileEs(@Part MultipartBody.Part part);

    /**
     * reenter is sent as true or false alongside the room and account ids.
     */
    @FormUrlEncoded
    @POST("/vcs/room/kickout")
    Observable<BaseResponse> kickoutRoomMember(@Field("room_id") String roomId,
            @Field("account_id") String accountId, @Field("reenter") boolean reenter);

    /**
     * Lives under /rtc/app rather than /vcs but still resolves against the host root; returns the
     * same data type as listMyConferences.
     */
    @FormUrlEncoded
    @POST("/rtc/app/conference/my-involved")
    Observable<BaseResponse<MtInvolvedResponseData>> listMyInvolvedConferences(
            @Field("corp_id") String corp_id, @Field("offset") int offset, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("/vcs/room/set-room-move-host")
    Observable<BaseResponse> setRoomMoveHost(@Field("room_id") String room_id,
            @Field("source_id") String source_id, @Field("target_id") String target_id);

    @FormUrlEncoded
    @POST("/vcs/log/excep-add")
    Observable<BaseResponse> addExceptionLog(@Field("app_name") String app_name,
            @Field("app_version") String app_version, @Field("meeting_sdk") String meeting_sdk,
            @Field("client_type") String client_type, @Field("account_id") String account_id,
            @Field("account_nickname") String account_nickname, @Field("conf_no") String conf_no,
            @Field("enter_time") long enter_time);

    /**
     * The data field is deserialized straight into an ArrayList of MtGetMemberBean rather than a
     * wrapper object.
     */
    @FormUrlEncoded
    @POST("/rtc/app/conference/get-members")
    Observable<BaseResponse<ArrayList<MtGetMemberBean>>> getConferenceMembers(
            @Field("conf_id") String conf_id);

    @FormUrlEncoded
    @POST("/vcs/room/set-room-union-host")
    Observable<BaseResponse> setRoomUnionHost(@Field("room_id") String room_id,
            @Field("source_id") String source_id, @Field("target_id") String target_id,
            @Field("state") int state);

    @POST("/vcs/account/get")
    Observable<BaseResponse<MtLoginResponseData>> getAccount();

    @FormUrlEncoded
    @POST("/vcs/account/feedback")
    Observable<BaseResponse<MtFileToken>> sendFeedback(@Field("content") String content,
            @Field("dev_type") int dev_type);

    @FormUrlEncoded
    @POST("/vcs/conference/get")
    Observable<BaseResponse<MtConference>> getConference(@Field("conf_id") String conf_id);

    @POST("/vcs/server/line-groups")
    Observable<BaseResponse<MtBaseListData<MtLineGroup>>> getLineGroups();

    /**
     * dev_type is a String here, while login and sendFeedback take an int; in each case it ends up
     * as text in the form.
     */
    @FormUrlEncoded
    @POST("/vcs/ys/access")
    Call<BaseResponse<MtLoginResponseData>> accessYs(@Field("code") String code, @Field("dev_type") String dev_type);

    /**
     * Each Part in the list becomes one section of the same multipart body.
     */
    @Multipart
    @POST("/vcs/file/upload")
    Call<BaseResponse<String>> uploadFiles(@Part List<MultipartBody.Part> files);

    @POST("/vcs/account/logout")
    Observable<BaseResponse> logout();

    @FormUrlEncoded
    @POST("/vcs/conference/delete-my-log")
    Observable<BaseResponse> deleteMyLog(@Field("log_id") String log_id);

    /**
     * A null org_id or search is left out of the form, as with any null String field.
     */
    @FormUrlEncoded
    @POST("/vcs/corporation/search-member")
    Observable<BaseResponse<MtListMemberResponseData>> searchCorpMember(
            @Field("corp_id") String corp_id, @Field("org_id") String org_id,
            @Field("search") String search);

    @FormUrlEncoded
    @POST("/vcs/account/login")
    Observable<BaseResponse<MtLoginResponseData>> login(
            @Field("loginname") String loginname, @Field("dev_type") int dev_type,
            @Field("password") String password);

    @FormUrlEncoded
    @POST("/vcs/room/set-room-recovery-host")
    Observable<BaseResponse> setRoomRecoveryHost(@Field("room_id") String room_id,
            @Field("source_id") String source_id, @Field("target_id") String target_id);

    @POST("/vcs/account/get-url-by-lineid")
    Observable<BaseResponse<MtImageHost>> getImageHost();

    @FormUrlEncoded
    @POST("/vcs/conference/stop")
    Observable<BaseResponse> stopConference(@Field("conf_id") String conf_id);

    @FormUrlEncoded
    @POST("/vcs/conference/my-confs")
    Observable<BaseResponse<MtInvolvedResponseData>> listMyConferences(
            @Field("corp_id") String corp_id, @Field("offset") int offset, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("/vcs/conference/cur-members")
    Observable<BaseResponse<MtBaseListData<MtConferenceLogAccount>>> listCurrentConferenceMembers(
            @Field("conf_id") String conf_id);

    @Multipart
    @POST
    Call<BaseResponse> uploadFileToUrl(@Url String url,
            @Part List<MultipartBody.Part> files);

    /**
     * Unlike listMyConferences, no corp_id is sent; only offset and limit.
     */
    @FormUrlEncoded
    @POST("/vcs/conference/my-logs")
    Observable<BaseResponse<MtRoomEnterLogsResponseData>> listMyConferenceLogs(
            @Field("offset") int offset, @Field("limit") int limit);

    /**
     * type and begin_at are primitives here and always sent, unlike updateConference; limited and
     * movehost_state are boxed, so null omits them.
     */
    @FormUrlEncoded
    @POST("/vcs/conference/create")
    Observable<BaseResponse<MtConference>> createConference(@Field("corp_id") String corp_id,
            @Field("title") String title,
            @Field("content") String content, @Field("type") int type, @Field("begin_at") long begin_at,
            @Field("duration") long duration,
            @Field("access_pwd") boolean access_pwd,
            @Field("access_wl") boolean access_wl, @Field("password") String password,
            @Field("limited") Integer limited, @Field("movehost_state") Integer movehost_state,
            @Field("members") String members, @Field("access_corp_member") boolean access_corp_member, @Field("water_mark") boolean water_mark, @Field("screen_shot") boolean screen_shot, @Field("share_screen") boolean share_screen);

    @FormUrlEncoded
    @POST("/vcs/corporation/list-org")
    Observable<BaseResponse<MtListOrgResponseData>> listCorpOrgs(
            @Field("corp_id") String corp_id, @Field("pid") String pid);

    /**
     * Returns the same MtEnterRoomResponseData shape as enterRoom but sends only room_no and
     * line_group_id.
     */
    @FormUrlEncoded
    @POST("/vcs/server/stream")
    Observable<BaseResponse<MtEnterRoomResponseData>> getStreamInfo(
            @Field("room_no") String room_no, @Field("line_group_id") String line_group_id);

    @FormUrlEncoded
    @POST("/vcs/account/set-version-state")
    Observable<BaseResponse> setVersionState(@Field("version_state") int version_state);
}
