/*
 * Retrofit interface that maps account operations to POST endpoints, each returning an RxJava
 * Observable of BaseResponse. Methods marked @FormUrlEncoded send their @Field values as a
 * FormBody, which MtRequestInterceptor extends with timestamp and signs. Methods without it send
 * an empty body. Paths start with "/", so Retrofit resolves them from the host root and drops any
 * path on the base URL.
 */
package com.ys7.ezm.http.api;

import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtCheckAccResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.MtPersonalInfoResponse;
import com.ys7.ezm.http.response.bean.MtAccount;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户服务接口
 */
public interface AccountService {

    /**
     * Paths are split between a /vcs/account prefix and /rtc prefixes, and both resolve against
     * the same base URL.
     */
    String URL_LOGIN = "/vcs/account/login";
    String URL_CANCEL_LOGIN = "/vcs/account/cancel-login";

    String URL_CHECK_VCODE = "/vcs/account/check-vcode";
    String URL_BIND_MOBILE_EXIST = "/rtc/account/email/mobile/add";

    String URL_UPDATE_ACCOUNT = "/vcs/account/update";
    String URL_REGISTER_BY_MOBILE = "/vcs/account/reg-mobile";
    String URL_CHECK_ACCOUNT_CANCEL = "/vcs/account/check-acc-cancel";
    String URL_RESET_PASSWORD = "/vcs/account/reset-password";//忘记密码

    String URL_CONFIRM_LOGIN = "/vcs/account/confirm-login";
    String URL_GET_PERSONAL_INFO = "/rtc/account/personal/info/export";

    String URL_GET_TEMPORARY_TOKEN = "/rtc/web/temporary/token/get";
    String URL_TOURIST_LOGIN = "/vcs/account/tourist";
    String URL_DELETE_ACCOUNT = "/vcs/account/delete";

    String URL_SEND_VCODE = "/rtc/account/vcode";

    /**
     * Field names here are the wire names and also the names MASKED_FIELDS and the signature see,
     * so renaming one changes what is masked and signed.
     */
    @FormUrlEncoded
    @POST(URL_LOGIN)
    Observable<BaseResponse<MtLoginResponseData>> login(
            @Field("loginname") String loginname,
            @Field("dev_type") int devType,
            @Field("password") String password,
            @Field("device_id") String deviceId,
            @Field("line_group_id") String lineGroupId);

    /**
     * int fields such as dev_type are always sent. Retrofit skips a null String field, so it is
     * also absent from the signature.
     */
    @FormUrlEncoded
    @POST(URL_CANCEL_LOGIN)
    Observable<BaseResponse> cancelLogin(
            @Field("temporary_token") String temporaryToken,
            @Field("device_id") String deviceId,
            @Field("scan_code_id") String scanCodeId,
            @Field("dev_type") int devType);

    @FormUrlEncoded
    @POST(URL_CHECK_VCODE)
    Observable<BaseResponse> checkVcode(
            @Field("mobile") String mobile,
            @Field("vcode") String vcode,
            @Field("used_for") int usedFor);

    @FormUrlEncoded
    @POST(URL_BIND_MOBILE_EXIST)
    Observable<BaseResponse> bindMobile(
            @Field("account_id") String accountId,
            @Field("mobile") String mobile,
            @Field("sms_code") String smsCode);

    @FormUrlEncoded
    @POST(URL_UPDATE_ACCOUNT)
    Observable<BaseResponse<MtAccount>> updateAccount(
            @Field("nickname") String nickName,
            @Field("portrait") String portrait,
            @Field("relative_portrait") String relativePortrait);

    /**
     * Retrofit adds fields in parameter order, and the signature re-sorts them, so reordering
     * parameters changes only the wire order.
     */
    @FormUrlEncoded
    @POST(URL_REGISTER_BY_MOBILE)
    Observable<BaseResponse<MtLoginResponseData>> registerByMobile(
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("dev_type") int devType,
            @Field("vcode") String vcode,
            @Field("line_group_id") String lineGroupId);

    @POST(URL_CHECK_ACCOUNT_CANCEL)
    Observable<BaseResponse<MtCheckAccResponseData>> checkAccountCancel();

    @FormUrlEncoded
    @POST(URL_RESET_PASSWORD)
    Observable<BaseResponse> resetPassword(
            @Field("name") String name,
            @Field("vcode") String vcode,
            @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST(URL_CONFIRM_LOGIN)
    Observable<BaseResponse> confirmLogin(
            @Field("temporary_token") String temporaryToken,
            @Field("device_id") String deviceId,
            @Field("scan_code_id") String scanCodeId,
            @Field("dev_type") int devType);

    /**
     * Sent with the same empty body and appid-only signature as checkAccountCancel.
     */
    @POST(URL_GET_PERSONAL_INFO)
    Observable<BaseResponse<MtPersonalInfoResponse>> getPersonalInfo();

    @FormUrlEncoded
    @POST(URL_GET_TEMPORARY_TOKEN)
    Observable<BaseResponse<String>> getTemporaryToken(
            @Field("scan_code_id") String scanCodeId,
            @Field("dev_type") int devType);

    @FormUrlEncoded
    @POST(URL_TOURIST_LOGIN)
    Observable<BaseResponse<MtLoginResponseData>> touristLogin(
            @Field("mobile") String mobile,
            @Field("vcode") String vcode,
            @Field("dev_type") int devType,
            @Field("line_group_id") String lineGroupId);

    /**
     * Also sent with an empty body and signed over appid alone.
     */
    @POST(URL_DELETE_ACCOUNT)
    Observable<BaseResponse> deleteAccount();

    /**
     * The phone number travels in the name field.
     */
    @FormUrlEncoded
    @POST(URL_SEND_VCODE)
    Observable<BaseResponse> sendVcode(
            @Field("used_for") int usedFor,
            @Field("name") String mobile);

}
