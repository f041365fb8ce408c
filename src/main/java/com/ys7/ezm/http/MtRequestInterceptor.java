/*
 * Signs every outgoing request and recovers from expired tokens for the shared OkHttp client.
 * intercept passes the request through addSignedHeaders, which adds app id, token and language
 * headers and a signature from EncryptUtil.sign keyed by the app key. handleUnauthorized then
 * reads each response body and logs it. If the JSON code is "401", it asks the SDK listener for a
 * new token, waits up to MtRetrofit.TIMEOUT_SECONDS and retries once. The refresh fields are
 * shared by all threads and checked only inside a lock on the class, while logoutThrottled allows
 * at most one logout callback per 5 seconds.
 */
package com.ys7.ezm.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.application.RefreshTokenListener;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.LanguageHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 统一添加 header: appId token appId vcsSign
 */
public class MtRequestInterceptor implements Interceptor {

    /**
     * Set true by the refresh worker once a token arrives. While it stays true, later 401s retry
     * with the stored token instead of asking for another. It is treated as false once more than 5
     * seconds pass since lastRefreshTime.
     */
    private boolean tokenRefreshing = false;
    /**
     * Wall-clock ms of the last refresh callback, set whether the returned token was empty or not.
     */
    private long lastRefreshTime;
    /**
     * Wall-clock ms of the last logout callback; it starts at 0, so the first logoutThrottled call
     * fires.
     */
    private long lastLogoutTime;

    //正序排序，ASCII 字符顺序
    public static Comparator<String> sortKeyComparator = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            // String.compareTo orders by UTF-16 code unit over whole "name=value" strings; e.g.
            // "a=1" sorts before "ab=2" because '=' (0x3D) is below 'b' (0x62).
            return o1.compareTo(o2);
        }
    };

    /**
     * Returns either the original response or the result of one retry after a token refresh. Any
     * exception, including a body that is not JSON, falls through to returning the original
     * response unchanged.
     */
    @SuppressLint("NewApi")
    private Response handleUnauthorized(Response response, Chain chain) {
        try {
            //当token失效时，不管请求什么接口，会收到 401 错误码
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Loads the whole body into the source's buffer. Reading a clone below leaves those
            // bytes in place, so the caller can still consume the body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // Uses the Content-Type charset when it names one, otherwise UTF-8; an
                    // unsupported charset name keeps UTF-8.
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String bodyString = buffer.clone().readString(charset);
            PrintResponseTool.logResponse(response, bodyString);
            JSONObject object = new JSONObject(bodyString);
            // optString yields "" when code is missing and converts numbers to text, so only a
            // code of 401 (string or number) takes the refresh path.
            String code = object.optString("code");
            buffer.close();
            if ("401".equals(code)) {
                LG.info("MtRequestInterceptor===" + hashCode() + " chain:" + chain.hashCode());
                // Class-level lock: every interceptor instance and thread that sees a 401 waits
                // here, so only one thread at a time can request a refresh.
                synchronized (MtRequestInterceptor.class) {
                    //刷新tokens，同步请求
                    if (System.currentTimeMillis() - lastRefreshTime > 5000) {
                        tokenRefreshing = false;
                    }
                    if (tokenRefreshing) {
                        LG.info("===token refreshed,chain.proceed===" + chain.request());
                        // chain.request() is the request before signing, so the retry gets freshly
                        // built headers, the current token and a new timestamp.
                        return chain.proceed(addSignedHeaders(chain.request()));
                    } else {
                        CountDownLatch latch = new CountDownLatch(1);
                        // Arrays let the anonymous worker thread write results back; mResponse
                        // also serves as the lock that guards abandoned.
                        final Response[] mResponse = new Response[1];
                        mResponse[0] = null;
                        final boolean[] abandoned = new boolean[1];
                        LG.info("===request refresh token===");
                        // The retry runs on a new thread started from the callback, not on the
                        // thread that delivers the token.
                        EzmSDK.getEzmListener().onTokenExpired(new RefreshTokenListener() {
                            @Override
                            public void onRefreshTokenResult(final String token) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LG.info("===token refreshed===");
                                        EzmHelper.getInstance().setToken(null);//清除缓存
                                        EzmHelper.getInstance().setToken(token);
                                        tokenRefreshing = true;
                                        lastRefreshTime = System.currentTimeMillis();
                                        try {
                                            // A null or empty token means the refresh failed. The
                                            // user is logged out (throttled) and no retry is made,
                                            // so the original 401 response is returned.
                                            if (TextUtils.isEmpty(token)) {
                                                logoutThrottled();
                                            } else {
                                                //刷新成功，自动重试一次
                                                LG.info("===token refreshed===chain.proceed first===" + chain.request());
                                                Response retried = chain.proceed(addSignedHeaders(chain.request()));
                                                // Checked under the same lock the waiter uses, so a
                                                // retry that finishes after the timeout is closed
                                                // rather than handed back.
                                                synchronized (mResponse) {
                                                    if (abandoned[0]) {
                                                        retried.close();
                                                    } else {
                                                        mResponse[0] = retried;
                                                    }
                                                }
                                            }
                                        } catch (IOException e) {
                                            logoutThrottled();
                                            e.printStackTrace();
                                        }
                                        LG.info("===token refreshed===release lock");
                                        // Reached on the success, empty-token and IOException
                                        // paths, so the waiting thread resumes as soon as the
                                        // worker finishes.
                                        latch.countDown();
                                    }
                                }).start();
                            }
                        });
                        //锁资源等待刷新token  超时20秒
                        if (!latch.await(MtRetrofit.TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                            synchronized (mResponse) {
                                abandoned[0] = true;
                            }
                        }
                        //如果刷新失败则返回原来失败的response  否则将重新请求并返回response
                        if (mResponse[0] != null) {
                            return mResponse[0];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Adds app id, token and language headers. Any request with a body also gets vcs-signature
     * over its sorted params. Only a non-empty FormBody gets a timestamp field and is rebuilt.
     * Other bodies are signed over appid alone. Example: fields b=2,a=1 at timestamp 100 sign
     * "a=1&appid=X&b=2&timestamp=100".
     */
    private Request addSignedHeaders(Request request) {
        Request.Builder builder = request.newBuilder();
        builder.addHeader("Accept", "application/json");
        builder.addHeader("vcs-appid", EzmHelper.getInstance().getAppId());
        String token = EzmHelper.getInstance().getToken();
        // A null token leaves out vcs-token entirely; an empty string is still sent.
        if (token != null) {
            builder.addHeader("vcs-token", EzmHelper.getInstance().getToken());
        }
        // Only an English locale sends vcs-Lang; every other locale sends no language header.
        if (TextUtils.equals(LanguageHelper.INSTANCE.getLocale().getLanguage(), Locale.ENGLISH.getLanguage())) {
            builder.addHeader("vcs-Lang", "en");
        }
        if (request.body() != null) {
            List<String> params = new ArrayList<>();
            // appid is always in the list, so the joined string is never empty and deleteCharAt
            // below always has a trailing '&' to drop.
            params.add("appid=" + EzmHelper.getInstance().getAppId());
            FormBody.Builder b = new FormBody.Builder();
            if (request.body() instanceof FormBody) {
                if (((FormBody) request.body()).size() > 0) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        b.add(body.name(i), body.value(i));
                        params.add(body.name(i) + "=" + body.value(i));
                    }
                    // Integer division truncates: 123456 ms becomes "123".
                    String timestamp = "" + System.currentTimeMillis() / 1000;//毫秒转换成秒
                    b.add("timestamp", timestamp);
                    params.add("timestamp=" + timestamp);
                }
            }
            //得到签名
            Collections.sort(params, sortKeyComparator);
            StringBuilder sb = new StringBuilder();
            for (String param : params) {
                sb.append(param);
                sb.append("&");
            }
            sb.deleteCharAt(sb.length() - 1);

            // Only the signature input is sorted. The form actually sent keeps the caller's field
            // order, with timestamp appended last.
            builder.addHeader("vcs-signature", EncryptUtil.sign(sb.toString(), EzmHelper.getInstance().getAppKey()));
            if (request.body() instanceof FormBody) {
                // Swaps in the copy of the form that includes timestamp and keeps the original
                // HTTP method.
                builder.method(request.method(), b.build());
            }
        }
        Request signedRequest = builder.build();
        // Debug-only logging; its IOException is swallowed, so a logging failure does not stop the
        // request.
        try {
            PrintResponseTool.logRequest(signedRequest);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return signedRequest;
    }

    /***
     * 防止连续多次走invalid提示
     */
    private void logoutThrottled() {
        // Example: a logout fired at t=20000 ms. Calls at t=23000 or t=25000 are dropped, and one
        // at t=25001 fires again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastLogoutTime) > 5000) {
            lastLogoutTime = currentTime;
            EzmSDK.getEzmListener().logout();//token不存在等错误
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Every response, not just 401s, goes through handleUnauthorized, so each body is read,
        // logged and parsed here.
        return handleUnauthorized(chain.proceed(addSignedHeaders(request)), chain);
    }
}
