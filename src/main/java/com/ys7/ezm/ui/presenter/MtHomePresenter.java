/*
 * Runs the meetings home screen. It loads conferences in pages of 20 into one shared list. A date
 * header is inserted the first time each day appears since the last refresh. items, dateMarks,
 * loadedCount and pageOffset persist across calls: a refresh resets them once its response
 * succeeds, and loading the next page appends to them. Load-more stays enabled while fewer
 * conferences have arrived than the server's total. Starting an instant meeting or creating one
 * needs a company; without one, a dialog offers to open the create-company page.
 */
package com.ys7.ezm.ui.presenter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmCallback;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtInvolvedResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.CreateMeetingActivity;
import com.ys7.ezm.ui.adapter.home.DateDTO;
import com.ys7.ezm.ui.adapter.home.EmptyDTO;
import com.ys7.ezm.ui.adapter.home.ShortCutDTO;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.contract.MtHomeContract;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.util.DateTimeUtil;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtHomePresenter implements MtHomeContract.Presenter {
    private MtHomeContract.View view;
    /**
     * The offset of the last page that loaded successfully. It is updated only inside a successful
     * response, so failures do not advance it.
     */
    private int pageOffset = 0;
    /**
     * Conferences received since the last refresh, compared with the server's total to decide
     * whether load-more stays on.
     */
    private int loadedCount = 0;
    private List<YsBaseDto> items = new ArrayList<>();
    /**
     * Keyed by start-of-day milliseconds; marks days that already have a header.
     */
    private Map<Long, Boolean> dateMarks = new HashMap<>();
    private int itemWidth;

    public MtHomePresenter(MtHomeContract.View view) {
        this.view = view;
        view.setPresenter(this);
        // Screen width minus 100dp in pixels. For example, a 1080 px screen at density 3 gives
        // 1080 − 300 = 780.
        itemWidth = ViewUtil.getScreenWidth(view.getActivity()) - ViewUtil.dp2px(view.getActivity(), 100.0F);
    }

    /**
     * 加载会议列表
     *
     */
    private void loadList(final boolean isRefresh) {
        // Without a company id, no request is made. The list shows a single empty item and the
        // refresh indicator stops.
        if (TextUtils.isEmpty(EzmHelper.getInstance().getAccountData().corp.id)) {
            items.clear();
            items.add(new EmptyDTO(null));
            view.showConferenceList(items);
            view.finishRefresh();
            return;
        }
        view.showWaitingDialog();
        // A refresh asks for offset 0. A next-page request asks for pageOffset + 20, so successive
        // pages request 0, 20, 40.
        final int requestOffset = isRefresh ? 0 : pageOffset + 20;
        MeetingApi.listConferencesPage(EzmHelper.getInstance().getAccountData().corp.id,
                requestOffset,
                20,
                new YsCallback<BaseResponse<MtInvolvedResponseData>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.dismissWaitingDialog();
                        view.finishRefresh();
                        ErrorDealer.showNetworkError(e);
                    }

                    @Override
                    public void onNext(final BaseResponse<MtInvolvedResponseData> response) {
                        view.dismissWaitingDialog();
                        view.finishRefresh();
                        if (response.succeed()) {
                            if (isRefresh) {
                                // The reset happens only when the response arrives, so a failed
                                // refresh keeps the old items on screen.
                                loadedCount = 0;
                                items.clear();
                                dateMarks.clear();
                            }
                            pageOffset = requestOffset;
                            if (response.data.items != null && response.data.items.size() > 0) {
                                loadedCount += response.data.items.size();
                                for (MtConference conferenceBean : response.data.items) {
                                    Calendar calendar = Calendar.getInstance();
                                    // begin_time is multiplied by the long 1000L to get
                                    // milliseconds, which keeps the product in long arithmetic.
                                    calendar.setTimeInMillis(conferenceBean.begin_time * 1000L);
                                    long date = DateTimeUtil.getStartOfDay(calendar).getTimeInMillis();
                                    // dateMarks spans every page since the last refresh, so a day
                                    // continuing onto the next page gets no second header. The
                                    // header is built from that day's first conference.
                                    if (dateMarks.get(date) == null) {
                                        items.add(new DateDTO(conferenceBean));
                                        dateMarks.put(date, true);
                                    }
                                    items.add(new ShortCutDTO(conferenceBean, itemWidth));
                                }
                            } else {
                                // An empty page adds an EmptyDTO only on refresh; an empty next
                                // page leaves the list as it was.
                                if (isRefresh) {
                                    items.add(new EmptyDTO(null));
                                }
                            }
                            view.showConferenceList(items);
                            // With a total of 45, pages of 20, 20 and 5 bring loadedCount to 45,
                            // which disables load-more.
                            view.setLoadMoreEnabled(loadedCount < response.data.total);
                        } else {
                            view.showToast(response.msg);
                        }
                    }
                });
    }

    /**
     * 是否已经创建公司
     */
    private boolean hasCorp() {
        return !TextUtils.isEmpty(EzmHelper.getInstance().getAccountData().corp.id);
    }

    /**
     * 显示无公司弹窗
     */
    private void showCreateCorpDialog() {
        new EZDialog.Builder(view.getActivity())
                .setTitleRes(R.string.ys_mt_home_create_crop_title)
                .setNegativeButtonRes(R.string.ezm_cancel, null)
                .setPositiveButtonRes(R.string.ys_mt_home_create_crop_pos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openCreateCorp();
                    }
                })
                .show();
    }

    @Override
    public void start() {
        refresh();
    }

    /**
     * 刷新列表
     */
    @Override
    public void refresh() {
        loadList(true);
    }

    /**
     * 发起即时会议
     */
    @Override
    public void startImmediateMeeting() {
        // Both starting an instant meeting and creating one require a company id; without it the
        // user gets the create-company dialog instead.
        if (hasCorp()) {
            EzmSDK.with(EzmHelper.getInstance().getToken()).openImmediatePage(view.getActivity(), new EzmCallback() {
                @Override
                public void onSuccess(MtConference conferenceBean, ArrayList<MtCallTarget> calledMember) {

                }

                @Override
                public void onError(String code, String msg) {

                }
            });
        } else {
            showCreateCorpDialog();
        }
    }

    /**
     * 加载下一页
     */
    @Override
    public void loadNextPage() {
        loadList(false);
    }

    /**
     * 创建会议
     */
    @Override
    public void createMeeting() {
        if (hasCorp()) {
            CreateMeetingActivity.launch(view.getActivity(), null, false, null);
        } else {
            showCreateCorpDialog();
        }
    }

    /**
     * 打开入会页面
     */
    @Override
    public void openJoinPage() {
        EzmSDK.with(EzmHelper.getInstance().getToken()).openJoinPage(view.getActivity(), null, true, new EzmCallback() {
            @Override
            public void onSuccess(MtConference conferenceBean, ArrayList<MtCallTarget> calledMember) {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * 打开创建公司页面
     */
    @SuppressLint("NewApi")
    @Override
    public void openCreateCorp() {
        // The intent is addressed by an action string and limited to this app's own package, so
        // only an activity declared in this app can receive it.
        Intent intent = new Intent("com.ys7.ezm.org.ui.OrgCreateCropActivity");
        intent.setPackage(view.getActivity().getPackageName());
        view.getActivity().startActivity(intent);
    }
}
