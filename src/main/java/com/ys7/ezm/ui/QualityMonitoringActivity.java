/*
 * Screen for choosing a quality-monitoring interval of 1 or 10 from two rows. The value stored in
 * MtSets decides which of the two check icons is shown. initView binds the views, initData shows
 * the saved interval, and each row click saves the new interval and swaps the icons in one step.
 */
package com.ys7.ezm.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.MtTextView;

public class QualityMonitoringActivity extends YsBaseActivity {
    @BindView(R.id.ll1s)
    LinearLayout ll1s;
    @BindView(R.id.ll10s)
    LinearLayout ll10s;
    @BindView(R.id.icon1s)
    MtTextView icon1s;
    @BindView(R.id.icon10s)
    MtTextView icon10s;

    public static void start(Context context) {
        Intent intent = new Intent(context, QualityMonitoringActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Any stored value other than 1, such as 10 or an unset default, shows the 10s icon.
        if (MtSets.getQualityMonitorGap() == 1) {
            icon1s.setVisibility(View.VISIBLE);
            icon10s.setVisibility(View.GONE);
        } else {
            icon1s.setVisibility(View.GONE);
            icon10s.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll1s, R.id.ll10s})
    public void onClick(View v) {
        if (v.getId() == R.id.ll1s) {
            MtSets.setQualityMonitorGap(1);
            icon1s.setVisibility(View.VISIBLE);
            icon10s.setVisibility(View.GONE);
        } else {
            MtSets.setQualityMonitorGap(10);
            icon1s.setVisibility(View.GONE);
            icon10s.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_quality_monitoring;
    }
}
