/*
 * About screen that shows a version label, a line of three clickable policy links and three rows
 * for update check, feedback and a support dialer. For updates, onViewClicked fetches a
 * VersionBody through VersionApi once and caches it in versionBody. checkUpdate compares the
 * installed version code against it and shows an UpdateDialog, whose confirm calls startDownload,
 * which passes the download address to DownloadService. initView must bind the views before
 * setupPolicyText touches tvPolicyDisplay.
 */
package com.ys7.enterprise.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ezviz.mt.R;
import com.ys7.enterprise.core.http.api.impl.VersionApi;
import com.ys7.enterprise.core.http.callback.YsCallback;
import com.ys7.enterprise.core.http.response.app.VersionBody;
import com.ys7.enterprise.service.DownloadService;
import com.ys7.enterprise.ui.widget.SupportDialog;
import com.ys7.enterprise.ui.widget.UpdateDialog;
import com.ys7.enterprise.util.WebLoader;
import com.ys7.ezm.org.ui.PinchImageActivity;
import com.ys7.ezm.ui.FeedbackActivity;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.util.ErrorDealer;

public class AboutActivity extends YsBaseActivity {

    /**
     * Assigned by AboutActivity_ViewBinding; null before ButterKnife.bind runs and after unbind.
     */
    @BindView(com.ys7.enterprise.R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvPolicyDisplay)
    TextView tvPolicyDisplay;
    /**
     * Cached version response, stored only when the server status is 200; otherwise it stays null
     * and the next update click queries again.
     */
    private VersionBody versionBody;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    private void setupPolicyText() {

        // All three spans share the same look, blue text with no underline, and differ only in
        // what a click opens.
        ClickableSpan serviceClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebLoader.Companion.openUrl(AboutActivity.this, "https://service.vendor.example/policy?id=330&f=app&policy=1");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(com.ys7.enterprise.R.color.ezm_blue));
                ds.setUnderlineText(false); //去掉下划线
            }
        };

        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebLoader.Companion.openUrl(AboutActivity.this, "https://service.vendor.example/policy?id=550&f=app&policy=1");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(com.ys7.enterprise.R.color.ezm_blue));
                ds.setUnderlineText(false); //去掉下划线
            }
        };

        ClickableSpan licenceClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PinchImageActivity.Companion.launch(AboutActivity.this, 0, "https://files.vendor.example/mall/c113d651d7d798da7d1b5bf306b4d016.jpg");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(com.ys7.enterprise.R.color.ezm_blue));
                ds.setUnderlineText(false); //去掉下划线
            }
        };

        String sp1 = getString(com.ys7.enterprise.R.string.ys_mine_ys_service_protocol_1);
        String sp2 = getString(com.ys7.enterprise.R.string.ys_mine_ys_private_policy_1);
        String sp3 = getString(com.ys7.enterprise.R.string.ys_mine_ys_business_licence_1);

        // Builds one line with the three labels separated by " | "; the spans are then placed over
        // each label.
        String s1 = String.format("%s | %s | %s", sp1, sp2, sp3);

        // Offsets come from the first occurrence of each label; for example, with labels "Terms"
        // and "Privacy" the string starts "Terms | Privacy", giving f1=0, e1=5, f2=8, e2=15.
        int f1 = s1.indexOf(sp1);
        int e1 = f1 + sp1.length();

        int f2 = s1.indexOf(sp2);
        int e2 = f2 + sp2.length();

        int f3 = s1.indexOf(sp3);
        int e3 = f3 + sp3.length();

        SpannableString spStr = SpannableString.valueOf(s1);
        // INCLUSIVE_EXCLUSIVE means text inserted at a label's start joins the span but text
        // inserted at its end does not.
        spStr.setSpan(serviceClickSpan, f1, e1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(privacyClickSpan, f2, e2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(licenceClickSpan, f3, e3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvPolicyDisplay.setText(spStr);
        // Without LinkMovementMethod the ClickableSpan onClick handlers never fire; the
        // transparent highlight hides the selection color while a link is pressed.
        tvPolicyDisplay.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicyDisplay.setHighlightColor(getColor(android.R.color.transparent));
    }

    @OnClick({com.ys7.enterprise.R.id.llUpdate, com.ys7.enterprise.R.id.llFeedback, com.ys7.enterprise.R.id.llSupport})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.ys7.enterprise.R.id.llUpdate:
                // The first click queries the server behind a waiting dialog; later clicks reuse
                // the cached response.
                if (versionBody == null) {
                    showWaitingDialog();
                    VersionApi.query(getPackageName(), new YsCallback<VersionBody>() {
                        @Override
                        public void onNext(VersionBody response) {
                            dismissWaitingDialog();
                            // Non-200 responses still reach checkUpdate, which then shows the
                            // no-update toast because versionBody is still null.
                            if (response.status == 200) {
                                versionBody = response;
                            }
                            checkUpdate();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // On network errors the base handling runs first, then the dialog
                            // closes and both an error message and the no-update toast are shown.
                            super.onError(t);
                            dismissWaitingDialog();
                            ErrorDealer.showNetworkError(t);
                            showToast(com.ys7.enterprise.R.string.ys_about_update_none);
                        }
                    });
                } else {
                    checkUpdate();
                }
                break;
            case com.ys7.enterprise.R.id.llFeedback:
                FeedbackActivity.launch(this);
                break;
            case com.ys7.enterprise.R.id.llSupport:
                new SupportDialog(this, new SupportDialog.OnDialListener() {
                    @Override
                    public void onDial() {
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: " + "4000000000"));
                        startActivity(intent);
                    }
                }).show();
                break;
        }
    }

    private void checkUpdate() {
        try {
            // Missing or incomplete version data is reported the same way as having no newer
            // version.
            if (versionBody == null || versionBody.versionParams == null) {
                showToast(com.ys7.enterprise.R.string.ys_about_update_none);
                return;
            }
            long currentVersionCode;
            // getLongVersionCode exists only from P; older releases read the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P) {
                currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
            } else {
                currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            }
            boolean forceUpdate = false;
            // Example: installed 5, server versionCode 7 and minVersionCode 6 gives a forced
            // update dialog; minVersionCode 5 gives a normal one; installed 7 gives the no-update
            // toast.
            if (currentVersionCode > 0 && currentVersionCode < versionBody.versionParams.versionAppInfo.versionCode) {
                if (currentVersionCode < versionBody.versionParams.versionAppInfo.minVersionCode) {
                    forceUpdate = true;
                }

                UpdateDialog updateDialog = new UpdateDialog(this, versionBody, forceUpdate, new UpdateDialog.UpdateListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm starts the download; cancel does nothing.
                        startDownload();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                updateDialog.show();
            } else {
                showToast(com.ys7.enterprise.R.string.ys_about_update_none);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(com.ys7.enterprise.R.string.ys_about_update_none);
        }
    }

    /**
     * Called from the update dialog's confirm; the address goes into the intent data, which
     * DownloadService reads back with getDataString.
     */
    public void startDownload() {
        if (versionBody == null) {
            return;
        }

        showToast(com.ys7.enterprise.R.string.ys_about_update_downloading);
        Intent intent = new Intent(this, DownloadService.class);
        intent.setData(Uri.parse(versionBody.versionParams.versionAppInfo.address));
        startService(intent);
    }

    @Override
    protected void initData() {
        // The version label is filled from a fixed string literal, not from the package info that
        // checkUpdate reads.
        tvVersion.setText(String.format(getResources().getString(com.ys7.enterprise.R.string.ys_about_version_format), "1.0.0.04111016"));
    }

    @Override
    protected void initView() {
        // Binding has to run before setupPolicyText, which writes to tvPolicyDisplay.
        ButterKnife.bind(this);
        setupPolicyText();
    }

    @Override
    protected int provideLayoutId() {
        return com.ys7.enterprise.R.layout.activity_about;
    }
}
