/*
 * The user picks between hardware and software decoding, stored through MtSets as 0 or 1. initData
 * marks the current choice, and a row tap stores the new type and moves the marker through
 * selectIcon.
 */
package com.ys7.ezm.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.MtTextView;

public class DecodeSetsActivity extends YsBaseActivity {

    @BindView(R2.id.iconHardware)
    MtTextView iconHardware;
    @BindView(R2.id.iconSoftware)
    MtTextView iconSoftware;

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, DecodeSetsActivity.class));
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_decode_sets;
    }

    @Override
    protected void initData() {
        // Only the values 0 and 1 mark a row. Any other stored type leaves both icons as the
        // layout sets them.
        switch (MtSets.getDecodeType()) {
            // 1: software decoding
            case 1:
                iconSoftware.setVisibility(View.VISIBLE);
                break;
            // 0: hardware decoding
            case 0:
                iconHardware.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.llHardware, R2.id.llSoftware})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.llHardware) {
            // The type is stored even when this row is already selected; only the marker update is
            // skipped.
            MtSets.setDecodeType(0);
            selectIcon(iconHardware);
        } else if (id == R.id.llSoftware) {
            MtSets.setDecodeType(1);
            selectIcon(iconSoftware);
        }
    }

    /**
     * This returns early when the row is already marked. Otherwise it hides both markers and shows
     * the given one, so exactly one is visible after a change.
     */
    private void selectIcon(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        iconHardware.setVisibility(View.INVISIBLE);
        iconSoftware.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }
}
