/*
 * Drives a beauty-adjustment slider. The constructor binds the views, keeps the value bubble
 * hidden, and shows it only while the user drags, moving it along with the thumb. When a drag
 * ends, the value is sent to the listener. setConfig either hides the whole control (default value
 * -1) or places the default-value indicator along the track. Both positions need the measured
 * track width, so a setConfig call made before layout sets pendingConfig, and
 * applyPendingConfigWhenMeasured applies it again after measuring.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ys7.ezm.R;
import com.ys7.ezm.util.ViewUtil;

/**
 * Description: 美颜调节seekbar控制器
 */
public class BeautySeekBarHolder {

    public interface ProgressListener {

        /**
         * seekbar拖动结束时回调当前数值
         */
        void onValueCommitted(int progress, BeautyConfigHolder.BaseDTO config);
    }

    @BindView(R.id.ivProgress)
    ImageView ivProgress;
    @BindView(R.id.ivIndicatorDefault)
    ImageView ivIndicatorDefault;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.flProgress)
    FrameLayout flProgress;

    private View rootView;
    private BeautyConfigHolder.BaseDTO config;

    /**
     * Pixel width of the progress drawable's bounds. It stays 0 until measureTrackWidth runs, and
     * while it is 0 the bubble and indicator sit only at their fixed offsets.
     */
    private int trackWidth;
    private int indicatorOffset;
    private int progressOffset;

    // 进度条宽度测量前无法设置ivIndicatorDefault的offset
    // 第一次配置没测量则终止配置, 待测量后再异步配置
    private boolean pendingConfig = false;

    @SuppressLint("NewApi")
    public BeautySeekBarHolder(View rootView, ProgressListener progressListener) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;

        flProgress.setVisibility(View.GONE);

        // Fixed pixel nudges added after scaling, so the bubble and the default indicator line up
        // with the drawn thumb.
        progressOffset = ViewUtil.dpToPx(rootView.getContext(), 1.5f);
        indicatorOffset = ViewUtil.dpToPx(rootView.getContext(), 7.0f);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                updateProgressDisplay(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                flProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing is committed before a config exists, and the listener always receives
                // the config last passed to setConfig.
                if (config != null) {
                    progressListener.onValueCommitted(seekBar.getProgress(), config);
                }

                flProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 测量进度条轨道宽度
     */
    private void measureTrackWidth() {
        trackWidth = seekBar.getProgressDrawable()
                .getBounds().width();
    }

    /**
     * 更新滑动位置对应的数值气泡位置
     */
    @SuppressLint("NewApi")
    private void updateProgressDisplay(int progress) {
        // 显示进度
        tvProgress.setText(progress + "");

        // 移动进度
        int transX = trackWidth * progress / 100 + progressOffset;
        flProgress.setTranslationX(transX);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * 确保指示器有一次真正展示的机会
     */
    public void applyPendingConfigWhenMeasured() {
        // Work is scheduled only while the width is unknown; once it has been measured, setConfig
        // already places the indicator itself.
        if (trackWidth == 0) {
            // The posted runnable runs after the pending layout pass, when the drawable bounds
            // have been set.
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    measureTrackWidth();
                    if (pendingConfig && config != null) {
                        // The flag is cleared first; if the width still measures 0, setConfig sets
                        // it again instead of applying a wrong offset.
                        pendingConfig = false;

                        setConfig(config);
                    }
                }
            });
        }
    }

    /**
     * 初始化seekbar, 默认值为-1时隐藏
     */
    @SuppressLint("NewApi")
    public void setConfig(BeautyConfigHolder.BaseDTO config) {
        this.config = config;

        if (config.defaultValue == -1) {
            hide();
        } else {
            if (trackWidth == 0) {
                pendingConfig = true;
            } else {
                // Example: trackWidth 300 and defaultValue 50 give 150 plus indicatorOffset.
                int offset = trackWidth * config.defaultValue / 100 + indicatorOffset;
                ivIndicatorDefault.setTranslationX(offset);
            }
            
            show();
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置调节进度并更新数值气泡
     */
    public void setProgress(int progress) {
        // The bubble is updated directly because SeekBar reports onProgressChanged only when the
        // value actually changes.
        updateProgressDisplay(progress);
        seekBar.setProgress(progress);
    }
}
