/*
 * Static entry points for account operations. Each builds an AccountService proxy from the shared
 * MtRetrofit, calls one endpoint and subscribes the caller's YsCallback to the result.
 * createService runs on every call, so each request uses the base URL current at that moment.
 * Several methods fix dev_type to 2 instead of taking it from the caller. subscribe with an
 * observer returns void, so nothing here hands back a handle for cancelling.
 */
package com.ys7.ezm.http.api;

import com.ys7.ezm.http.MtRetrofit;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtCheckAccResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.MtPersonalInfoResponse;
import com.ys7.ezm.http.response.bean.MtAccount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户服务相关接口
 */
public class AccountApi {

    /**
     * Each call here subscribes on Schedulers.io() and delivers the result to the callback on the
     * Android main thread. Unlike the other methods, login takes devType from the caller.
     */
    public static void login(
            String loginName, int devType, String password, String deviceId, String lineGroupId,
            YsCallback<BaseResponse<MtLoginResponseData>> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .login(loginName, devType, password, deviceId, lineGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Sends dev_type 2; temporary_token is one of the fields masked in reported request bodies.
     */
    public static void cancelLogin(
            String temporaryToken, String deviceId, String scanCodeId,
            YsCallback<BaseResponse> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .cancelLogin(temporaryToken, deviceId, scanCodeId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * usedFor is passed through unchanged as the used_for form field, and vcode is masked in
     * reports.
     */
    public static void checkVcode(
            String mobile, String vcode, int usedFor, YsCallback<BaseResponse> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .checkVcode(mobile, vcode, usedFor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Posts to the /rtc mobile-add path; sms_code is masked in reports.
     */
    public static void bindMobile(
            String accountId, String mobile, String smsCode, YsCallback<BaseResponse> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .bindMobile(accountId, mobile, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Retrofit leaves null arguments out of the form, so only the fields given are sent and
     * signed.
     */
    public static void updateAccount(
            String nickName, String portrait, String relativePortrait, YsCallback<BaseResponse<MtAccount>> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .updateAccount(nickName, portrait, relativePortrait)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * mobileName goes in the name field. dev_type is fixed at 2 and placed between password and
     * vcode.
     */
    public static void registerByMobile(
            String mobileName, String mobile, String password, String vcode, String lineGroupId,
            YsCallback<BaseResponse<MtLoginResponseData>> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .registerByMobile(mobileName, mobile, password, 2, vcode, lineGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Takes no form fields, so its signature covers appid alone and no timestamp is added.
     */
    public static void checkAccountCancel(YsCallback<BaseResponse<MtCheckAccResponseData>> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .checkAccountCancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Both vcode and new_password are masked in reported bodies, while name is reported as sent.
     */
    public static void resetPassword(
            String name, String vcode, String newPassword, YsCallback<BaseResponse> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .resetPassword(name, vcode, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Same fields as cancelLogin, including dev_type 2, posted to the confirm path.
     */
    public static void confirmLogin(
            String temporaryToken, String deviceId, String scanCodeId,
            YsCallback<BaseResponse> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .confirmLogin(temporaryToken, deviceId, scanCodeId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * No form fields, so only appid is signed.
     */
    public static void getPersonalInfo(YsCallback<BaseResponse<MtPersonalInfoResponse>> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .getPersonalInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * The token comes back as the String data of BaseResponse.
     */
    public static void getTemporaryToken(String scanCodeId, YsCallback<BaseResponse<String>> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .getTemporaryToken(scanCodeId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Logs in with mobile and vcode instead of a password, sending dev_type 2.
     */
    public static void touristLogin(
            String mobile, String vcode, String lineGroupId,
            YsCallback<BaseResponse<MtLoginResponseData>> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .touristLogin(mobile, vcode, 2, lineGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Takes no arguments and sends no form fields; the outcome arrives only through the callback.
     */
    public static void deleteAccount(YsCallback<BaseResponse> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * The mobile number is sent in the name form field, not a mobile field, alongside used_for.
     */
    public static void sendVcode(int useFor, String mobile, YsCallback<BaseResponse> callback) {
        MtRetrofit
                .getInstance()
                .createService(AccountService.class)
                .sendVcode(useFor, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

}
