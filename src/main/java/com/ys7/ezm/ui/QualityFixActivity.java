/*
 * Debug screen for a quality-fix setting held by the DebugConfig singleton: the field is filled
 * with the stored value, and the button saves whatever is typed.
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
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.ui.base.YsBaseActivity;

public class QualityFixActivity extends YsBaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, QualityFixActivity.class);
        context.startActivity(intent);
    }
    @BindView(1942)
    EditText editText;
    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_quality_fix;
    }

    @Override
    protected void initData() {
        editText.setText(DebugConfig.getInstance().getQualityFix());
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }


    @OnClick(1880)
    public void onClick() {
        // An empty field is ignored, so the stored value can't be cleared here; any other text is
        // saved and confirmed with a toast.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            showToast("保存成功");
            DebugConfig.getInstance().setQualityFix(editText.getText().toString());
        }
    }
}
