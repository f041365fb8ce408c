/*
 * Shows an organisation tree of departments and members in a pull-to-refresh list and lets the
 * user pick meeting members, returning the choice to the caller. startForResult packs the current
 * member list and an access flag into the intent; initData reads them back and builds the
 * presenter, which is then the only holder of navigation and selection state. Screen updates
 * arrive through the View methods (title, list, back visibility, paging), while taps, pulls,
 * search, back navigation and activity results are passed straight to the presenter. On the back
 * key the presenter's result intent is returned with RESULT_OK.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.ui.adapter.org.MtBigDividerDTO;
import com.ys7.ezm.ui.adapter.org.MtBigDividerHolder;
import com.ys7.ezm.ui.adapter.org.MtComPathDTO;
import com.ys7.ezm.ui.adapter.org.MtComPathHolder;
import com.ys7.ezm.ui.adapter.org.MtDepartmentClickListener;
import com.ys7.ezm.ui.adapter.org.MtDepartmentDTO;
import com.ys7.ezm.ui.adapter.org.MtDepartmentEmptyDTO;
import com.ys7.ezm.ui.adapter.org.MtDepartmentEmptyHolder;
import com.ys7.ezm.ui.adapter.org.MtDepartmentHolder;
import com.ys7.ezm.ui.adapter.org.MtDepartmentTitleDTO;
import com.ys7.ezm.ui.adapter.org.MtDepartmentTitleHolder;
import com.ys7.ezm.ui.adapter.org.MtMemberClickListener;
import com.ys7.ezm.ui.adapter.org.MtMemberDTO;
import com.ys7.ezm.ui.adapter.org.MtMemberEmptyDTO;
import com.ys7.ezm.ui.adapter.org.MtMemberEmptyHolder;
import com.ys7.ezm.ui.adapter.org.MtMemberHolder;
import com.ys7.ezm.ui.adapter.org.MtMemberTitleDTO;
import com.ys7.ezm.ui.adapter.org.MtMemberTitleHolder;
import com.ys7.ezm.ui.adapter.org.MtTreeNode;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.contract.ChooseMemberContract;
import com.ys7.ezm.ui.presenter.ChooseMemberPresenter;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.pulltorefresh.IPullToRefresh;
import com.ys7.ezm.ui.widget.pulltorefresh.LoadingLayout;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshBase;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshFooter;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshHeader;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择会议成员界面
 *
 */
public class ChooseMemberActivity extends YsBaseActivity implements ChooseMemberContract.View,
        MtDepartmentClickListener,
        MtMemberClickListener {

    /**
     * Filled in by ButterKnife.bind in initView; the annotations take R2 ids because they need
     * constant values.
     */
    @BindView(R2.id.titleBar)
    MtTitleBar titleBar;
    @BindView(R2.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R2.id.ivBack)
    CardView ivBack;

    /**
     * Created in initView, so showList works only after initView has run.
     */
    private YsBaseAdapter adapter;
    /**
     * The list passed in by the caller; it is null when the intent carries no EXTRA_MEMBERS, and
     * it is handed to the presenter as is.
     */
    private ArrayList<MtGetMemberBean> members;
    /**
     * Assigned only through setPresenter, so constructing the presenter in initData must call
     * setPresenter before loadCurrentNode is used.
     */
    private ChooseMemberContract.Presenter presenter;

    /**
     * The extra keys written here must match the ones initData reads; the result comes back to the
     * caller's onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, ArrayList<MtGetMemberBean> members,
                                      int requestCode, boolean hasRights) {
        Intent intent = new Intent(activity, ChooseMemberActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_MEMBERS", members);
        intent.putExtra("EXTRA_MEMBERS_ACCESS", hasRights);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setPresenter(ChooseMemberContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getActivity() {
        // The presenter gets the activity itself as its context and as the host for any activities
        // it starts.
        return this;
    }

    @Override
    public void showTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * Posts to the UI thread so the presenter may call this from any thread. showTitle, showList
     * and setBackVisible do not post, so they must be called on the UI thread.
     */
    @Override
    public void setLoadMoreEnabled(final boolean hasMore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pullToRefreshRecyclerView.setFooterRefreshEnabled(hasMore);
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Posted to the UI thread for the same reason as setLoadMoreEnabled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onMemberSelected(MtCorporationAccount account) {
        // This activity keeps no selection itself; both selecting and counting go through the
        // presenter.
        presenter.selectAccount(account);
    }

    @Override
    public int getSelectedCount() {
        return presenter.getSelectedCount();
    }

    @Override
    public void showList(List<YsBaseDto> list) {
        // Replaces the adapter's content, so the presenter must send the whole list each time;
        // this must run on the UI thread.
        adapter.update(list);
    }

    @Override
    protected void initData() {
        members = getIntent().getParcelableArrayListExtra("EXTRA_MEMBERS");
        // Without the extra the flag defaults to true; startForResult always sets it.
        boolean hasRights = getIntent().getBooleanExtra("EXTRA_MEMBERS_ACCESS", true);
        // The new presenter is not kept here; the presenter field is filled only because
        // setPresenter is called back.
        new ChooseMemberPresenter(this, members, hasRights);
        presenter.loadCurrentNode();
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        // Binding comes first because titleBar, pullToRefreshRecyclerView and ivBack are used
        // right after it.
        ButterKnife.bind(this);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openSearch();
            }
        });
        pullToRefreshRecyclerView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context baseContext, boolean headerOrFooter,
                                                     PullToRefreshBase.Orientation orientation) {
                // A true flag asks for the top header layout and false for the bottom footer,
                // matching the flag passed to onRefresh.
                if (headerOrFooter) {
                    return new PullToRefreshHeader(ChooseMemberActivity.this);
                } else {
                    return new PullToRefreshFooter(ChooseMemberActivity.this);
                }
            }
        });
        // BOTH allows pulling at the top and at the bottom; the footer is then switched on or off
        // by setLoadMoreEnabled.
        pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView, boolean headerOrFooter) {
                // A header pull (true) calls loadCurrentNode, the same call initData makes. A
                // footer pull calls loadNextPage.
                if (headerOrFooter) {
                    presenter.loadCurrentNode();
                } else {
                    presenter.loadNextPage();
                }
            }
        });
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each style maps a DTO class to an item layout and a holder class; the adapter can render
        // only the DTO classes listed here.
        adapter = new YsBaseAdapter(this, new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(MtComPathDTO.class,
                        R.layout.ezm_org_item_department_path, MtComPathHolder.class));
                add(new YsDtoStyle(MtDepartmentDTO.class,
                        R.layout.ezm_org_item_department, MtDepartmentHolder.class));
                add(new YsDtoStyle(MtDepartmentTitleDTO.class,
                        R.layout.ezm_org_item_department_title, MtDepartmentTitleHolder.class));
                add(new YsDtoStyle(MtMemberDTO.class,
                        R.layout.ezm_org_item_member_selector, MtMemberHolder.class));
                add(new YsDtoStyle(MtMemberTitleDTO.class,
                        R.layout.ezm_org_item_member_title, MtMemberTitleHolder.class));
                add(new YsDtoStyle(MtBigDividerDTO.class,
                        R.layout.ezm_org_item_big_divider, MtBigDividerHolder.class));
                //为空的界面
                add(new YsDtoStyle(MtMemberEmptyDTO.class,
                        R.layout.ezm_org_item_empty, MtMemberEmptyHolder.class));
                // Both empty states share one layout but use different holders, so department and
                // member lists can show their empty rows differently.
                add(new YsDtoStyle(MtDepartmentEmptyDTO.class,
                        R.layout.ezm_org_item_empty, MtDepartmentEmptyHolder.class));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setBackVisible(boolean visible) {
        // The presenter shows the ivBack card while the current node has a parent.
        ivBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDepartmentClick(MtTreeNode mtTreeNode) {
        // A tapped department is passed to the presenter, which decides which node to load next.
        presenter.onNodeSelected(mtTreeNode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its requestCode; the presenter decides which ones it
        // handles.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R2.id.ivBack)
    public void onClick(View view) {
        // The comparison uses the R id because the view's runtime id matches R, while R2 is used
        // only in annotations.
        if (view.getId() == R.id.ivBack) {
            presenter.goToParent();
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_choose_member;
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity; so each
        // back press returns RESULT_OK with the presenter's intent, even if nothing changed.
        setResult(RESULT_OK, presenter.getResultIntent());
        super.onBackPressed();
    }

}
