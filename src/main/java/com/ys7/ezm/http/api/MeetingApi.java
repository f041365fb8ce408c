/*
 * Wraps the meeting HTTP API as static calls built on the shared MtRetrofit instance and the
 * MeetingService interface. The asynchronous calls create the service, run the request on the
 * RxJava io scheduler and hand the result to a YsCallback. A few of them post-process the result
 * first: listMembersEnsureHost may promote a member to host, and zipAndUpload chains a feedback
 * call, compression and an upload. File transfer uses a blocking path instead, where uploadFile
 * takes the MtAddFileResponse that addFileSync returns and then either skips, sends a signed
 * request to the meeting host, or posts the file with the returned token. The upload paths build
 * their own one-off Retrofit and OkHttp clients, and the local upload signs with the app id, token
 * and app key held by EzmHelper.
 */
package com.ys7.ezm.http.api;

import android.os.Build;

import com.pellalio.vcs.devices.utils.NetWorkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.entity.ExceptionLog;
import com.ys7.ezm.http.MtRequestInterceptor;
import com.ys7.ezm.http.MtRetrofit;
import com.ys7.ezm.http.NullResponseInterceptor;
import com.ys7.ezm.http.PrintResponseTool;
import com.ys7.ezm.http.YsCallback;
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
import com.ys7.ezm.http.response.bean.MtFileInfoCr;
import com.ys7.ezm.http.response.bean.MtFileToken;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.http.response.bean.MtLineGroup;
import com.ys7.ezm.http.response.bean.MtReg;
import com.ys7.ezm.util.AndroidUtil;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.ezm.util.JSONUtil;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.ZipUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static wrappers around MeetingService. Most methods subscribe the YsCallback and deliver on
 * AndroidSchedulers.mainThread(). fetchToken, the upload methods and addFileSync use execute() and block
 * the caller.
 */
public class MeetingApi {

    /**
     * 同步获取token
     */
    public static String fetchToken(String ysSessionId) {
        // A null session id returns null at once, without building or sending any request.
        if (ysSessionId == null) {
            return null;
        }

        // The service is created per call from the shared MtRetrofit instance, and execute() below
        // runs the call on the calling thread, so on Android this method must be called off the
        // main thread, where network access throws.
        Call<BaseResponse<MtLoginResponseData>> call = MtRetrofit.getInstance().createService(MeetingService.class).accessYs(ysSessionId, "2");

        try {
            // Retrofit's body() is null for a non-2xx status, so a failed HTTP reply ends in the
            // null check below and returns null instead of throwing.
            BaseResponse<MtLoginResponseData> response = call.execute().body();
            if (response == null || response.data == null) {
                return null;
            }
            return response.data.token;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Each asynchronous wrapper follows this pattern: subscribing starts the request at once on an
     * io thread, observeOn hands onNext and onError to the main thread, and the method returns
     * nothing, so no Disposable comes back from here.
     */
    public static void logout(final YsCallback<BaseResponse> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).logout()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    /**
     * Unlike the other calls, the result is observed on Schedulers.io(), not AndroidSchedulers.mainThread().
     */
    public static void getCallInfo(final YsCallback<BaseResponse<MtCallInfo>> ysCallback) {
        // Because the callback runs on an io thread, a YsCallback passed here must switch to the
        // main thread itself before it touches any view.
        MtRetrofit.getInstance().createService(MeetingService.class).getCallInfo()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(ysCallback);
    }

    public static void setRoomRecoveryHost(String roomId, String sourceId, final YsCallback<BaseResponse> ysCallback) {
        // The third service argument is always null when the call goes through this wrapper.
        MtRetrofit.getInstance().createService(MeetingService.class).setRoomRecoveryHost(roomId, sourceId, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void exitRoom(String roomNumber, final YsCallback<BaseResponse> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).exitRoom(roomNumber)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void lockRoom(String roomId, boolean lock,
                                 final YsCallback<BaseResponse> ysCallback) {
        // The lock flag is handed to the service as a boolean, unlike setRoomUnionHost, which maps
        // its flag to 1 or 0 first.
        MtRetrofit.getInstance().createService(MeetingService.class).lockRoom(roomId, lock)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void searchMembers(String corpId, String orgId, String search,
                                   final YsCallback<BaseResponse<MtListMemberResponseData>> ysCallback) {
        // search is sent exactly as given, so an empty or null search string is not filtered out
        // here.
        MtRetrofit.getInstance().createService(MeetingService.class).searchCorpMember(corpId,
                orgId, search)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void setVersionState(int versionState,
                                 final YsCallback<BaseResponse> ysCallback) {
        // versionState is forwarded without any range check.
        MtRetrofit.getInstance().createService(MeetingService.class).setVersionState(versionState)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void setConferenceMembers(String confId, String members,
                                  final YsCallback<BaseResponse> ysCallback) {
        // members travels as one String, so the caller does any joining or encoding of several
        // members before calling.
        MtRetrofit.getInstance().createService(MeetingService.class).setConferenceMembers(confId, members)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void setRoomUnionHost(String roomId, String sourceId,
                                            String targetId, boolean status, final YsCallback<BaseResponse> ysCallback) {
        // status is sent as an int: setRoomUnionHost(r, s, t, true, cb) sends 1 and false sends 0.
        MtRetrofit.getInstance().createService(MeetingService.class).setRoomUnionHost(roomId, sourceId, targetId, status ? 1 : 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void stopConference(String confId, final YsCallback<BaseResponse> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).stopConference(confId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void updateConference(String confId, String title,
                                             String content, Long beginAt, long duration,
                                             boolean accessPwd, boolean accessWl,
                                             String password, Integer limited, String
                                                     members,
                                             Integer type, boolean start, boolean
                                                     accessCorpMember, boolean waterMark,
                                             boolean screenShot, boolean
                                                     shareScreen,
                                             final YsCallback<BaseResponse<MtConference>> ysCallback) {
        // Nullable beginAt, limited and type are forwarded as they are. The flags go through in
        // the same order as the parameters, so swapping two booleans at a call site sends the
        // wrong settings without any error.
        MtRetrofit.getInstance().createService(MeetingService.class).updateConference(confId,
                title, content, beginAt, duration, accessPwd, accessWl,
                password, limited, members, type, start, accessCorpMember,
                waterMark, screenShot, shareScreen)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    /**
     * Chooses how to store a file registered through addFileSync, blocking the caller. A response
     * already marked finished returns true with no transfer, fileModel 1 sends the file to the
     * meeting host with a signed cr field, and every other fileModel posts it with response.token.
     * response must not be null, since its fields are read at once.
     */
    public static boolean uploadFile(MtAddFileResponse response, File file) {
        if (response.finished) {
            return true;
        } else if (response.fileModel == 1) {
            // Only finished, fileinfo and fileModel are copied. This object is serialized to JSON
            // both as the cr form field and inside the request signature, so both places see the
            // same three values.
            MtFileInfoCr mtFileInfoCr = new MtFileInfoCr();
            mtFileInfoCr.finished = response.finished;
            mtFileInfoCr.fileinfo = response.fileinfo;
            mtFileInfoCr.fileModel = response.fileModel;
            return uploadFileToLocal(mtFileInfoCr, file);
        } else {
            return uploadFileToCloud(response.token, file);
        }
    }

    /**
     * Posts file as a multipart form made of the access key, acl, key, status, policy and
     * signature fields from token, followed by the file part. It returns true only for HTTP 200,
     * blocks the calling thread, and turns any exception thrown while building or sending into
     * false.
     */
    public static boolean uploadFileToCloud(MtFileToken token, File file) {
        boolean result = true;
        try {
            //2.根据路径生成multipart对象
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("AWSAccessKeyId", token.AWSAccessKeyId)
                    .addFormDataPart("acl", token.acl)
                    .addFormDataPart("key", token.key)
                    .addFormDataPart("success_action_status", token.success_action_status + "")
                    .addFormDataPart("Policy", token.Policy)
                    .addFormDataPart("Signature", token.Signature);

            //创建RequestBody，进行封装，需要用到MediaType
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // addFormDataPart keeps insertion order, so the file part is sent after all of the
            // token fields.
            builder.addFormDataPart("file", file.getName(), requestBody);

            // Only the parts list is handed on, because uploadFileToUrl takes parts rather than a
            // built body.
            List<MultipartBody.Part> parts = builder.build().parts();

            // Only NullResponseInterceptor is attached to this client, so none of the vcs headers
            // that uploadFileToLocal adds are sent. Retrofit's builder requires a base URL even
            // though token.url is what uploadFileToUrl receives.
            Retrofit.Builder retrofitB = new Retrofit.Builder().baseUrl(MtSets.getHostDefault())
                    .client(new OkHttpClient.Builder()
                            .addInterceptor(new NullResponseInterceptor())
                            .connectTimeout(MtRetrofit.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(MtRetrofit.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            // 3.创建service, 生成call并执行，上传
            MeetingService uploadFileService = retrofitB.build().create(MeetingService.class);
            Call<BaseResponse> call = uploadFileService.uploadFileToUrl(token.url, parts);
            // execute() does not throw for a non-2xx status; such a status shows up only through
            // code() below.
            retrofit2.Response<BaseResponse> response = call.execute();
            int code = response.code();
            LG.info("uploadFileCloud===code:" + code);
            // 4.根据反馈返回true/false
            // 200为文件上传成功
            if (code == 200) {
                // Only exactly 200 counts as success: a 201 or 204 reply makes this method return
                // false.
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            // The exceptions caught here include network failures and timeouts from execute(),
            // including a file that cannot be read when the body is written.
            e.printStackTrace();
            result = false;
            LG.error(e.getMessage());
        }
        return result;
    }

    /**
     * Posts file to the meeting host through uploadFiles, with a cr form field that holds
     * mtFileInfoCr as JSON, and signs the request in a per-call interceptor. It returns true only
     * when the HTTP status is 200, blocks the caller, and turns any exception into false.
     */
    public static boolean uploadFileToLocal(MtFileInfoCr mtFileInfoCr, File file) {
        boolean result = true;
        try {
            //2.根据路径生成multipart对象
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("cr", JSONUtil.toJson(mtFileInfoCr));

            //创建RequestBody，进行封装，需要用到MediaType
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The file part follows the cr field in the form.
            builder.addFormDataPart("file", file.getName(), requestBody);

            List<MultipartBody.Part> parts = builder.build().parts();
            // The interceptor captures this call's mtFileInfoCr for its signature, so the client
            // is built per upload rather than shared.
            Retrofit.Builder retrofitB = new Retrofit.Builder().baseUrl(MtSets.getHostDefault())
                    .client(new OkHttpClient.Builder()
                            .addInterceptor(new Interceptor() {
                                // Adds Accept and vcs-appid headers, adds vcs-token when a token
                                // exists, and then signs appid and cr with the app key into
                                // vcs-signature.
                                private Request signRequest(Request request) {
                                    Request.Builder requestB = request.newBuilder();
                                    requestB.addHeader("Accept", "application/json");
                                    requestB.addHeader("vcs-appid", EzmHelper.getInstance().getAppId());

                                    // A null token sends no vcs-token header at all, rather than
                                    // an empty one.
                                    if (EzmHelper.getInstance().getToken() != null) {
                                        requestB.addHeader("vcs-token", EzmHelper.getInstance().getToken());
                                    }
                                    RequestBody requestBody = request.body();
                                    // Multipart uploads always carry a body, so signing runs for
                                    // them; this check only guards a request that has no body.
                                    if (null != requestBody) {
                                        List<String> linkedList = new ArrayList<>();
                                        linkedList.add("appid=" + EzmHelper.getInstance().getAppId());
                                        // The signature covers just these two pairs and not the
                                        // file bytes. JSONUtil.toJson is called again here, so it
                                        // must produce the same text for mtFileInfoCr as it did
                                        // for the cr form field.
                                        linkedList.add("cr=" + JSONUtil.toJson(mtFileInfoCr));

                                        // The pairs are sorted with MtRequestInterceptor's
                                        // comparator, so the signed string follows that
                                        // comparator's key order.
                                        Collections.sort(linkedList, MtRequestInterceptor.sortKeyComparator);
                                        StringBuilder signBuilder = new StringBuilder();
                                        for (String path : linkedList) {
                                            signBuilder.append(path);
                                            signBuilder.append("&");
                                        }
                                        // Drops the trailing separator: if the pairs sort as
                                        // "appid=A" then "cr=C", the loop builds "appid=A&cr=C&"
                                        // and this leaves "appid=A&cr=C". The list always holds
                                        // two entries here, so the builder is never empty.
                                        signBuilder.deleteCharAt(signBuilder.length() - 1);
                                        String str = signBuilder.toString();
                                        // Both the string to sign, including the full cr JSON, and
                                        // the resulting signature are written to the log.
                                        LG.info("uploadFileLocal签名串:" + str);
                                        String signature = EncryptUtil.sign(str, EzmHelper.getInstance().getAppKey());
                                        LG.info("uploadFileLocal签名结果:" + signature);
                                        requestB.addHeader("vcs-signature", signature);
                                    }
                                    Request finalRequest = requestB.build();
                                    try {
                                        // A failure while logging the request is swallowed so that
                                        // it cannot stop the upload.
                                        PrintResponseTool.logRequest(finalRequest);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    return finalRequest;
                                }

                                @Override
                                public Response intercept(Chain chain) throws IOException {

                                    Request request = chain.request();
                                    Request finalRequest = signRequest(request);

                                    // The signed request is what goes out; the unsigned original
                                    // is only used to build it.
                                    Response response = chain.proceed(finalRequest);
                                    // On HTTP 200 the real body is closed and replaced by a JSON
                                    // BaseResponse whose code is "200", so the Gson converter
                                    // parses that fixed object and never the server's reply. Any
                                    // other status passes through unchanged.
                                    if (response.code() == 200) {
                                        // The replacement keeps the original content type, and
                                        // closing the old body releases it before the new one is
                                        // attached.
                                        MediaType mediaType = response.body().contentType();
                                        response.body().close();

                                        BaseResponse baseResponse = new BaseResponse();
                                        baseResponse.code = "200";

                                        ResponseBody body = ResponseBody.create(mediaType, new Gson().toJson(baseResponse));
                                        return response.newBuilder().body(body).build();
                                    }
                                    return response;
                                }
                            })
                            .connectTimeout(MtRetrofit.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(MtRetrofit.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            // 3.创建service, 生成call并执行，上传
            MeetingService uploadFileService = retrofitB.build().create(MeetingService.class);
            // The response data is never read; only the status code decides the result.
            Call<BaseResponse<String>> call = uploadFileService.uploadFiles(parts);
            retrofit2.Response<BaseResponse<String>> response = call.execute();
            int code = response.code();
            LG.info("uploadFileLocal===code:" + code);
            // 4.根据反馈返回true/false
            // 200为文件上传成功
            if (code == 200) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            // Unlike uploadFileToCloud, this path does not log the exception message through LG.
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static void reportException(ExceptionLog exceptionLog, final YsCallback<BaseResponse> ysCallback) {
        // Each field of exceptionLog is sent as its own argument, with client_type converted to
        // its string form first. exceptionLog must not be null.
        MtRetrofit.getInstance().createService(MeetingService.class).addExceptionLog(exceptionLog.getApp_name(),
                        exceptionLog.getApp_version(),
                        exceptionLog.getMeeting_sdk(),
                        exceptionLog.getClient_type() + "",
                        exceptionLog.getAccount_id(),
                        exceptionLog.getAccount_nickname(),
                        exceptionLog.getConf_no(),
                        exceptionLog.getEnter_time())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void setRoomMoveHost(String roomId, String sourceId, String targetId, final YsCallback<BaseResponse> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).setRoomMoveHost(roomId, sourceId, targetId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    /**
     * 创建会议
     */
    public static void createMeeting(String corpId, String title, String content, int type,
                                     long beginAt, long duration, boolean accessPwd, boolean accessWl,
                                     String password, Integer limited, String members,
                                     final YsCallback<BaseResponse<MtConference>> ysCallback) {
        // Starts the meeting with accessCorpMember and waterMark on and screenShot and shareScreen off.
        createConference(corpId, title, content, type, beginAt, duration, accessPwd,
                accessWl, password, limited, members, true, true, false, false, ysCallback);
    }

    public static void createConference(String corpId, String title, String content, int type,
                                    long beginAt, long duration, boolean accessPwd, boolean accessWl,
                                    String password, Integer limited, String members, boolean accessCorpMember,
                                    boolean waterMark, boolean screenShot, boolean shareScreen,
                                    final YsCallback<BaseResponse<MtConference>> ysCallback) {
        // A fixed 0 is sent in the slot between limited and members for every conference created
        // here, and the other arguments keep the parameter order.
        MtRetrofit.getInstance().createService(MeetingService.class).createConference(corpId, title, content, type, beginAt, duration, accessPwd,
                        accessWl, password, limited, 0, members, accessCorpMember, waterMark, screenShot, shareScreen)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void deleteEnterLog(String logId, final YsCallback<BaseResponse> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).deleteMyLog(logId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void enableConferenceMember(String logAccId, int state, final YsCallback<BaseResponse> ysCallback) {
        // state is an int passed straight through, and no values are checked here.
        MtRetrofit.getInstance().createService(MeetingService.class).enableConferenceMember(logAccId, state)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void enterRoom(String roomNo, String password,
                                 String deviceId, String uploadId,
                                 String lineGroupId, String accountNickname,
                                 String inviterAccId, YsCallback<BaseResponse<MtEnterRoomResponseData>> ysCallback) {
        // The Harmony check decides both deviceType and which version string is read. On Harmony
        // the request carries "Harmony" with getPlatformVersion(), otherwise it carries "Android"
        // with Build.VERSION.RELEASE.
        boolean isHarmony = AndroidUtil.isHarmonyOs();
        // The device details are gathered on the calling thread before the request is built; only
        // the request itself runs on io.
        String deviceName = AndroidUtil.getBluetoothName(EzmSDK.getContext());
        String deviceModel = Build.MODEL;
        String deviceType = isHarmony ? "Harmony" : "Android";
        String deviceSystem = isHarmony ? AndroidUtil.getPlatformVersion() : Build.VERSION.RELEASE;
        String deviceApp = AndroidUtil.getVersionName(EzmSDK.getContext());
        String networkType = NetWorkUtils.getNetWorkType();
        MtRetrofit.getInstance().createService(MeetingService.class).enterRoom(roomNo, password,
                        deviceId, uploadId, lineGroupId, deviceName, deviceModel, deviceType, deviceSystem,
                        deviceApp, networkType, accountNickname, inviterAccId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    /**
     * Sends content as feedback and, if that succeeds, zips folderPath into filePath and uploads
     * the zip with the token returned by the feedback call. The callback gets true when the
     * feedback succeeded and either no folder was given or the upload returned 200. It gets false
     * in every other normal case, and onError if compression throws.
     */
    public static void zipAndUpload(String content, String folderPath, String filePath,
                                    final YsCallback<Boolean> ysCallback) {
        // The inner chain stays on io, so compression and the blocking upload inside flatMap never
        // run on the main thread.
        Observable<Boolean> observable = MtRetrofit.getInstance().createService(MeetingService.class)
                .sendFeedback(content, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<MtFileToken>, ObservableSource<
                        Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull BaseResponse<MtFileToken>
                                                                   baseResponse) throws Exception {
                        if (baseResponse.succeed()) {
                            // A null folderPath means feedback without an attachment, so success
                            // is reported without touching filePath.
                            if (folderPath == null) {
                                return Observable.just(true);
                            } else {
                                // compress writes its archive to filePath, which is then read as
                                // the upload file. An exception thrown here leaves apply and
                                // reaches the callback's onError.
                                ZipUtil.compress(folderPath, filePath);
                                boolean result = uploadFileToCloud(baseResponse.data,
                                        new File(filePath));
                                return Observable.just(result);
                            }
                        } else {
                            // A failed feedback reply yields false rather than an error, so
                            // callers see a server refusal and an upload failure in the same way.
                            return Observable.just(false);
                        }
                    }
                });
        // The outer observeOn moves only the final Boolean onto the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ysCallback);
    }

    public static void getAccountInfo(final YsCallback<BaseResponse<MtLoginResponseData>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).getAccount()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }


    public static MtAddFileResponse addFile(String name, String unique, int size) {
        // Same as addFileSync with expireAt 0.
        return addFileSync(name, unique, size, 0);
    }

    /**
     * Registers a file by name, unique value, size and expireAt, and returns its
     * MtAddFileResponse, or null on any exception. A null body makes response.data throw, which
     * the catch also turns into null. The call blocks, so it must run off the main thread, and
     * size is an int, so it ranges up to Integer.MAX_VALUE bytes.
     */
    public static MtAddFileResponse addFileSync(String name, String unique, int size, long expireAt) {
        MtAddFileResponse mtAddFileResponse = null;
        Call<BaseResponse<MtAddFileResponse>> call = MtRetrofit.getInstance().createService(MeetingService.class).addFile(name, unique, size, expireAt);
        try {
            BaseResponse<MtAddFileResponse> response = call.execute().body();
            mtAddFileResponse = response.data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mtAddFileResponse;
    }

    public static void getConferenceInfo(String confId, final YsCallback<BaseResponse<MtConference>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).getConference(confId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void login(String userName, int devType, String password, final YsCallback<BaseResponse<MtLoginResponseData>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).login(userName, devType, password)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);

    }


    public static void listMyConferences(String corpId, int offset, final YsCallback<BaseResponse<MtInvolvedResponseData>> ysCallback) {
        // Page size is fixed at 20, as it also is in listMembersPage and listMembersByPid.
        MtRetrofit.getInstance().createService(MeetingService.class).listMyConferences(corpId, offset, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    /**
     * Unlike the other paged lists here, the caller chooses limit.
     */
    public static void listEnterLogs(int offset, int limit, final YsCallback<BaseResponse<MtRoomEnterLogsResponseData>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).listMyConferenceLogs(offset, limit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void getImageHost(final YsCallback<BaseResponse<MtImageHost>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).getImageHost()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    /**
     * Fetches the member list and, if the reply succeeded with data but no member has ROLE_HOST,
     * marks the first ROLE_CREATOR member as host before passing the same response on. For
     * example, roles [member, creator, creator] become [member, host, creator]. The change is made
     * only in the local list, and nothing is sent to the server.
     */
    public static void listMembersEnsureHost(String conferenceId, YsCallback<BaseResponse<ArrayList<MtGetMemberBean>>> callback) {
        MtRetrofit.getInstance().createService(MeetingService.class).getConferenceMembers(conferenceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YsCallback<BaseResponse<ArrayList<MtGetMemberBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are forwarded unchanged to the caller's callback.
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse<ArrayList<MtGetMemberBean>> response) {
                        // A failed reply or null data skips the role check and is delivered as it
                        // came.
                        if (response.succeed() && response.data != null) {
                            boolean hasHost = false;
                            // The first pass only looks for a host, and it stops at the first
                            // match so an existing host is never changed.
                            for (MtGetMemberBean bean : response.data) {
                                if (bean.role == MtGetMemberBean.ROLE_HOST) {
                                    hasHost = true;
                                    break;
                                }
                            }

                            // 没有主持人时，将第一个 role 为 1 的成员设为主持人
                            if (!hasHost) {
                                // If there is no creator either, the list is delivered with no
                                // host.
                                for (MtGetMemberBean bean : response.data) {
                                    if (bean.role == MtGetMemberBean.ROLE_CREATOR) {
                                        bean.role = MtGetMemberBean.ROLE_HOST;
                                        break;
                                    }
                                }
                            }
                        }
                        // The caller's onNext runs whether or not a member was changed.
                        callback.onNext(response);
                    }
                });
    }

    public static void listConferencesPage(String corpId, int offset, int limit,
                                           final YsCallback<BaseResponse<MtInvolvedResponseData>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).listMyInvolvedConferences(corpId, offset, limit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void listConferences(String corpId, int offset, final YsCallback<BaseResponse<MtInvolvedResponseData>> ysCallback) {
        // Asks for a fixed page of 20 items starting at offset.
        listConferencesPage(corpId, offset, 20, ysCallback);
    }

    public static void listLineGroups(final YsCallback<BaseResponse<MtBaseListData<MtLineGroup>>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).getLineGroups()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void listConferenceLogAccounts(String conferenceId, final YsCallback<BaseResponse<MtBaseListData<MtConferenceLogAccount>>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).listCurrentConferenceMembers(conferenceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void getRegInfo(String lineGroupId, final YsCallback<BaseResponse<MtReg>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).registerServerAsync(lineGroupId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void getStreamInfo(String roomNo, String lineGroupId, final YsCallback<BaseResponse<MtEnterRoomResponseData>> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).getStreamInfo(roomNo, lineGroupId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void kickoutRoomMember(String roomId, String accountId, boolean reenter, final YsCallback<BaseResponse> ysCallback) {
        MtRetrofit.getInstance().createService(MeetingService.class).kickoutRoomMember(roomId, accountId, reenter)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void listMembersPage(String corpId, int offset, final YsCallback<BaseResponse<MtListMemberResponseData>> ysCallback) {
        // The page size is fixed at 20, and offset is forwarded unchanged.
        MtRetrofit.getInstance().createService(MeetingService.class).listCorpMembers(corpId, offset, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void listMembersByPid(String corpId, String pid, int offset, final YsCallback<BaseResponse<MtListMemberResponseData>> ysCallback) {
        // pid narrows the listing, with the same fixed page size of 20.
        MtRetrofit.getInstance().createService(MeetingService.class).listMembersByPid(corpId, pid, offset, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }

    public static void listOrganizations(String corpId, String pid, final YsCallback<BaseResponse<MtListOrgResponseData>> ysCallback) {
        // pid is passed through as given, and a null pid is not replaced here.
        MtRetrofit.getInstance().createService(MeetingService.class).listCorpOrgs(corpId, pid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }


}
