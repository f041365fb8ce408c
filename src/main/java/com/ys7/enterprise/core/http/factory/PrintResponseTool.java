/*
 * Logs OkHttp traffic through Logger. printResponse reads a response body from a copy of its
 * buffer, so the body stays readable for the caller. printRequest writes a request body into a
 * private buffer and prints it together with the URL and the vcs-token and vcs-signature headers.
 * Both decode text with the charset from the content type and fall back to UTF-8.
 */
package com.ys7.enterprise.core.http.factory;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ys7.enterprise.core.application.YsCoreSDK;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class PrintResponseTool {

    public static void printResponse(Response response){
        try {
            // Bodies are read in debug mode or for any non-200 status, but only debug mode logs
            // them, so a non-200 response in release buffers its body and prints nothing.
            if (YsCoreSDK.getInstance().isDebug() || response.code()!=200) {
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                // Pulls the whole body into the source's buffer; reading from a clone leaves those
                // bytes unconsumed for the converter downstream.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Buffer clone = buffer.clone();

                // 获取response的body的内容
                Charset UTF8 = StandardCharsets.UTF_8;
                //获取content-type
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        UTF8 = contentType.charset(StandardCharsets.UTF_8);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }
                String bodyString = clone.readString(UTF8);
                buffer.close();
                if (YsCoreSDK.getInstance().isDebug()) {
                    // Text containing a brace is treated as JSON; if formatting it throws, the raw
                    // body is logged as an error instead.
                    if (!TextUtils.isEmpty(bodyString) && bodyString.contains("{")) {
                        try {
                            Logger.d(response.request().url().toString());
                            Logger.json(bodyString);
                        } catch (Exception e) {
                            Logger.e("Exception:" + bodyString);
                        }
                    } else {
                        Logger.e("Response not json:" + bodyString);
                    }
                }

            }
        }catch (Exception e){
            // Any failure, including a null body, is swallowed here, so logging never breaks the
            // interceptor chain.
            e.printStackTrace();
        }
    }


    public static void printRequest(Request request) throws IOException {
        if (YsCoreSDK.getInstance().isDebug()) {
            RequestBody requestBody = request.body();
            String value = null;
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset UTF8 = StandardCharsets.UTF_8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    UTF8 = contentType.charset(StandardCharsets.UTF_8);
                }
                value = buffer.readString(UTF8);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("request url:").append(request.url());
            sb.append("\n");
            sb.append("vcs-token:").append(request.header("vcs-token"));
            sb.append("\n");
            sb.append("vcs-signature:").append(request.header("vcs-signature"));
            sb.append("\n");
            // Missing headers print as "null" through StringBuilder, and an absent or empty body
            // prints as "body is null".
            sb.append(TextUtils.isEmpty(value) ? "body is null" : value);
            Logger.e(sb.toString());
        }
    }

}
