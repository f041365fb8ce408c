/*
 * Drives one screen that creates a meeting, edits an existing one or restarts one, shown as a
 * RecyclerView of row DTOs that all share a single MtConference. initData reads the intent extras
 * and sets the title and button text for the mode. For a new meeting it may offer to restore a
 * draft cached through SPUtil, and then buildDtoList fills the adapter and takes a snapshot of the
 * conference. Switch and type listeners write flags into the conference and insert or remove the
 * password, begin-time and cross-corp manage rows. The confirm button validates every row and
 * rebuilds conference.members from the member list, then calls updateConference or
 * createConference. Back press compares the conference with the snapshot and offers to save a
 * draft.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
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
import com.ys7.ezm.http.response.bean.MtMemBean;
import com.ys7.ezm.http.response.bean.MtRoom;
import com.ys7.ezm.ui.adapter.detail.BeginDTO;
import com.ys7.ezm.ui.adapter.detail.BeginHolder;
import com.ys7.ezm.ui.adapter.detail.DurationDTO;
import com.ys7.ezm.ui.adapter.detail.DurationHolder;
import com.ys7.ezm.ui.adapter.detail.ExternalDTO;
import com.ys7.ezm.ui.adapter.detail.ExternalHolder;
import com.ys7.ezm.ui.adapter.detail.ExternalManageDTO;
import com.ys7.ezm.ui.adapter.detail.ExternalManageHolder;
import com.ys7.ezm.ui.adapter.detail.IdDTO;
import com.ys7.ezm.ui.adapter.detail.IdHolder;
import com.ys7.ezm.ui.adapter.detail.InviteDTO;
import com.ys7.ezm.ui.adapter.detail.InviteHolder;
import com.ys7.ezm.ui.adapter.detail.LimitSwitchDTO;
import com.ys7.ezm.ui.adapter.detail.LimitSwitchHolder;
import com.ys7.ezm.ui.adapter.detail.OnSwitchListener;
import com.ys7.ezm.ui.adapter.detail.PwdDTO;
import com.ys7.ezm.ui.adapter.detail.PwdHolder;
import com.ys7.ezm.ui.adapter.detail.PwdSwitchDTO;
import com.ys7.ezm.ui.adapter.detail.PwdSwitchHolder;
import com.ys7.ezm.ui.adapter.detail.SpaceDTO;
import com.ys7.ezm.ui.adapter.detail.SpaceHolder;
import com.ys7.ezm.ui.adapter.detail.TitleContentDTO;
import com.ys7.ezm.ui.adapter.detail.TitleContentHolder;
import com.ys7.ezm.ui.adapter.detail.TypeDTO;
import com.ys7.ezm.ui.adapter.detail.TypeHolder;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.util.EnterRoomUtil;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.JSONUtil;
import com.ys7.ezm.util.MeetingUtil;
import com.ys7.ezm.util.SPUtil;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * initData writes to titleBar and btnOk, and buildDtoList calls adapter.update, so initView must
 * have bound the views and created the adapter before initData runs.
 */
public class CreateMeetingActivity extends YsBaseActivity {

    @BindView(R2.id.titleBar)
    MtTitleBar titleBar;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.btnOk)
    Button btnOk;

    /**
     * Shared by reference with every row DTO and listener built in buildDtoList. Restoring a draft
     * replaces this reference, which is why buildDtoList runs only after the restore so the rows
     * point at the new object.
     */
    MtConference conference;
    /**
     * Fixed from the intent extra in initData before any draft is restored, so a restored draft is
     * still handled as a new meeting.
     */
    private boolean hasExistingConference = false; // 是否传入了已有的会议

    /**
     * 重新创建会议
     */
    boolean restart;
    /**
     * Stays null if clone throws, and it leaves out any edits made before the list was built, such
     * as the default begin time and the default member.
     */
    MtConference originalConference; // 构建列表后的会议数据副本，用于判断是否有修改
    private YsBaseAdapter adapter;
    /**
     * The list given to adapter.update. The password-off and shared-on listeners remove rows
     * through this list, while the other listeners edit adapter.getmData().
     */
    private List<YsBaseDto> dtoList;
    /**
     * conference.members is rebuilt from this list both on back press and on submit, so this list
     * is the one to change when members are edited.
     */
    private ArrayList<MtGetMemberBean> members = new ArrayList<>(); // 给界面展示的成员信息

    /**
     * Built from the account id and the corp id, so each account in each corp keeps its own draft;
     * for example, account 7 in corp 3 gives KEY_MEETING_INFO7_3.
     */
    private String cacheKey; // 缓存会议信息的key
    private String memberCacheKey; // 缓存成员信息的key
    /**
     * The password, shared-meeting and manage rows are kept as fields so their switches can find
     * the same instances with indexOf and add them back later.
     */
    private PwdDTO pwdDto;
    private ExternalDTO externalDto;
    private ExternalManageDTO manageDto;

    @Override
    protected void initData() {
        cacheKey = "KEY_MEETING_INFO" + EzmHelper.getInstance().getAccountData().account.id + "_" + EzmHelper.getInstance().getAccountData().corp.id;
        memberCacheKey = "KEY_MEETING_MEMBER_INFO_1" + EzmHelper.getInstance().getAccountData().account.id + "_" + EzmHelper.getInstance().getAccountData().corp.id;

        // launch may pass a null list, so the extra is copied only when it is present.
        ArrayList<MtGetMemberBean> tempMembers =  getIntent().getParcelableArrayListExtra("EXTRA_ACCOUNT_LIST");
        if (null != tempMembers) {
            members.addAll(tempMembers);
        }
        // A null extra means create mode; both the draft prompt and the default values in
        // buildDtoList depend on this staying null.
        conference = getIntent().getParcelableExtra("EXTRA_CONFERENCE");
        restart = getIntent().getBooleanExtra("EXTRA_RESTART", false);
        hasExistingConference = null != conference;

        // In restart mode the button reads begin for type 1 and confirm otherwise, which are the
        // same two texts the type listener switches between.
        if (restart) {
            titleBar.setTitle(R.string.ys_mt_reserve_restart_title);
            titleBar.setNavBack(R.string.ezm_cancel);
            titleBar.setNavBackSize(ViewUtil.dp2px(this, 14f));
            if (conference != null && conference.type == 1) {
                btnOk.setText(R.string.ys_mt_reserve_begin);
            } else {
                btnOk.setText(R.string.ezm_confirm);
            }
            if (conference != null) {
                // 重新开始时，时长为0
                conference.duration = 0;
            }
        } else if (hasExistingConference) {
            // When editing an existing meeting, the title follows its type and the button always
            // shows the same save text.
            if (conference.type == 1) {
                titleBar.setTitle(R.string.ys_mt_immediate_alert_title);
            } else {
                titleBar.setTitle(R.string.ys_mt_reserve_alert_title);
            }
            btnOk.setText(R.string.ys_mt_reserve_btn_ok);
        } else {
            // Create mode uses the same string for the title and for the button.
            titleBar.setTitle(R.string.ys_mt_title_create);
            btnOk.setText(R.string.ys_mt_title_create);
        }

        // 传入已有会议时不弹恢复缓存的提示框
        if (!hasExistingConference && null != SPUtil.getString(cacheKey, null)) {
            // Not cancelable, because both buttons end in buildDtoList; dismissing any other way
            // would leave the list empty. A restored draft still leaves hasExistingConference
            // false, so it is submitted through createConference and gets the save prompt on back.
            new EZDialog.Builder(this)
                    .setTitleRes(R.string.ys_mt_reserve_resume_title)
                    .setMessageRes(R.string.ys_mt_reserve_resume_msg)
                    .setNegativeButtonRes(R.string.ezm_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining clears the cached conference JSON, and the list is then
                            // built from the intent data only.
                            SPUtil.putString(cacheKey, null);
                            buildDtoList();
                        }
                    })
                    .setPositiveButtonRes(R.string.ezm_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The cached draft replaces any conference that came from the intent.
                            conference = JSONUtil.fromJson(SPUtil.getString(cacheKey, null), MtConference.class);
                            List<MtGetMemberBean> tempMembers = JSONUtil.fromJsonList(SPUtil.getString(memberCacheKey, null),
                                    new TypeToken<List<MtGetMemberBean>>() {
                                    });
                            // A null or empty cached member list keeps the current members; if
                            // those are empty too, buildDtoList adds the current user.
                            if (null != tempMembers && tempMembers.size() > 0) {
                                members.clear();
                                members.addAll(tempMembers);
                            }
                            buildDtoList();
                        }
                    })
                    .setCancelable2(false)
                    .show();
        } else {
            buildDtoList();
        }
    }

    @SuppressLint("NewApi")
    private void buildDtoList() {
        // This is true whenever restart is false, and then the type row is left out, so only
        // restart mode lets the user switch between types 1 and 2.
        final boolean finalForceReserveType = !restart;
        // With no conference from the intent or a draft, a type 2 meeting of 1800 seconds is
        // created in the user's corp, with an empty room and a title formatted from the user name.
        if (conference == null) {
            conference = new MtConference();
            conference.type = 2;
            conference.duration = 1800; //默认值半小时
            conference.corp_id = EzmHelper.getInstance().getAccountData().corp.id;
            conference.room = new MtRoom();
            conference.title = String.format(getResources().getString(R.string.ys_mt_meeting_reserve_title_format), EzmSDK.getEzmListener().requestUsername());
        }

        // 成员为空时，默认加入当前用户
        if (members.size() == 0) {
            // Runs only when no members arrived. The current account is added with role 2, and a
            // matching MtMemBean becomes the only entry in conference.members.
            MtGetMemberBean self = new MtGetMemberBean();
            self.account = EzmHelper.getInstance().getAccountData().account;
            self.role = 2;
            members.add(self);

            MtMemBean mtMemBean = new MtMemBean();
            mtMemBean.id = self.account.id;
            mtMemBean.role = self.role;
            conference.members = new ArrayList<>();
            conference.members.add(mtMemBean);
        }
        // These rows are created before the list is built so the switch listeners can remove and
        // add back the very same instances.
        pwdDto = new PwdDTO(conference);
        manageDto = new ExternalManageDTO(conference);
        dtoList = new ArrayList<YsBaseDto>() {
            {
                // 空行分割
                add(new SpaceDTO(null));
                // 添加会议名称、主题
                add(new TitleContentDTO(conference, true));
                // 空行分割
                add(new SpaceDTO(null));
                // 已有会议且有会议号时显示会议ID
                if (hasExistingConference && !TextUtils.isEmpty(conference.room.no)) {
                    // The ID row appears only when editing a meeting whose room number is not
                    // empty.
                    add(new IdDTO(conference));
                }
                // 添加会议类型
                if (!finalForceReserveType) {
                    add(new TypeDTO(conference, true, new TypeDTO.OnChangeTypeListener() {
                        @Override
                        public void onTypeChanged(int type) {
                            // Moving to type 1 removes the first BeginDTO in the adapter data; if
                            // there is none, no row is removed.
                            if (type == 1) {
                                //切换成即时会议时,移除开始时间
                                for (int i=0; i< adapter.getItemCount(); i++) {
                                    if (adapter.getmData().get(i) instanceof BeginDTO) {
                                        adapter.getmData().remove(i);
                                        adapter.notifyItemRemoved(i);
                                        break;
                                    }
                                }
                                //更改提交按钮文案
                                btnOk.setText(R.string.ys_mt_reserve_begin);
                            } else {
                                // 给开始时间设置默认取30分钟整点
                                long halfHourLater = new Date().getTime() / 1000 + 30 * 60;
                                // Works in epoch seconds and rounds down to a multiple of 1800.
                                // For example, 10:10:00 plus 30 minutes is 10:40:00, which becomes
                                // 10:30:00, and 10:29:59 becomes 10:30:00, so the result is the
                                // first half-hour mark after now.
                                conference.begin_time = halfHourLater - halfHourLater % (30 * 60);

                                //切换成预约会议时，显示开始时间
                                for (int i=0; i< adapter.getItemCount(); i++) {
                                    if (adapter.getmData().get(i) instanceof DurationDTO) {
                                        // Inserts the new begin row just before the duration row,
                                        // which is where buildDtoList places it for type 2.
                                        adapter.getmData().add(i, new BeginDTO(conference, true, true));
                                        adapter.notifyItemInserted(i);
                                        break;
                                    }
                                }
                                //更改提交按钮文案
                                btnOk.setText(R.string.ezm_confirm);
                            }
                        }
                    }));
                }
                // 添加会议开始时间
                if (conference.type == 2) {
                    // A begin time taken from the intent or a draft is kept; only 0 gets the
                    // default half-hour mark.
                    if (conference.begin_time == 0) {
                        // 给开始时间设置默认取30分钟整点
                        long halfHourLater = new Date().getTime() / 1000 + 30 * 60;
                        conference.begin_time = halfHourLater - halfHourLater % (30 * 60);
                    }
                    add(new BeginDTO(conference, true, true));
                }
                // 添加会议时长
                add(new DurationDTO(conference, true));
                // 空格分割
                add(new SpaceDTO(null));
                // 添加密码开关
                add(new PwdSwitchDTO(conference, new OnSwitchListener() {
                    @Override
                    public void onSwitchChanged(boolean isOn) {
                        // This early return keeps a repeated callback from inserting pwdDto a
                        // second time.
                        if (isOn == conference.room.access_pwd) {
                            // 开关状态未改变
                            return;
                        }
                        conference.room.access_pwd = isOn;
                        if (isOn) {
                            // The password row goes directly below the switch. The data list
                            // changes at once, but the insert notification is posted so it runs
                            // after this callback returns.
                            for (int i = 0; i< adapter.getItemCount(); i++) {
                                if (adapter.getmData().get(i) instanceof PwdSwitchDTO) {
                                    adapter.getmData().add(i+1, pwdDto);
                                    final int finalI = i;
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemInserted(finalI +1);
                                        }
                                    });
                                    break;
                                }
                            }
                        } else {
                            // Since the leading SpaceDTO always sits at index 0, pos > 0 only
                            // rules out -1, the case where the password row is not shown.
                            final int pos = dtoList.indexOf(pwdDto);
                            if (pos > 0) {
                                final int finalPos = pos;
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dtoList.remove(finalPos);
                                        adapter.notifyItemRemoved(finalPos);
                                    }
                                });
                            }
                        }
                    }
                }));
                // 密码开关打开时添加密码
                if (conference.room.access_pwd) {
                    add(pwdDto);
                }
                // 添加白名单
                add(new LimitSwitchDTO(conference, new OnSwitchListener() {
                    @Override
                    public void onSwitchChanged(boolean isOn) {
                        // The whitelist switch only stores its flag; no rows are added or removed.
                        conference.room.access_whitelist = isOn;
                    }
                }));
                // 添加共享会议开关
                add(externalDto = new ExternalDTO(conference, new OnSwitchListener() {
                    @Override
                    public void onSwitchChanged(boolean isOn) {
                        if(isOn){//打开共享会议
                            // Looks for any member whose member_type is 1; finding one blocks the
                            // shared meeting from being turned on.
                            MtGetMemberBean user = null;
                            for (MtGetMemberBean bean : members) {
                                if (bean.member_type == 1){
                                    user = bean;
                                    break;
                                }
                            }
                            if(null != user){//存在跨企业成员无法打开共享会议开关
                                new EZDialog.Builder(CreateMeetingActivity.this)
                                        .setTitleRes(R.string.ys_mt_reserve_item_external_limit_alert_title)
                                        .setMessageRes(R.string.ys_mt_reserve_item_external_limit_alert_msg)
                                        .setPositiveButtonRes(R.string.ys_mt_reserve_item_external_limit_alert_btn,null)
                                        .create()
                                        .show();
                                // Sets the flag back to false and refreshes the shared-meeting row
                                // so its switch is redrawn from the conference; the manage row
                                // stays in place.
                                conference.room.access_corp_member = false;
                                final int pos = dtoList.indexOf(externalDto);
                                if (pos > 0) {
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemChanged(pos);
                                        }
                                    });
                                }
                            }else{//打开共享会议
                                // Turning the shared meeting on hides the manage row, in line with
                                // buildDtoList, which adds manageDto only while access_corp_member
                                // is false.
                                conference.room.access_corp_member = true;
                                final int pos = dtoList.indexOf(manageDto);
                                if (pos > 0) {
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dtoList.remove(pos);
                                            adapter.notifyItemRemoved(pos);
                                        }
                                    });
                                }
                            }
                        }else{//关闭共享会议
                            conference.room.access_corp_member = false;
                            for (int i = 0; i< adapter.getItemCount(); i++) {
                                // The contains check stops manageDto from being inserted twice
                                // when the switch is turned off again.
                                if (adapter.getmData().get(i) instanceof ExternalDTO && !dtoList.contains(manageDto)) {
                                    adapter.getmData().add(i+1, manageDto);
                                    final int finalI = i;
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyItemInserted(finalI +1);
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                }));
                // 共享会议开启状态不显示跨企业管理
                if(!conference.room.access_corp_member){
                    add(manageDto);
                }
                // 添加空格
                add(new SpaceDTO(null));
                // 添加输入被邀请人
                add(new InviteDTO(conference, members));
            }
        };
        // The listeners above search the list by row type, for example placing the begin row
        // before DurationDTO and the password row after PwdSwitchDTO, so changing the build order
        // here changes where those rows land.
        adapter.update(dtoList);
        try {
            // The snapshot is taken last so the default begin time and default member count as the
            // starting state; onBackPressed compares against it.
            originalConference = conference.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_create_meeting;
    }

    @Override
    protected void initView() {
        // Each of the twelve DTO classes that buildDtoList can add has a matching layout and
        // holder registered here.
        ButterKnife.bind(this);
        adapter = new YsBaseAdapter(this, new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(SpaceDTO.class, R.layout.ys_mt_item_space, SpaceHolder.class));
                add(new YsDtoStyle(TitleContentDTO.class, R.layout.ys_mt_item_title_content, TitleContentHolder.class));
                add(new YsDtoStyle(IdDTO.class, R.layout.ys_mt_item_reserve_id, IdHolder.class));
                add(new YsDtoStyle(TypeDTO.class, R.layout.ys_mt_item_type, TypeHolder.class));
                add(new YsDtoStyle(BeginDTO.class, R.layout.ys_mt_item_begin_time, BeginHolder.class));
                add(new YsDtoStyle(DurationDTO.class, R.layout.ys_mt_item_duration, DurationHolder.class));
                add(new YsDtoStyle(PwdSwitchDTO.class, R.layout.ys_mt_item_pwd_switch, PwdSwitchHolder.class));
                add(new YsDtoStyle(PwdDTO.class, R.layout.ys_mt_item_pwd, PwdHolder.class));
                add(new YsDtoStyle(LimitSwitchDTO.class, R.layout.ys_mt_item_limit_switch, LimitSwitchHolder.class));
                add(new YsDtoStyle(InviteDTO.class, R.layout.ys_mt_item_invite, InviteHolder.class));
                add(new YsDtoStyle(ExternalDTO.class, R.layout.ys_mt_item_external_limit_switch, ExternalHolder.class));
                add(new YsDtoStyle(ExternalManageDTO.class, R.layout.ys_mt_item_external_limit_manage, ExternalManageHolder.class));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 2 replaces the members only when its list is non-empty. The
        // InviteDTO holds this same ArrayList, so changing it in place and refreshing that row
        // shows the new members.
        if (resultCode == RESULT_OK && requestCode == 2 && null != data) {
            ArrayList<MtGetMemberBean> tempMembers =  data.getParcelableArrayListExtra("EXTRA_MEMBERS");
            if (null != tempMembers && tempMembers.size() > 0) {
                //添加成员
                members.clear();
                members.addAll(tempMembers);
                List<YsBaseDto> dtoList = adapter.getmData();
                for (int i=0;i<dtoList.size();i++) {
                    if (dtoList.get(i) instanceof InviteDTO) {
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
        else if(resultCode == RESULT_OK && requestCode == 5 && null != data){
            // A result with request code 5 copies only the watermark, screenshot and screen-share
            // settings into the conference.
            MtConference conf = data.getParcelableExtra("KEY_CONF");
            conference.water_mark = conf.water_mark;
            conference.screen_shot = conf.screen_shot;
            conference.share_screen = conf.share_screen;
        }
    }

    @Override
    public void onBackPressed() {
        // 将conference中的members，同步一下
        if (!hasExistingConference) {
            // For a new meeting, members are copied into conference.members before the comparison,
            // so adding or removing members counts as a change.
            List<MtMemBean> mtMemBeanList = new ArrayList<>();
            for (MtGetMemberBean bean : members) {
                MtMemBean mtMemBean = new MtMemBean();
                mtMemBean.id = bean.account.id;
                mtMemBean.role = bean.role;
                mtMemBeanList.add(mtMemBean);
            }
            conference.members = mtMemBeanList;
        }

        // 传入已有会议或内容未改变时直接退出，不弹保存框
        if (hasExistingConference || conference.equals(originalConference)) {
            super.onBackPressed();
        } else {
            // 改变了内容，弹框提示用户
            new EZDialog.Builder(this)
                    .setTitleRes(R.string.ys_mt_reserve_save_title)
                    .setMessageRes(R.string.ys_mt_reserve_save_msg)
                    .setNegativeButtonRes(R.string.ezm_gave_up, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Giving up clears the cached conference JSON and closes without a
                            // request.
                            SPUtil.putString(cacheKey, null);
                            finish();
                        }
                    })
                    .setPositiveButtonRes(R.string.ezm_save_txt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saving writes both the conference and the member list, which the
                            // restore dialog in initData reads back.
                            SPUtil.putString(cacheKey, JSONUtil.toJson(conference));
                            SPUtil.putString(memberCacheKey, JSONUtil.toJson(members));
                            finish();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R2.id.btnOk)
    public void onViewClicked() {
        // Shown before validation; each outcome below dismisses it, though after a reserved
        // creation that happens only once the delayed runnable runs.
        showWaitingDialog(null, false);
        try {
            // A row signals invalid input by throwing from checkParam. That stops the request
            // before it is sent, and the catch below shows the exception message as a toast.
            for(YsBaseDto dto : adapter.getmData()) {
                dto.checkParam();
            }
            // 同步conference中的members
            List<MtMemBean> mtMemBeanList = new ArrayList<>();
            for (MtGetMemberBean bean : members) {
                MtMemBean mtMemBean = new MtMemBean();
                mtMemBean.id = bean.account.id;
                mtMemBean.role = bean.role;
                mtMemBeanList.add(mtMemBean);
            }
            conference.members = mtMemBeanList;

            // 以restart或编辑已有会议（hasExistingConference为true）进入时，使用同一个接口
            if (restart || hasExistingConference) {
                // Restart and edit share this call, and the restart flag is passed through.
                MeetingApi.updateConference(conference.id, conference.title, conference.content, conference.begin_time,
                                    conference.duration, conference.room.access_pwd, conference.room.access_whitelist, conference.room.password,
                                    null, JSONUtil.toJson(conference.members), conference.type, restart , conference.room.access_corp_member,
                                        conference.water_mark,conference.screen_shot,conference.share_screen, new YsCallback<BaseResponse<MtConference>>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        dismissWaitingDialog();
                                        ErrorDealer.showNetworkError(e);
                                    }

                                    @Override
                                    public void onNext(final BaseResponse<MtConference> response) {
                                        dismissWaitingDialog();
                                        if (response.succeed()) {
                                            // After a restart, type 1 opens the room page with the
                                            // local room number and password. If that fails, a
                                            // toast is shown and the screen stays open with the
                                            // draft kept.
                                            if (restart) {
                                                if (conference.type == 1) {
                                                    RoomParam param = new RoomParam();
                                                    param.setRoomNo(conference.room.no);
                                                    param.setPassword(conference.room.password);
                                                    EzmSDK.with(EzmHelper.getInstance().getToken()).openRoomPage(CreateMeetingActivity.this, param, new EzmCallback(){
                                                        @Override
                                                        public void onSuccess(MtConference conference, ArrayList<MtCallTarget> attendees) {
                                                            clearCacheAndFinish();
                                                        }

                                                        @Override
                                                        public void onError(String errorCode, String errorMessage) {
                                                            showToast(errorMessage);
                                                        }
                                                    });
                                                } else {
                                                    showToast(R.string.ys_mt_reserve_success);
                                                    // Waits 300 ms, then hands the server's conference
                                                    // to the listener and closes.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            EzmSDK.getEzmListener().onMeetingCreated(response.data);
                                                            clearCacheAndFinish();
                                                        }
                                                    }, 300);
                                                }
                                            } else {
                                                // A plain edit only shows a toast and closes.
                                                showToast(R.string.ys_mt_reserve_alert_success);
                                                clearCacheAndFinish();
                                            }
                                        } else {
                                            showToast(response.msg);
                                        }
                                    }
                                });
            } else {
                // 如果是以新增模式进入，接口和以编辑模式进入时不一样
                MeetingApi.createConference(conference.corp_id, conference.title, conference.content, conference.type == 0 ? 1 : conference.type,
                                conference.begin_time, conference.duration, conference.room.access_pwd, conference.room.access_whitelist, conference.room.password,
                                null, JSONUtil.toJson(conference.members),conference.room.access_corp_member,
                                conference.water_mark,conference.screen_shot,conference.share_screen, new YsCallback<BaseResponse<MtConference>>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        dismissWaitingDialog();
                                        ErrorDealer.showNetworkError(e);
                                    }

                                    @Override
                                    public void onNext(final BaseResponse<MtConference> response) {
                                        if (response.succeed()) {
                                            if (response.data.type == 1) {
                                                dismissWaitingDialog();
                                                // A new meeting's room number is known only from the
                                                // response, so it is joined with that number and the
                                                // password entered on this screen.
                                                EnterRoomUtil.enterRoomByNumber(CreateMeetingActivity.this, response.data.room.no, conference.room.password);
                                                clearCacheAndFinish();
                                            } else {
                                                showToastSuccess(getString(R.string.ys_mt_reserve_success));
                                                // Dismissing the waiting dialog waits for the 300 ms
                                                // runnable, which also passes the response data to
                                                // MeetingUtil.copyMeetingInfo.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissWaitingDialog();
                                                        MeetingUtil.copyMeetingInfo(response.data);
                                                        clearCacheAndFinish();
                                                    }
                                                }, 300);
                                            }
                                        } else {
                                            // On failure the server's message is shown, and the
                                            // screen stays open for another try.
                                            dismissWaitingDialog();
                                            showToastWarn(response.msg);
                                        }
                                    }
                                });
            }
        } catch (Exception e) {
            dismissWaitingDialog();
            showToast(e.getMessage());
        }
    }

    /**
     * Called only after a successful request. It clears the cached conference JSON, posts
     * MtCreateEvent on the default EventBus and closes the screen.
     */
    private void clearCacheAndFinish(){
        SPUtil.putString(cacheKey, null);
        EventBus.getDefault().post(new MtCreateEvent());
        finish();
    }

    /**
     * The extra keys match the ones initData reads. A null conference starts create mode, and a
     * null member list falls back to the current user.
     */
    public static void launch(Activity from, MtConference conference, boolean restart, ArrayList<MtGetMemberBean> members) {
        Intent intent = new Intent(from, CreateMeetingActivity.class);
        intent.putExtra("EXTRA_CONFERENCE", conference);
        intent.putExtra("EXTRA_RESTART", restart);
        intent.putParcelableArrayListExtra("EXTRA_ACCOUNT_LIST", members);
        from.startActivity(intent);
    }
}
