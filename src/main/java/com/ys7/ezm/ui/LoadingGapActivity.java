/*
 * Debug screen that shows the loading gap stored in the shared DebugConfig instance and saves a
 * new whole number typed by the user. Empty or unparsable input is ignored silently. A valid
 * number shows a toast and is written back to DebugConfig, so any code that later reads the gap
 * from there sees the new value.
 */
package com.ys7.ezm.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.ui.base.YsBaseActivity;

/**
 * 修改分段时间
 */
public class LoadingGapActivity extends YsBaseActivity {

    @BindView(R2.id.editText)
    EditText editText;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoadingGapActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R2.id.btnOk})
    public void onClick() {
        // Only a parsed int is saved. For example, "1500" stores 1500, while "15s" or a number
        // outside int range throws NumberFormatException and returns without a toast. No range is
        // checked, so "-5" is accepted.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            int gap;
            try {
                gap = Integer.parseInt(editText.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            showToast("保存成功");
            DebugConfig.getInstance().setLoadingGap(gap);
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_loading_gap;
    }

    @Override
    protected void initData() {
        // Appending to an empty string turns the int into text for the field.
        editText.setText(DebugConfig.getInstance().getLoadingGap() + "");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }
}
