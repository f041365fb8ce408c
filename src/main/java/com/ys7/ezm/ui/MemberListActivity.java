/*
 * Shows and edits a conference's member list. Members arrive through the intent and are drawn by
 * one adapter as a count header, followed by a row per member, with the row for the conference's
 * account placed first. Rows can be deleted in place, or the whole list can be replaced through a
 * contact picker; every replacement goes through applyMembers, which refills members and rebuilds
 * the rows. Saving returns the list straight to the caller when the conference has no id;
 * otherwise it first sends the list to the server. A dirty flag makes back navigation ask whether
 * to save or discard.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.application.MemberInfoListener;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.http.response.bean.MtMemBean;
import com.ys7.ezm.ui.adapter.room.MItemCountDTO;
import com.ys7.ezm.ui.adapter.room.MItemDTO;
import com.ys7.ezm.ui.adapter.room.MItemHolder;
import com.ys7.ezm.ui.adapter.room.MtItemCountHolder;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends YsBaseActivity {

    /**
     * Read from the intent and may be null; a missing conference or conference id makes save
     * return the list without a server call, and rows are then keyed to the signed-in account.
     */
    MtConference conference;

    @BindView(R.id.titleBar)
    MtTitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.llButton)
    LinearLayout llButton;

    private YsBaseAdapter adapter;
    /**
     * Row list handed to the adapter; after rebuildItems, index 0 is the count header and member
     * rows follow.
     */
    private List<YsBaseDto> dtos = new ArrayList<>();
    /**
     * Working member list read by save, the result intent and both pickers; applyMembers refills
     * it in place and the shown code never reassigns it.
     */
    private ArrayList<MtGetMemberBean> members = new ArrayList<>();
    /**
     * Size of the list that came with the intent; applyMembers compares each new list's size
     * against it to decide whether the screen is dirty.
     */
    private int originalMemberCount;
    /**
     * Header row recreated by each rebuildItems call; the delete listener updates its count and
     * redraws adapter position 0, where it sits.
     */
    private MItemCountDTO countDto;
    /**
     * Set by any deletion, or by a replacement list whose size differs from originalMemberCount;
     * nothing here clears it, and onBackPressed uses it to ask before leaving.
     */
    private boolean dirty = false;
    /**
     * False only when started through startReadOnly; every member row receives it, and it decides
     * whether the button bar and add icon appear.
     */
    private boolean editable = true;
    private boolean accessCorpMember = true; // 是否能在多方通话中添加组织成员

    /**
     * Handles a row's delete request by adapter position, and only member rows act, so the header
     * is ignored. Example: rows [Count(3), Self, A, B] and a delete at position 2 remove A from
     * members and from the adapter data, then set the header to 2 and redraw position 0, leaving
     * [Count(2), Self, B].
     */
    private MItemDTO.OnDeleteListener deleteListener = new MItemDTO.OnDeleteListener() {
        @Override
        public void onDelete(int position) {
            YsBaseDto dto = dtos.get(position);
            if (dto instanceof MItemDTO) {
                MItemDTO itemDTO = (MItemDTO) dto;
                MtGetMemberBean item = itemDTO.getData();
                // The row for the conference's own account cannot be removed; the user gets a
                // toast and nothing changes.
                if (itemDTO.isSelf()) {
                    showToast(R.string.ys_mt_detail_mem_del_alert);
                    return;
                }
                dirty = true;
                members.remove(item);
                // Removing the one entry and notifying only its position animates a single row
                // instead of rebuilding the whole list.
                adapter.getmData().remove(position);
                adapter.notifyItemRemoved(position);
                countDto.setData(members.size());
                adapter.notifyItemChanged(0);
            }
        }
    };

    /**
     * 跳入会组成员列表,与选人界面串联
     */
    public static void startForResult(Activity activity, MtConference conference, ArrayList<MtGetMemberBean> members, int requestCode) {
        Intent intent = new Intent(activity, MemberListActivity.class);
        intent.putExtra("EXTRA_CONFERENCE", conference);
        intent.putParcelableArrayListExtra("EXTRA_MEMBERS", members);
        activity.startActivityForResult(intent, requestCode);
    }



    /**
     * 跳入组成员列表,只做查看
     */
    public static void startReadOnly(Activity activity, MtConference conference, ArrayList<MtGetMemberBean> members) {
        Intent intent = new Intent(activity, MemberListActivity.class);
        intent.putExtra("EXTRA_CONFERENCE", conference);
        // startForResult leaves this extra out, so initData's default of true makes that screen
        // editable.
        intent.putExtra("EXTRA_EDITABLE", false);
        intent.putParcelableArrayListExtra("EXTRA_MEMBERS", members);
        activity.startActivity(intent);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_member_list;
    }

    @Override
    protected void initData() {
        editable = getIntent().getBooleanExtra("EXTRA_EDITABLE", true);
        // Read-only mode hides the bottom button bar and sets no title-bar action.
        if (!editable) {
            llButton.setVisibility(View.GONE);
        } else {
            llButton.setVisibility(View.VISIBLE);
            titleBar.setNavRight(R.string.ezm_icon_com_op_add);
            titleBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a host-supplied contact list, each current member is reduced to id and
                    // role and handed to the host, whose callback replaces the list through
                    // applyMembers. Otherwise the built-in picker opens with request code 1, which
                    // onActivityResult handles.
                    if (EzmSDK.getEzmListener().useCustomContactList()) {
                        ArrayList<MtMemBean> receivers = new ArrayList<>();
                        for (MtGetMemberBean member : members) {
                            MtMemBean memBean = new MtMemBean();
                            memBean.id = member.account.id;
                            memBean.role = member.role;
                            receivers.add(memBean);
                        }
                        EzmSDK.getEzmListener().requestContactList(MemberListActivity.this, receivers, null, conference, new MemberInfoListener() {
                            @Override
                            public void onMemberInfoResult(ArrayList<MtGetMemberBean> items) {
                                applyMembers(items);
                            }
                        });
                    } else {
                        ChooseMemberActivity.startForResult(MemberListActivity.this, members, 1, accessCorpMember);
                    }

                }
            });
        }
        conference = getIntent().getParcelableExtra("EXTRA_CONFERENCE");
        if (conference != null && conference.room != null) {
            // Stays true when the conference or its room is absent; the value is forwarded to the
            // built-in picker.
            accessCorpMember = conference.room.access_corp_member;
        }
        ArrayList<MtGetMemberBean> items = getIntent().getParcelableArrayListExtra("EXTRA_MEMBERS");
        if (items != null) {
            // Captured from the list exactly as the caller sent it, so the dirty check compares
            // against that size.
            originalMemberCount = items.size();
            // With a host contact list, only each member's account id and role go to the host,
            // which fetches member info asynchronously. The waiting dialog stays up until the
            // callback applies the returned list.
            if (EzmSDK.getEzmListener().useCustomContactList()) {
                showWaitingDialog();
                ArrayList<MtMemBean> receivers = new ArrayList<>();
                for (MtGetMemberBean member : items) {
                    MtMemBean memBean = new MtMemBean();
                    memBean.id = member.account.id;
                    memBean.role = member.role;
                    receivers.add(memBean);
                }
                EzmSDK.getEzmListener().requestMemberInfo(receivers, new MemberInfoListener() {
                    @Override
                    public void onMemberInfoResult(ArrayList<MtGetMemberBean> items) {
                        dismissWaitingDialog();
                        applyMembers(items);
                    }
                });
            } else {
                applyMembers(items);
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void initView() {
        ButterKnife.bind(this);
        // Registers which layout and holder draw each row type, so the adapter can render the
        // count header and member rows from one mixed list.
        ArrayList<YsDtoStyle> styles = new ArrayList<YsDtoStyle>() {{
            add(new YsDtoStyle(MItemDTO.class, R.layout.ys_mt_item_member, MItemHolder.class));
            add(new YsDtoStyle(MItemCountDTO.class, R.layout.ys_mt_item_member_count, MtItemCountHolder.class));
        }};
        adapter = new YsBaseAdapter(this, styles);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 is the built-in picker started from the title-bar action; its
            // EXTRA_MEMBERS list replaces the current members.
            if (requestCode == 1) {
                if (data != null) {
                    ArrayList<MtGetMemberBean> items = data.getParcelableArrayListExtra("EXTRA_MEMBERS");
                    applyMembers(items);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the user is asked first: save runs the same path as the save
        // button, and discard finishes with RESULT_CANCELED.
        if (dirty) {
            new EZDialog.Builder(this)
                    .setTitleRes(R.string.ys_mt_detail_list_back_title)
                    .setMessageRes(R.string.ys_mt_detail_list_back_msg)
                    .setPositiveButtonRes(R.string.ezm_save_txt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onViewClicked();
                        }
                    })
                    .setNegativeButtonRes(R.string.ezm_gave_up, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        showWaitingDialog(null,false);
        // Without a conference id there is nothing to update on the server, so the members go
        // straight back to the caller in the result intent.
        if (conference == null || TextUtils.isEmpty(conference.id)) {
            setResult(RESULT_OK, buildResultIntent());
            finish();
        } else {
            saveMembers();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The context menu item's id is used as the adapter position of the row to delete.
        int position = item.getItemId();
        deleteListener.onDelete(position);
        return super.onContextItemSelected(item);
    }

    private Intent buildResultIntent() {
        Intent intent = new Intent();
        // Uses the same EXTRA_MEMBERS key as the input extra.
        intent.putParcelableArrayListExtra("EXTRA_MEMBERS", members);
        return intent;
    }

    private void rebuildItems() {
        dtos.clear();
        if (members != null) {
            // Rows are keyed to the conference's account_id when present, otherwise to the
            // signed-in account from EzmHelper.
            String accountId = null;
            if (conference != null && !TextUtils.isEmpty(conference.account_id)) {
                accountId = conference.account_id;
            } else {
                accountId = EzmHelper.getInstance().getAccountData().account.id;
            }
            for (MtGetMemberBean bean : members) {
                if (TextUtils.equals(accountId, bean.account.id)) {
                    // The matching member is inserted at the front, and the header added
                    // afterwards pushes it to position 1. Example: members [A, Me, C] become
                    // [Count(3), Me, A, C].
                    dtos.add(0, new MItemDTO(bean, editable, accountId, deleteListener));
                } else {
                    dtos.add(new MItemDTO(bean, editable, accountId, deleteListener));
                }
            }
            dtos.add(0, countDto = new MItemCountDTO(members.size()));
            adapter.update(dtos);
        }
    }



    private void saveMembers() {
        // The server receives only account id and role per member, serialized as JSON.
        List<MtMemBean> bindMembers = new ArrayList<>();
        for (MtGetMemberBean member : members) {
            MtMemBean bean = new MtMemBean();
            bean.id = member.account.id;
            bean.role = member.role;
            bindMembers.add(bean);
        }
        // The conference object is updated before the request, so it holds the new list even if
        // the request fails.
        conference.members = bindMembers;
        MeetingApi.setConferenceMembers(conference.id, JSONUtil.toJson(bindMembers), new YsCallback<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                dismissWaitingDialog();
                ErrorDealer.showNetworkError(e);
            }

            @Override
            public void onNext(BaseResponse response) {
                dismissWaitingDialog();
                // On success the host is told about the saved list, then the result is set and the
                // screen closes. A server refusal or a network error shows a message and keeps the
                // screen open.
                if (response.succeed()) {
                    EzmSDK.getEzmListener().onSaveContactList(conference,members);
                    setResult(RESULT_OK, buildResultIntent());
                    finish();
                } else {
                    showToast(response.msg);
                }
            }
        });
    }


    private void applyMembers(ArrayList<MtGetMemberBean> items) {
        if (items != null) {
            // Once dirty is true it stays true; otherwise it turns true only when the new size
            // differs from the intent's. A null list is ignored and leaves the rows untouched.
            dirty = dirty || items.size() != originalMemberCount;
            members.clear();
            members.addAll(items);
            rebuildItems();
        }
    }
}
