package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.VcsServer;
import com.google.android.material.tabs.TabLayout;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.application.MemberInfoListener;
import com.ys7.ezm.event.MtAccountNotifyEvent;
import com.ys7.ezm.event.MtChangeChatNicknameEvent;
import com.ys7.ezm.event.MtMemberEnterEvent;
import com.ys7.ezm.event.MtMemberExitEvent;
import com.ys7.ezm.event.MtMessageReadEvent;
import com.ys7.ezm.event.MtReleaseEvent;
import com.ys7.ezm.event.MtUpdateCallingEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.http.response.bean.MtMemBean;
import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.strategy.RoomController;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.fragment.CallingFragment;
import com.ys7.ezm.ui.fragment.ChatListFragment;
import com.ys7.ezm.ui.fragment.MemberListFragment;
import com.ys7.ezm.ui.fragment.ParticipantSearchFragment;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomManageActivity extends YsBaseActivity {

    @BindView(R2.id.titleBar)
    MtTitleBar titleBar;

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    @BindView(R2.id.flContainer)
    FrameLayout flContainer;

    private ParticipantSearchFragment participantSearchFragment;

    public static ArrayList<Models.Account> pendingAccounts = new ArrayList<>();

    public static Map<String, Register.WaitingAccount> waitingAccounts = new HashMap<>();
    private TextView memberCountView;
    private TextView callingCountView;
    private TextCircleImageView chatBadgeView;

    private int unreadCount = 0;
    private String roomNo;
    private String roomPassword;
    private boolean callMode = true;

    private FragmentPagerAdapter pagerAdapter;

    private TabHelper tabHelper;

    private ArrayList<Models.Account> accounts = new ArrayList<>();

    private MtConference conference;

    public ArrayList<Models.Account> getAccounts() {
        return accounts;
    }

    private class TabHelper {
        private MemberListFragment memberFragment;
        private ChatListFragment chatFragment;
        private CallingFragment callingFragment;
        private boolean callMode;
        private int memberCount;

        TabHelper(boolean callMode, int memberCount) {
            this.callMode = callMode;
            this.memberCount = memberCount;
            memberFragment = new MemberListFragment();
            Bundle memberBundle = new Bundle();
            memberBundle.putString("EXTRA_ROOM_ID", getIntent().getStringExtra("EXTRA_ROOM_ID"));
            memberBundle.putString("EXTRA_SHARING_ID", getIntent().getStringExtra("EXTRA_SHARING_ID"));
            memberBundle.putBoolean("EXTRA_IS_CREATOR", getIntent().getBooleanExtra("EXTRA_IS_CREATOR", false));
            memberBundle.putBoolean("EXTRA_IS_AUDIO_MODE", getIntent().getBooleanExtra("EXTRA_IS_AUDIO_MODE", false));

            memberBundle.putParcelable("EXTRA_CONFERENCE", conference);
            memberFragment.setArguments(memberBundle);

            chatFragment = new ChatListFragment();
            Bundle chatBundle = new Bundle();
            chatBundle.putString("EXTRA_SELF_NICKNAME", getIntent().getStringExtra("EXTRA_SELF_NICKNAME"));
            chatFragment.setArguments(chatBundle);


            if (callMode) {
                callingFragment = new CallingFragment();
                Bundle callingBundle = new Bundle();
                callingBundle.putParcelable("EXTRA_CONFERENCE", conference);
                callingBundle.putString("EXTRA_ROOM_NO", getIntent().getStringExtra("EXTRA_ROOM_NO"));
                callingFragment.setArguments(callingBundle);
            }
        }


        public int getCount() {
            if (callMode) {
                return 3;
            } else {
                return 2;
            }
        }

        Fragment getItem(int position) {
            if (callMode) {
                switch (position) {
                    case 0:
                        return memberFragment;
                    case 1:
                        return callingFragment;
                    case 2:
                        return chatFragment;
                }
            } else {
                switch (position) {
                    case 0:
                        return memberFragment;
                    case 1:
                        return chatFragment;
                }
            }
            return null;
        }

        CharSequence getTitle(int position) {
            if (callMode) {
                switch (position) {
                    case 0:
                        return String.format(getString(R.string.ys_mt_room_mem_manage_count_format), memberCount);
                    case 1:
                        return getString(R.string.ys_mt_room_mem_manage_call_title);
                    case 2:
                        return getString(R.string.ys_mt_room_mem_manage_chat);
                }
            } else {
                switch (position) {
                    case 0:
                        return String.format(getString(R.string.ys_mt_room_mem_manage_count_format), memberCount);
                    case 1:
                        return getString(R.string.ys_mt_room_mem_manage_chat);
                }
                return null;
            }
            return "";
        }

        boolean isChatTab(TabLayout.Tab tab) {
            return !callMode && tab.getPosition() == 1 || callMode && tab.getPosition() == 2;
        }

        void onTabSelected(TabLayout.Tab tab) {
            if (isChatTab(tab)) {
                unreadCount = 0;
                updateChatBadge(0);
                EventBus.getDefault().post(new MtMessageReadEvent());
            }
        }

        void setupTabs() {

            if (tabLayout.getTabCount() > 1) {
                if (callMode) {
                    tabLayout.getTabAt(0).setCustomView(R.layout.ys_mt_tab_bubble);
                    View v0 = tabLayout.getTabAt(0).getCustomView();
                    memberCountView = v0.findViewById(R.id.tvTitle);
                    memberCountView.setText(String.format(getString(R.string.ys_mt_room_mem_manage_count_format), memberCount));
                    v0.findViewById(R.id.tvBubble).setVisibility(View.INVISIBLE);

                    tabLayout.getTabAt(1).setCustomView(R.layout.ys_mt_tab_bubble);
                    View v1 = tabLayout.getTabAt(1).getCustomView();
                    callingCountView = v1.findViewById(R.id.tvTitle);
                    callingCountView.setText(String.format(getString(R.string.ys_mt_room_mem_manage_call_format), waitingAccounts.size()));
                    v1.findViewById(R.id.tvBubble).setVisibility(View.INVISIBLE);


                    tabLayout.getTabAt(2).setCustomView(R.layout.ys_mt_tab_bubble);
                    View v = tabLayout.getTabAt(2).getCustomView();
                    ((TextView) v.findViewById(R.id.tvTitle)).setText(R.string.ys_mt_room_mem_manage_chat);
                    chatBadgeView = v.findViewById(R.id.tvBubble);

                } else {
                    tabLayout.getTabAt(0).setCustomView(R.layout.ys_mt_tab_bubble);
                    View v0 = tabLayout.getTabAt(0).getCustomView();
                    memberCountView = v0.findViewById(R.id.tvTitle);
                    memberCountView.setText(String.format(getString(R.string.ys_mt_room_mem_manage_count_format), memberCount));
                    v0.findViewById(R.id.tvBubble).setVisibility(View.INVISIBLE);

                    tabLayout.getTabAt(1).setCustomView(R.layout.ys_mt_tab_bubble);
                    View v = tabLayout.getTabAt(1).getCustomView();
                    ((TextView) v.findViewById(R.id.tvTitle)).setText(R.string.ys_mt_room_mem_manage_chat);
                    chatBadgeView = v.findViewById(R.id.tvBubble);


                }

            }

        }
    }

    private void fetchMembers(String mtConferenceId) {
        showWaitingDialog();
        MeetingApi.listMembersEnsureHost(mtConferenceId, new YsCallback<BaseResponse<ArrayList<MtGetMemberBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ErrorDealer.showNetworkError(e);
                dismissWaitingDialog();
            }

            @Override
            public void onNext(BaseResponse<ArrayList<MtGetMemberBean>> res) {
                dismissWaitingDialog();
                if (res.succeed()) {
                    MemberListActivity.startForResult(RoomManageActivity.this, conference, res.data, 4);
                } else {
                    showToast(res.msg);
                }
            }
        });
    }

    public static void start(Context context, String roomId, String sharingId, MtConference conference,
            String selfNickname, String roomNo, int position, boolean isCreator, boolean isAudioMode,
            String roomPassword) {
        Intent intent = new Intent(context, RoomManageActivity.class);
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        intent.putExtra("EXTRA_SHARING_ID", sharingId);
        intent.putExtra("EXTRA_CONFERENCE", conference);
        intent.putExtra("EXTRA_SELF_NICKNAME", selfNickname);
        intent.putExtra("EXTRA_ROOM_NO", roomNo);
        intent.putExtra("EXTRA_ROOM_MANAGE_POSITION", position);
        intent.putExtra("EXTRA_IS_CREATOR", isCreator);
        intent.putExtra("EXTRA_IS_AUDIO_MODE", isAudioMode);
        intent.putExtra("EXTRA_ROOM_PASSWORD", roomPassword);
        context.startActivity(intent);
    }

    public void closeSearch() {
        ViewUtil.show(titleBar);
        hideFragment(participantSearchFragment);
        participantSearchFragment = null;
    }

    public void handleNewMessage() {
        if (tabHelper.isChatTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()))) {
            EventBus.getDefault().post(new MtMessageReadEvent());
        } else {
            ++unreadCount;
            updateChatBadge(unreadCount);
        }
    }

    public void updateMemberCount(int count) {
        if (memberCountView != null)
            memberCountView.setText(String.format(getString(R.string.ys_mt_room_mem_manage_count_format), count));
    }

    public void updateChatBadge(int count) {
        if (count > 0) {
            chatBadgeView.setTextInternal(String.valueOf(count), true);
            chatBadgeView.setVisibility(View.VISIBLE);
        } else {
            chatBadgeView.setVisibility(View.INVISIBLE);
        }
    }

    public void showSearchFragment() {
        participantSearchFragment = new ParticipantSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ROOM_ID", getIntent().getStringExtra("EXTRA_ROOM_ID"));
        bundle.putString("EXTRA_SHARING_ID", getIntent().getStringExtra("EXTRA_SHARING_ID"));
        bundle.putBoolean("EXTRA_IS_CREATOR", getIntent().getBooleanExtra("EXTRA_IS_CREATOR", false));
        bundle.putBoolean("EXTRA_IS_AUDIO_MODE", getIntent().getBooleanExtra("EXTRA_IS_AUDIO_MODE", false));
        bundle.putParcelable("EXTRA_CONFERENCE", conference);
        participantSearchFragment.setArguments(bundle);
        showFragment(R.id.flContainer, participantSearchFragment);
    }

    public void updateInviteButton(boolean creator) {

        if(!callMode && !creator){
            titleBar.getIvNavRightSub().setText("");
            titleBar.setRightSubClickListener(null);
        }else{
            titleBar.getIvNavRightSub().setText(R.string.ezm_icon_invite);
            titleBar.getIvNavRightSub().setTextSize(20);
            titleBar.setRightSubClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EzmSDK.getEzmListener().useCustomContactList()) {

                        ArrayList<MtMemBean> inviteAccounts = new ArrayList<>();
                        ArrayList<MtMemBean> waitingAccounts = new ArrayList<>();

                        for (Models.Account account : accounts) {
                            MtMemBean mtMemBean = new MtMemBean();
                            mtMemBean.id = account.getId();
                            mtMemBean.role = account.getRole().getNumber();
                            inviteAccounts.add(mtMemBean);
                        }

                        for (Map.Entry<String, Register.WaitingAccount> entry : RoomManageActivity.waitingAccounts.entrySet()) {
                            MtMemBean mtMemBean = new MtMemBean();
                            mtMemBean.id = entry.getValue().getId();
                            waitingAccounts.add(mtMemBean);
                        }

                        EzmSDK.getEzmListener().requestContactList(RoomManageActivity.this, inviteAccounts, waitingAccounts, conference, new MemberInfoListener() {
                            @Override
                            public void onMemberInfoResult(ArrayList<MtGetMemberBean> mtGetMemberBeans) {
                                if (mtGetMemberBeans != null && mtGetMemberBeans.size() > 0) {
                                    List<Register.WaitingAccount> inviteAccounts = new ArrayList<>();

                                    for (MtGetMemberBean account : mtGetMemberBeans) {
                                        LG.log("MtGetMemberBean===id:" + account.account.id
                                                + " nickname:" + account.account.getNickname()
                                                + " callId:" + account.callId);
                                        inviteAccounts.add(
                                                Register.WaitingAccount.newBuilder()
                                                        .setRoomNo(roomNo)
                                                        .setId(account.account.id)
                                                        .setNickname(account.account.getNickname())
                                                        .setExtendInfo(RoomPresenterUtil.buildNicknameJson(account.account.nicknameEn))
                                                        .setPortrait(account.account.getPortrait())
                                                        .setStatus(Register.InviteStatus.Waiting)
                                                        .setCallId(account.callId)
                                                        .setCallType(0)
                                                        .setRoomPwd(roomPassword == null ? "" : roomPassword)
                                                        .build());
                                    }
                                    inviteAccounts.add(Register.WaitingAccount.newBuilder()
                                            .setId(EzmHelper.getInstance().getAccountData().account.id)
                                            .setNickname(EzmSDK.getEzmListener().requestUsername())
                                            .setExtendInfo(RoomPresenterUtil.buildNicknameJson(EzmSDK.getEzmListener().requestUsernameEn()))
                                            .setPortrait(EzmSDK.getEzmListener().requestAvatar())
                                            .setStatus(Register.InviteStatus.Accepted)
                                            .setRoomNo(roomNo)
                                            .setCallId(EzmSDK.randomUUID())
                                            .build());
                                    VcsServer.getInstance().call(roomNo, false, inviteAccounts);
                                    viewPager.setCurrentItem(1);
                                }
                            }
                        });
                    } else {
                        if (callMode) {
                            ArrayList<MtGetMemberBean> list = new ArrayList<>();
                            MemberListActivity.startForResult(RoomManageActivity.this, null, list, 2);
                        } else {
                            if (conference != null) {
                                fetchMembers(conference.id);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {

        roomNo = getIntent().getStringExtra("EXTRA_ROOM_NO");
        roomPassword = getIntent().getStringExtra("EXTRA_ROOM_PASSWORD");


        if (conference != null) {
            updateInviteButton(EzmHelper.getInstance().isManager(conference.account_id));
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        ButterKnife.bind(this);

        accounts.addAll(pendingAccounts);
        pendingAccounts.clear();

        callMode = RoomController.getInstance().getRoomStrategy().enableCallMode();

        conference = getIntent().getParcelableExtra("EXTRA_CONFERENCE");


        tabHelper = new TabHelper(callMode, accounts.size());

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabHelper.getItem(position);
            }

            @Override
            public int getCount() {
                return tabHelper.getCount();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            }

            @Override
            public void destroyItem(@NonNull View container, int position, @NonNull Object object) {

            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabHelper.getTitle(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabHelper.setupTabs();
        viewPager.setCurrentItem(getIntent().getIntExtra("EXTRA_ROOM_MANAGE_POSITION", 0));
        viewPager.setOffscreenPageLimit(2);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabHelper.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


        synchronized (RoomPresenter.chatMessages) {
            for (ChatBean message : RoomPresenter.chatMessages) {
                unreadCount += message.read ? 0 : 1;
            }
        }
        updateChatBadge(unreadCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<MtGetMemberBean> list = data.getParcelableArrayListExtra("EXTRA_MEMBERS");
                if (list != null) {
                    List<Register.WaitingAccount> inviteAccounts = new ArrayList<>();

                    for (MtGetMemberBean account : list) {
                        inviteAccounts.add(
                                Register.WaitingAccount.newBuilder()
                                        .setRoomNo(roomNo)
                                        .setId(account.account.id)
                                        .setNickname(account.account.getNickname())
                                        .setPortrait(account.account.getPortrait())
                                        .setStatus(Register.InviteStatus.Waiting)
                                        .setCallId(UUID.randomUUID().toString().replaceAll("-", ""))
                                        .setCallType(0)
                                        .setRoomPwd(roomPassword == null ? "" : roomPassword)
                                        .build());
                    }
                    inviteAccounts.add(Register.WaitingAccount.newBuilder()
                            .setId(EzmHelper.getInstance().getAccountData().account.id)
                            .setNickname(EzmSDK.getEzmListener().requestUsername())
                            .setPortrait(EzmSDK.getEzmListener().requestAvatar())
                            .setStatus(Register.InviteStatus.Accepted)
                            .setRoomNo(roomNo)
                            .build());
                    VcsServer.getInstance().call(roomNo, false, inviteAccounts);
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (participantSearchFragment != null && participantSearchFragment.isVisible()) {
            closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R2.id.ivSearch)
    public void onClick() {
        showSearchFragment();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtUpdateCallingEvent event) {
        if (callingCountView != null) {
            callingCountView.setText(String.format(getString(R.string.ys_mt_room_mem_manage_call_format), waitingAccounts.size()));
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_room_member_manage;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored on this screen
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtAccountNotifyEvent event) {
        int index = -1;
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getStreamId() == event.account.getStreamId()) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            accounts.set(index, event.account);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMemberExitEvent event) {
        int index = -1;
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getStreamId() == event.streamId) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            accounts.remove(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMemberEnterEvent event) {
        boolean isExist = false;
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getStreamId() == event.account.getStreamId()) {
                isExist = true;
                break;
            }
        }

        if (!isExist)
            accounts.add(event.account);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtReleaseEvent event) {
        finish();
    }

    /**
     * 聊天房间中修改了自己的昵称
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtChangeChatNicknameEvent event) {
        if (tabHelper != null && tabHelper.chatFragment != null) {
            if (TextUtils.equals(EzmHelper.getInstance().getAccountData().account.id, event.accountId)) {
                tabHelper.chatFragment.selfNickname = event.nickname;
            }
        }
    }
}
