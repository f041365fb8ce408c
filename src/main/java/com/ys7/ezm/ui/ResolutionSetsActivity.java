/*
 * Resolution picker with four fixed width-height pairs, 1920x1080, 1280x720, 640x480 and 320x180,
 * stored through MtSets. initData marks the row that matches the saved pair. Each row click saves
 * its pair and moves the marker, so the icons and the stored value change together. Marker
 * visibility is changed only through selectIcon.
 */
package com.ys7.ezm.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.MtTextView;

public class ResolutionSetsActivity extends YsBaseActivity {
    @BindView(R.id.icon1080P)
    MtTextView icon1080P;
    @BindView(R.id.icon720P)
    MtTextView icon720P;
    @BindView(R.id.icon480P)
    MtTextView icon480P;
    @BindView(R.id.icon180P)
    MtTextView icon180P;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ResolutionSetsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_resolution_sets;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        int resolutionWidth = MtSets.getResolutionWidth();
        int resolutionHeight = MtSets.getResolutionHeight();
        // Width and height must both match. A stored pair outside the four, such as 1280x1080,
        // selects no icon and leaves the icons as the layout set them.
        if (resolutionWidth == 1920 && resolutionHeight == 1080) {
            selectIcon(icon1080P);
        } else if (resolutionWidth == 1280 && resolutionHeight == 720) {
            selectIcon(icon720P);
        } else if (resolutionWidth == 640 && resolutionHeight == 480) {
            selectIcon(icon480P);
        } else if (resolutionWidth == 320 && resolutionHeight == 180) {
            selectIcon(icon180P);
        }
    }

    @OnClick({R.id.ll1080P, R.id.ll720P, R.id.ll480P, R.id.ll180P})
    public void onViewClicked(View v) {
        int i = v.getId();
        if (i == R.id.ll1080P) {
            MtSets.setResolution(1920, 1080);
            selectIcon(icon1080P);

        } else if (i == R.id.ll720P) {
            MtSets.setResolution(1280, 720);
            selectIcon(icon720P);

        } else if (i == R.id.ll480P) {
            MtSets.setResolution(640, 480);
            selectIcon(icon480P);

        } else if (i == R.id.ll180P) {
            MtSets.setResolution(320, 180);
            selectIcon(icon180P);

        }
    }

    /**
     * Returns at once if the given icon is already visible. Otherwise it hides all four with
     * INVISIBLE, which keeps their space so the rows do not shift, and then shows the given one.
     * For example, if icon480P was hidden, tapping ll480P leaves only icon480P visible.
     */
    private void selectIcon(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        icon1080P.setVisibility(View.INVISIBLE);
        icon720P.setVisibility(View.INVISIBLE);
        icon480P.setVisibility(View.INVISIBLE);
        icon180P.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }
}
