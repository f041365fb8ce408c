/*
 * Opens a camera QR scanner and routes the decoded text. onCreate sets a light status bar on
 * Android M and later, then configures a QR-only analyzer with beep and vibration.
 * onScanResultCallback classifies the text as a meeting link, a debug link, a scan-code login, a
 * meeting-room device link, or an error. Most branches finish the scanner at once; the login
 * branch finishes only after the temporary-token request returns.
 */
package com.ys7.enterprise.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.ys7.enterprise.R;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.AccountApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.org.entity.RoomsBean;
import com.ys7.ezm.org.ui.RoomsPreviewActivity;
import com.ys7.ezm.ui.HybridActivity;
import com.ys7.ezm.ui.widget.WaitingDialog;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.StatusBarUtil;
import com.ys7.ezm.util.UIUtil;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends BarcodeCameraScanActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so dark status-bar icons on the
        // white bar are set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.ezm_white);
        }
        getCameraScan().setAnalyzer(new MultiFormatAnalyzer(DecodeFormatManager.QR_CODE_HINTS)).setPlayBeep(true).setVibrate(true);
    }

    @Override
    public int getFlashlightId() {
        // Returning 0 gives the base scanner no flashlight view id.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    /**
     * Checks run in order: meeting URL, any http link in debug builds, scan-code login JSON, a
     * meeting-room device link (its query has sn), then the error toast. The scanner then always closes.
     */
    @Override
    public void onScanResultCallback(AnalyzeResult<Result> analyzeResult) {
        String result = analyzeResult.getResult().getText();
        LG.debug("扫码结果:" + result);
        // The regex must match the entire text; isMeetingUrl additionally accepts links on the
        // configured default host.
        if (result.matches("https://(es|ezm)[.]ys7[.]com/meet.*") || isMeetingUrl(result)) {
            HybridActivity.startWithUrl(this, result);
            finish();
        } else if (EzmSDK.isDebug() && result.startsWith("http")) {
            HybridActivity.startWithUrl(this, result);
            finish();
        } else if (isTokenScanCode(result)){
            loginByScanCode(result);
            // The early return keeps the scanner open until the callback in loginByScanCode
            // finishes it.
            return;
        } else if (parseQuery(result).containsKey("sn")) {
            // Any missing keys among id, scheme and type arrive as null in the RoomsBean.
            Map<String, String> q = parseQuery(result);
            RoomsPreviewActivity.launch(this, new RoomsBean(q.get("id"), q.get("scheme"), q.get("sn"), q.get("type")));
        } else {
            UIUtil.showToastRes(R.string.ys_scan_error);
        }
        finish();
    }

    /**
     * Returns true only when the host equals the host of MtSets.getHostDefault(), the path
     * contains meet, and room_no is non-empty. For example, a default-host link with path /meet
     * and ?room_no=123 passes. Parse errors, including a null path, return false.
     */
    private boolean isMeetingUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (!TextUtils.equals(Uri.parse(MtSets.getHostDefault()).getHost(), uri.getHost())) {
                return false;
            }
            if (uri.getPath().contains("meet")) {
                String roomNo = uri.getQueryParameter("room_no");
                if (!TextUtils.isEmpty(roomNo)) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * The text must parse as a JSON object whose scanType equals the token path and whose
     * scanCodeId is non-empty. Non-JSON text such as a URL throws JSONException, which is logged
     * before returning false.
     */
    private boolean isTokenScanCode(String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            String scanType = jsonObject.getString("scanType");
            if ("/rtc/web/temporary/token/get".equals(scanType)) {
                String scanCodeId = jsonObject.getString("scanCodeId");
                if(!TextUtils.isEmpty(scanCodeId)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns everything after the first ?, rejoining any later segments with ?. For example,
     * a?b=1?c=2 gives b=1?c=2, while text with no ?, or only a trailing one, gives an empty
     * string.
     */
    private static String stripQuery(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] strings = url.split("[?]");
        if (url.length() > 1 && strings.length > 1) {
            for (int i = 1; i < strings.length; i++) {
                stringBuilder.append(strings[i]);
                if (i < strings.length && i != strings.length - 1) {
                    stringBuilder.append("?");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Splits the query on & and each pair on =, keeping only the first two pieces; a bare key maps
     * to an empty string, and a later duplicate overwrites an earlier one. For a?sn=X&type=2 the
     * map holds sn=X and type=2. For k=a=b the value is a. Values are not URL-decoded.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> query_pairs = new HashMap<>();
        final String query = stripQuery(url);
        if (query == null) {
            return query_pairs;
        }

        String[] pairs = query.split("[&]");
        for (String pair : pairs) {
            String[] param = pair.split("[=]");
            if (param != null && param.length > 1) {
                String key = pair.split("[=]")[0];
                String value = pair.split("[=]")[1];
                query_pairs.put(key, value);
            } else if (param.length > 0 && !param[0].isEmpty()) {
                String key = pair.split("[=]")[0];
                query_pairs.put(key, "");
            }
        }
        return query_pairs;
    }

    /**
     * Extracts scanCodeId again, using null if the JSON cannot be parsed, shows a waiting dialog
     * and requests a temporary token. Success launches WebrtcLoginActivity with the code id and
     * the returned token. A refused request shows the server message, and a failure shows a
     * network error. Every path dismisses the dialog and finishes the scanner.
     */
    private void loginByScanCode(String result) {
        String scanCodeId;
        try {
            JSONObject jsonObject = new JSONObject(result);
            scanCodeId = jsonObject.getString("scanCodeId");
        } catch (JSONException e) {
            e.printStackTrace();
            scanCodeId = null;
        }
        WaitingDialog.show(this, null, false);
        final String codeId = scanCodeId;
        AccountApi.getTemporaryToken(scanCodeId, new YsCallback<BaseResponse<String>>() {
            @Override
            public void onError(Throwable e) {
                WaitingDialog.dismiss(ScanActivity.this);
                ErrorDealer.showNetworkError(e);
                finish();
            }

            @Override
            public void onNext(@NotNull BaseResponse<String> stringBaseResponse) {
                WaitingDialog.dismiss(ScanActivity.this);
                if (stringBaseResponse.succeed()) {
                    WebrtcLoginActivity.Companion.launch(ScanActivity.this, codeId, stringBaseResponse.data);
                } else {
                    UIUtil.showToast(stringBaseResponse.msg);
                }
                finish();
            }
        });
    }
}
