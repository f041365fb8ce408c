/*
 * Intro screen for dismissing a corporation. Its next button forwards the corpId extra to
 * DismissActivity, and the back arrow closes it. Because registerEventBus returns true, it
 * receives OrgCorpCreateOrQuitEvent and finishes when that event is posted, so it leaves the back
 * stack along with DismissActivity.
 */
package com.ys7.ezm.org.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.event.OrgCorpCreateOrQuitEvent;
import com.ys7.ezm.ui.base.YsBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DismissHintActivity extends YsBaseActivity {


    @BindView(R2.id.btn_next_dismiss)
    Button btNext;

    public static void launch(Activity activity, String corpId) {
        Intent intent = new Intent(activity, DismissHintActivity.class);
        intent.putExtra("corpId", corpId);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

    }

    @OnClick({R2.id.ivNavBack, R2.id.btn_next_dismiss})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivNavBack) {
            finish();
        } else if (id == R.id.btn_next_dismiss) {
            // Passes on the extra it was launched with, unchanged, under the same key.
            DismissActivity.launch(this, getIntent().getExtras().getString("corpId"));
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_activity_dismiss_hint;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, where finish must be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrgCorpCreateOrQuitEvent message) {
        finish();
    }
}
