/*
 * Serves the account security screen. The base activity inflates the layout named by
 * provideLayoutId, and initView binds the unregister row so that a tap opens the log-off flow. A
 * confirmation dialog path also exists: it calls the account deletion API behind a waiting dialog
 * and, on success, asks the SDK listener to log the user out.
 */
package com.ys7.enterprise.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.enterprise.R;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.AccountApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.util.ErrorDealer;

public class SecurityActivity extends YsBaseActivity {


    /**
     * Starts this screen from any caller that holds a Context; no extras are passed, so the screen
     * needs no input.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SecurityActivity.class));
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_security;
    }

    @Override
    protected void initView() {
        // Attaches onClick to llUnregister through SecurityActivity_ViewBinding, which searches
        // the window's decor view, so the layout must already be in place here.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    private void showDeleteDialog() {
        new EZDialog.Builder(this)
                .setTitleRes(R.string.ys_delete_title)
                .setMessageRes(R.string.ys_delete_msg)
                .setNegativeButtonRes(R.string.ys_delete_btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The waiting dialog is dismissed in both onError and onNext, so either
                        // outcome of the request clears it.
                        showWaitingDialog();
                        AccountApi.deleteAccount(new YsCallback<BaseResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissWaitingDialog();
                                ErrorDealer.showNetworkError(e);
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                dismissWaitingDialog();
                                // A response that arrives but reports failure only shows its msg
                                // as a toast; the SDK listener's logout runs only on success.
                                if (baseResponse.succeed()) {
                                    EzmSDK.getEzmListener().logout();
                                } else {
                                    showToast(baseResponse.msg);
                                }

                            }
                        });
                    }
                })
                .setPositiveButtonRes(R.string.ys_delete_btn_no, null)
                .show();
    }

    @OnClick({R.id.llUnregister})
    public void onClick() {
        LogOffPreActivity.Companion.start(this);
    }
}
