/*
 * Receives an incoming link, shows a waiting dialog, routes the intent's data Uri by login state
 * and then finishes at once. If the user is logged in and the home view is not ready, home starts
 * with the Uri. If logged in otherwise, the intent goes to the topmost activity in LifecycleList
 * other than this one. If not logged in, the login screen opens with the Uri.
 */
package com.ys7.enterprise.ui;

import android.app.Activity;

import com.ys7.enterprise.core.application.LifecycleList;
import com.ys7.enterprise.util.SchemaUtil;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.ui.base.YsBaseActivity;

public class ProxyActivity extends YsBaseActivity {
    @Override
    protected int provideLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        showWaitingDialog();
        if (!HomeActivity.Companion.isViewReady() && EzmSDK.isLogin()) {
            HomeActivity.startHomeWithUri(this, getIntent().getData());
        } else if (EzmSDK.isLogin()) {
            // Hand the link to the topmost activity other than this one
            Activity activity = null;
            for (int i = LifecycleList.getLIST().size() - 1; i >= 0; i--) {
                activity = (Activity) LifecycleList.getLIST().get(i);
                if (activity != this) {
                    SchemaUtil.handleSchema(getIntent(), activity);
                    break;
                }
            }
            // activity stays null only when LifecycleList is empty.
            if (activity == null) {
                HomeActivity.startHomeWithUri(this, getIntent().getData());
            }
        } else {
            LoginActivity.startWithUri(this, getIntent().getData());
        }
        finish();
    }

    @Override
    protected void initView() {

    }
}
