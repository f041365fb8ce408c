/*
 * Hosts a web page in a bridge-enabled WebView and links it to the app. The start helpers pass the
 * URL, title and subtitle as Intent extras. initView configures the view and registers the bridge
 * object, and initData loads the URL. The chrome and view clients feed progress, titles,
 * fullscreen video, permission requests and file choosing back into the activity. A file pick goes
 * through a two-choice dialog, a runtime-permission prompt and startActivityForResult, and
 * onActivityResult answers whichever pending callback field is set.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.dsbridge.CompletionHandler;
import com.ys7.ezm.dsbridge.DWebView;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.ChoosePhotoTypeDialog;
import com.ys7.ezm.util.AndroidUtil;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.PermissionDialog;
import com.ys7.ezm.util.VcsLogTool;

import java.io.File;
import java.lang.reflect.Method;

/**
 * @Description h5 hybrid功能容器
 */
public class HybridActivity extends YsBaseActivity {

    /**
     * Request codes that let onActivityResult tell an album pick apart from a camera capture.
     */
    private static final int REQUEST_PICK_IMAGE = 121;
    private static final int REQUEST_CAMERA = 122;
    /**
     * The annotated view fields are filled by the generated binding class when ButterKnife.bind
     * runs in initView.
     */
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R2.id.dWebView)
    DWebView dWebView;
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;
    @BindView(R2.id.flNavBack)
    View flNavBack;
    /**
     * Fixed capture target under the external cache dir, set in initData; each capture overwrites
     * the same file, and the camera result falls back to it.
     */
    private String photoPath;
    /**
     * Launch URL from the intent, or null if the extra is absent; its host is the reference for
     * permission grants and bridge host checks.
     */
    private String url;
    /** The page now shown; the bridge answers only a page on the host of url. */
    private volatile String pageUrl;
    private String title;
    private String subTitle;
    /**
     * The dialog is built once and reused, so its listener reads chooserParams for the current
     * request instead of a captured argument.
     */
    private ChoosePhotoTypeDialog photoTypeDialog;
    private WebChromeClient.FileChooserParams chooserParams;
    /**
     * Window content frame where fullscreen video views are attached above the WebView.
     */
    FrameLayout contentView;
    /**
     * Pending answer for the page's file request: an array callback from onShowFileChooser or a
     * single-Uri one from the legacy openers; each is nulled once answered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileCallback;

    /**
     * Returns true when WebView history consumed the back action, so the activity is not finished.
     */
    private boolean goBackInWebView() {
        if (dWebView != null && dWebView.canGoBack()) {
            dWebView.goBack();
            return true;
        }
        return false;
    }

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, HybridActivity.class);
        intent.putExtra("EXTRA_WEB_VIEW_URL", url);
        context.startActivity(intent);
    }

    /**
     * The subtitle is shown only when a non-empty title is also given; see initData.
     */
    public static void startWithUrlTitle(Context context, String url, String title, String subTitle) {
        Intent intent = new Intent(context, HybridActivity.class);
        intent.putExtra("EXTRA_WEB_VIEW_URL", url);
        intent.putExtra("EXTRA_WEB_VIEW_TITLE", title);
        intent.putExtra("EXTRA_WEB_VIEW_SUBTITLE", subTitle);
        context.startActivity(intent);
    }

    /**
     * A null uri returns without touching either callback; otherwise the array callback is
     * preferred and wrapped as a one-element array.
     */
    @SuppressLint("NewApi")
    private void deliverFileResult(Uri uri) {
        if (uri == null) {
            return;
        }
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(new Uri[]{uri});
            this.filePathCallback = null;
        } else if (this.fileCallback != null) {
            this.fileCallback.onReceiveValue(uri);
            this.fileCallback = null;
        }
    }

    @SuppressLint("NewApi")
    private void configureWebView() {
        WebSettings settings = dWebView.getSettings();
        // Appends a fixed token and the app's version name to the default user agent so pages can
        // detect this container.
        settings.setUserAgentString(settings.getUserAgentString() + ";EzvizRtc" + "/" + AndroidUtil.getVersionName(this));
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // File and content URL access is switched off for every page.
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // From API 17 only @JavascriptInterface methods are exposed to scripts; below that level
        // scripting is left off.
        if (Build.VERSION.SDK_INT > 16){
            settings.setJavaScriptEnabled(true);
        }else {
            settings.setJavaScriptEnabled(false);
        }
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets some insecure subresources load inside HTTPS pages.
            dWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets media start without a tap, e.g. autoplaying video.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(false);

        // The clients are inner classes, so they read and write this activity's fields directly.
        dWebView.setWebViewClient(new MyWebViewClient());
        dWebView.setWebChromeClient(new MyChromeWebClient());
    }

    /**
     * Multi-select results arrive as ClipData and a single pick as the data string; with null data
     * or neither, null is passed, which the page treats as cancelled. Example: three images picked
     * give a three-element array. Requires filePathCallback to be non-null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleChooserResult(Intent data) {
        Uri[] results = null;
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            } else if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        this.filePathCallback.onReceiveValue(results);
        this.filePathCallback = null;
    }

    /**
     * Legacy openers pass null params, so album picking is then single-select.
     */
    private void launchFileChooser(final WebChromeClient.FileChooserParams params) {
        showPhotoTypeDialog(params);
    }

    private void showPhotoTypeDialog(final WebChromeClient.FileChooserParams params) {
        // Stored before show so the reused listener sees this request's mode.
        chooserParams = params;
        if (photoTypeDialog == null) {
            photoTypeDialog = new ChoosePhotoTypeDialog(this, new ChoosePhotoTypeDialog.OnSelectPhotoTypeListener() {
                @SuppressLint("NewApi")
                @Override
                public void onSelectAlbum() {
                    // Album pick needs storage permission; refusing it cancels the pending
                    // callbacks so the page's request gets an answer.
                    PermissionDialog.Companion.requestPermission(HybridActivity.this, EzmPermissionItem.StorageIdentityCert,
                            new PermissionDialog.Callback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    intent.putExtra("return-data", true);
                                    // Multi-select is requested only when the page asked for it;
                                    // null params mean a single image.
                                    if (chooserParams != null && chooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    }
                                    startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
                                }

                                @Override
                                public void onCancel() {
                                    cancelFileCallbacks();
                                }
                            });

                }

                @Override
                public void onTakePhoto() {
                    PermissionDialog.Companion.requestPermission(HybridActivity.this, EzmPermissionItem.CameraIdentity,
                            new PermissionDialog.Callback() {
                                @Override
                                public void onGranted() {
                                    // The camera app gets a FileProvider content URI for
                                    // photoPath; the authority is package name plus
                                    // ".fileprovider" and must match the provider declared for
                                    // this package.
                                    Uri outputFileUri = FileProvider.getUriForFile(HybridActivity.this,
                                            getPackageName() + ".fileprovider",
                                            new File(photoPath));
                                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                                    startActivityForResult(captureIntent, REQUEST_CAMERA);
                                }

                                @Override
                                public void onCancel() {
                                    cancelFileCallbacks();
                                }
                            });
                }

                @Override
                public void onCancel() {
                    cancelFileCallbacks();
                }
            });
            // The dialog can't be dismissed by back or an outside tap, so one of its three
            // listener paths always runs.
            photoTypeDialog.setCancelable(false);
            /*点击外面不消失*/
            photoTypeDialog.setCanceledOnTouchOutside(false);
        }
        photoTypeDialog.show();
    }

    /**
     * Passes null to each pending callback, which tells the WebView no file was chosen, then
     * clears it so the next chooser request can be answered.
     */
    @SuppressLint("NewApi")
    public void cancelFileCallbacks() {
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

        if (this.fileCallback != null) {
            this.fileCallback.onReceiveValue(null);
            this.fileCallback = null;
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_hybrid;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initData() {
        // All camera captures share this one path.
        photoPath = getExternalCacheDir().getAbsolutePath() + "/temp.jpg";
        url = getIntent().getStringExtra("EXTRA_WEB_VIEW_URL");
        title = getIntent().getStringExtra("EXTRA_WEB_VIEW_TITLE");
        subTitle = getIntent().getStringExtra("EXTRA_WEB_VIEW_SUBTITLE");
        // Intent title wins; the page title is used only when none was given (see the clients).
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            if (!TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setText(subTitle);
                tvSubTitle.setVisibility(View.VISIBLE);
            }
        }
        LG.info("loadUrl===" + url);
        // A null URL leaves the WebView blank.
        if (url != null) {
            dWebView.loadUrl(url);
        }
    }

    @Override
    protected void initView() {
        // Binding must run first because configureWebView and the listeners below use the bound
        // views.
        ButterKnife.bind(this);
        contentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        configureWebView();
        // The bridge object is registered with a null namespace.
        dWebView.addJavascriptObject(new TokenBridge(), null);
        flNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, whatever the request code, cancels the pending callbacks.
        if (resultCode != RESULT_OK) {
            cancelFileCallbacks();
            return;
        }

        if (requestCode == REQUEST_PICK_IMAGE) {
            try {
                // Nothing pending, e.g. the page already got an answer, so the result is dropped.
                if (this.fileCallback == null && this.filePathCallback == null) {
                    return;
                }
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                // The array callback takes priority, mirroring deliverFileResult.
                if (this.filePathCallback != null) {
                    this.handleChooserResult(data);
                } else if (this.fileCallback != null) {
                    this.fileCallback.onReceiveValue(result);
                }
            } catch (Exception e) {
                // Any failure while reading the result answers the page with null instead of
                // leaving it waiting.
                e.printStackTrace();
                cancelFileCallbacks();
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // Camera apps given EXTRA_OUTPUT often return null data, so the URI falls back to the
            // file at photoPath.
            Uri uri = null;
            if (data != null && data.getData() != null) {
                uri = data.getData();
            }
            if (uri == null) {
                uri = Uri.fromFile(new File(photoPath));
            }
            deliverFileResult(uri);
        }

    }

    @Override
    public void onBackPressed() {
        if (!goBackInWebView()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super and nulled so later code that checks for null
        // skips it.
        if (dWebView != null) {
            dWebView.clearHistory();
            dWebView.destroy();
            dWebView = null;
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        dWebView.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        dWebView.onResume();
    }

    public class MyChromeWebClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;

        /**
         * The bar is shown on every update; at 100 it is hidden and reset to 0 so the next load
         * starts empty.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
            super.onProgressChanged(view, newProgress);
        }

        @SuppressLint({"SourceLockedOrientationActivity", "NewApi"})
        @Override
        public void onHideCustomView() {
            // The WebView is made visible even when no custom view is showing.
            dWebView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }

            customView.setVisibility(View.GONE);
            contentView.removeView(customView);
            // The callback tells the WebView fullscreen ended; orientation then returns to
            // portrait.
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onPermissionRequest(final PermissionRequest permissionRequest) {
            // Answered on the UI thread; all requested resources are granted only when the origin
            // host equals the launch URL host. Example: launch URL on host a.example and origin
            // a.example grant; origin b.example, or a null url, denies.
            HybridActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Uri origin = permissionRequest.getOrigin();
                        if (origin != null && url != null
                                && TextUtils.equals(origin.getHost(), Uri.parse(url).getHost())) {
                            permissionRequest.grant(permissionRequest.getResources());
                        } else {
                            permissionRequest.deny();
                        }
                    }
                }
            });
        }

        @SuppressLint({"SourceLockedOrientationActivity", "NewApi"})
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second fullscreen request while one is showing is refused by reporting it hidden
            // at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            view.setBackgroundColor(getResources().getColor(R.color.ezm_black));
            contentView.addView(customView);
            customViewCallback = callback;
            dWebView.setVisibility(View.GONE);
            // Video shows in landscape with the WebView hidden behind the black custom view.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Page titles fill the header only when the intent supplied no title.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(HybridActivity.this.title)) {
                tvTitle.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Earlier pending callbacks are answered first so each one is answered once; returning
            // true claims the request.
            cancelFileCallbacks();
            HybridActivity.this.filePathCallback = filePathCallback;
            launchFileChooser(fileChooserParams);
            return true;
        }

        /**
         * These public openers store a single-Uri callback and open the dialog with no params.
         */
        public void openLegacyChooser(ValueCallback<Uri> uploadMsg) {
            HybridActivity.this.fileCallback = uploadMsg;
            launchFileChooser(null);
        }

        @SuppressLint("NewApi")
        public void openLegacyChooserWithType(ValueCallback uploadMsg, String acceptType) {
            HybridActivity.this.fileCallback = uploadMsg;
            launchFileChooser(null);
        }

        public void openLegacyChooserWithTypeAndCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            HybridActivity.this.fileCallback = uploadMsg;
            launchFileChooser(null);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // links with the app's own scheme are handed to a matching activity of this package
            if (TextUtils.equals(uri.getScheme(), "ezvizmt")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(request.getUrl());
                intent.setPackage(getPackageName());
                if (intent.resolveActivity(getPackageManager()) == null) {
                    return false;
                }
                startActivity(intent);
                return true;
            }
            return false;
        }

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), "ezvizmt")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.setPackage(getPackageName());
                if (intent.resolveActivity(getPackageManager()) == null) {
                    return false;
                }
                startActivity(intent);
                return true;
            }
            return false;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the current page for the bridge host check; the field is volatile because
            // bridge methods run off the UI thread.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Same rule as onReceivedTitle: the page title is used only when no intent title
            // exists.
            if (!TextUtils.isEmpty(view.getTitle()) && TextUtils.isEmpty(title)) {
                tvTitle.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HybridActivity.this);
            builder.setMessage(R.string.ys_notification_error_ssl_cert_invalid);
            builder.setPositiveButton(R.string.ys_notification_error_ssl_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton(R.string.ezm_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Methods the page calls through the bridge; the credential and account-changing ones return
     * an empty string unless fromOwnHost holds.
     */
    class TokenBridge {
        /**
         * Exact host match between the current page and the launch URL; a null value on either
         * side gives false. Example: page host h.example against launch host h.example is true,
         * and sub.h.example is false.
         */
        private boolean fromOwnHost() {
            String page = pageUrl;
            return page != null && url != null && TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(url).getHost());
        }

        @JavascriptInterface
        public void getAppId(Object value, CompletionHandler<String> handler) {
            LG.debug("getAppId====:" + EzmHelper.getInstance().getAppId());
            handler.complete(EzmHelper.getInstance().getAppId());
        }

        @JavascriptInterface
        public void getAppKey(Object value, CompletionHandler<String> handler) {
            LG.debug("getAppKey====");
            // Callers on a foreign host get "" in place of the app key.
            handler.complete(fromOwnHost() ? EzmHelper.getInstance().getAppKey() : "");
        }

        @JavascriptInterface
        public void onCertificateSuccess(Object value, CompletionHandler<String> handler) {
            LG.debug("onCertificateSuccess====args:" + value.toString());
            // Only the own host may mark the account certified; others get an empty completion and
            // no change.
            if (!fromOwnHost()) {
                handler.complete("");
                return;
            }
            // Mutates the shared account object, then stores it back through the helper.
            EzmHelper.getInstance().getAccountData().account.cert_status = 1;
            EzmHelper.getInstance().setMtAccountData(EzmHelper.getInstance().getAccountData());
            handler.complete("");
        }

        @JavascriptInterface
        public void getToken(Object value, CompletionHandler<String> handler) {
            LG.debug("getToken====");
            handler.complete(fromOwnHost() ? EzmHelper.getInstance().getToken() : "");
        }

        @JavascriptInterface
        public void getAccountId(Object value, CompletionHandler<String> handler) {
            LG.debug("getAccountId====:" + EzmHelper.getInstance().getAppId());
            handler.complete(EzmHelper.getInstance().getAccountData().account.id);
        }

        @JavascriptInterface
        public void getSignature(Object args, CompletionHandler<String> handler) {
            LG.debug("getSignature====args:" + args.toString());
            // Signs the argument's string form with the app key; a foreign host gets "".
            handler.complete(fromOwnHost() ? EncryptUtil.sign(args.toString(), EzmHelper.getInstance().getAppKey()) : "");
        }

        @JavascriptInterface
        public void getConfLogId(Object value, CompletionHandler<String> handler) {
            LG.debug("getConfLogId====:" + EzmHelper.getInstance().getAppId());
            // Returns the static conference log id as it stands, which may be null.
            handler.complete(VcsLogTool.confLogId);
        }

        @JavascriptInterface
        public void goBackFromH5(Object value) {
            LG.debug("goBackFromH5====");
            // Bridge calls arrive off the UI thread, so finish is posted to it.
            HybridActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HybridActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public String getBridgeMethods(Object value) {
            StringBuilder sb = new StringBuilder();
            Method[] methods = TokenBridge.class.getDeclaredMethods();
            for (Method method : methods) {
                sb.append(method.getName());
                sb.append(",");
            }
            // Drops the trailing comma left by the loop.
            sb.deleteCharAt(sb.length() - 1);
            LG.debug("getBridgeMethods========" + sb.toString());
            return sb.toString();
        }
    }

}
