/*
 * Shows a centered member-management dialog for one conference participant: a header with
 * nickname, avatar and role, and a list of action rows. Builder collects the member account, a
 * second account whose role grants permissions, the conference id and display flags. show() builds
 * the dialog, and onCreate binds views, fills the header, sets up the RecyclerView and calls
 * buildItems. buildItems picks the allowed actions from roles, hand-up status and flags, wrapping
 * each in a MtDialogDto that copies the member's state. Tapping a row runs its action in
 * MtDialogHolder, mostly by posting EventBus events or opening an EZDialog, and then closes this
 * dialog through the adapter.
 */
package com.ys7.ezm.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.Models.Account;
import com.pellalio.vcs.Models.DeviceState;
import com.pellalio.vcs.Models.HandUpStatus;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.event.MtChangeHostEvent;
import com.ys7.ezm.event.MtChangeNicknameEvent;
import com.ys7.ezm.event.MtHandDownEvent;
import com.ys7.ezm.event.MtHandupHostCtrlEvent;
import com.ys7.ezm.event.MtRecycleHostEvent;
import com.ys7.ezm.event.MtSetUnionHostEvent;
import com.ys7.ezm.event.MtToggleAudioEvent;
import com.ys7.ezm.event.MtToggleSelfAudioEvent;
import com.ys7.ezm.event.MtToggleVideoEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.base.YsRvBaseHolder;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.util.ErrorDealer;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.MeetingUtil;
import com.ys7.ezm.util.VcsLogTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MtDialog extends Dialog {

    /**
     * Holds every setting and both accounts; read by the constructor, onCreate and buildItems, and
     * shared by reference with each MtDialogDto.
     */
    private Builder builder;
    @BindView(R2.id.ivAvatar)
    TextCircleImageView ivAvatar;
    @BindView(R2.id.tvName)
    TextView tvName;
    @BindView(R2.id.tvRole)
    TextView tvRole;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rebuilt from scratch on each buildItems call; the order of the add calls there is the order
     * in which rows appear.
     */
    private List<YsBaseDto> items = new ArrayList<>();

    /**
     * Created in onCreate and null before it, so buildItems must not run before the dialog is
     * created.
     */
    private YsBaseAdapter adapter;

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Lists the actions allowed on the member and hands them to the adapter. It reads account and
     * targetAccount without null checks, so both must be set on the Builder. Example:
     * targetAccount is CR_Host, account is another CR_Member with no raised hand, and no flags are
     * set; this gives AUDIO, VIDEO, UNIONHOST, HOST, KICKOUT and CHANGENAME, six rows.
     */
    public void buildItems() {
        items.clear();
        // self is true when the member shown is the logged-in account, found by comparing ids.
        boolean self = TextUtils.equals(builder.account.getId(), EzmHelper.getInstance().getAccountData().account.id);

        // The target flags come from targetAccount's role and decide permission; isMember,
        // canbeHost and canbeUnionHost describe the member shown.
        boolean targetCanbeHost = (builder.targetAccount.getRole() == Models.ConferenceRole.CR_Host);
        boolean targetCanbeUnionHost = (builder.targetAccount.getRole() == Models.ConferenceRole.CR_UnionHost);
        boolean isMember = (builder.account.getRole() == Models.ConferenceRole.CR_Member);
        boolean canbeHost = (builder.account.getRole() == Models.ConferenceRole.CR_Host);
        boolean canbeUnionHost = (builder.account.getRole() == Models.ConferenceRole.CR_UnionHost);
        //是举手状态
        if (builder.account.getHus() == Models.HandUpStatus.HUS_LiftTheBan) {
            // The HUS row appears only while the member's hand-up status is HUS_LiftTheBan, and
            // then only for the member themself or a host-level viewer.
            if (self || targetCanbeHost || targetCanbeUnionHost) {
                items.add(new MtDialogDto(ItemType.HUS, builder));
            }
        }
        // && binds tighter than ||, so this reads: self, or a host viewer, or a union-host viewer
        // acting on a plain member.
        if (self || targetCanbeHost || targetCanbeUnionHost && isMember) {
            items.add(new MtDialogDto(ItemType.AUDIO, builder));
        }
        LG.d("builder.isAudioMode====" + builder.audioMode);
        // Video control is never offered on oneself, in audio mode or when video is disabled; a
        // union-host viewer gets it only for plain members.
        if (!builder.audioMode && (targetCanbeHost && !self || targetCanbeUnionHost && !self && isMember) && !builder.videoDisabled) {
            // 主持人可以控制联合主持人或普通与会者视频，联合主持人可以控制普通与会者视频
            items.add(new MtDialogDto(ItemType.VIDEO, builder));
        }
        if (targetCanbeHost && !self && !builder.hostControlHidden) {
            items.add(new MtDialogDto(ItemType.UNIONHOST, builder));
        }
        // HOST appears for a host viewer, or, with hostSwitchable set, whenever the member shown
        // is the host, even when the viewer is not; hostControlHidden removes it just as it
        // removes UNIONHOST.
        if (!self && ((targetCanbeHost || (builder.account.getRole() == Models.ConferenceRole.CR_Host && builder.hostSwitchable)) && !builder.hostControlHidden)) {
            items.add(new MtDialogDto(ItemType.HOST, builder));
        }
        // Kick-out follows the same role rule as video but ignores the audio-mode and video flags.
        if (!self && (targetCanbeHost || (targetCanbeUnionHost && isMember))) {
            items.add(new MtDialogDto(ItemType.KICKOUT, builder));
        }
        // Renaming is open to oneself and to any host-level viewer, whatever the member's role.
        if (self || targetCanbeHost || targetCanbeUnionHost) {
            items.add(new MtDialogDto(ItemType.CHANGENAME, builder));
        }
        adapter.update(items);
        // With no allowed action, for example a CR_Member viewer looking at someone else, the
        // dialog closes itself instead of showing an empty list.
        if (items.size() == 0) {
            dismiss();
        }
    }

    /**
     * Close icon in the header; it has the same effect as the dismiss that follows any row tap.
     */
    @OnClick(R2.id.ivClose)
    public void onClick() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the header and list are filled below; onCreate runs on the
        // first show, so every Builder setting must be in place by then.
        setContentView(R.layout.ezm_layout_dailog_mt);
        ButterKnife.bind(this);
        // The nickname comes from the static streamNicknames lookup in RoomPresenter, keyed by the
        // member's stream id, and is reused as the avatar text.
        String nickname = RoomPresenter.streamNicknames.get(builder.account.getStreamId());
        tvName.setText(nickname);
        // The avatar drawable is cleared and the nickname set first; a portrait image is loaded
        // only when the URL is non-empty.
        ivAvatar.setImageDrawable(null);
        ivAvatar.setText(nickname);
        String url = MeetingUtil.getPortraitUrl(builder.account);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(builder.context).load(url).into(ivAvatar);
        }
        boolean self = TextUtils.equals(builder.account.getId(), EzmHelper.getInstance().getAccountData().account.id);
        // Role label: host and union host each get a self or other variant, and any other role
        // hides the label.
        switch (builder.account.getRole()) {
            case CR_Host:
                if (self) {
                    tvRole.setText(R.string.ys_mt_room_mem_dialog_host_self);
                } else {
                    tvRole.setText(R.string.ys_mt_room_mem_dialog_host);
                }
                tvRole.setVisibility(View.VISIBLE);
                break;
            case CR_UnionHost:
                if (self) {
                    tvRole.setText(R.string.ys_mt_room_mem_dialog_unionhost_self);
                } else {
                    tvRole.setText(R.string.ys_mt_room_mem_dialog_unionhost);
                }
                tvRole.setVisibility(View.VISIBLE);
                break;
            default:
                tvRole.setVisibility(View.GONE);
                break;

        }
        // A single style maps MtDialogDto to the row layout and MtDialogHolder, so every row in
        // this list uses the same holder.
        adapter = new MtDialogAdapter(builder.context, new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(MtDialogDto.class, R.layout.ezm_item_dailog_mt, MtDialogHolder.class));
            }
        });

        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(builder.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(builder.context.getResources().getColor(R.color.ezm_line_1px));
        paint.setStyle(Paint.Style.FILL);
        // Divider: each row gets 1 px of bottom space, and onDraw paints a 1 px line into that
        // space.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 1);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int l = parent.getPaddingLeft();
                // The line spans the content width; for example, a width of 300 with 16 px padding
                // on both sides draws from x=16 to x=284.
                int r = parent.getMeasuredWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Starts right below the child and its bottom margin, which is the row's 1 px
                    // offset area.
                    int top = view.getBottom() + params.bottomMargin;
                    int bottom = top + 1;
                    c.drawRect(l, top, r, bottom, paint);
                }
            }
        });

        // Runs last, after the adapter and layout manager are attached, because buildItems feeds
        // the adapter and may dismiss the dialog.
        buildItems();
    }

    /**
     * Action rows; their display order is set by buildItems, not by this declaration order.
     */
    public enum ItemType {
        AUDIO, VIDEO, HUS, UNIONHOST, HOST, KICKOUT, CHANGENAME
    }


    /**
     * Private, so dialogs are made only through Builder.show; the window is centered and wraps its
     * content.
     */
    private MtDialog(Builder builder) {
        super(builder.context, R.style.ezmCommonDialog);
        this.builder = builder;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // cancelable governs both the back key and touches outside the dialog; the Builder default
        // is false.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        setOnCancelListener(builder.cancelListener);
        setOnDismissListener(builder.dismissListener);
        setOnKeyListener(builder.keyListener);
    }

    /**
     * One action row: the item type is the payload, plus a copy of the member's audio, video,
     * hand-up and role state taken when the row is built. The setters change only this copy, which
     * the holder updates before posting events.
     */
    public static class MtDialogDto extends YsBaseDto<ItemType> {
        private Builder builder;
        private boolean self = false;
        private DeviceState audioState;
        private DeviceState videoState;
        private HandUpStatus handUpStatus;
        private Models.ConferenceRole role;

        public MtDialogDto(ItemType item, Builder builder) {
            super(item);
            loadBuilder(builder);
        }

        public DeviceState getAudioState() {
            return audioState;
        }

        public HandUpStatus getHandUpStatus() {
            return handUpStatus;
        }

        public Models.ConferenceRole getRole() {
            return role;
        }

        public DeviceState getVideoState() {
            return videoState;
        }

        public void setAudioState(DeviceState audioState) {
            this.audioState = audioState;
        }

        /**
         * Reads the member's state at call time; later changes on the account are not seen until
         * loadBuilder runs again.
         */
        public void loadBuilder(Builder builder) {
            this.builder = builder;
            audioState = builder.account.getAudioState();
            videoState = builder.account.getVideoState();
            handUpStatus = builder.account.getHus();
            role = builder.account.getRole();
            self = TextUtils.equals(builder.account.getId(), EzmHelper.getInstance().getAccountData().account.id);
        }

        public void setHandUpStatus(HandUpStatus handUpStatus) {
            this.handUpStatus = handUpStatus;
        }

        public void setRole(Models.ConferenceRole role) {
            this.role = role;
        }

        public void setVideoState(DeviceState videoState) {
            this.videoState = videoState;
        }
    }

    /**
     * Renders one action row and performs its action on tap.
     */
    public static class MtDialogHolder extends YsRvBaseHolder<MtDialogDto> {

        @BindView(R2.id.tvItem)
        TextView tvItem;

        private MtDialogDto mtDialogDto;
        private boolean canJoin = true; //用于移出会议时，判断被移出用户是否可加入会议

        public MtDialogHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @OnClick(R2.id.tvItem)
        @SuppressLint("NewApi")
        public void onClick() {
            // Each branch acts on the row's item type; after the switch, the whole MtDialog is
            // dismissed through the adapter, whichever branch ran.
            switch (mtDialogDto.getData()) {
                case HUS:
                    // For another member, this event carries false; the AUDIO branch sends the
                    // same event with true when unmuting a member whose hand is raised.
                    if (mtDialogDto.self) {
                        EventBus.getDefault().post(new MtHandDownEvent());
                    } else {
                        EventBus.getDefault().post(new MtHandupHostCtrlEvent(mtDialogDto.builder.account, false));

                    }
                    break;
                case AUDIO:
                    if (mtDialogDto.self) {
                        EventBus.getDefault().post(new MtToggleSelfAudioEvent());
                    } else {
                        // Muting another member: the row state is set to DS_Disabled first, so the
                        // posted event carries that value. The silence log and onOptDone run only
                        // when an optCallback is set.
                        if (mtDialogDto.getAudioState() == DeviceState.DS_Active) {
                            mtDialogDto.setAudioState(DeviceState.DS_Disabled);
                            if (mtDialogDto.builder.optCallback != null) {
                                VcsLogTool.logSilenceMember(RoomPresenterUtil.getDisplayName(mtDialogDto.builder.account));
                                mtDialogDto.builder.optCallback.onOptDone();
                            }
                            EventBus.getDefault().post(new MtToggleAudioEvent(mtDialogDto.getAudioState(), mtDialogDto.builder.account.getId()));
                        } else {
                            // Unmuting: a member whose hand is raised, read live from the account
                            // rather than the row copy, gets the hand-up control event instead of
                            // a plain audio toggle.
                            VcsLogTool.logUnsilenceMember(RoomPresenterUtil.getDisplayName(mtDialogDto.builder.account));
                            //举手
                            if (mtDialogDto.builder.account.getHus() == Models.HandUpStatus.HUS_LiftTheBan) {
                                EventBus.getDefault().post(new MtHandupHostCtrlEvent(mtDialogDto.builder.account, true));
                            } else {
                                EventBus.getDefault().post(new MtToggleAudioEvent(DeviceState.DS_Active, mtDialogDto.builder.account.getId()));
                            }
                        }

                    }
                    break;
                case VIDEO:
                    // Same pattern as audio, with a boolean for the wanted video state; onOptDone
                    // fires only when turning video off.
                    if (mtDialogDto.getVideoState() == DeviceState.DS_Active) {
                        mtDialogDto.setVideoState(DeviceState.DS_Disabled);
                        if (mtDialogDto.builder.optCallback != null) {
                            mtDialogDto.builder.optCallback.onOptDone();
                        }
                        EventBus.getDefault().post(new MtToggleVideoEvent(false, mtDialogDto.builder.account.getId()));
                    } else {
                        EventBus.getDefault().post(new MtToggleVideoEvent(true, mtDialogDto.builder.account.getId()));
                    }
                    break;
                case UNIONHOST:
                    // A member already CR_UnionHost is demoted and anyone else is promoted, judged
                    // by the row's role copy.
                    if (mtDialogDto.getRole() == Models.ConferenceRole.CR_UnionHost) {
                        EventBus.getDefault().post(new MtSetUnionHostEvent(mtDialogDto.builder.account, false));
                    } else {
                        EventBus.getDefault().post(new MtSetUnionHostEvent(mtDialogDto.builder.account, true));
                    }
                    break;
                case HOST:
                    // Taking host back needs no confirmation; handing host over waits for the
                    // confirm button of an EZDialog that names the member.
                    if (mtDialogDto.getRole() == Models.ConferenceRole.CR_Host) {
                        EventBus.getDefault().post(new MtRecycleHostEvent(mtDialogDto.builder.account.getId()));
                    } else {
                        new EZDialog.Builder(mtDialogDto.builder.context)
                                .setMessage(String.format(mtDialogDto.builder.context.getResources().getString(R.string.ys_mt_room_mem_manage_change_host_confirm_format), RoomPresenter.streamNicknames.get(mtDialogDto.builder.account.getStreamId())))
                                .setNegativeButtonRes(R.string.ezm_cancel, null)
                                .setPositiveButtonRes(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().post(new MtChangeHostEvent(mtDialogDto.builder.account));
                                    }
                                }).show();
                    }
                    break;
                case KICKOUT:
                    // canJoin is reset to true on each tap and afterwards follows the checkbox's
                    // checked state.
                    canJoin = true;
                    //踢会
                    String content = String.format(context.getResources().getString(R.string.ys_mt_room_mem_manage_kick_out_format), RoomPresenter.streamNicknames.get(mtDialogDto.builder.account.getStreamId()));
                    View view = View.inflate(context, R.layout.ezm_layout_kickout, null);
                    TextView tvContent = view.findViewById(R.id.tvContent);
                    tvContent.setText(content);
                    AppCompatCheckBox checkBox = view.findViewById(R.id.checkBox);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            canJoin = isChecked;
                        }
                    });
                    // On confirm, a waiting dialog covers the kickoutRoomMember request; context
                    // must be a YsBaseActivity for these casts to work.
                    new EZDialog.Builder(context).setCustomView(view)
                            .setNegativeButtonRes(R.string.ezm_cancel, null).setPositiveButtonRes(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((YsBaseActivity) context).showWaitingDialog();
                            // The waiting dialog closes on both error and response; a response
                            // that did not succeed shows its msg as a toast, and success shows
                            // nothing here.
                            MeetingApi.kickoutRoomMember(mtDialogDto.builder.conferenceId, mtDialogDto.builder.account.getId(), canJoin, new YsCallback<BaseResponse>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    ErrorDealer.showNetworkError(e);
                                    ((YsBaseActivity) context).dismissWaitingDialog();
                                }

                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    ((YsBaseActivity) context).dismissWaitingDialog();
                                    if (!baseResponse.succeed()) {
                                        ((YsBaseActivity) context).showToast(baseResponse.msg);
                                    }
                                }
                            });
                        }
                    }).show();
                    break;
                case CHANGENAME: {
                    //改名
                    View view2 = View.inflate(context, R.layout.ezm_layout_dialog_input, null);
                    EditText etInput = view2.findViewById(R.id.etInput);
                    AppCompatImageView ivDelete = view2.findViewById(R.id.ivDelete);
                    // The watcher is added before the name is filled in, so the delete icon
                    // already shows when the current name is non-empty.
                    etInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.length() > 0) {
                                ivDelete.setVisibility(View.VISIBLE);
                            } else {
                                ivDelete.setVisibility(View.GONE);
                            }
                        }
                    });
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etInput.setText("");
                        }
                    });
                    // Prefills the current nickname with the cursor at its end.
                    etInput.setText(RoomPresenter.streamNicknames.get(mtDialogDto.builder.account.getStreamId()));
                    etInput.setSelection(etInput.length());
                    etInput.requestFocus();
                    Dialog dialog = new EZDialog.Builder(context).setCustomView(view2).setTitleRes(R.string.ys_mt_room_mem_dialog_changename)
                            .setNegativeButtonRes(R.string.ezm_cancel, null).setPositiveButtonRes(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    // Trimmed name; blank or whitespace-only input posts nothing,
                                    // and for example '  Ann ' is sent as 'Ann'.
                                    String nickname = etInput.getText().toString().trim();
                                    if (nickname.length() > 0) {
                                        EventBus.getDefault()
                                                .post(new MtChangeNicknameEvent(mtDialogDto.builder.account.getId(), nickname));
                                    }
                                }
                            }).create();
                    // The dialog is created first so its window exists and the keyboard can be
                    // forced open before show.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    dialog.show();
                }
                    break;
            }
            ((MtDialogAdapter) getAdapter()).dismissDialog();
        }

        /**
         * Stores the row for onClick and sets its label from the row's state copy; for example, an
         * active audio state shows the audio-close text. Only KICKOUT uses the red color.
         */
        @Override
        public void setData(MtDialogDto data) {
            mtDialogDto = data;

            switch (data.getData()) {
                case HUS:
                    tvItem.setText(R.string.ys_mt_room_mem_manage_hand_down);
                    tvItem.setTextColor(context.getResources().getColor(R.color.ezm_c2));
                    break;
                case AUDIO:
                    if (data.getAudioState() == DeviceState.DS_Active) {
                        tvItem.setText(R.string.ys_mt_room_mem_manage_audio_close);
                    } else {
                        tvItem.setText(R.string.ys_mt_room_mem_manage_audio_open);
                    }
                    tvItem.setTextColor(context.getResources().getColor(R.color.ezm_c2));
                    break;
                case VIDEO:
                    if (data.getVideoState() == DeviceState.DS_Active) {
                        tvItem.setText(R.string.ys_mt_room_mem_manage_video_close);
                    } else {
                        tvItem.setText(R.string.ys_mt_room_mem_manage_video_open);
                    }
                    tvItem.setTextColor(context.getResources().getColor(R.color.ezm_c2));
                    break;
                case UNIONHOST:
                    if (data.getRole() == Models.ConferenceRole.CR_UnionHost) {
                        tvItem.setText(R.string.ys_mt_room_mem_dialog_unionhost_cancel);
                    } else {
                        tvItem.setText(R.string.ys_mt_room_mem_dialog_unionhost_set);
                    }
                    tvItem.setTextColor(context.getResources().getColor(R.color.ezm_c2));
                    break;
                case HOST:
                    if (data.getRole() == Models.ConferenceRole.CR_Host) {
                        tvItem.setText(R.string.ys_mt_room_mem_dialog_host_cancel);
                    } else {
                        tvItem.setText(R.string.ys_mt_room_mem_dialog_host_set);
                    }
                    tvItem.setTextColor(context.getResources().getColor(R.color.ezm_c2));
                    break;
                case KICKOUT:
                    tvItem.setText(R.string.ys_mt_room_mem_dialog_kick_out);
                    tvItem.setTextColor(context.getResources().getColor(R.color.ezm_red));
                    break;
                case CHANGENAME:
                    tvItem.setText(R.string.ys_mt_room_mem_dialog_changename);
                    tvItem.setTextColor(context.getResources().getColor(R.color.ezm_c2));
                    break;
            }

        }
    }

    /**
     * An inner, not static, class, so dismissDialog can reach the enclosing MtDialog when a row is
     * tapped.
     */
    private class MtDialogAdapter extends YsBaseAdapter {

        public MtDialogAdapter(Context context, List<YsDtoStyle> ysDtoStyleList) {
            super(context, ysDtoStyleList);
        }

        public void dismissDialog() {
            MtDialog.this.dismiss();
        }
    }

    /**
     * Notified when a row turns another member's audio or video off.
     */
    public interface OptCallback {
        void onOptDone();
    }

    /**
     * Collects the settings for one dialog; show() makes a new MtDialog each time it is called.
     */
    public static class Builder {
        private Context context;
        /**
         * account is the member the dialog is about, and targetAccount's role decides which
         * actions are offered; neither has a default.
         */
        private Account account;
        private String conferenceId;
        private Account targetAccount;
        private boolean cancelable = false;
        /**
         * hostSwitchable lets HOST appear when the member shown is the host; hostControlHidden
         * removes both host rows; audioMode and videoDisabled each remove VIDEO.
         */
        private boolean hostSwitchable = false;
        private boolean audioMode = false;
        private boolean videoDisabled = false;
        private boolean hostControlHidden = false;
        private OptCallback optCallback;

        private OnCancelListener cancelListener;
        private OnDismissListener dismissListener;
        private OnKeyListener keyListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHostSwitchable(boolean hostSwitchable) {
            this.hostSwitchable = hostSwitchable;
            return this;
        }

        /**
         * onCreate, and with it buildItems, runs inside this show call, which may dismiss the
         * dialog again at once if no actions apply.
         */
        public MtDialog show() {
            MtDialog dialog = new MtDialog(this);
            dialog.show();
            return dialog;
        }

        public Account getAccount() {
            return account;
        }


        public boolean isVideoDisabled() {
            return videoDisabled;
        }

        public Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        //是否是语音模式，适用于语音会议
        public Builder setAudioMode(boolean audioMode) {
            this.audioMode = audioMode;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setHostControlHidden(boolean hostControlHidden) {
            this.hostControlHidden = hostControlHidden;
            return this;
        }

        public Builder setCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setKeyListener(OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder setVideoDisabled(boolean videoDisabled) {
            this.videoDisabled = videoDisabled;
            return this;
        }

        public Builder setOptCallback(OptCallback optCallback) {
            this.optCallback = optCallback;
            return this;
        }

        public Builder setConferenceId(String conferenceId) {
            this.conferenceId = conferenceId;
            return this;
        }

        public Builder setTargetAccount(Account targetAccount) {
            this.targetAccount = targetAccount;
            return this;
        }
    }

}
