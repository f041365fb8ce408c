/*
 * Shows one conference's details and, depending on its state and on whether the current account
 * manages it, offers entering the room, restarting, editing, cancelling, sharing and managing
 * invitees. The conference arrives as a Parcelable extra and is drawn by bindConference, which
 * also starts a member-list request. Each onResume fetches the conference from the server again
 * and redraws it. The conference, members and isManager fields are shared state: responses replace
 * them, and the click handlers, the more dialog and the member-list result all read them.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmCallback;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.event.MtCreateEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.DetailMoreDialog;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.util.DateTimeUtil;
import com.ys7.ezm.util.ErrorDealer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DetailActivity extends YsBaseActivity {

    /**
     * The conference goes into the intent under the key that initData reads back, so both places
     * must change together.
     */
    public static void start(Activity activity, MtConference conference) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("EXTRA_CONFERENCE", conference);
        activity.startActivity(intent);
    }

    /**
     * Holds the conference currently shown. A successful reload replaces it, except when the
     * server reports state 3; then only the state is copied into it.
     */
    private MtConference conference;

    /**
     * Comes from the last loadMembers response or from the member-list screen's result. It may be
     * null and is passed to other screens as is.
     */
    private ArrayList<MtGetMemberBean> members;
    /**
     * Stores the manager check made in bindConference, so the click handlers don't repeat it.
     */
    private boolean isManager;

    @BindView(R2.id.llType)         LinearLayout llType;
    @BindView(R2.id.vLineType)      View vLineType;
    @BindView(R2.id.tvType)         TextView tvType;
    @BindView(R2.id.llInvite)       LinearLayout llInvite;
    @BindView(R2.id.btnLogin)       TextView btnLogin;
    @BindView(R2.id.iconArrow)      MtTextView iconArrow;
    @BindView(R2.id.tvInviteTxt)    TextView tvInviteTxt;
    @BindView(R2.id.titleBar)       MtTitleBar titleBar;
    @BindView(R2.id.tvTitle)        TextView tvTitle;
    @BindView(R2.id.tvContent)      TextView tvContent;
    @BindView(R2.id.tvBeginTime)    TextView tvBeginTime;
    @BindView(R2.id.tvBeginDate)    TextView tvBeginDate;
    @BindView(R2.id.tvDuration)     TextView tvDuration;
    @BindView(R2.id.tvEndTime)      TextView tvEndTime;
    @BindView(R2.id.tvEndDate)      TextView tvEndDate;
    @BindView(R2.id.tvState)        TextView tvState;
    @BindView(R2.id.tvId)           TextView tvId;
    @BindView(R2.id.tvMemberCount)  TextView tvMemberCount;
    @BindView(R2.id.tvPassword)     TextView tvPassword;
    @BindView(R2.id.tvHostName)     TextView tvHostName;
    @BindView(R2.id.llPassword)     LinearLayout llPassword;
    @BindView(R2.id.viewLine)       View viewLine;

    private DetailMoreDialog moreDialog;

    @Override protected int provideLayoutId() {
        return R.layout.ys_mt_detail_page;
    }

    @Override protected void initData() {
        // A missing extra yields null, which bindConference ignores, leaving the page unfilled.
        MtConference c = getIntent().getParcelableExtra("EXTRA_CONFERENCE");
        bindConference(c);
    }

    @Override protected void initView() {
        ButterKnife.bind(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode,
                                              @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one passed to MemberListActivity.startForResult in
        // onViewClicked. A cancelled result or a missing list keeps the current members.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<MtGetMemberBean> beans
                        = data.getParcelableArrayListExtra("EXTRA_MEMBERS");

                if(beans != null) {
                    members = beans;
                    // For example, a returned list of 4 members fills the count format with "4".
                    tvMemberCount.setText(String.format(getResources().getString(R.string.ys_mt_reserve_invite_count_format), String.valueOf(members != null ? members.size() : 1)));
                }
            }
        }
    }


    @Override protected void onResume() {
        super.onResume();
        // Skipped until a conference has been bound. Reloading on each resume picks up changes
        // made on other screens.
        if (conference != null) {
            loadConference(conference.id);
        }
    }

    private void loadConference(String id) {
        showWaitingDialog();

        MeetingApi.getConferenceInfo(id, new YsCallback<BaseResponse<MtConference>>() {
            @Override public void onError(Throwable e) {
                super.onError(e);
                ErrorDealer.showNetworkError(e);
                dismissWaitingDialog();
            }

            @Override public void onNext(@NonNull BaseResponse<MtConference> response) {
                dismissWaitingDialog();
                if (response.succeed()) {
                    // For state 3 the existing object is kept and only its state is updated, so
                    // the fields already shown are not replaced by the server's copy. Any other
                    // state replaces the whole object.
                    if (response.data.state != 3) {
                        conference = response.data;
                    } else {
                        conference.state = response.data.state;
                    }
                    // Redrawing also calls loadMembers, so every reload issues a second request,
                    // this one for the member list.
                    bindConference(conference);
                }
            }
        });
    }

    @OnClick({R2.id.llInvite, R2.id.btnLogin})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.llInvite) {
            // Non-managers, and any state-3 conference, get a read-only list. Otherwise the list
            // opens for editing, and its result comes back through onActivityResult with request
            // code 2.
            if (!isManager || conference.state == 3) {
                MemberListActivity.startReadOnly(this, conference, members);
            } else {
                MemberListActivity.startForResult(this, conference, members, 2);
            }
        } else if (id == R.id.btnLogin) {
            if (conference != null) {
                // Outside state 3 the button opens the room by its number through the SDK, using
                // the helper's token. Both callbacks are empty, so nothing happens here on success
                // or on error.
                if (conference.state != 3) {
                    RoomParam param = new RoomParam();
                    param.setRoomNo(conference.room.no);
                    EzmSDK.with(EzmHelper.getInstance().getToken()).openRoomPage(this,
                            param, new EzmCallback() {
                        @Override  public void onSuccess(MtConference meeting,
                                                         ArrayList<MtCallTarget> joinList) {
                        }

                        @Override  public void onError(String err,
                                                       String msg) {
                        }
                    });
                } else {
                    // In state 3 the button is shown only to managers. It opens
                    // CreateMeetingActivity with the conference and the current members, passing
                    // true where the edit path in showMoreDialog passes false.
                    CreateMeetingActivity.launch(this, conference, true, members);
                }
            }
        }
    }

    private void updateDuration() {
        // duration is in seconds. Exactly 1800 uses the fixed 30 string. Whole hours use the half
        // format, e.g. 7200 gives 2.0. Anything else uses the full format, e.g. 5400 gives 1.5.
        if (conference.duration == 30 * 60) {
            tvDuration.setText(getResources().getString(R.string.ys_mt_duration_30));
        } else if (conference.duration % 3600 == 0) {
            tvDuration.setText(String.format(getResources().getString(R.string.ys_mt_duration_format_half), conference.duration / 3600.0));
        } else {
            tvDuration.setText(String.format(getResources().getString(R.string.ys_mt_duration_format_full), conference.duration / 3600.0));
        }
    }

    private void bindConference(MtConference c) {
        // Null input is ignored, and whatever was shown before stays on screen.
        if (null != c) {
            conference = c;

            loadMembers(c.id);

            // The local variable shadows the field so the rest of this method reads the fresh
            // value; the field keeps that value for the click handlers.
            boolean isManager = EzmHelper.getInstance().isManager(c.account_id);
            this.isManager = isManager;

            setupTitleBar(isManager, c.state);

            // States 1 and 2 show the enter text. State 3 shows the restart text to managers only.
            // Any other state hides the button.
            if (c.state == 1
                    || c.state == 2) {
                btnLogin.setVisibility(View.VISIBLE);
                btnLogin.setText(R.string.ys_mt_detail_enter);
            } else if (c.state == 3) {
                if (isManager) {
                    btnLogin.setVisibility(View.VISIBLE);
                    btnLogin.setText(R.string.ys_mt_history_button_restart);
                } else {
                    btnLogin.setVisibility(View.GONE);
                }
            } else {
                btnLogin.setVisibility(View.GONE);
            }

            // Only a non-manager viewing a state-3 conference gets a disabled invite row with its
            // arrow hidden; every other case leaves the row tappable.
            if (c.state == 3) {
                if (isManager) {
                    llInvite.setEnabled(true);
                    iconArrow.setVisibility(View.VISIBLE);
                    tvInviteTxt.setText(R.string.ys_mt_detail_invite_manager);
                } else {
                    llInvite.setEnabled(false);
                    iconArrow.setVisibility(View.INVISIBLE);
                    tvInviteTxt.setText(R.string.ys_mt_detail_invite_member);
                }
            } else {
                if (isManager) {
                    llInvite.setEnabled(true);
                    iconArrow.setVisibility(View.VISIBLE);
                    tvInviteTxt.setText(R.string.ys_mt_detail_invite);
                } else {
                    llInvite.setEnabled(true);
                    iconArrow.setVisibility(View.VISIBLE);
                    tvInviteTxt.setText(R.string.ys_mt_detail_invite_manager);
                }
            }

            tvTitle.setText(c.title);
            if (!TextUtils.isEmpty(c.content)) {
                tvContent.setText(c.content);
                tvContent.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
            // begin_time is in seconds. Multiplying by 1000L turns it into milliseconds and keeps
            // the product in long arithmetic; e.g. 90 becomes 90000.
            tvBeginTime.setText(DateTimeUtil.formatTime(c.begin_time * 1000L, "HH:mm"));
            tvBeginDate.setText(DateTimeUtil.formatTime(c.begin_time * 1000L, "yyyy-MM-dd"));

            updateDuration();

            tvEndTime.setText(DateTimeUtil.formatTime(c.end_time * 1000L, "HH:mm"));
            tvEndDate.setText(DateTimeUtil.formatTime(c.end_time * 1000L, "yyyy-MM-dd"));
            // A state other than 1, 2 or 3 leaves tvState with whatever background, color and text
            // it had before.
            switch (c.state) {
                case 1:
                    tvState.setBackgroundResource(R.drawable.ys_mt_home_shape_ing);
                    tvState.setTextColor(getResources().getColor(R.color.ezm_home_mt_ing));
                    tvState.setText(R.string.ys_mt_home_item_state_ing);
                    break;
                case 2:
                    tvState.setBackgroundResource(R.drawable.ys_mt_home_shape_pre);
                    tvState.setTextColor(getResources().getColor(R.color.ezm_home_mt_pre));
                    tvState.setText(R.string.ys_mt_home_item_state_pre);
                    break;
                case 3:
                    tvState.setBackgroundResource(R.drawable.ys_mt_home_shape_end);
                    tvState.setTextColor(getResources().getColor(R.color.ezm_home_mt_end));
                    tvState.setText(R.string.ys_mt_home_item_state_end);
                    break;
            }
            // Assumes c.room is present; it is read again below for access_pwd and password.
            tvId.setText(c.room.no);

            // The type row and its divider are shown only for state 3.
            if (c.state == 3) {
                llType.setVisibility(View.VISIBLE);
                vLineType.setVisibility(View.VISIBLE);
            } else {
                llType.setVisibility(View.GONE);
                vLineType.setVisibility(View.GONE);
            }

            if (c.type == 1) {
                tvType.setText(R.string.ys_mt_reserve_type_immediate);
            } else {
                tvType.setText(R.string.ys_mt_reserve_type_reserve);
            }

            // Shows the size of the conference's own members list until loadMembers answers. With
            // no list, the count shows 1.
            tvMemberCount.setText(String.format(getResources().getString(R.string.ys_mt_reserve_invite_count_format), String.valueOf(c.members != null ? c.members.size() : 1)));
            if (c.room.access_pwd) {
                llPassword.setVisibility(View.VISIBLE);
                tvPassword.setText(c.room.password);
            } else {
                llPassword.setVisibility(View.GONE);
            }
            // Without an account, the host name keeps its previous text.
            if (c.account != null) {
                tvHostName.setText(c.account.getNickname());
            }
        }
    }

    private void setupTitleBar(boolean isManager, int state) {
        // State 3 clears the text of both right-side icons.
        if (state == 3) {
            titleBar.setNavRight("");
            titleBar.getIvNavRightSub().setText("");
        } else if (isManager) {
            titleBar.setNavRight(R.string.ezm_icon_more);
            titleBar.getIvNavRight().setTextSize(20);
            titleBar.setRightClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showMoreDialog();
                }
            });

            titleBar.getIvNavRightSub().setText(R.string.ezm_icon_invite);
            titleBar.getIvNavRightSub().setTextSize(20);
            titleBar.setRightSubClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    shareConference();
                }
            });
        } else {
            titleBar.setNavRight(R.string.ezm_icon_invite);
            titleBar.getIvNavRight().setTextSize(20);
            titleBar.setRightClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    shareConference();
                }
            });
        }
    }

    /**
     * 分享交由使用方通过sdk回调实现
     */
    @SuppressLint("NewApi")
    private void shareConference() {
        // Hands the activity and the current conference to the listener registered with the SDK.
        EzmSDK.getEzmListener().requestShare(this, conference);
    }

    private void showMoreDialog() {
        // The dialog is built once and then reused. Its callbacks read the conference and members
        // fields at click time, so they see the latest reload.
        if (moreDialog == null) {
            moreDialog = new DetailMoreDialog(this, new DetailMoreDialog.DetailMoreListener() {
                @Override public void onEdit() {
                    CreateMeetingActivity.launch(DetailActivity.this, conference, false, members);
                }

                @Override public void onCancel() {
                    // Cancelling asks for confirmation first, and only the positive button reaches
                    // cancelConference.
                    new EZDialog.Builder(DetailActivity.this).setTitleRes(R.string.ys_mt_detail_cancel_title)
                            .setNegativeButtonRes(R.string.ys_mt_detail_cancel_neg, null)
                            .setPositiveButtonRes(R.string.ezm_confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog,
                                                                      int which) {
                                            cancelConference();
                                        }
                                    })
                            .create()
                            .show();
                }
            });
        }

        moreDialog.show();
    }

    private void loadMembers(String id) {
        // Opens the waiting dialog that both callbacks below close.
        showWaitingDialog();

        MeetingApi.listMembersEnsureHost(id,
                new YsCallback<BaseResponse<ArrayList<MtGetMemberBean>>>() {
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        ErrorDealer.showNetworkError(e);
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<MtGetMemberBean>> baseResponse) {
                        dismissWaitingDialog();
                        if (baseResponse.succeed()) {
                            // Replaces members even when the body's list is null, in which case
                            // the count shows 1.
                            members = baseResponse.data;
                            tvMemberCount.setText(String.format(getResources().getString(R.string.ys_mt_reserve_invite_count_format), String.valueOf(members != null ? members.size() : 1)));
                        } else {
                            showToast(baseResponse.msg);
                        }
                    }
                });
    }

    /**
     * 取消预约
     */
    public void cancelConference() {
        showWaitingDialog();
        // Reads conference.id, so this must run only after a conference has been bound.
        MeetingApi.stopConference(conference.id, new YsCallback<BaseResponse>() {
            @Override public void onError(Throwable e) {
                dismissWaitingDialog();
                ErrorDealer.showNetworkError(e);
            }

            @Override public void onNext(BaseResponse baseResponse) {
                dismissWaitingDialog();
                if (baseResponse.succeed()) {
                    // On success, posts an MtCreateEvent on the default EventBus for any
                    // subscriber and then closes the page. A failure keeps the page open and shows
                    // the server's message.
                    EventBus.getDefault().post(new MtCreateEvent());
                    finish();
                } else {
                    showToast(baseResponse.msg);
                }
            }
        });
    }
}
