/*
 * Screen that shows DebugConfig's current downstream gap in a text field and stores a new integer
 * value when OK is pressed. initData reads editText, so it depends on the ButterKnife binding done
 * in initView.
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

public class DownStreamGapActivity extends YsBaseActivity {
    @BindView(R2.id.editText)
    EditText editText;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DownStreamGapActivity.class));
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_down_stream_gap;
    }

    @Override
    protected void initData() {
        // Appending "" turns the int into its decimal text, for example 300 becomes "300".
        editText.setText(DebugConfig.getInstance().getDownStreamGap() + "");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @OnClick(R2.id.btnOk)
    public void onClick() {
        // Empty input does nothing at all.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            int gap;
            try {
                // Text such as "12a", or a number beyond int range, makes parseInt throw; the
                // method then returns without saving and without a toast.
                gap = Integer.parseInt(editText.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // The toast is shown just before the value is stored, and both happen only after a
            // successful parse.
            showToast("保存成功");
            DebugConfig.getInstance().setDownStreamGap(gap);
        }
    }
}
