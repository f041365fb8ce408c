/*
 * Lets the user choose a test duration and upload and download rates, then opens TestingActivity
 * with those choices once the meeting server reports a connection. initData tags each option view
 * with its value and preselects defaults. The select methods copy a clicked view's tag into
 * testDuration, upSpeed or downSpeed and move the selected state onto that view. The OK button
 * starts the server and calls startSpeedTest, which rechecks the connection once a second through
 * a shared handler. onDestroy cancels any pending recheck, resets the retry counter and may stop
 * the server.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.WaitingDialog;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.UIUtil;

public class TestConfigActivity extends YsBaseActivity {

    @BindView(R2.id.tvCost10S)
    TextView tvCost10S;
    @BindView(R2.id.tvCost30S)
    TextView tvCost30S;
    @BindView(R2.id.swUpMbps)
    Switch swUpMbps;
    @BindView(R2.id.swDownMbps)
    Switch swDownMbps;
    @BindView(R2.id.llUpMbps)
    LinearLayout llUpMbps;
    @BindView(R2.id.llDownMbps)
    LinearLayout llDownMbps;
    @BindView(R2.id.tvUp1Mbps)
    TextView tvUp1Mbps;
    @BindView(R2.id.tvUp2Mbps)
    TextView tvUp2Mbps;
    @BindView(R2.id.tvUp4Mbps)
    TextView tvUp4Mbps;
    @BindView(R2.id.tvUp6Mbps)
    TextView tvUp6Mbps;
    @BindView(R2.id.tvUp8Mbps)
    TextView tvUp8Mbps;
    @BindView(R2.id.tvUp12Mbps)
    TextView tvUp12Mbps;
    @BindView(R2.id.tvDown1Mbps)
    TextView tvDown1Mbps;
    @BindView(R2.id.tvDown2Mbps)
    TextView tvDown2Mbps;
    @BindView(R2.id.tvDown4Mbps)
    TextView tvDown4Mbps;
    @BindView(R2.id.tvDown6Mbps)
    TextView tvDown6Mbps;
    @BindView(R2.id.tvDown8Mbps)
    TextView tvDown8Mbps;
    @BindView(R2.id.tvDown12Mbps)
    TextView tvDown12Mbps;

    /**
     * Seconds, read from the tag of tvCost10S or tvCost30S.
     */
    private int testDuration;
    /**
     * Tag value of the selected download option; it is sent only while swDownMbps is checked, and
     * otherwise 0 is sent.
     */
    private int downSpeed;
    private int upSpeed;
    /**
     * Static, so the count is shared by every instance of this activity; it is reset to 0 on
     * success, on giving up and in onDestroy.
     */
    private static int retryCount = 0;
    private static final int maxRetryCount = 10;

    /**
     * Posted with a one-second delay by startSpeedTest to recheck the connection, and removed in
     * onDestroy.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            LG.log("goTest:"+ retryCount);
            startSpeedTest();
        }
    };

    @OnClick({R2.id.tvUp1Mbps, R2.id.tvUp2Mbps, R2.id.tvUp4Mbps, R2.id.tvUp6Mbps, R2.id.tvUp8Mbps, R2.id.tvUp12Mbps,
            R2.id.tvDown1Mbps, R2.id.tvDown2Mbps, R2.id.tvDown4Mbps, R2.id.tvDown6Mbps, R2.id.tvDown8Mbps, R2.id.tvDown12Mbps,
            R2.id.tvCost30S, R2.id.tvCost10S, R2.id.btnOk})
    public void onClick(View view) {
        // Each bound id is routed to one of three selectors by group, and the view itself is
        // passed on so that its tag supplies the value.
        int i = view.getId();
        if (i == R.id.tvUp1Mbps) {
            selectUpSpeed(view);

        } else if (i == R.id.tvUp2Mbps) {
            selectUpSpeed(view);

        } else if (i == R.id.tvUp4Mbps) {
            selectUpSpeed(view);

        } else if (i == R.id.tvUp6Mbps) {
            selectUpSpeed(view);

        } else if (i == R.id.tvUp8Mbps) {
            selectUpSpeed(view);

        } else if (i == R.id.tvUp12Mbps) {
            selectUpSpeed(view);

        } else if (i == R.id.tvDown1Mbps) {
            selectDownSpeed(view);

        } else if (i == R.id.tvDown2Mbps) {
            selectDownSpeed(view);

        } else if (i == R.id.tvDown4Mbps) {
            selectDownSpeed(view);

        } else if (i == R.id.tvDown6Mbps) {
            selectDownSpeed(view);

        } else if (i == R.id.tvDown8Mbps) {
            selectDownSpeed(view);

        } else if (i == R.id.tvDown12Mbps) {
            selectDownSpeed(view);

        } else if (i == R.id.tvCost30S) {
            selectDuration(view);

        } else if (i == R.id.tvCost10S) {
            selectDuration(view);

        } else if (i == R.id.btnOk) {
            // The server is started before the first check; if it is not yet connected,
            // startSpeedTest keeps retrying rather than failing at once.
            EzmHelper.getInstance().startServer();
            startSpeedTest();
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_test_config;
    }

    @Override
    protected void initData() {
        // Each tag holds the value its option stands for: seconds for the duration views, and 1024
        // times the number in the view's name for the rate views, so tvUp6Mbps carries 6144. The
        // select methods cast these tags back to int.
        tvCost10S.setTag(10);
        tvCost30S.setTag(30);
        tvUp1Mbps.setTag(1024);
        tvUp2Mbps.setTag(1024 * 2);
        tvUp4Mbps.setTag(1024 * 4);
        tvUp6Mbps.setTag(1024 * 6);
        tvUp8Mbps.setTag(1024 * 8);
        tvUp12Mbps.setTag(1024 * 12);
        tvDown1Mbps.setTag(1024);
        tvDown2Mbps.setTag(1024 * 2);
        tvDown4Mbps.setTag(1024 * 4);
        tvDown6Mbps.setTag(1024 * 6);
        tvDown8Mbps.setTag(1024 * 8);
        tvDown12Mbps.setTag(1024 * 12);

        // Defaults are 10 seconds and the 1024 option in both directions, so the fields are set
        // even if the user changes nothing.
        selectDuration(tvCost10S);
        selectUpSpeed(tvUp1Mbps);
        selectDownSpeed(tvDown1Mbps);
    }

    private void selectDuration(View view) {
        // Both duration views are cleared before the clicked one is marked, which keeps one
        // selected.
        testDuration = (int) view.getTag();
        tvCost30S.setSelected(false);
        tvCost10S.setSelected(false);
        view.setSelected(true);
    }

    private void selectDownSpeed(View view) {
        // All six download views are cleared and then the clicked one is marked, so only one stays
        // selected.
        downSpeed = (int) view.getTag();
        tvDown1Mbps.setSelected(false);
        tvDown2Mbps.setSelected(false);
        tvDown4Mbps.setSelected(false);
        tvDown6Mbps.setSelected(false);
        tvDown8Mbps.setSelected(false);
        tvDown12Mbps.setSelected(false);
        view.setSelected(true);
    }

    private void selectUpSpeed(View view) {
        upSpeed = (int) view.getTag();

        tvUp1Mbps.setSelected(false);
        tvUp2Mbps.setSelected(false);
        tvUp4Mbps.setSelected(false);
        tvUp6Mbps.setSelected(false);
        tvUp8Mbps.setSelected(false);
        tvUp12Mbps.setSelected(false);
        view.setSelected(true);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Each switch only shows or hides its row of rate options; whether that direction is
        // tested is read from isChecked() at launch time.
        swUpMbps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llUpMbps.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        swDownMbps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llDownMbps.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static void launch(Context context) {
        Intent i = new Intent(context, TestConfigActivity.class);
        context.startActivity(i);
    }

    private void startSpeedTest() {
        // With the server never connecting, the first call raises retryCount to 1 and posts a
        // retry. The tenth retry finds retryCount at 10, so after one initial check and ten
        // retries, about ten seconds, the dialog is dismissed and an error message is shown.
        if (!VcsServer.getInstance().isConnectMeetingServer()) {
            WaitingDialog.show(TestConfigActivity.this, "", false);
            if(retryCount < maxRetryCount) {
                retryCount++;
                EzmSDK.getEzmHandler().postDelayed(retryRunnable, 1000);
            }else{
                LG.log("goTest retry failed:"+ retryCount);
                retryCount = 0;
                WaitingDialog.dismiss(TestConfigActivity.this);
                UIUtil.showNormalRes(R.string.ezm_login_failed_mqtt_unavailable);
            }
            return;
        }
        // Reset so that a later attempt gets the full ten retries.
        retryCount = 0;

        try {
            WaitingDialog.dismiss(TestConfigActivity.this);
            // An unchecked switch sends 0 for that direction. The last argument is parsed from the
            // account's room sdk_no; if parsing or reaching that value throws, the exception is
            // only printed and no test screen opens.
            TestingActivity.launch(TestConfigActivity.this,
                    swUpMbps.isChecked() ? upSpeed : 0,
                    swDownMbps.isChecked() ? downSpeed : 0,
                    testDuration, Integer.parseInt(EzmHelper.getInstance().getAccountData().account.room.sdk_no));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending retry stops it from running against this destroyed activity, and
        // zeroing the static counter lets a new instance start fresh.
        EzmSDK.getEzmHandler().removeCallbacks(retryRunnable);
        retryCount = 0;
        // 退出界面 销毁服务

        if(EzmHelper.getInstance().isAutoRelease()){
            EzmHelper.getInstance().stopServer();
        }
    }
}
