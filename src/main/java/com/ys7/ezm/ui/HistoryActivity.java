/*
 * Paged list of conference entry logs with pull-to-refresh at both ends. Pulling the header
 * reloads from offset 0 and replaces the list; pulling the footer requests the next page of 20 and
 * appends it. A successful load updates loadedOffset and loadedCount, and the footer stays enabled
 * only while loadedCount is below the server's total. A context-menu action deletes one entry on
 * the server and then removes it from the list, showing an empty placeholder once nothing is left.
 */
package com.ys7.ezm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtRoomEnterLogsResponseData;
import com.ys7.ezm.http.response.bean.MtConferenceLog;
import com.ys7.ezm.ui.adapter.my.HistoryEmptyDTO;
import com.ys7.ezm.ui.adapter.my.HistoryEmptyHolder;
import com.ys7.ezm.ui.adapter.my.HistoryItemDTO;
import com.ys7.ezm.ui.adapter.my.HistoryItemHolder;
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

public class HistoryActivity extends YsBaseActivity {

    /**
     * Offset of the last page that loaded successfully; the next footer load asks for this value
     * plus 20.
     */
    private int loadedOffset = 0;
    /**
     * Number of log items added since the last refresh, compared with the server total to decide
     * whether more pages exist.
     */
    private int loadedCount = 0;
    private YsBaseAdapter adapter;
    /**
     * Shared by the adapter and the delete handler; it holds HistoryItemDTO rows, or
     * HistoryEmptyDTO after a refresh that returned no items.
     */
    private List<YsBaseDto> dataList = new ArrayList<>();

    @BindView(R2.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private void loadLogs(boolean shouldClearData) {
        showWaitingDialog();
        // After the first page at offset 0, footer pulls request offsets 20, then 40; a header
        // pull always restarts at 0.
        int offset = shouldClearData ? 0 : loadedOffset + 20;
        int count = 20;
        // Captured so the offset is committed only on success; after an error loadedOffset is
        // unchanged and the next footer pull asks for the same page again.
        final int requestOffset = offset;
        MeetingApi.listEnterLogs(offset, count, new YsCallback<BaseResponse<MtRoomEnterLogsResponseData>>() {
            @Override
            public void onError(Throwable e) {
                dismissWaitingDialog();
                pullToRefreshRecyclerView.onRefreshComplete();
                ErrorDealer.showNetworkError(e);
            }

            @Override
            public void onNext(BaseResponse<MtRoomEnterLogsResponseData> response) {
                dismissWaitingDialog();
                pullToRefreshRecyclerView.onRefreshComplete();

                if (response.succeed()) {
                    // Old rows are cleared only once the new response has arrived, so they stay
                    // visible while the refresh is loading.
                    if (shouldClearData) {
                        dataList.clear();
                        loadedCount = 0;
                    }
                    loadedOffset = requestOffset;

                    // An empty page after a footer load leaves the list as it is; only a refresh
                    // with no items adds the empty placeholder.
                    if (response.data.items != null && response.data.items.size() > 0) {
                        loadedCount += response.data.items.size();
                        for (MtConferenceLog MtRoomEnterLog : response.data.items) {
                            dataList.add(new HistoryItemDTO(MtRoomEnterLog));
                        }
                        adapter.update(dataList);
                    } else if (shouldClearData) {
                        dataList.add(new HistoryEmptyDTO(null));
                        adapter.update(dataList);
                    }
                    // For a total of 45, pages at offsets 0, 20 and 40 bring loadedCount to 45,
                    // and the footer is turned off.
                    pullToRefreshRecyclerView.setFooterRefreshEnabled(loadedCount < response.data.total);
                } else {
                    showToast(response.msg);
                }
            }
        });
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, HistoryActivity.class));
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_history;
    }

    @Override
    protected void initData() {
        loadLogs(true);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        pullToRefreshRecyclerView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean isHeader, PullToRefreshBase.Orientation orientation) {
                // The isHeader flag picks the header view for the top edge and the footer view for
                // the bottom edge.
                if (isHeader) {
                    // header
                    return new PullToRefreshHeader(HistoryActivity.this);
                } else {
                    // footer
                    return new PullToRefreshFooter(HistoryActivity.this);
                }
            }
        });
        // BOTH allows pulling at either end; in the listener, isHeader decides between refreshing
        // and loading the next page.
        pullToRefreshRecyclerView.setMode(IPullToRefresh.Mode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase, boolean isHeader) {
                loadLogs(isHeader);
            }
        });

        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Maps each DTO class to its row layout and holder, so dataList can mix item rows with the
        // empty row.
        adapter = new YsBaseAdapter(this, new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(HistoryItemDTO.class, R.layout.ys_mt_item_history, HistoryItemHolder.class));
                add(new YsDtoStyle(HistoryEmptyDTO.class, R.layout.ys_mt_item_history_empty, HistoryEmptyHolder.class));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item's id is read as the index into dataList.
        final int position = item.getItemId();

        HistoryItemDTO historyItemDTO = (HistoryItemDTO) dataList.get(position);
        final MtConferenceLog MtRoomEnterLog = (MtConferenceLog) historyItemDTO.getData();
        // An entry without an id sends no request and changes nothing.
        if (!TextUtils.isEmpty(MtRoomEnterLog.id)) {
            showWaitingDialog();
            MeetingApi.deleteEnterLog(MtRoomEnterLog.id, new YsCallback<BaseResponse>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ErrorDealer.showNetworkError(e);
                    dismissWaitingDialog();
                }

                @Override
                public void onNext(BaseResponse response) {
                    dismissWaitingDialog();
                    if (response.succeed()) {
                        // Removes by the position captured when the menu item was chosen.
                        dataList.remove(position);
                        // Removing the last row swaps in the placeholder with a full update;
                        // otherwise only the removed row is animated out.
                        if (dataList.size() == 0) {
                            dataList.add(new HistoryEmptyDTO(null));
                            adapter.update(dataList);
                        } else {
                            adapter.notifyItemRemoved(position);
                        }
                    } else {
                        showToast(response.msg);
                    }
                }
            });
        }
        return super.onContextItemSelected(item);
    }
}
