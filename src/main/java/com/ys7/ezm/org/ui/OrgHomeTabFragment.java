/*
 * Shows the members of the account's current corporation in a pull-to-refresh list, with a header
 * row, and a floating button for adding members. initData is the entry point: if the cached
 * account has no corporation id, loadCorporations switches to the first corporation the user
 * belongs to and then calls loadMembers(true); otherwise it calls loadMembers directly. Every
 * result is written into the shared dtos list and pushed to the adapter. Member add, update and
 * corporation-switch events only set pendingRefresh, and the next onResume or
 * onHiddenChanged(false) consumes it by rerunning initData; delete events edit the list in place.
 */
package com.ys7.ezm.org.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.event.MtAvatarEvent;
import com.ys7.ezm.event.MtSwitchCropEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtBaseListData;
import com.ys7.ezm.http.response.MtListMemberResponseData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.event.OrgMemberAddEvent;
import com.ys7.ezm.org.event.OrgMemberDeleteEvent;
import com.ys7.ezm.org.event.OrgMemberUpdateEvent;
import com.ys7.ezm.org.http.OrgApi;
import com.ys7.ezm.org.http.response.MtListCompanyData;
import com.ys7.ezm.org.ui.adapter.EmptyDTO;
import com.ys7.ezm.org.ui.adapter.EmptyHolder;
import com.ys7.ezm.org.ui.adapter.HeaderDTO;
import com.ys7.ezm.org.ui.adapter.HeaderHolder;
import com.ys7.ezm.org.ui.adapter.MemberDTO;
import com.ys7.ezm.org.ui.adapter.MemberHolder;
import com.ys7.ezm.org.ui.widget.RecycleViewDivider;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsBaseFragment;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.widget.EZBottomDialog;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.pulltorefresh.IPullToRefresh;
import com.ys7.ezm.ui.widget.pulltorefresh.LoadingLayout;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshBase;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshFooter;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshHeader;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.ViewUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrgHomeTabFragment extends YsBaseFragment {
    @BindView(R2.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    @BindView(R2.id.titleBar)
    MtTitleBar titleBar;

    /**
     * Offset of the last member page that loaded successfully; a load-more requests pageOffset +
     * PAGE_SIZE, so it assumes each page holds PAGE_SIZE rows.
     */
    private int pageOffset = 0;
    private final int PAGE_SIZE = 20;
    /**
     * Rows backing the adapter: after a successful start load, index 0 is a HeaderDTO followed by
     * MemberDTOs; in the empty state it holds a single EmptyDTO.
     */
    private List<YsBaseDto> dtos = new ArrayList<>();
    private YsBaseAdapter adapter;
    /**
     * Deferred-reload flag, consumed by onResume and onHiddenChanged, each of which clears it
     * before rerunning initData.
     */
    private boolean pendingRefresh = false;

    /**
     * Requests up to 1000 corporations, switches to the first one, stores the login data that
     * comes back and reloads members from the start. The waiting dialog stays up across both
     * chained requests and is dismissed on every exit path.
     */
    private void loadCorporations() {
        showWaitingDialog();
        OrgApi.listMyCorporations(0, 1000, new YsCallback<BaseResponse<MtBaseListData<MtListCompanyData>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ErrorDealer.showNetworkError(e);
                dismissWaitingDialog();
                stopRefresh();
            }

            @Override
            public void onNext(BaseResponse<MtBaseListData<MtListCompanyData>> response) {
                // Only the pull animation stops here; the dialog stays up because the switch
                // request may still follow.
                stopRefresh();
                if (response.succeed()) {
                    if (response.data != null && response.data.items != null && response.data.items.size() != 0) {
                        OrgApi.switchCorporation(response.data.items.get(0).corporation.id, new YsCallback<BaseResponse<MtLoginResponseData>>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ErrorDealer.showNetworkError(e);
                                dismissWaitingDialog();
                            }

                            @Override
                            public void onNext(BaseResponse<MtLoginResponseData> response) {
                                dismissWaitingDialog();
                                if (response.succeed()) {
                                    EzmHelper.getInstance().setMtAccountData(response.data);
                                    loadMembers(true);
                                } else {
                                    showToast(response.msg);
                                }
                            }
                        });
                    } else {
                        // No corporation at all: showEmptyState also sets pendingRefresh, so the
                        // next time the tab is shown or resumed it retries.
                        dismissWaitingDialog();
                        showEmptyState();
                    }
                } else {
                    dismissWaitingDialog();
                    showToast(response.msg);
                }
            }
        });
    }

    /**
     * With no corporation id this hands off to loadCorporations, which comes back here with
     * fromStart true after switching.
     */
    private void loadMembers(boolean fromStart) {
        if(TextUtils.isEmpty(EzmHelper.getInstance().getAccountData().corp.id)){
            loadCorporations();
            return;
        }
        refreshFabVisibility();
        showWaitingDialog();
        // A start load always requests offset 0; otherwise it requests the next page, e.g.
        // pageOffset 20 gives requestOffset 40.
        int requestOffset = 0;
        if (fromStart) {
            pageOffset = 0;
        } else {
            requestOffset = pageOffset + PAGE_SIZE;
        }
        // The requested offset is captured rather than written to pageOffset now, so a failed
        // load-more leaves pageOffset unchanged and a retry asks for the same page.
        final int finalPageOffset = requestOffset;
        MeetingApi.listMembersPage(EzmHelper.getInstance().getAccountData().corp.id, requestOffset, new YsCallback<BaseResponse<MtListMemberResponseData>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ErrorDealer.showNetworkError(e);
                dismissWaitingDialog();
                stopRefresh();
            }

            @Override
            public void onNext(BaseResponse<MtListMemberResponseData> response) {
                dismissWaitingDialog();
                stopRefresh();
                if (response.succeed()) {
                    pageOffset = finalPageOffset;
                    // A start load discards the old rows and rebuilds the header from the cached
                    // corporation name and id and the server's total.
                    if (fromStart) {
                        dtos.clear();
                        dtos.add(new HeaderDTO(EzmHelper.getInstance().getAccountData().corp.name, response.data.total, EzmHelper.getInstance().getAccountData().corp.id));
                    }
                    if (null != response.data.items && response.data.items.size() > 0) {
                        for (MtCorporationAccount account : response.data.items) {
                            dtos.add(new MemberDTO(account));
                        }
                        adapter.update(dtos);
                    }

                    pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.BOTH);
                    // The header row is excluded from the count. With total 45, two pages give
                    // count 40 < 45, so the footer stays enabled; after a third page count is 45
                    // and it is disabled. A count of 0 also disables it.
                    int count = dtos.size() - 1; // header占一位
                    boolean isEnable = count > 0 && count < response.data.total;
                    pullToRefreshRecyclerView.setFooterRefreshEnabled(isEnable);
                } else if ("403".equals(response.code)) {
                    showToast(response.msg);
                    EzmSDK.getEzmListener().logout();
                } else if("404".equals(response.code)){
                    loadCorporations();
                }else {
                    showToast(response.msg);
                }
            }
        });
    }

    private void stopRefresh() {
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    /**
     * Replaces every row with a single EmptyDTO and allows only pull-down, so a refresh cannot
     * request a next page.
     */
    private void showEmptyState() {
        pendingRefresh = true;
        dtos.clear();
        dtos.add(new EmptyDTO(null));
        adapter.update(dtos);
        pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        pullToRefreshRecyclerView.setFooterRefreshEnabled(false);
    }

    @BindView(R2.id.fab)
    FloatingActionButton fab;

    /**
     * The fab is visible only when corp_role > 0. A successful response with an account replaces
     * the cached account, saves it and posts MtAvatarEvent; otherwise the role in the cached
     * account data decides.
     */
    private void refreshFabVisibility(){
        MeetingApi.getAccountInfo(new YsCallback<BaseResponse<MtLoginResponseData>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (EzmHelper.getInstance().getAccountData().account.corp_role > 0) {
                    fab.setVisibility(View.VISIBLE);
                } else {
                    fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(@NonNull BaseResponse<MtLoginResponseData> response) {
                if (response.succeed() && null != response.data.account) {
                    MtLoginResponseData loginResponseData = EzmHelper.getInstance().getAccountData();
                    loginResponseData.account = response.data.account;
                    EzmHelper.getInstance().setMtAccountData(loginResponseData);
                    EventBus.getDefault().post(new MtAvatarEvent());
                    if (response.data.account.corp_role > 0) {
                        fab.setVisibility(View.VISIBLE);
                    } else {
                        fab.setVisibility(View.GONE);
                    }
                } else {
                    if (EzmHelper.getInstance().getAccountData().account.corp_role > 0) {
                        fab.setVisibility(View.VISIBLE);
                    } else {
                        fab.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * This is also rerun whenever a pending refresh is consumed; loadMembers queries fab
     * visibility again, so a member load triggers the account request twice.
     */
    @Override
    protected void initData() {
        refreshFabVisibility();
        if(TextUtils.isEmpty(EzmHelper.getInstance().getAccountData().corp.id)){
            loadCorporations();
        }else{
            loadMembers(true);
        }
    }

    @Override
    protected void initView() {
        // Views must be bound before anything below touches pullToRefreshRecyclerView or titleBar.
        ButterKnife.bind(this,getView());
        // Each DTO class is mapped to its row layout and holder, so the type of each entry in dtos
        // picks how it is drawn.
        adapter = new YsBaseAdapter(getActivity(), new ArrayList<YsDtoStyle>() {{
            add(new YsDtoStyle(EmptyDTO.class, R.layout.ezm_org_item_home_empty, EmptyHolder.class));
            add(new YsDtoStyle(HeaderDTO.class, R.layout.ezm_org_item_home_header, HeaderHolder.class));
            add(new YsDtoStyle(MemberDTO.class, R.layout.ezm_org_item_member, MemberHolder.class));
        }});

        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new RecycleViewDivider(
                        getActivity(),
                        LinearLayoutManager.VERTICAL,
                        1,
                        getResources().getColor(R.color.ezm_line_1px),
                        ViewUtil.dp2px(getActivity(), 16f)
                )
        );

        // The pull-down end gets a header loading layout and the load-more end gets a footer one.
        pullToRefreshRecyclerView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean isHeader, PullToRefreshBase.Orientation orientation) {
                if (isHeader) {
                    return new PullToRefreshHeader(getActivity());
                } else {
                    return new PullToRefreshFooter(getActivity());
                }
            }
        });
        pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.BOTH);
        // The flag is passed straight to loadMembers: true restarts at offset 0 and false loads
        // the next page.
        pullToRefreshRecyclerView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> view, boolean fromStart) {
                loadMembers(fromStart);
            }
        });

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrgCreateCropActivity.start(getActivity());
            }
        });
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_org_fragment_home_tab;
    }


    @OnClick(R2.id.fab)
    public void onClick(View view) {
        // Opens a bottom dialog with two choices: adding an internal member or an external one.
        if (view.getId() == R.id.fab) {
            new EZBottomDialog.Builder(getActivity())
                    .withTitle(getString(R.string.ezm_org_add_title))
                    .addItem(getString(R.string.ezm_org_add_internal_title),new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrgAddMemberActivity.launch(getActivity());
                        }
                    })
                    .addItem(getString(R.string.ezm_org_add_external_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddExternalMemberActivity.Companion.start(getActivity());
                        }
                    }).build().show();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers tabs that are hidden and shown without onResume being called.
        if (!hidden && pendingRefresh) {
            pendingRefresh = false;
            initData();
        }
    }

    /**
     * Corporation switches, member adds and member updates are not reloaded at once; they wait
     * until the tab is visible again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtSwitchCropEvent event){
        pendingRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrgMemberAddEvent event){
        pendingRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrgMemberUpdateEvent event){
        pendingRefresh = true;
    }

    /**
     * Removes only the first row whose account_id matches, with no network request, then
     * decrements the header's member count and redraws row 0. If no row matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrgMemberDeleteEvent event){
        int index = -1;
        for (int i = 0; i < dtos.size(); i++) {
            YsBaseDto dto = dtos.get(i);
            if (dto instanceof MemberDTO && TextUtils.equals(((MtCorporationAccount) ((MemberDTO) dto).getData()).account_id,event.accountId)) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            dtos.remove(index);
            adapter.notifyItemRemoved(index);
            if (dtos.get(0) instanceof HeaderDTO) {
                HeaderDTO headerDTO = (HeaderDTO) dtos.get(0);
                headerDTO.setCount(headerDTO.getCount()-1);
                adapter.notifyItemChanged(0);
            }
        }
    }
}
