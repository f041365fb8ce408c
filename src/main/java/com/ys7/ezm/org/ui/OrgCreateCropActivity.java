/*
 * Creates a new corporation from a name typed by the user, then switches the session to it. The
 * confirm button is enabled once the name has at least two characters. A tap sends
 * createCorporation and, if it succeeds, switchCorporation with the new id. The waiting dialog
 * stays open across both requests. On success the returned login data is stored, two events are
 * posted, and the screen closes.
 */
package com.ys7.ezm.org.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.event.MtSwitchCropEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtCorporation;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.event.OrgCorpCreateOrQuitEvent;
import com.ys7.ezm.org.http.OrgApi;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.util.ErrorDealer;

import org.greenrobot.eventbus.EventBus;

public class OrgCreateCropActivity extends YsBaseActivity {


    public static void start(Context context) {
        context.startActivity(new Intent(context, OrgCreateCropActivity.class));
    }

    @BindView(R2.id.etCropName)
    EditText etCropName;
    @BindView(R2.id.btnOk)
    Button btnOk;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        etCropName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // Recomputed after every edit; for example, "a" disables the button and "ab"
                // enables it.
                btnOk.setEnabled(s.length() >= 2);
            }
        });
        etCropName.requestFocus();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_org_activity_create_crop;
    }

    @OnClick(R2.id.btnOk)
    public void onClick() {
        showWaitingDialog();
        // The name is sent exactly as typed, with no trimming.
        OrgApi.createCorporation(etCropName.getText().toString(), new YsCallback<BaseResponse<MtCorporation>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ErrorDealer.showNetworkError(e);
                dismissWaitingDialog();
            }

            @Override
            public void onNext(final BaseResponse<MtCorporation> result) {
                // Only a successful create leads to the switch call. Each outcome of the two
                // requests closes the waiting dialog itself, because the dialog spans both calls.
                if(result.succeed()){
                    //获取登录信息
                    OrgApi.switchCorporation(result.data.id, new YsCallback<BaseResponse<MtLoginResponseData>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ErrorDealer.showNetworkError(e);
                            dismissWaitingDialog();
                        }

                        @Override
                        public void onNext(BaseResponse<MtLoginResponseData> mtLoginResponseDataBaseResponse) {
                            dismissWaitingDialog();
                            if(mtLoginResponseDataBaseResponse.succeed()) {
                                // If the login data comes back without a corporation, the one just
                                // created is used, so the stored account data still names a
                                // corporation.
                                if(mtLoginResponseDataBaseResponse.data.corp==null){
                                    mtLoginResponseDataBaseResponse.data.corp = result.data;
                                }
                                EzmHelper.getInstance().setMtAccountData(mtLoginResponseDataBaseResponse.data);
                                EventBus.getDefault().post(new MtSwitchCropEvent());
                                // Two events are posted: MtSwitchCropEvent for the changed session
                                // and OrgCorpCreateOrQuitEvent for the new corporation.
                                EventBus.getDefault().post(new OrgCorpCreateOrQuitEvent());
                                finish();
                            } else {
                                showToast(mtLoginResponseDataBaseResponse.msg);
                            }
                        }
                    });
                }else{
                    // On a failed create no switch is tried, so the dialog is closed here and the
                    // server message shown.
                    dismissWaitingDialog();
                    showToast(result.msg);
                }
            }
        });
    }
}
