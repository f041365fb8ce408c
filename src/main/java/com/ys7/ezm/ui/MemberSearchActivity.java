/*
 * Searches a corporation's members by keyword and collects a selection that is returned on
 * leaving. Members passed in seed a map keyed by account id, and every result row receives that
 * same map. On back or cancel, the map's values go back to the caller as EXTRA_MEMBERS with
 * RESULT_OK. A search runs only on the keyboard's search action with a non-empty keyword, and each
 * successful response replaces the whole result list or shows a single empty-state row.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.ys7.ezm.R;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtListMemberResponseData;
import com.ys7.ezm.http.response.bean.MtCorporationAccount;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.ui.adapter.org.MtSearchDTO;
import com.ys7.ezm.ui.adapter.org.MtSearchEmptyDTO;
import com.ys7.ezm.ui.adapter.org.MtSearchEmptyHolder;
import com.ys7.ezm.ui.adapter.org.MtSearchHolder;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberSearchActivity extends YsBaseActivity {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    MtTextView ivClear;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvRecordCount)
    TextView tvRecordCount;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    private YsBaseAdapter adapter;
    /**
     * Set from the intent and sent with every search request.
     */
    String corpId; // 所属的企业
    /**
     * Keyed by account id, so a member appears at most once; each result row receives a reference
     * to this map.
     */
    private Map<String, MtGetMemberBean> selectedMembers = new HashMap<>(); // 已经选中的成员

    /**
     * 启动查询
     */
    public static void startForResult(Activity activity, String corpId, ArrayList<MtGetMemberBean> defaultMembers, int requestCode) {
        Intent intent = new Intent(activity, MemberSearchActivity.class);
        intent.putExtra("EXTRA_CORP_ID", corpId);
        intent.putParcelableArrayListExtra("EXTRA_MEMBERS", defaultMembers);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_search;
    }

    @Override
    protected void initData() {
        corpId = getIntent().getStringExtra("EXTRA_CORP_ID");
        ArrayList<MtGetMemberBean> defaultMembers = getIntent().getParcelableArrayListExtra("EXTRA_MEMBERS");
        if (defaultMembers != null) {
            for (MtGetMemberBean member : defaultMembers) {
                // A later member with the same account id overwrites an earlier one.
                selectedMembers.put(member.account.id, member);
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void initView() {
        ButterKnife.bind(this);
        // 点击搜索
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action starts a query; an empty keyword is ignored and the
                // keyboard stays open.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        ViewUtil.hideKeyboard(etSearch);
                        search(keyword);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the field has text; clearing through ivClear
                // hides it again through this watcher.
                ivClear.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YsBaseAdapter(this, new ArrayList<YsDtoStyle>() {{
            add(new YsDtoStyle(MtSearchDTO.class, R.layout.ys_mt_item_search, MtSearchHolder.class));
            add(new YsDtoStyle(MtSearchEmptyDTO.class, R.layout.ys_mt_item_search_empty, MtSearchEmptyHolder.class));
        }});
        rvList.setAdapter(adapter);
        etSearch.requestFocus();
    }

    @OnClick({R.id.ivClear, R.id.tvCancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivClear) {
            etSearch.setText("");
        } else if (id == R.id.tvCancel) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK, even with no changes. The list is built from the map's
        // values, so its order follows HashMap iteration, not the order in which members were
        // passed in.
        Intent data = new Intent();
        ArrayList<MtGetMemberBean> memberArrayList = new ArrayList<>();
        for (Map.Entry<String, MtGetMemberBean> entry : selectedMembers.entrySet()) {
            memberArrayList.add(entry.getValue());
        }
        data.putParcelableArrayListExtra("EXTRA_MEMBERS", memberArrayList);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    private void search(String param) {
        // The waiting dialog opened here is dismissed in both callbacks, error and response.
        showWaitingDialog();
        MeetingApi.searchMembers(corpId, null, param, new YsCallback<BaseResponse<MtListMemberResponseData>>() {
            @Override
            public void onError(Throwable e) {
                dismissWaitingDialog();
                ErrorDealer.showNetworkError(e);
            }

            @Override
            public void onNext(BaseResponse<MtListMemberResponseData> response) {
                dismissWaitingDialog();
                if (response.succeed()) {
                    List<YsBaseDto> dtos = new ArrayList<>();
                    // A null or empty item list leads to the empty-state row. Otherwise the header
                    // shows the server-reported total, not the number of rows in this response.
                    if (response.data.items != null && response.data.items.size() > 0) {
                        tvRecordCount.setText(String.format(getResources().getString(R.string.ys_mt_search_record_format), response.data.total));
                        for (MtCorporationAccount account : response.data.items) {
                            if (account.account != null) {
                                // Copies the corporation nickname onto the nested account; an
                                // entry without a nested account is still listed.
                                account.account.corp_nickname = account.nickname;
                            }
                            dtos.add(new MtSearchDTO(account, param,selectedMembers));
                        }
                        adapter.update(dtos);
                    } else {
                        tvRecordCount.setText("");
                        // A single empty-state row replaces earlier results, and the count text is
                        // cleared.
                        dtos.add(new MtSearchEmptyDTO(null));
                        adapter.update(dtos);
                    }
                } else {
                    // A refused request leaves the earlier results on screen.
                    showToast(response.msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
