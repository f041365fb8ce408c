/*
 * Turns request and response pairs into debug log lines and report records. MtRequestInterceptor
 * calls logResponse with the body it has already read. logResponse parses the JSON envelope and
 * passes host, path, method, scheme, the masked request body, code, msg, data, HTTP status and
 * round-trip time to MMKVUtil.getInstance().requester. logRequest prints the full signed request
 * only when EzmSDK.isDebug() is true.
 */
package com.ys7.ezm.http;

import android.annotation.SuppressLint;

import com.pellalio.vcs.util.MMKVUtil;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.util.LG;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintResponseTool {

    /**
     * Form field names whose values are replaced by *** in reported bodies. They are matched
     * exactly and case-sensitively against decoded names.
     */
    private static final List<String> MASKED_FIELDS = Arrays.asList(
            "password", "new_password", "vcode", "sms_code", "temporary_token");

    @SuppressLint("NewApi")
    static void logResponse(Response response, String bodyString) {
        // Every failure is swallowed, so reporting cannot break the HTTP call it describes.
        try {
            LG.d(bodyString);
            String httpMethod = response.request().method();
            String scheme = response.request().url().scheme();
            String host = response.request().url().host();
            String path = response.request().url().encodedPath();
            String requestBody = readMaskedRequestBody(response.request());

            JSONObject rsp = new JSONObject(bodyString);
            int code = rsp.optInt("code");
            String msg = rsp.optString("msg");

            String data = null;
            // data is reported as null when it carries an items array, which keeps list payloads
            // out of the record.
            if (!hasListData(rsp)) {
                data = rsp.optString("data");
            }

            int httpCode = response.code();
            // Round trip in ms, taken from OkHttp's sent and received timestamps.
            String requestCostTime = String.valueOf(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            MMKVUtil.getInstance().requester(host, path, httpMethod, scheme, requestBody,
                    code, msg, data, httpCode, requestCostTime);
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    static String readRequestBody(Request request) {
        // Returns "error" if writing or decoding the body fails, and null when there is no body.
        String requestBodyToString = "error";
        try {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = StandardCharsets.UTF_8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                }
                requestBodyToString = buffer.readString(charset);
            } else {
                requestBodyToString = null;
            }
        } catch (Exception e) {
        }
        return requestBodyToString;
    }


    private static String readMaskedRequestBody(Request request) {
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < form.size(); i++) {
                if (i > 0) {
                    sb.append('&');
                }
                // Example: fields loginname=x and password=abc become "loginname=x&password=***".
                // Names and unmasked values stay URL-encoded.
                sb.append(form.encodedName(i)).append('=');
                sb.append(MASKED_FIELDS.contains(form.name(i)) ? "***" : form.encodedValue(i));
            }
            return sb.toString();
        }
        // Bodies that are not forms are reported as read by readRequestBody.
        return readRequestBody(request);
    }

    static boolean hasListData(JSONObject rsp) {
        try {
            //data 中包含 items 数组时，上报时不带 data 内容
            JSONObject data = rsp.optJSONObject("data");
            if (data != null) {
                // getJSONArray throws when items is missing or not an array, and the catch turns
                // that into false. E.g. {"data":{"items":[]}} gives true and {"data":{"id":1}}
                // gives false.
                JSONArray list = data.getJSONArray("items");
                if (list != null) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static void logRequest(Request original) throws IOException {
        if (EzmSDK.isDebug()) {
            LG.d("request url:" + original.url() + "\nheaders:\n" + original.headers().toString() + "body:\n" + readRequestBody(original));
        }
    }

}
