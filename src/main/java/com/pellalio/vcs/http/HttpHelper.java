/*
 * Sends asynchronous OkHttp requests, either a JSON POST or a multipart zip upload, and turns each
 * outcome into HttpCallBack calls. Both methods share the same result logic. A transport failure,
 * a non-2xx or bodiless response, an unparsable body, or a bean whose ret code is non-zero goes to
 * onServerError, and a ret code of zero goes to onSucceed. Either way, onComplete then follows
 * with the matching flag. Callbacks run on OkHttp's background thread, not the caller's. TOKEN is
 * shared static state that uploadZip reads when it builds its request.
 */
package com.pellalio.vcs.http;

import com.pellalio.vcs.bean.BaseBean;
import com.pellalio.vcs.util.JsonUtil;
import com.pellalio.vcs.util.VcsLogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {

    private static final String TAG_RESPONSE = "HttpResponse";
    /**
     * Bearer token read by uploadZip when it builds the request, so it must be assigned before the
     * upload starts; postForJson sends no Authorization header.
     */
    public static String TOKEN = "";

    /**
     * Posts jsonReq as an application/json body and parses a 2xx reply into an instance of t. The
     * method returns at once and the outcome arrives later through callBack. callBack may be null,
     * in which case only onFailure still logs.
     */
    public static <T extends BaseBean> void postForJson(final Class<T> t, final String url, final String jsonReq, final HttpCallBack<T> callBack) {
        VcsLogUtil.getInstance().LoggerLog("开始刷新token   url:" + url);
        // Start time for the elapsed-milliseconds figure appended to each completion log line.
        long start = System.currentTimeMillis();
        // A new OkHttpClient is built per call; enqueue runs the request on OkHttp's dispatcher,
        // which then invokes either onFailure or onResponse.
        new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(jsonReq, MediaType.get("application/json"))).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Connection errors, timeouts and cancelled calls land here and are
                        // reported through onServerError with the exception message, e.g.
                        // "onFailure:timeout".
                        if (callBack != null) {
                            callBack.onServerError("onFailure:" + e.getMessage());
                            callBack.onComplete(false);
                        }
                        VcsLogUtil.getInstance().LoggerLog("完成刷新token，onFailure:" + e.getMessage() + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only a 2xx response with a body and a non-null callback is parsed.
                        // Anything else falls to the else branch, which also takes a successful
                        // reply when callBack is null.
                        if (response != null && response.isSuccessful() && callBack != null && response.body() != null) {
                            T t1 = null;
                            try {
                                // string() reads and closes the body. A read or parse exception is
                                // printed and leaves t1 null.
                                t1 = JsonUtil.parseObject(response.body().string(), t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This path reports onServerError, then onComplete(false), and
                            // returns.
                            if (t1 == null) {
                                callBack.onServerError("JSONObject parse object error");
                                callBack.onComplete(false);
                                VcsLogUtil.getInstance().LoggerLog("完成刷新token，JSONObject parse object error" + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                                return;
                            }
                            // Application success is a ret code of 0 inside the parsed bean,
                            // separate from the HTTP status already checked.
                            if (t1.getRet().getCode() == 0) {
                                callBack.onSucceed(t1);
                                callBack.onComplete(true);
                                VcsLogUtil.getInstance().LoggerLog("完成刷新token" + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                            } else {
                                // For example, ret code 1001 with cn "invalid" is reported as
                                // "error code:1001  cn:invalid".
                                callBack.onServerError("error code:" + t1.getRet().getCode() + "  cn:" + t1.getRet().getCn());
                                callBack.onComplete(false);
                                VcsLogUtil.getInstance().LoggerLog("完成刷新token，error code:" + t1.getRet().getCode()
                                        + "  cn:" + t1.getRet().getCn() + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                            }
                        } else {
                            // The body is closed here because this branch never reads it.
                            if (response != null && response.body() != null) {
                                response.body().close();
                            }
                            if (callBack != null) {
                                // These defaults cover a null response, giving "onResponse
                                // error：-1  msg:"; an HTTP 500 reply with message "Internal Server
                                // Error" gives "onResponse error：500  msg:Internal Server Error".
                                int code = -1;
                                String msg = "";
                                if (response != null) {
                                    code = response.code();
                                    msg = response.message();
                                }
                                callBack.onServerError("onResponse error：" + code + "  msg:" + msg);
                                callBack.onComplete(false);
                                VcsLogUtil.getInstance().LoggerLog("完成刷新token，onResponse error：" + code
                                        + "  msg:" + msg + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                            }
                        }
                    }
                });
    }

    /**
     * Sends file as a multipart form part named "file", with its own file name, an application/zip
     * content type and a Bearer TOKEN header. The reply is handled exactly as in postForJson.
     */
    public static <T extends BaseBean> void uploadZip(final Class<T> t, File file, String url, final HttpCallBack<T> callBack) {
        // A missing file is printed to standard output and the method returns without touching
        // callBack, so neither onServerError nor onComplete fires.
        if (!file.exists()) {
            System.out.println("文件不存在");
            return;
        }
        VcsLogUtil.getInstance().LoggerLog("开始上传zip   url:" + url);
        long start = System.currentTimeMillis();
        // 创建上传请求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + TOKEN)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/zip"))).build()).build();

        new OkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (callBack != null) {
                            callBack.onServerError("onFailure:" + e.getMessage());
                            callBack.onComplete(false);
                        }
                        VcsLogUtil.getInstance().LoggerLog("完成上传zip，onFailure:" + e.getMessage() + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful() && callBack != null && response.body() != null) {
                            T t1 = null;
                            try {
                                t1 = JsonUtil.parseObject(response.body().string(), t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // As in postForJson, a parse failure reports onServerError, then
                            // onComplete(false).
                            if (t1 == null) {
                                callBack.onServerError("JSONObject parse object error");
                                callBack.onComplete(false);
                                VcsLogUtil.getInstance().LoggerLog("完成上传zip，JSONObject parse object error" + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                                return;
                            }
                            // A zero ret code means the upload was accepted; onSucceed gets the
                            // parsed bean before onComplete(true).
                            if (t1.getRet().getCode() == 0) {
                                callBack.onSucceed(t1);
                                callBack.onComplete(true);
                                VcsLogUtil.getInstance().LoggerLog("完成上传zip" + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                            } else {
                                callBack.onServerError("error code:" + t1.getRet().getCode() + "  cn:" + t1.getRet().getCn());
                                callBack.onComplete(false);
                                VcsLogUtil.getInstance().LoggerLog("完成上传zip，error code:" + t1.getRet().getCode()
                                        + "  cn:" + t1.getRet().getCn() + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                            }
                        } else {
                            if (response != null && response.body() != null) {
                                response.body().close();
                            }
                            if (callBack != null) {
                                int code = -1;
                                String msg = "";
                                if (response != null) {
                                    code = response.code();
                                    msg = response.message();
                                }
                                callBack.onServerError("onResponse error：" + code + "  msg:" + msg);
                                callBack.onComplete(false);
                                VcsLogUtil.getInstance().LoggerLog("完成上传zip，onResponse error：" + code
                                        + "  msg:" + msg + "   耗时：" + (System.currentTimeMillis() - start) + "ms");
                            }
                        }
                    }
                });

    }

}
