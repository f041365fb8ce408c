/*
 * Shows one corporation member passed in the intent and lets the current account rename, re-role,
 * delete or call that member. start puts the MtCorporationAccount extra. preOnCreate inflates the
 * binding, initView wires the role picker and buttons, and initData reads the extra and enables
 * controls based on the current account's corp_role, the member's role, and whether the member is
 * the current account. The field role starts as the member's role and is changed by the picker;
 * save sends it with the trimmed nickname. A successful save or delete posts an EventBus event and
 * finishes.
 */
package com.ys7.ezm.org.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ys7.ezm.application.EzmCallback;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.event.MtAvatarEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.http.response.bean.MtMemBean;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.databinding.EzmOrgActivityMemberBinding;
import com.ys7.ezm.org.entity.RoleData;
import com.ys7.ezm.org.event.OrgMemberDeleteEvent;
import com.ys7.ezm.org.event.OrgMemberUpdateEvent;
import com.ys7.ezm.org.http.OrgApi;
import com.ys7.ezm.org.ui.widget.DeleteMemberDialog;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.picker.pickerview.builder.OptionsPickerBuilder;
import com.ys7.ezm.ui.widget.picker.pickerview.view.OptionsPickerView;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal member detail: name, phone and role; managers (own corp_role > 0) may rename, change
 * the role of or delete members other than the creator. The call buttons start an immediate
 * meeting that calls this member.
 */
public class OrgMemberActivity extends YsBaseActivity {
    private static final String KEY_MEMBER = "KEY_MEMBER";

    private EzmOrgActivityMemberBinding binding;
    private MtCorporationAccount account;
    private OptionsPickerView pickerView;
    private final List<RoleData> roles = new ArrayList<>();
    private int role;

    public static void start(Context context, MtCorporationAccount member) {
        context.startActivity(new Intent(context, OrgMemberActivity.class).putExtra(KEY_MEMBER, member));
    }

    @Override
    protected int provideLayoutId() {
        // No layout id is supplied; the content view comes from the binding set in preOnCreate.
        return 0;
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        // binding is created here and used by initView and initData, so it must exist before
        // either of them runs.
        binding = EzmOrgActivityMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initView() {
        // List order fixes picker positions: position 0 maps to role 0 and position 1 to role 2.
        // Role 1 is never offered, so no member can be made creator here.
        roles.add(new RoleData(0, getString(R.string.ezm_org_add_role_normal)));
        roles.add(new RoleData(2, getString(R.string.ezm_org_add_role_manager)));
        // The select callback maps the first-column position back to its RoleData. It stores the
        // role in the field that save sends and shows the role's name; for example, position 1
        // sets role 2.
        pickerView = new OptionsPickerBuilder(this, (pos1, pos2, pos3, v) -> {
            role = roles.get(pos1).getRole();
            binding.tvRole.setText(roles.get(pos1).getPickerViewText());
        }).setLayoutRes(R.layout.ezm_org_dialog_choose_role, v -> {
            v.findViewById(R.id.tvCancel).setOnClickListener(view -> pickerView.dismiss());
            // The custom layout's OK button dismisses the picker and then calls returnData to
            // deliver the selection; Cancel only dismisses, leaving role unchanged.
            v.findViewById(R.id.tvOk).setOnClickListener(view -> {
                pickerView.dismiss();
                pickerView.returnData();
            });
        }).setOutSideCancelable(false).build();
        pickerView.setPicker(roles);
        binding.llRole.setOnClickListener(v -> {
            ViewUtil.hideSoftInput(binding.etName);
            pickerView.show();
        });
        binding.ivNameClear.setOnClickListener(v -> binding.etName.setText(""));
        // The dialog receives the name currently typed in the field, which may differ from the
        // saved nickname, and deleteMember is passed as its callback.
        binding.tvDelete.setOnClickListener(v -> new DeleteMemberDialog(this,
                binding.etName.getText().toString(), this::deleteMember).show());
        binding.titleBar.setRightClickListener(v -> save());
        binding.btnCallAudio.setOnClickListener(v -> call(false));
        binding.btnCallVideo.setOnClickListener(v -> call(true));
        // No inferable target for a group call from a single member's page.
        binding.btnCallGroup.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // account must be present in the extra put by start; without it, account is null and the
        // next line throws.
        account = getIntent().getParcelableExtra(KEY_MEMBER);
        role = account.role;
        String name = account.getCorpNickname();
        binding.etName.setText(name);
        binding.ivAvatar.setText(name);
        if (account.account != null) {
            binding.tvPhone.setText(account.account.mobile);
            if (!TextUtils.isEmpty(account.account.getPortrait())) {
                Glide.with(this).load(account.account.getPortrait()).into(binding.ivAvatar);
            }
        }
        // Role 1 is shown as creator, 2 as manager, and any other value as a normal member.
        binding.tvRole.setText(role == 1 ? R.string.ezm_org_role_creator
                : role == 2 ? R.string.ezm_org_add_role_manager : R.string.ezm_org_add_role_normal);
        String selfId = EzmHelper.getInstance().getAccountData().account.id;
        boolean self = TextUtils.equals(selfId, account.account_id);
        // Managing requires a positive corp_role on the current account and a member who is not
        // the creator. For example, corp_role 2 viewing a member with role 0 gives true, while any
        // viewer of a role 1 member gets false.
        boolean manage = EzmHelper.getInstance().getAccountData().account.corp_role > 0 && role != 1;
        binding.etName.setEnabled(manage);
        binding.ivNameClear.setVisibility(manage ? View.VISIBLE : View.GONE);
        // Role changes and deletion additionally exclude the current account's own entry, so a
        // manager can rename themselves but cannot change their own role or delete themselves.
        binding.llRole.setEnabled(manage && !self);
        binding.ivRoleArrow.setVisibility(manage && !self ? View.VISIBLE : View.GONE);
        binding.tvDelete.setVisibility(manage && !self ? View.VISIBLE : View.GONE);
        // Calling yourself is not offered, so both call buttons are hidden on your own page.
        binding.btnCallAudio.setVisibility(self ? View.GONE : View.VISIBLE);
        binding.btnCallVideo.setVisibility(self ? View.GONE : View.VISIBLE);
        if (manage) {
            binding.titleBar.setNavRight(R.string.ezm_org_member_save);
        }
    }

    private void save() {
        String nickname = binding.etName.getText().toString().trim();
        // The nickname is trimmed before the check, so input of only spaces shows the alert and
        // sends no request.
        if (TextUtils.isEmpty(nickname)) {
            showToast(R.string.ezm_org_add_name_alert);
            return;
        }
        showWaitingDialog();
        // Sends the role field: the member's original role unless the picker changed it, so a
        // rename-only save keeps the role.
        OrgApi.updateMemberBasic(account.corp_id, account.account_id, role, nickname,
                new YsCallback<BaseResponse<MtCorporationAccount>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissWaitingDialog();
                        ErrorDealer.showNetworkError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<MtCorporationAccount> response) {
                        dismissWaitingDialog();
                        // On a response that does not succeed, the page stays open with the server
                        // message, and no event is posted.
                        if (!response.succeed()) {
                            showToast(response.msg);
                            return;
                        }
                        showToast(R.string.ezm_org_member_save_succeed);
                        // As on the external member page: editing oneself refreshes the cached account.
                        if (TextUtils.equals(EzmHelper.getInstance().getAccountData().account.id, response.data.account_id)) {
                            EzmHelper.getInstance().getAccountData().account.setCropNickname(response.data.getCorpNickname());
                            EzmHelper.getInstance().setMtAccountData(EzmHelper.getInstance().getAccountData());
                            EventBus.getDefault().post(new MtAvatarEvent());
                        }
                        // OrgMemberUpdateEvent carries the server's returned account, not the
                        // local one, and is posted before the page closes.
                        EventBus.getDefault().post(new OrgMemberUpdateEvent(response.data));
                        finish();
                    }
                });
    }

    private void deleteMember() {
        showWaitingDialog();
        OrgApi.deleteMember(account.corp_id, account.account_id, new YsCallback<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissWaitingDialog();
                ErrorDealer.showNetworkError(e);
            }

            @Override
            public void onNext(BaseResponse response) {
                dismissWaitingDialog();
                // On success, only the deleted member's account_id is posted before closing. On
                // failure, the page stays open and shows the server message.
                if (response.succeed()) {
                    EventBus.getDefault().post(new OrgMemberDeleteEvent(account.account_id));
                    finish();
                } else {
                    showToast(response.msg);
                }
            }
        });
    }

    /**
     * Immediate meeting hosted by the current account that calls this member.
     */
    private void call(boolean video) {
        List<MtMemBean> members = new ArrayList<>();
        // The current account is added with flag 1 and this member with flag 0. This member is
        // also the only call target, with a null portrait when the nested account is missing.
        members.add(new MtMemBean(EzmHelper.getInstance().getAccountData().account.id, 1));
        members.add(new MtMemBean(account.account_id, 0));
        ArrayList<MtCallTarget> targets = new ArrayList<>();
        targets.add(new MtCallTarget(account.account_id, account.getCorpNickname(), null,
                account.account == null ? null : account.account.getPortrait()));
        showWaitingDialog();
        // The member's nickname is passed as the meeting name, and video comes from which call
        // button was pressed. The waiting dialog is closed in both callbacks, and success does
        // nothing further on this page.
        EzmHelper.getInstance().createImmediateMeeting(this, account.getCorpNickname(), null, null, null, null,
                members, targets, true, video, true, new EzmCallback() {
                    @Override
                    public void onSuccess(MtConference conference, ArrayList<MtCallTarget> calledMember) {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissWaitingDialog();
                        showToast(msg);
                    }
                });
    }
}
