/*
 * Lets the user view, edit and save the meeting server base URL, and optionally pick one from a
 * fixed list of environments. The host field starts read-only; the save button's label acts as a
 * mode flag, so one press enables editing and the next press runs saveHost, which normalizes the
 * text, checks it with OkHttp's HttpUrl and passes it to EzmSDK. The environment list stays hidden
 * until DebugConfig says to show it or the title is tapped ten times in quick succession. The
 * dialog stores its pick in selectedHost and then calls the same saveHost.
 */
package com.ys7.ezm.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.util.SPUtil;
import com.ys7.ezm.util.ViewUtil;

import okhttp3.HttpUrl;

public class HostSetsActivity extends YsBaseActivity {

    @BindView(R2.id.titleBar)
    MtTitleBar titleBar;
    @BindView(R2.id.etHost)
    EditText etHost;
    @BindView(R2.id.iconClear)
    MtTextView iconClear;
    @BindView(R2.id.tvSave)
    TextView tvSave;
    @BindView(R2.id.tvCaution)
    TextView tvCaution;
    @BindView(R2.id.tvEnv)
    TextView tvEnv;

    /**
     * Entries shown by the environment dialog; index 0 is also the first choice and the default
     * pick.
     */
    private String[] hostUrls = {"https://prod.meeting.example/",
            "https://test1.meeting.example/",
            "https://test2.meeting.example/",
            "https://test3.meeting.example/",
            "https://test4.meeting.example/",
            "https://test5.meeting.example/",
            "https://staging.meeting.example/",
            "http://conf.example:5000/"};
    /**
     * Holds the dialog's current pick between the item click and the confirm click.
     */
    private String selectedHost;
    /**
     * Created on first use and then reused, so later shows keep the same dialog instance.
     */
    private AlertDialog envDialog;

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_host_sets;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HostSetsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        etHost.setText(MtSets.getHostDefault());
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // The title bar's right action resets to the first URL, drops the saved preference key and
        // asks the SDK to reload its host, without going through saveHost.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etHost.setText("https://prod.meeting.example/");
                SPUtil.remove("KEY_HOST_DEFAULT");
                EzmSDK.flushHost();
            }
        });

        etHost.setEnabled(false);

        // Drops a single typed space; any other input, including pasted text that contains spaces,
        // is kept as is, and saveHost strips spaces again.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        etHost.setFilters(new InputFilter[]{inputFilter});

        if (DebugConfig.getInstance().isShowEnv()) {
            showEnvView();
        } else {
            // Ten taps on the title within three seconds reveal the environment switch
            titleBar.getTvNavTittle().setOnTouchListener(new View.OnTouchListener() {
                // The window opens at the first tap and is not moved by later taps: taps at 0 s
                // and 2.9 s count together, but a tap at 3.1 s resets the count to 1.
                private long lastTouchTime;
                private int touchCount;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (System.currentTimeMillis() - lastTouchTime > 3 * 1000) {
                            lastTouchTime = System.currentTimeMillis();
                            touchCount = 0;
                        }

                        touchCount++;
                        if (touchCount == 10) {
                            touchCount = 0;
                            showEnvView();
                        }
                    }
                    // Returning false leaves the touch to the title view's own handling.
                    return false;
                }
            });
        }
    }

    /**
     * HttpUrl.parse returns null for text it cannot parse; that case is turned into an exception
     * so one catch shows the error toast and returns false.
     */
    private boolean isValidUrl(String url) {
        try {
            if (HttpUrl.parse(url) == null) {
                throw new IllegalArgumentException(url);
            }
            return true;
        } catch (Exception e) {
            showToast("服务器地址无效，请重新输入");
            return false;
        }
    }

    @OnClick({R2.id.iconClear, R2.id.tvSave, R2.id.tvEnv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iconClear) {
            etHost.setText("");
            enableEditing();
        } else if (id == R.id.tvSave) {
            // The button text shows the mode: while it reads the change label the field is locked,
            // so a press unlocks it; otherwise the press saves.
            if (TextUtils.equals(tvSave.getText(), getString(R.string.ezm_change))) {
                enableEditing();
            } else {
                saveHost();
            }

        } else if (id == R.id.tvEnv) {
            showEnvDialog();
        }
    }

    private void enableEditing() {
        etHost.setEnabled(true);
        tvSave.setText(R.string.ezm_save_txt);
        etHost.requestFocus();
        // Puts the cursor at the end of the current text before the keyboard opens.
        etHost.setSelection(etHost.getText().length());
        ViewUtil.showSoftInput(etHost);
    }

    private void saveHost() {
        // Spaces are removed before the empty check, so a field holding only spaces counts as
        // empty.
        String host = etHost.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(host)) {
            showToast(R.string.ys_mt_host_empty);
            return;
        }

        if (!host.startsWith("http")) {
            host = "http://" + host;
        }

        if (!host.endsWith("/")) {
            host += "/";
        }

        if (isValidUrl(host)) {
            etHost.setEnabled(false);
            tvSave.setText(R.string.ezm_change);
            showToast(R.string.ys_mt_host_succeed);

            // The SDK is told only when the host really changes, and a logged-in user is then
            // logged out so the session does not go on against the old server.
            if (!TextUtils.equals(host, MtSets.getHostDefault())) {
                EzmSDK.setHost(host);

                if (EzmSDK.isLogin()) {
                    EzmSDK.getEzmListener().logout();
                }
            }
        }
    }

    private void showEnvDialog() {
        // Reset before each show, so confirming without tapping an item saves the first entry even
        // if the reused dialog shows another one as checked.
        selectedHost = hostUrls[0];
        if (envDialog == null) {
            envDialog = new AlertDialog.Builder(this).setTitle("选择环境")
                    .setSingleChoiceItems(hostUrls, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedHost = hostUrls[which];
                        }
                    }).setNegativeButton(R.string.ezm_cancel, null)
                    .setPositiveButton(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            etHost.setText(selectedHost);
                            // The pick goes through the field and saveHost, so it gets the same
                            // normalizing, checking and logout as a typed host.
                            saveHost();
                            envDialog.dismiss();
                        }
                    }).setCancelable(false).create();
        }

        envDialog.show();
    }

    private void showEnvView() {
        // Saving the flag in DebugConfig means the next initView shows the switch at once and
        // skips the tap counter.
        DebugConfig.getInstance().setShowEnv(true);
        tvEnv.setVisibility(View.VISIBLE);
    }
}
