/*
 * Runs a network quality test and shows its results. initData reads the requested up and down
 * rates, the duration and a room number from the launch intent, hides the section for any zero
 * rate, registers testListener with the NetworkProbeHelper singleton and starts the probe. When
 * EzmSDK.getBusy() is 0 it first fetches a stream host and port through MeetingApi and initialises
 * the helper with them; otherwise it starts the test directly. The helper reports through
 * testListener.complete(), which hides the spinner view, shows the result view and fills in the
 * stats for each direction. Back press and the retry button stop and release the helper, and
 * onDestroy does so under a condition.
 */
package com.ys7.ezm.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.bean.NetInfoBean;
import com.pellalio.vcs.bean.ProbeInfoBean;
import com.pellalio.vcs.impl.NetworkTestImpl;
import com.pellalio.vcs.menu.ProbeNetLevel;
import com.pellalio.vcs.util.NetworkProbeHelper;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.util.ErrorDealer;

public class TestingActivity extends YsBaseActivity {

    /**
     * Extra keys written by launch and read back by initData; both sides must use the same
     * constants.
     */
    private static final String UP_SPEED_KEY = "KEY_UP_SPEED";
    private static final String DOWN_SPEED_KEY = "KEY_DOWN_SPEED";
    private static final String DURATION_KEY = "KEY_DURATION";
    private static final String ROOM_SDK_NO_KEY = "KEY_ROOM_SDK_NO";
    @BindView(R2.id.viewResult)
    View viewResult;
    @BindView(R2.id.viewTesting)
    View viewTesting;
    @BindView(R2.id.tvCost)
    TextView tvCost;
    @BindView(R2.id.tvNetwork)
    TextView tvNetwork;
    @BindView(R2.id.tvServer)
    TextView tvServer;
    @BindView(R2.id.tvStream)
    TextView tvStream;
    @BindView(R2.id.tvCtocDelay)
    TextView tvCtocDelay;

    @BindView(R2.id.tvUpSpeed)
    TextView tvUpSpeed;
    @BindView(R2.id.tvUpOut)
    TextView tvUpOut;
    @BindView(R2.id.tvUpTran)
    TextView tvUpTran;
    @BindView(R2.id.tvUpReceive)
    TextView tvUpReceive;
    @BindView(R2.id.tvUpLost)
    TextView tvUpLost;
    @BindView(R2.id.tvUpKbps)
    TextView tvUpKbps;
    @BindView(R2.id.tvUpLostPercent)
    TextView tvUpLostPercent;
    @BindView(R2.id.tvUpDelay)
    TextView tvUpDelay;

    @BindView(R2.id.tvDownSpeed)
    TextView tvDownSpeed;
    @BindView(R2.id.tvDownOut)
    TextView tvDownOut;
    @BindView(R2.id.tvDownTran)
    TextView tvDownTran;
    @BindView(R2.id.tvDownReceive)
    TextView tvDownReceive;
    @BindView(R2.id.tvDownLost)
    TextView tvDownLost;
    @BindView(R2.id.tvDownKbps)
    TextView tvDownKbps;
    @BindView(R2.id.tvDownLostPercent)
    TextView tvDownLostPercent;
    @BindView(R2.id.tvDownDelay)
    TextView tvDownDelay;

    @BindView(R2.id.llUp)
    View llUp;
    @BindView(R2.id.llDown)
    View llDown;
    @BindView(R2.id.llStream)
    View llStream;

    /**
     * A zero upSpeed or downSpeed means that direction is not shown: initData hides its section
     * and complete() skips filling it.
     */
    private int upSpeed, downSpeed, duration, roomSdkNo;

    /**
     * Registered with NetworkProbeHelper in initData. start() does nothing, so all result
     * rendering happens in complete(). initData also calls complete() directly on API failure,
     * passing null probe beans and a new NetInfoBean.
     */
    private NetworkTestImpl testListener = new NetworkTestImpl() {
        @Override
        public void start() {
        }

        @Override
        public void complete(ProbeInfoBean probeUpInfoBean, ProbeInfoBean probeDownInfoBean, NetInfoBean netInfoBean) {
            viewTesting.setVisibility(View.GONE);
            viewResult.setVisibility(View.VISIBLE);
            // Shows the requested duration from the intent, not a time measured by the probe.
            tvCost.setText(duration+"");
            //显示网络结果
            if (netInfoBean.network) {
                // A non-positive delay is shown as "-" rather than as 0 or a negative number.
                tvCtocDelay.setText(netInfoBean.delay <= 0?"-": netInfoBean.delay+"");
                tvNetwork.setText(R.string.ys_mt_test_result_ok);
            } else {
                tvCtocDelay.setText("-");
                tvNetwork.setText(R.string.ys_mt_test_result_notok);
            }
            //显示服务器连接情况
            if (netInfoBean.meetingNetwork) {
                tvServer.setText(R.string.ys_mt_test_result_ok);
            } else {
                tvServer.setText(R.string.ys_mt_test_result_notok);
            }

            //显示流媒体服务联通情况
            if (netInfoBean.streamNetwork){
                tvStream.setText(R.string.ys_mt_test_result_ok);
            } else {
                tvStream.setText(R.string.ys_mt_test_result_notok);
            }

            // Filled only when an upload rate was requested, matching llUp being hidden in
            // initData when it is 0.
            if (upSpeed != 0){
                // Integer division, so for example an upSpeed of 1536 shows as "1".
                tvUpSpeed.setText(getResources().getString(R.string.ys_mt_test_result_up_rate_format,(upSpeed/1024)+""));
                // A null bean, as passed on the API failure paths, or an ERROR level fills the
                // whole row with dashes.
                if (probeUpInfoBean != null && probeUpInfoBean.probeNetLevel != ProbeNetLevel.ERROR){
                    showLevel(probeUpInfoBean.probeNetLevel, tvUpOut);
                    tvUpTran.setText(probeUpInfoBean.recv+"");
                    tvUpReceive.setText(probeUpInfoBean.miss+"");
                    tvUpLost.setText(probeUpInfoBean.lost+"");
                    // Divides speed by 1024 and shows two decimals, e.g. 2560 becomes "2.50".
                    tvUpKbps.setText(String.format("%.2f",(probeUpInfoBean.speed*1.0)/1024));
                    try{
                        // Shown as a fraction of lost + recv, not multiplied by 100: lost 5 and
                        // recv 95 give "0.05". The total > 0 check keeps an Infinity or NaN result
                        // from being shown, and any exception while formatting shows "-".
                        if (probeUpInfoBean.lost == 0){
                            tvUpLostPercent.setText("0.00");
                        } else {
                            long total = probeUpInfoBean.lost+probeUpInfoBean.recv;
                            if (total > 0){
                                tvUpLostPercent.setText(String.format("%.2f",(probeUpInfoBean.lost*1.0)/total));
                            } else {
                                tvUpLostPercent.setText("0.00");
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        tvUpLostPercent.setText("-");
                    }
                    tvUpDelay.setText(probeUpInfoBean.delay+"");
                } else {
                    showLevel(null, tvUpOut);
                    tvUpTran.setText("-");
                    tvUpReceive.setText("-");
                    tvUpLost.setText("-");
                    tvUpKbps.setText("-");
                    tvUpLostPercent.setText("-");
                    tvUpDelay.setText("-");

                }
            }

            // Mirrors the upload block, using downSpeed, probeDownInfoBean and the download views.
            if (downSpeed != 0){
                tvDownSpeed.setText(getResources().getString(R.string.ys_mt_test_result_down_rate_format,(downSpeed/1024)+""));
                if (probeDownInfoBean != null && probeDownInfoBean.probeNetLevel!= ProbeNetLevel.ERROR){
                    showLevel(probeDownInfoBean.probeNetLevel,tvDownOut);
                    tvDownTran.setText(probeDownInfoBean.recv+"");
                    tvDownReceive.setText(probeDownInfoBean.miss+"");
                    tvDownLost.setText(probeDownInfoBean.lost+"");
                    tvDownKbps.setText(String.format("%.2f",(probeDownInfoBean.speed*1.0)/1024));
                    try{
                        if (probeDownInfoBean.lost == 0){
                            tvDownLostPercent.setText("0.00");
                        } else {
                            long total = probeDownInfoBean.lost+probeDownInfoBean.recv;
                            if (total > 0){
                                tvDownLostPercent.setText(String.format("%.2f",(probeDownInfoBean.lost*1.0)/total));
                            } else {
                                tvDownLostPercent.setText("0.00");
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        tvDownLostPercent.setText("-");
                    }
                    tvDownDelay.setText(probeDownInfoBean.delay+"");
                } else {

                    showLevel(null,tvDownOut);
                    tvDownTran.setText("-");
                    tvDownReceive.setText("-");
                    tvDownLost.setText("-");
                    tvDownKbps.setText("-");
                    tvDownLostPercent.setText("-");
                    tvDownDelay.setText("-");
                }
            }
        }
    };

    /**
     * Maps a probe level to a label and a text colour. Null and ERROR both show the not-ok label,
     * and only GOOD is coloured green; every other level is red.
     */
    private void showLevel(ProbeNetLevel level, TextView textView) {
        if (level == null){
            textView.setText(R.string.ys_mt_test_result_notok);
            textView.setTextColor(getResources().getColor(R.color.ezm_red));
            return;
        }
        switch (level){
            case GOOD:
                textView.setText(R.string.ys_mt_test_result_out_good);
                textView.setTextColor(getResources().getColor(R.color.ezm_green));
                break;
            case POOR:
                textView.setText(R.string.ys_mt_test_result_out_poor);
                textView.setTextColor(getResources().getColor(R.color.ezm_red));
                break;
            case BAD:
                textView.setText(R.string.ys_mt_test_result_out_bad);
                textView.setTextColor(getResources().getColor(R.color.ezm_red));
                break;
            case TERRIBLE:
                textView.setText(R.string.ys_mt_test_result_out_terrible);
                textView.setTextColor(getResources().getColor(R.color.ezm_red));
                break;
            case ERROR:
                textView.setText(R.string.ys_mt_test_result_notok);
                textView.setTextColor(getResources().getColor(R.color.ezm_red));
                break;
        }

    }

    /**
     * Starts this screen with the four values stored as int extras under the key constants.
     */
    public static void launch(Context context, int upSpeed, int downSpeed, int duration,int roomSdkNo) {
        Intent intent = new Intent(context, TestingActivity.class);
        intent.putExtra(UP_SPEED_KEY, upSpeed);
        intent.putExtra(DOWN_SPEED_KEY, downSpeed);
        intent.putExtra(DURATION_KEY, duration);
        intent.putExtra(ROOM_SDK_NO_KEY, roomSdkNo);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_testing;
    }

    @Override
    protected void initData() {
        upSpeed = getIntent().getIntExtra(UP_SPEED_KEY, 0);
        downSpeed = getIntent().getIntExtra(DOWN_SPEED_KEY, 0);
        // Duration falls back to 10 when the extra is missing; the other three values fall back to
        // 0.
        duration = getIntent().getIntExtra(DURATION_KEY, 10);
        roomSdkNo = getIntent().getIntExtra(ROOM_SDK_NO_KEY, 0);

        if (upSpeed == 0) {
            llUp.setVisibility(View.GONE);
        }
        if (downSpeed == 0) {
            llDown.setVisibility(View.GONE);
        }

        // The listener must be set before the test starts, or complete() would not reach this
        // activity.
        NetworkProbeHelper.getInstance().setNetworkTestListener(testListener);
        // A busy value of 0 takes the path that fetches stream server details before probing; any
        // other value probes straight away.
        if (EzmSDK.getBusy() == 0){
            //没在会议中用这个探测
            MeetingApi.getStreamInfo(EzmHelper.getInstance().getAccountData().account.room.no,
                    EzmHelper.getInstance().getLineGroupId(), new YsCallback<BaseResponse<MtEnterRoomResponseData>>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ErrorDealer.showNetworkError(e);
                            // Completing with null probes still replaces the testing view with the
                            // result view after an error.
                            testListener.complete(null, null, new NetInfoBean());
                        }

                        @Override
                        public void onNext(@NonNull BaseResponse<MtEnterRoomResponseData> mtEnterRoomResponseDataBaseResponse) {
                            if (mtEnterRoomResponseDataBaseResponse.succeed()){
                                // The helper is given the stream host and port from the response
                                // before startNetworkTest is called.
                                NetworkProbeHelper.getInstance().initWithoutMeeting(TestingActivity.this,
                                        mtEnterRoomResponseDataBaseResponse.data.stream_host, mtEnterRoomResponseDataBaseResponse.data.stream_port);
                                // Math.max sends at least 1 for the upload rate, so an upSpeed of
                                // 0 is passed as 1. downSpeed is passed unchanged.
                                NetworkProbeHelper.getInstance().startNetworkTest(Math.max(upSpeed,1), downSpeed, duration, roomSdkNo);
                            } else {
                                showToast(mtEnterRoomResponseDataBaseResponse.msg);
                                testListener.complete(null, null, new NetInfoBean());
                            }

                        }
                    });
        } else {
            // On this path the helper is not given a host and port before the test starts.
            NetworkProbeHelper.getInstance().startNetworkTest(Math.max(upSpeed,1), downSpeed, duration, roomSdkNo);
        }

    }


    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        // Binding must happen before any bound view field, including those used by initData and
        // testListener, is touched.
        ButterKnife.bind(this);
        ImageView pbLoading = (ImageView) findViewById(R.id.pbLoading);
        // Spins the loading image from 0 to 359 degrees. The other settings repeat it indefinitely
        // at a steady speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(pbLoading, "rotation", 0f, 359f);
        // 设置动画执行的时间
        animator.setDuration(4000);
        // 设置动画重复执行的次数，这里-1代表无限次
        animator.setRepeatCount(-1);
        // 当插值计算没有或者没设置，动画以线性变化为默认执行
        animator.setInterpolator(null);
        // 启动动画
        animator.start();
    }


    @Override
    public void onBackPressed() {
        // Stop comes before release, and both run before the activity finishes.
        NetworkProbeHelper.getInstance().stopNetworkTest();
        NetworkProbeHelper.getInstance().release();
        super.onBackPressed();
    }


    @OnClick(R2.id.btnRetry)
    public void onClick() {
        // Retry only leaves the screen through the same stop-and-release path as the back key.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The helper is released when the activity is finishing or when not busy. If it is being
        // destroyed without finishing while busy, the helper is left running. After a back press
        // it is stopped and released a second time here.
        if (isFinishing() || EzmSDK.getBusy() == 0) {
            NetworkProbeHelper.getInstance().stopNetworkTest();
            NetworkProbeHelper.getInstance().release();
        }
        super.onDestroy();
    }


}
