/*
 * Checks whether a corporation can be dismissed and, once both server checks pass, lets the user
 * confirm and delete it. initData reads the corpId extra and calls checkDismissCondition, whose
 * response sets each condition's tip and icon and shows or hides btnConfirm. initData uses
 * btnConfirm, so it relies on initView having already run ButterKnife.bind. The confirm button
 * opens a dialog whose positive button calls dismissCorp. A successful delete either logs out
 * through the SDK listener or posts OrgCorpCreateOrQuitEvent and finishes.
 */
package com.ys7.ezm.org.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtCheckDismissResponseData;
import com.ys7.ezm.http.response.bean.MtCorporation;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.event.OrgCorpCreateOrQuitEvent;
import com.ys7.ezm.org.http.OrgApi;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.EZDialog;

import org.greenrobot.eventbus.EventBus;

public class DismissActivity extends YsBaseActivity {

    @BindView(R2.id.tvConditionTip1)
    TextView tvConditionTip1;

    @BindView(R2.id.tvConditionTip2)
    TextView tvConditionTip2;

    @BindView(R2.id.ivConditionResult1)
    AppCompatImageView ivConditionResult1;

    @BindView(R2.id.ivConditionResult2)
    AppCompatImageView ivConditionResult2;

    @BindView(R2.id.btnConfirm)
    TextView btnConfirm;

    @BindView(R2.id.tvDismissTitle)
    TextView tvDismissTitle;


    /**
     * Set once in initData from the launch extra; the confirm dialog's positive button passes this
     * value to dismissCorp.
     */
    private String corpId;

    /**
     * The waiting dialog opened here is closed in both onError and onNext, so every result of the
     * request clears it.
     */
    private void dismissCorp(final String corpId) {
        showWaitingDialog();
        OrgApi.deleteCorporation(corpId, new YsCallback<BaseResponse<MtCorporation>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissWaitingDialog();
            }

            @Override
            public void onNext(BaseResponse<MtCorporation> baseResponse) {
                dismissWaitingDialog();
                if (baseResponse.succeed()) {
                    // The parameter is compared with the corporation of the signed-in account:
                    // deleting that one calls logout instead of posting the event and finishing.
                    if (TextUtils.equals(corpId, EzmHelper.getInstance().getAccountData().corp.id)){
                        EzmSDK.getEzmListener().logout();  //退出当前登录的组织，先登出账号
                    }else {
                        // DismissHintActivity subscribes to this event and finishes too, so both
                        // screens of the flow close together.
                        EventBus.getDefault().post(new OrgCorpCreateOrQuitEvent());
                        finish();
                    }
                } else {
                    // On a failed response the screen stays open and shows the server's message,
                    // so the user can retry.
                    showToast(baseResponse.msg);
                }
            }
        });
    }

    /**
     * The "corpId" key must match the one initData reads back.
     */
    public static void launch(Activity activity, String corpId) {
        Intent intent = new Intent(activity, DismissActivity.class);
        intent.putExtra("corpId", corpId);
        activity.startActivity(intent);
    }

    /**
     * No waiting dialog is shown here, and onError only calls super, so until a successful
     * response arrives the tips, icons, title and button keep their layout defaults.
     */
    private void checkDismissCondition(String corpId) {

        OrgApi.checkCorpCancel(corpId, new YsCallback<BaseResponse<MtCheckDismissResponseData>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseResponse<MtCheckDismissResponseData> baseResponse) {
                if (baseResponse.succeed()){
                    // Only the value 1 is treated as a failure here, and any other value shows the
                    // success icon.
                    if(baseResponse.data.CorpAccExist==1){  //条件未通过
                        tvConditionTip1.setVisibility(View.VISIBLE);
                        ivConditionResult1.setImageResource(R.drawable.ys_mt_svg_dismiss_es_fail);

                    }else {  //条件通过
                        // INVISIBLE rather than GONE keeps the tip's space, so the rows do not
                        // shift between the two outcomes.
                        tvConditionTip1.setVisibility(View.INVISIBLE);

                        ivConditionResult1.setImageResource(R.drawable.ys_mt_svg_dismiss_es_success);
                    }

                    if (baseResponse.data.CorpRoomExist==1) {
                        tvConditionTip2.setVisibility(View.VISIBLE);
                        ivConditionResult2.setImageResource(R.drawable.ys_mt_svg_dismiss_es_fail);


                    }else{
                        tvConditionTip2.setVisibility(View.INVISIBLE);

                        ivConditionResult2.setImageResource(R.drawable.ys_mt_svg_dismiss_es_success);
                    }


                    // The button needs both flags to be exactly 0. For example, CorpAccExist=0 and
                    // CorpRoomExist=1 gives a success icon on row 1, a visible tip and fail icon
                    // on row 2, the "cannot" title and a hidden button. A value such as 2 would
                    // show success icons yet still hide the button.
                    if(baseResponse.data.CorpAccExist ==0 && baseResponse.data.CorpRoomExist==0) { //都为0,全部通过条件

                        tvDismissTitle.setText(R.string.ezm_org_dismiss_company_dismiss);
                        btnConfirm.setVisibility(View.VISIBLE);  //显示解散按钮

                    }else{

                        tvDismissTitle.setText(R.string.ezm_org_dismiss_company_cannot);
                        btnConfirm.setVisibility(View.GONE);  //隐藏解散按钮

                    }
                }

            }

        });

    }

    @Override
    protected void initData() {
        // Reads the key written by launch; the value is kept in the field for the confirm dialog.
        corpId=getIntent().getExtras().getString("corpId");

        checkDismissCondition(corpId);

        // The dismissal only runs after the dialog's positive button is pressed; the negative
        // button has no listener.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new EZDialog.Builder(DismissActivity.this)
                        .setTitleRes(R.string.ezm_org_dismiss_txt)
                        .setMessageRes(R.string.ezm_org_dismiss_msg)
                        .setNegativeButtonRes(R.string.ezm_cancel, null)
                        .setPositiveButtonRes(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissCorp(corpId);
                            }
                        }).create().show();
            }
        });
    }

    @Override
    protected void initView() {
        // Must run before any bound field is used, because initData reads btnConfirm.
        ButterKnife.bind(this);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_activity_dismiss;
    }

    /**
     * Only the back arrow is routed here, and it just closes the screen.
     */
    @OnClick({R2.id.ivNavBack})
    public void onClick(View view) {
        if (view.getId() == R.id.ivNavBack) {
            finish();
        }
    }



}
