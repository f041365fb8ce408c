/*
 * Form for adding a member to the signed-in account's corporation, with a name, phone number and
 * role. initView binds the views and builds a role picker whose selection updates the tvRole text
 * and the role field. Confirm validates the trimmed inputs, then calls addMemberWithRole with the
 * current corporation id. On success it posts OrgMemberAddEvent carrying the returned account and
 * closes. Otherwise it shows the error and keeps the form open.
 */
package com.ys7.ezm.org.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.entity.RoleData;
import com.ys7.ezm.org.event.OrgMemberAddEvent;
import com.ys7.ezm.org.http.OrgApi;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.picker.pickerview.builder.OptionsPickerBuilder;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.CustomListener;
import com.ys7.ezm.ui.widget.picker.pickerview.listener.OnOptionsSelectListener;
import com.ys7.ezm.ui.widget.picker.pickerview.view.OptionsPickerView;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrgAddMemberActivity extends YsBaseActivity {

    @BindView(R2.id.etName)
    EditText etName;


    @BindView(R2.id.etPhone)
    EditText etPhone;

    @BindView(R2.id.tvRole)
    TextView tvRole;

    /**
     * Built once in setupRolePicker and reused each time the role row is tapped.
     */
    private OptionsPickerView pickerView;
    /**
     * Starts at 0, the same value as the first picker entry, so confirming without opening the
     * picker submits role 0.
     */
    private int role = 0;

    /**
     * Index order here is the picker's option index, and onOptionsSelect uses it to look up the
     * role.
     */
    private List<RoleData> roles = new ArrayList<>();

    private void setupRolePicker() {

        // 在 OnOptionsSelectListener 中获取选中事件的索引
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int pos1, int option2, int options3, View v) {
                // pos1 indexes roles: for example, pos1 = 1 sets the manager text and role = 2.
                tvRole.setText(roles.get(pos1).getPickerViewText());
                role = roles.get(pos1).getRole();
            }
        })
                .setLayoutRes(R.layout.ezm_org_dialog_choose_role, new CustomListener() {
                    @Override
                    public void customLayout(View customPickerView) {
                        // The custom layout provides its own buttons. Cancel only dismisses, while
                        // OK also calls returnData, so only OK is meant to deliver the choice to
                        // the select listener.
                        customPickerView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                        customPickerView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                                pickerView.returnData();
                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .build();

        // Role values are 0 and 2, not list positions, which is why role is read from the entry
        // rather than from pos1.
        roles.add(new RoleData(0, getResources().getString(R.string.ezm_org_add_role_normal)));
        roles.add(new RoleData(2, getResources().getString(R.string.ezm_org_add_role_manager)));
        pickerView.setPicker(roles);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, OrgAddMemberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        setupRolePicker();

        // Focuses the name field, the first one that is validated.
        etName.requestFocus();

    }

    @Override
    protected void initData() {

    }

    @OnClick({R2.id.tvCancel, R2.id.tvConfirm, R2.id.llRole})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvCancel) {
            finish();
        } else if (id == R.id.tvConfirm) {
            // Both inputs are trimmed, so text made only of spaces counts as empty.
            String name = etName.getText().toString().trim();
            String phoneNo = etPhone.getText().toString().trim();

            // Name is checked before phone, so with both empty only the name alert is shown.
            if (TextUtils.isEmpty(name)){
                showToast(R.string.ezm_org_add_name_alert);
                return;
            }

            if (TextUtils.isEmpty(phoneNo)){
                showToast(R.string.ezm_org_add_phone_alert);
                return;
            }

            showWaitingDialog();
            // The corporation id comes from the current account data, not from an intent extra.
            OrgApi.addMemberWithRole(EzmHelper.getInstance().getAccountData().corp.id,
                    phoneNo, role, name, new YsCallback<BaseResponse<MtCorporationAccount>>(){

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A network failure shows the error and clears the waiting dialog but
                            // leaves the form open for another try.
                            ErrorDealer.showNetworkError(e);
                            dismissWaitingDialog();
                        }

                        @Override
                        public void onNext(BaseResponse<MtCorporationAccount> response) {
                            dismissWaitingDialog();
                            if (response.succeed()) {
                                showToast(R.string.ezm_org_add_succeed);
                                // Subscribers receive the account object from the server response.
                                EventBus.getDefault().post(new OrgMemberAddEvent(response.data));
                                finish();
                            } else {
                                showToast(response.msg);
                            }
                        }
                    });

        } else if (id == R.id.llRole) {
            // Hides the keyboard before showing the picker so the keyboard does not stay open over
            // it.
            ViewUtil.hideSoftInput(etName);
            pickerView.show();
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_org_activity_add_member;
    }

}
