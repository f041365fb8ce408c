/*
 * Lets the user pick one of four delay-adaptation modes, numbered 0 to 3, each with its own row
 * and icon. initData restores the saved mode from DebugConfig and shows the matching icon. A tap
 * on a row stores the new mode first and then moves the visible icon to that row. After any
 * selectIcon call, only the chosen icon of the four is visible.
 */
package com.ys7.ezm.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.MtTextView;

public class DelayAdaptationActivity extends YsBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DelayAdaptationActivity.class));
    }

    @BindView(R2.id.icon0)  MtTextView icon0;
    @BindView(R2.id.icon1)  MtTextView icon1;
    @BindView(R2.id.icon2)  MtTextView icon2;
    @BindView(R2.id.icon3)  MtTextView icon3;

    @Override protected int provideLayoutId() {
        return R.layout.ezm_activity_delay_adaptation;
    }

    /**
     * Relies on the icon fields having already been bound by initView. A stored mode outside 0–3
     * matches no case and leaves the icons as the layout set them.
     */
    @Override protected void initData() {

        // 历史保存
        int mode = DebugConfig.getInstance().getDelayAdaptation();
        switch (mode){
            case 1:
                selectIcon(icon1);
                break;

            case 2:
                selectIcon(icon2);
                break;

            case 3:
                selectIcon(icon3);
                break;

            case 0:
                selectIcon(icon0);
                break;
        }
    }

    @Override protected void initView() {
        ButterKnife.bind(this);
    }

    private void selectIcon(View v){
        // An icon that is already visible counts as the current selection, so the hide-all pass is
        // skipped. This holds only while no other icon is visible at the same time.
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }

        // cancel
        icon0.setVisibility(View.INVISIBLE);
        icon1.setVisibility(View.INVISIBLE);
        icon2.setVisibility(View.INVISIBLE);
        icon3.setVisibility(View.INVISIBLE);

        // new select
        v.setVisibility(View.VISIBLE);
    }

    @OnClick({R2.id.ll0, R2.id.ll1, R2.id.ll2, R2.id.ll3})
    public void onClick(View v) {
        int id = v.getId();
        // Each branch saves the mode before it updates the icon. An id other than the four rows
        // falls through every branch and changes nothing.
        if (id == R.id.ll0) {
            DebugConfig.getInstance().setDelayAdaptation(0);
            selectIcon(icon0);

        } else if (id == R.id.ll1) {
            DebugConfig.getInstance().setDelayAdaptation(1);
            selectIcon(icon1);

        } else if (id == R.id.ll2) {
            DebugConfig.getInstance().setDelayAdaptation(2);
            selectIcon(icon2);

        } else if (id == R.id.ll3) {
            DebugConfig.getInstance().setDelayAdaptation(3);
            selectIcon(icon3);

        }
    }
}
