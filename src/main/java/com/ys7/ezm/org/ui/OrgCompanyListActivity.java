/*
 * Shows the user's corporations in a pull-to-refresh list, lets them mark one, and switches the
 * session to it when confirmed. loadCompanies fetches the list through OrgApi and rebuilds
 * companyItems, and selectListener changes which row is marked. The chosen id is kept in
 * selectedCompanyId, and initalCompanyId keeps the one passed in through start. On confirm,
 * onViewClicked sends a switch request only if the choice changed, then stores the returned
 * account data and posts MtSwitchCropEvent.
 */
package com.ys7.ezm.org.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.event.MtSwitchCropEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtBaseListData;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.http.OrgApi;
import com.ys7.ezm.org.http.response.MtListCompanyData;
import com.ys7.ezm.org.ui.adapter.CompanyDTO;
import com.ys7.ezm.org.ui.adapter.CompanyHolder;
import com.ys7.ezm.org.ui.adapter.CompanyListTipDTO;
import com.ys7.ezm.org.ui.adapter.CompanyListTipHolder;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.widget.pulltorefresh.IPullToRefresh;
import com.ys7.ezm.ui.widget.pulltorefresh.LoadingLayout;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshBase;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshFooter;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshHeader;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.ys7.ezm.util.ErrorDealer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrgCompanyListActivity extends YsBaseActivity {


    @BindView(R2.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private YsBaseAdapter listAdapter;
    /**
     * Shared by loadCompanies, which rebuilds it, and selectListener, which flips selection flags
     * on its CompanyDTO entries; the adapter is refreshed from this same list each time.
     */
    private List<YsBaseDto> companyItems = new ArrayList<>();
    /**
     * Starts as the id from the intent and then follows the user's taps, so a pull-to-refresh
     * keeps the user's current choice marked rather than the starting one.
     */
    private String selectedCompanyId;
    private CompanyDTO.OnSelectListener selectListener;

    private void loadCompanies() {
        showWaitingDialog();
        // Asks for offset 0 and up to 1000 entries in one request; footer loading is turned off in
        // initView, so no further pages are ever requested.
        OrgApi.listMyCorporations(0, 1000, new YsCallback<BaseResponse<MtBaseListData<MtListCompanyData>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both the waiting dialog and the pull-to-refresh spinner must be closed here as
                // well as in onNext, or a failed load leaves the screen blocked or still spinning.
                ErrorDealer.showNetworkError(e);
                dismissWaitingDialog();
                pullToRefreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onNext(BaseResponse<MtBaseListData<MtListCompanyData>> response) {
                dismissWaitingDialog();
                pullToRefreshRecyclerView.onRefreshComplete();
                if (response.succeed()) {
                    // Cleared before rebuilding so a refresh replaces the rows instead of
                    // appending duplicates.
                    companyItems.clear();
                    if (null != response.data && null != response.data.items) {
                        // The tip entry goes first, so the adapter draws its tip row above every
                        // company row.
                        companyItems.add(new CompanyListTipDTO(null));
                        for (MtListCompanyData item : response.data.items) {
                            // Entries without a corporation are skipped, because selection works
                            // by comparing corporation.id.
                            if (item.corporation != null) {
                                // A row starts selected when its id matches selectedCompanyId; for
                                // example, opened with id "A", only the row whose corporation.id
                                // is "A" is marked.
                                companyItems.add(new CompanyDTO(item, TextUtils.equals(selectedCompanyId, item.corporation.id), selectListener));
                            }
                        }
                        listAdapter.update(companyItems);
                    }
                } else {
                    // On a failed response the server message is shown and the list is left as it
                    // was.
                    showToast(response.msg);
                }
            }
        });
    }


    /**
     * The given id becomes the starting selection and the value onViewClicked compares against to
     * detect a change.
     */
    public static void start(Context context, String currentCropId) {
        Intent intent = new Intent(context, OrgCompanyListActivity.class);
        intent.putExtra(OrgCompanyListActivity.cropIdKey, currentCropId);
        context.startActivity(intent);
    }

    private static final String cropIdKey = "KEY_CROP_ID";
    private String initalCompanyId;

    @Override
    protected void initData() {
        // Both fields start equal, so a confirm without any tap finishes without a network call.
        selectedCompanyId = initalCompanyId = getIntent().getStringExtra(cropIdKey);

        // Handed to each CompanyDTO, so the rows report taps here; it must exist before
        // loadCompanies builds the rows.
        selectListener = new CompanyDTO.OnSelectListener() {
            @Override public void onSelect(MtListCompanyData mtListCompanyData) {
                selectedCompanyId = mtListCompanyData.corporation.id;
                for (YsBaseDto dto : companyItems) {
                    if (dto instanceof CompanyDTO) {
                        CompanyDTO companyDTO = (CompanyDTO) dto;
                        // Every row is cleared first and only the matching one set again, so at
                        // most one row stays selected for a given id.
                        companyDTO.setSelected(false);
                        if (TextUtils.equals(((MtListCompanyData) companyDTO.getData()).corporation.id, mtListCompanyData.corporation.id)) {
                            companyDTO.setSelected(true);
                        }
                    }
                }
                listAdapter.update(companyItems);
            }
        };

        // The response callbacks use listAdapter and pullToRefreshRecyclerView set up in initView,
        // so both must exist by the time a response arrives.
        loadCompanies();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_org_activity_company_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);


        // Each style links a DTO class to its item layout and holder class, which is how the
        // adapter picks a row type for CompanyDTO and CompanyListTipDTO entries.
        this.listAdapter = new YsBaseAdapter(this, new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(CompanyDTO.class, R.layout.ezm_org_item_company, CompanyHolder.class));
                add(new YsDtoStyle(CompanyListTipDTO.class, R.layout.ezm_org_item_company_list_tip, CompanyListTipHolder.class));
            }
        });


        pullToRefreshRecyclerView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                LoadingLayout loadingLayout;
                // The creator is asked for both ends; true selects the header layout, false the
                // footer layout.
                if (headerOrFooter) {
                    loadingLayout = new PullToRefreshHeader(OrgCompanyListActivity.this);
                } else {
                    loadingLayout = new PullToRefreshFooter(OrgCompanyListActivity.this);
                }

                return loadingLayout;
            }
        });
        pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.BOTH);
        // Mode BOTH with footer refresh turned off leaves pull-down as the only way to reload; the
        // isHeader check below also ignores any footer callback.
        pullToRefreshRecyclerView.setFooterRefreshEnabled(false);
        pullToRefreshRecyclerView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView, boolean isHeader) {
                if (isHeader) {
                    loadCompanies();
                }
            }
        });


        RecyclerView refreshableView = pullToRefreshRecyclerView.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(this));
        refreshableView.setAdapter(listAdapter);

    }

    @BindView(R2.id.btnOk)
    Button btnOk;
    @OnClick(R2.id.btnOk)
    public void onViewClicked() {
        // Leaves without a request when there is no id or the id is unchanged; for example, opened
        // with "A" and "A" still chosen, the screen just closes.
        if (this.selectedCompanyId == null || TextUtils.equals(selectedCompanyId, initalCompanyId)) {
            finish();
            return;
        }

        showWaitingDialog();
        OrgApi.switchCorporation(this.selectedCompanyId, new YsCallback<BaseResponse<MtLoginResponseData>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ErrorDealer.showNetworkError(e);
                dismissWaitingDialog();
            }

            @Override
            public void onNext(BaseResponse<MtLoginResponseData> mtLoginResponseDataBaseResponse) {
                dismissWaitingDialog();
                if (mtLoginResponseDataBaseResponse.succeed()) {
                    // The new account data is stored before the event is posted, so listeners
                    // reacting to MtSwitchCropEvent see the switched corporation.
                    EzmHelper.getInstance().setMtAccountData(mtLoginResponseDataBaseResponse.data);
                    EventBus.getDefault().post(new MtSwitchCropEvent());
                    finish();
                } else {
                    // On failure the screen stays open with the server message, so the user can
                    // pick again or retry.
                    showToast(mtLoginResponseDataBaseResponse.msg);
                }
            }
        });
    }
}
