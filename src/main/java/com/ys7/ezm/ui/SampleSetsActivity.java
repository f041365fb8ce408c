/*
 * Settings screen that picks the audio sample rate from 32000, 48000, 44100 and 22050 Hz, with one
 * check icon per row. initData shows the icon of the rate currently stored in MtSets. A click on a
 * row stores that row's rate and moves the check to its icon.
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

public class SampleSetsActivity extends YsBaseActivity {
    @BindView(R2.id.icon32000Hz)
    MtTextView icon32000Hz;
    @BindView(R2.id.icon48000Hz)
    MtTextView icon48000Hz;
    @BindView(R2.id.icon44100Hz)
    MtTextView icon44100Hz;
    @BindView(R2.id.icon22050Hz)
    MtTextView icon22050Hz;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SampleSetsActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initView() {
        // The icon fields stay null until this binding runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_sample_sets;
    }

    @Override
    protected void initData() {
        // A stored rate outside the four choices leaves every icon as the layout defines it.
        switch (MtSets.getAudioSample()) {
            case 32000:
                icon32000Hz.setVisibility(View.VISIBLE);
                break;

            case 48000:
                icon48000Hz.setVisibility(View.VISIBLE);
                break;

            case 44100:
                icon44100Hz.setVisibility(View.VISIBLE);
                break;

            case 22050:
                icon22050Hz.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @OnClick({R2.id.ll32000Hz, R2.id.ll48000Hz, R2.id.ll44100Hz, R2.id.ll22050Hz})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The rate is stored even when the clicked row is already selected; only the icon update
        // is skipped.
        if (id == R.id.ll32000Hz) {
            MtSets.setAudioSample(32000);
            showSelected(icon32000Hz);
        } else if (id == R.id.ll48000Hz) {
            MtSets.setAudioSample(48000);
            showSelected(icon48000Hz);
        } else if (id == R.id.ll44100Hz) {
            MtSets.setAudioSample(44100);
            showSelected(icon44100Hz);
        } else if (id == R.id.ll22050Hz) {
            MtSets.setAudioSample(22050);
            showSelected(icon22050Hz);
        }
    }

    private void showSelected(View view) {
        // Clicking the marked row changes nothing. Otherwise all four icons go INVISIBLE and then
        // the chosen one is shown, so exactly one check remains.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        icon32000Hz.setVisibility(View.INVISIBLE);
        icon48000Hz.setVisibility(View.INVISIBLE);
        icon44100Hz.setVisibility(View.INVISIBLE);
        icon22050Hz.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
    }
}
