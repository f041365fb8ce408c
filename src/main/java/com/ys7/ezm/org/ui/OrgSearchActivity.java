/*
 * Lets the user search the current corporation's members by keyword and lists the hits. initView
 * binds the views, starts a search when the keyboard's search action is pressed with non-empty
 * text, toggles the clear button as the text changes and builds an adapter with two row styles.
 * searchMembers queries MeetingApi with the corp id from EzmHelper's account data and refills the
 * shared dtoList with either one SearchDTO per hit or a single MtSearchEmptyDTO. Member update and
 * delete events from the event bus rerun the search with the field's current text, so the results
 * follow changes made on other pages.
 */
package com.ys7.ezm.org.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtListMemberResponseData;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.R2;
import com.ys7.ezm.org.event.OrgMemberDeleteEvent;
import com.ys7.ezm.org.event.OrgMemberUpdateEvent;
import com.ys7.ezm.org.ui.adapter.SearchDTO;
import com.ys7.ezm.org.ui.adapter.SearchHolder;
import com.ys7.ezm.org.ui.widget.RecycleViewDivider;
import com.ys7.ezm.ui.adapter.org.MtSearchEmptyDTO;
import com.ys7.ezm.ui.adapter.org.MtSearchEmptyHolder;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业通讯录/成员搜索页
 */
public class OrgSearchActivity extends YsBaseActivity {

    @BindView(R2.id.etSearch)
    EditText etSearch;
    @BindView(R2.id.ivClear)
    MtTextView ivClear;
    @BindView(R2.id.tvCancel)
    TextView tvCancel;
    @BindView(R2.id.tvRecordCount)
    TextView tvRecordCount;
    @BindView(R2.id.rvList)
    RecyclerView rvList;

    /**
     * Created in initView; searchMembers calls adapter.update, so a search can only run after
     * initView.
     */
    private YsBaseAdapter adapter;
    /**
     * Rows handed to the adapter: either SearchDTO rows for each hit or one empty-state row,
     * rebuilt on each successful response.
     */
    private List<YsBaseDto> dtoList = new ArrayList<>();

    /**
     * Opens the search page from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrgSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows a waiting dialog, sends the keyword to MeetingApi for the corporation in the current
     * account data, and rebuilds the list from the callback. The dialog is dismissed on both the
     * error path and the response path.
     */
    private void searchMembers(String key) {
        showWaitingDialog();
        dtoList.clear();
        MeetingApi.searchMembers(EzmHelper.getInstance().getAccountData().corp.id, null, key, new YsCallback<BaseResponse<MtListMemberResponseData>>() {
            @Override
            public void onError(Throwable e) {
                dismissWaitingDialog();
                ErrorDealer.showNetworkError(e);
            }

            @Override
            public void onNext(BaseResponse<MtListMemberResponseData> data) {
                dismissWaitingDialog();
                // A response that is not succeed() leaves the adapter showing what it last had and
                // only toasts the server message.
                if (data.succeed()) {
                    dtoList.clear();
                    if (data.data.items != null && data.data.items.size() > 0) {
                        // The count line shows the server's total, not the size of items; with a
                        // format such as "%d results" and a total of 42 it reads "42 results".
                        tvRecordCount.setText(String.format(getResources().getString(R.string.ys_mt_search_record_format), data.data.total));
                        for (MtCorporationAccount mtCorporationAccount : data.data.items) {
                            // Copies the corporation nickname onto the nested account so anything
                            // reading account.corp_nickname sees the name used in this
                            // corporation; a row with a null account is still added, just without
                            // the copy.
                            if (mtCorporationAccount.account != null) {
                                mtCorporationAccount.account.corp_nickname = mtCorporationAccount.nickname;
                            }
                            // The keyword travels with each row so the holder has it alongside the
                            // member.
                            dtoList.add(new SearchDTO(mtCorporationAccount, key));
                        }
                        adapter.update(dtoList);
                    } else {
                        // Null or empty items: the count text is cleared and a single empty-state
                        // row replaces the list.
                        tvRecordCount.setText("");
                        dtoList.add(new MtSearchEmptyDTO(null));
                        adapter.update(dtoList);
                    }
                } else {
                    showToast(data.msg);
                }
            }
        });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_org_activity_search;
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields and the @OnClick handler; every view field used below is null
        // until this runs.
        ButterKnife.bind(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query, and only for non-empty text;
                // returning false leaves the event to the editor's default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(key)) {
                        ViewUtil.hideSoftInput(etSearch);
                        searchMembers(key);
                    }
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds at least one character.
                ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.requestFocus();
        // Maps each row class to its layout and holder: SearchDTO to the search item,
        // MtSearchEmptyDTO to the shared empty-state item.
        adapter = new YsBaseAdapter(this, new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(SearchDTO.class, R.layout.ezm_org_item_search, SearchHolder.class));
                add(new YsDtoStyle(MtSearchEmptyDTO.class, R.layout.ys_mt_item_search_empty, MtSearchEmptyHolder.class));
            }
        });
        rvList.setAdapter(adapter);
        // Draws dividers between vertical rows using the 1px line colour and a 16dp value
        // converted to pixels for the device.
        rvList.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL,
                1,
                getResources().getColor(R.color.ezm_line_1px),
                ViewUtil.dp2px(this, 16)));
    }

    @Override
    protected void initData() {

    }

    /**
     * ivClear empties the field, which also hides ivClear through the text watcher; tvCancel
     * closes the page.
     */
    @OnClick({R2.id.ivClear, R2.id.tvCancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivClear) {
            etSearch.setText("");
        } else if (id == R.id.tvCancel) {
            finish();
        }
    }

    /**
     * Runs on the main thread because the handler touches views; reruns the search with whatever
     * text the field holds now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrgMemberUpdateEvent event) {
        searchMembers(etSearch.getText().toString());
    }

    /**
     * Same rerun for deletions, so a removed member drops out of the results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrgMemberDeleteEvent event) {
        searchMembers(etSearch.getText().toString());
    }
}
