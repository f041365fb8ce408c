/*
 * Lets the user view and edit the trace server address held by the DebugConfig singleton. initData
 * fills the text box with the current value, and the OK button writes it back.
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

public class RemoteDebugActivity extends YsBaseActivity {
    @BindView(R.id.editText)
    EditText editText;

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_remote_debug;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        editText.setText(DebugConfig.getInstance().getTraceServer());
    }

    @OnClick(R.id.btnOk)
    public void onClick() {
        // Empty input leaves the stored address unchanged and shows no toast. Text made only of
        // spaces is not empty, so it is saved.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return;
        }
        showToast("保存成功");
        DebugConfig.getInstance().setTraceServer(editText.getText().toString());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RemoteDebugActivity.class);
        context.startActivity(intent);
    }
}
