/*
 * Feedback form in which the user types text, may tick a box to attach logs, and submits. The OK
 * button is enabled only while the text is non-empty. On submit, the text goes to
 * MeetingApi.zipAndUpload under a waiting dialog, together with LogcatThread's log file and zip
 * paths when the box is ticked. A true result deletes the zip and closes the screen. A false
 * result or an error keeps the form open and shows a failure toast.
 */
package com.ys7.ezm.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.service.LogcatThread;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.MtTextView;

import io.reactivex.annotations.NonNull;

import java.io.File;

public class FeedbackActivity extends YsBaseActivity {
    @BindView(R2.id.etContent)
    EditText etContent;
    @BindView(R2.id.checkBox)
    MtTextView checkBox;
    @BindView(R2.id.btnOk)
    Button btnOk;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_feedback;
    }

    @Override
    protected void initData() {
        // The box starts unticked, showing the unchecked icon with the checked flag false.
        checkBox.setIconChecked(getResources().getString(R.string.ezm_icon_cbx_nor), false);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks length only, so whitespace-only text such as "   " enables the button;
                // onClick checks the trimmed text again before sending.
                btnOk.setEnabled(s.length() > 0);
            }
        });
    }

    @OnClick({R2.id.btnOk, R2.id.checkBox, R2.id.tvAgreeTxt})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnOk) {
            // Rejects blank text that got past the button's enabled check.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                showToast(R.string.ys_mt_my_feedback_alert);
                return;
            }
            // Both paths stay null when the box is unticked, so the upload carries only the text.
            String logZipPath = null;
            String fileOriPath = null;
            if (checkBox.isChecked()) {
                fileOriPath = LogcatThread.getLogFilePath();
                logZipPath = LogcatThread.getZipFilePath();
            }
            showWaitingDialog();
            // Copied into a final local so the callback can read it after onClick returns.
            final String zipFileForDelete = logZipPath;
            MeetingApi.zipAndUpload(etContent.getText().toString(), fileOriPath, logZipPath, new YsCallback<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The dialog is dismissed on both the error path and the result path, so it
                    // never stays up after a reply.
                    dismissWaitingDialog();
                    showToast(R.string.ezm_submit_failed_txt);
                }

                @Override
                public void onNext(@NonNull Boolean result) {
                    dismissWaitingDialog();
                    if (result) {
                        showToast(R.string.ezm_submit_succeed_txt);
                        try {
                            // Only a ticked box sets a zip path, so nothing is deleted otherwise;
                            // any exception during deletion is ignored and the screen still
                            // closes.
                            if (zipFileForDelete != null) {
                                File file = new File(zipFileForDelete);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception e) {
                        }
                        finish();
                    } else {
                        showToast(R.string.ezm_submit_failed_txt);
                    }
                }
            });
        } else if (id == R.id.checkBox || id == R.id.tvAgreeTxt) {
            // The box and its label both flip the same state, and setIconChecked changes the icon
            // and the flag together.
            if (checkBox.isChecked()) {
                checkBox.setIconChecked(getResources().getString(R.string.ezm_icon_cbx_nor), false);
            } else {
                checkBox.setIconChecked(getResources().getString(R.string.ezm_icon_selected), true);
            }
        }
    }
}
