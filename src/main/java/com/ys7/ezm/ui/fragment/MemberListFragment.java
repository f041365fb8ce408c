/*
 * Shows the members of a conference room as a list, with a bottom bar of host actions, and keeps
 * the list in step with room events. initData reads the conference, room id, sharer id, creator
 * flag and audio mode from the arguments, finds the local user's account to set the role flags,
 * and builds one row per account; it relies on the adapter that initView creates. EventBus
 * handlers on the main thread then change, insert, remove or clear rows in dtos, which the adapter
 * shows, and rebuild an open member dialog when its account, the sharer or the audio mode changes.
 * Button clicks post mute, unmute and host-recycle events or open the share flow.
 */
package com.ys7.ezm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.event.MtAccountNotifyEvent;
import com.ys7.ezm.event.MtAudioModeEvent;
import com.ys7.ezm.event.MtHostRoomCtrlEvent;
import com.ys7.ezm.event.MtMemberClearEvent;
import com.ys7.ezm.event.MtMemberEnterEvent;
import com.ys7.ezm.event.MtMemberExitEvent;
import com.ys7.ezm.event.MtRecycleHostEvent;
import com.ys7.ezm.event.MtShareEvent;
import com.ys7.ezm.event.MtToggleAudioEvent;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.RoomManageActivity;
import com.ys7.ezm.ui.adapter.room.MtMemListDTO;
import com.ys7.ezm.ui.adapter.room.MtMemListHolder;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsBaseFragment;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.ManMoreDialog;
import com.ys7.ezm.ui.widget.MtDialog;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.VcsLogTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberListFragment extends YsBaseFragment {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.llBottom)
    LinearLayout llBottom;
    @BindView(R2.id.tvMuteAll)
    TextView tvMuteAll;
    @BindView(R2.id.tvMuteCancel)
    TextView tvMuteCancel;
    @BindView(R2.id.tvInvite)
    TextView tvInvite;
    @BindView(R2.id.tvMore)
    TextView tvMore;
    @BindView(R2.id.tvRecycleHost)
    TextView tvRecycleHost;

    private YsBaseAdapter adapter;
    /**
     * Passed to requestShare when the user invites others.
     */
    private MtConference conference;
    /**
     * The local user's own account, found by id in initData; stays null if the activity's accounts
     * do not contain it. It is given to the member dialog as the target account.
     */
    private Models.Account account;
    /**
     * The local user's role flags. They are set in initData and updated when the own row's role
     * changes.
     */
    private boolean isHost;
    private boolean isUnionHost;
    private boolean isCreator;
    /**
     * Id of the account now sharing; null or empty when nobody shares. It decides which new rows
     * are marked as sharer and whether the member dialog disables video options.
     */
    private String sharingId;
    private String roomId;
    /**
     * The member dialog now open, or null once it is dismissed; event handlers use it to refresh
     * what it shows.
     */
    private MtDialog dialog;
    /**
     * Rows in display order, every one an MtMemListDTO. Adapter notify calls use indices into this
     * list, so each change here must be followed by the matching notify or update call.
     */
    private List<YsBaseDto> dtos = new ArrayList<>();
    /**
     * Built on the first tap on tvMore and reused afterwards.
     */
    private ManMoreDialog moreDialog;
    /**
     * Follows the checkbox of the mute-all dialog; true posts RelieveAstate_Active, false posts
     * RelieveAstate_Disabled.
     */
    private boolean muteAll = true;
    /**
     * Taken from the arguments and then from MtAudioModeEvent; passed to each member dialog.
     */
    private boolean audioMode = true;
    /**
     * Given to every row; a tap on a row opens the member dialog for that row's account.
     */
    private OnMemberItemClickListener itemClickListener = new OnMemberItemClickListener() {
        @Override
        public void onMemberClick(final MtMemListDTO dto, final int position) {
            // Host controls are hidden for special rows, host switching is offered only when the
            // row reports the viewer as creator, and video options are disabled while anyone
            // shares.
            MemberListFragment.this.dialog = new MtDialog.Builder(MemberListFragment.this.getActivity()).setAccount(dto.getData()).setHostControlHidden(dto.isSpecial()).setTargetAccount(MemberListFragment.this.account).setConferenceId(MemberListFragment.this.roomId).setHostSwitchable(dto.isViewerCreator()).setAudioMode(MemberListFragment.this.audioMode).setVideoDisabled(!TextUtils.isEmpty(MemberListFragment.this.sharingId)).setOptCallback(new com.ys7.ezm.ui.widget.MtDialog.OptCallback() {
                @Override
                public void onOptDone() {
                    // The index is looked up again because rows may have moved or been removed
                    // since the tap; -1 means the row is gone, so nothing is redrawn.
                    int index = MemberListFragment.this.dtos.indexOf(dto);
                    if (index >= 0) {
                        MemberListFragment.this.adapter.notifyItemChanged(index);
                    }
                }
            }).setDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface arg0) {
                    // Dropping the reference stops the event handlers from rebuilding a dialog
                    // that is closed.
                    MemberListFragment.this.dialog = null;
                }
            }).show();
        }
    };

    private void showMuteAllDialog() {
        // Reset before each dialog because the checkbox listener fires only on a change, so an
        // untouched box would otherwise keep the previous dialog's choice.
        this.muteAll = true;
        View view = View.inflate(getActivity(), R.layout.ezm_layout_mute_all, null);
        ((AppCompatCheckBox) view.findViewById(R.id.checkBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MemberListFragment.this.muteAll = isChecked;
            }
        });
        // Cancel does nothing. Confirm mutes the rows locally, logs which variant was chosen and
        // posts the two room events below.
        new EZDialog.Builder(getActivity()).setCustomView(view).setNegativeButtonRes(R.string.ezm_cancel, null).setPositiveButtonRes(R.string.ys_mt_room_mem_manage_mute_all, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MemberListFragment.this.showToast(R.string.ys_mt_room_mem_manage_mute_all_toast);
                MemberListFragment.this.forceMuteMembers();
                if (MemberListFragment.this.muteAll) {
                    VcsLogTool.logSilenceAllLoose();
                } else {
                    VcsLogTool.logSilenceAllStrict();
                }
                // Posts a close-audio toggle with no target account alongside the host control
                // event.
                EventBus.getDefault().post(new MtToggleAudioEvent(Models.DeviceState.DS_Closed, null));
                EventBus.getDefault().post(new MtHostRoomCtrlEvent(MemberListFragment.this.muteAll ? Models.RelieveAstate.RelieveAstate_Active : Models.RelieveAstate.RelieveAstate_Disabled));
            }
        }).show();
    }

    /**
     * Picks the bottom buttons from the local role (0 is View.VISIBLE, 8 is View.GONE). A host or
     * union host who is also creator sees mute all, cancel mute and more, with invite reached
     * through more; a host who is not creator sees mute all, cancel mute and invite; a creator who
     * is not host sees recycle host and invite; everyone else sees invite only.
     */
    private void updateButtonVisibility() {
        if ((this.isHost || this.isUnionHost) && this.isCreator) {
            this.tvRecycleHost.setVisibility(8);
            this.tvMuteAll.setVisibility(0);
            this.tvMuteCancel.setVisibility(0);
            this.tvInvite.setVisibility(8);
            this.tvMore.setVisibility(0);
        } else if (this.isHost || this.isUnionHost) {
            this.tvRecycleHost.setVisibility(8);
            this.tvMuteAll.setVisibility(0);
            this.tvMuteCancel.setVisibility(0);
            this.tvInvite.setVisibility(0);
            this.tvMore.setVisibility(8);
        } else if (this.isCreator) {
            this.tvRecycleHost.setVisibility(0);
            this.tvMuteAll.setVisibility(8);
            this.tvMuteCancel.setVisibility(8);
            this.tvInvite.setVisibility(0);
            this.tvMore.setVisibility(8);
        } else {
            this.tvRecycleHost.setVisibility(8);
            this.tvMuteAll.setVisibility(8);
            this.tvMuteCancel.setVisibility(8);
            this.tvInvite.setVisibility(0);
            this.tvMore.setVisibility(8);
        }
    }

    //一键禁言
    private void forceMuteMembers() {
        // Rows are skipped while the local user is host or union host (the flag is the same on
        // every row). The cast holds because MtMemListDTO is the only style registered in initView.
        for (YsBaseDto dto : this.dtos) {
            MtMemListDTO memListDTO = (MtMemListDTO) dto;
            if (!memListDTO.isViewerAnyHost()) {
                memListDTO.setAudioState(Models.DeviceState.DS_Disabled);
            }
        }
        // Rebinds the whole list so every changed audio icon is redrawn.
        adapter.update(this.dtos);
        LG.info("MemberListFragment====[updateListMuteForce]update:" + this.dtos.size());
    }

    //一键闭麦
    private void closeMembersAudio() {
        // Same pass as forceMuteMembers, but the rows get DS_Closed instead of DS_Disabled.
        for (YsBaseDto dto : dtos) {
            MtMemListDTO memListDTO = (MtMemListDTO) dto;
            if (!memListDTO.isViewerAnyHost()) {
                memListDTO.setAudioState(Models.DeviceState.DS_Closed);
            }
        }
        adapter.update(dtos);
    }

    /**
     * Needs arguments with the EXTRA_ keys; a missing boolean key reads as false and a missing
     * string as null.
     */
    protected void initData() {
        this.conference = (MtConference) getArguments().getParcelable("EXTRA_CONFERENCE");
        this.roomId = getArguments().getString("EXTRA_ROOM_ID");
        this.sharingId = getArguments().getString("EXTRA_SHARING_ID");
        this.isCreator = getArguments().getBoolean("EXTRA_IS_CREATOR");
        this.audioMode = getArguments().getBoolean("EXTRA_IS_AUDIO_MODE");
        //遍历自己身份
        List<Models.Account> accountList = new ArrayList<>();
        // Accounts come only from a RoomManageActivity host; under any other activity the list
        // stays empty, the role flags stay false and account stays null.
        if (getActivity() instanceof RoomManageActivity) {
            accountList.addAll(((RoomManageActivity) getActivity()).getAccounts());
        }
        for (Models.Account account : accountList) {
            // The own account is matched by id against the logged-in account from EzmHelper; the
            // loop stops at the first match.
            if (TextUtils.equals(account.getId(), EzmHelper.getInstance().getAccountData().account.id)) {
                this.account = account;
                this.isHost = account.getRole() == Models.ConferenceRole.CR_Host;
                this.isUnionHost = this.account.getRole() == Models.ConferenceRole.CR_UnionHost;
                break;
            }
        }
        //添加成员
        for (Models.Account mta : accountList) {
            // Hosts and union hosts go to index 0, so they come before all other members and end
            // up in reverse order of arrival. For accounts [A, H1, B, H2] where H1 and H2 are
            // hosts, the rows are [H2, H1, A, B].
            if (mta.getRole() == Models.ConferenceRole.CR_Host || mta.getRole() == Models.ConferenceRole.CR_UnionHost) {
                this.dtos.add(0, new MtMemListDTO(mta, this.isCreator, this.isHost, this.isUnionHost, TextUtils.equals(mta.getId(), EzmHelper.getInstance().getAccountData().account.id), TextUtils.equals(mta.getId(), this.sharingId), this.roomId, this.itemClickListener));
            } else {
                this.dtos.add(new MtMemListDTO(mta, this.isCreator, this.isHost, this.isUnionHost, TextUtils.equals(mta.getId(), EzmHelper.getInstance().getAccountData().account.id), TextUtils.equals(mta.getId(), this.sharingId), this.roomId, this.itemClickListener));
            }
        }
        // Runs after the role flags are known so the bar matches the local role.
        updateButtonVisibility();
        adapter.update(dtos);
        LG.info("MemberListFragment====[initData]update:" + dtos.size());
    }

    protected int provideLayoutId() {
        return R.layout.ys_mt_room_tab_member;
    }

    protected void initView() {
        // Binds the @BindView fields and click handlers through the generated binding class.
        ButterKnife.bind(this, getView());
        // Registers MtMemListDTO as the only row type, which is why the handlers can cast every
        // element of dtos to it.
        this.adapter = new YsBaseAdapter(getActivity(), new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(MtMemListDTO.class, R.layout.ys_mt_item_room_manage_member, MtMemListHolder.class));
            }
        });
        // Change animations are then turned off, so a notifyItemChanged redraws a row in place
        // rather than cross-fading it.
        this.recyclerView.setAdapter(this.adapter);
        ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Rows are matched by stream id and only the first match is handled; an event for an unknown
     * stream changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtAccountNotifyEvent event) {
        int i = 0;
        while (i < this.dtos.size()) {
            MtMemListDTO dto = (MtMemListDTO) this.dtos.get(i);
            if (event.account.getStreamId() == dto.getData().getStreamId()) {
                // The display name comes from the presenter's stream-to-nickname map and may be
                // null when no name is stored.
                String newName = RoomPresenter.streamNicknames.get(event.account.getStreamId());
                // The row is touched only when audio, video, net level, hand-up status, role or
                // name differs, so repeated identical notifications cause no redraw.
                if (!(event.account.getAudioState() == dto.getAudioState() && event.account.getVideoState() == dto.getVideoState() && event.account.getNetLevel() == dto.getNetLevel() && event.account.getHus() == dto.getHandUpStatus() && event.account.getRole() == dto.getRole() && TextUtils.equals(newName, dto.getStreamName()))) {
                    dto.setData(event.account);
                    dto.setAudioState(event.account.getAudioState());
                    dto.setVideoState(event.account.getVideoState());
                    dto.setNetLevel(event.account.getNetLevel());
                    dto.setHandUpStatus(event.account.getHus());
                    dto.setStreamName(newName);
                    // A role change redraws the whole list. If the changed row is the own one,
                    // the local role flags and the button bar follow it.
                    if (event.account.getRole() != dto.getRole()) {
                        dto.setRole(event.account.getRole());
                        if (dto.isSelf()) {
                            this.isHost = event.account.getRole() == Models.ConferenceRole.CR_Host;
                            this.isUnionHost = event.account.getRole() == Models.ConferenceRole.CR_UnionHost;
                            for (YsBaseDto d : this.dtos) {
                                MtMemListDTO mtDto = (MtMemListDTO) d;
                                mtDto.setViewerHost(this.isHost);
                                mtDto.setViewerUnionHost(this.isUnionHost);
                            }
                            updateButtonVisibility();
                        }
                        this.adapter.notifyDataSetChanged();
                    } else {
                        // The role is unchanged here; only this row is redrawn.
                        dto.setRole(event.account.getRole());
                        this.adapter.notifyItemChanged(i);
                    }
                    // If the open dialog shows this member, it is rebuilt from the new account so
                    // its options match the new state.
                    if (this.dialog != null && this.dialog.isShowing() && TextUtils.equals(this.dialog.getBuilder().getAccount().getId(), dto.getData().getId())) {
                        this.dialog.getBuilder().setAccount(event.account);
                        this.dialog.buildItems();
                    }
                }
                break;
            } else {
                i++;
            }
        }
    }

    /**
     * Dispatches on the clicked view's id; onMoreListener also routes recycle host through here by
     * passing tvRecycleHost.
     */
    @OnClick({R2.id.tvMuteAll, R2.id.tvMuteCancel, R2.id.tvInvite, R2.id.tvRecycleHost, R2.id.tvMore})
    @SuppressLint({"NewApi"})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvMuteAll) {
            showMuteAllDialog();
        } else if (id == R.id.tvMuteCancel) {
            VcsLogTool.logSilenceAllOff();
            showToast(R.string.ys_mt_room_mem_manage_unmute_all_toast);
            // Cancelling the mute posts an open-audio toggle with no target account.
            EventBus.getDefault().post(new MtToggleAudioEvent(Models.DeviceState.DS_Active, null));
        } else if (id == R.id.tvInvite) {
            // Inviting hands the activity and conference to the SDK listener's requestShare.
            EzmSDK.getEzmListener().requestShare(getActivity(), this.conference);
        } else {
            if (id == R.id.tvRecycleHost) {
                // Recycling posts an event with the id of the first row whose role is host; if no
                // row is host, nothing is posted.
                for (int i = 0; i < this.dtos.size(); i++) {
                    MtMemListDTO dto = (MtMemListDTO) this.dtos.get(i);
                    if (dto.isHost()) {
                        EventBus.getDefault().post(new MtRecycleHostEvent(dto.getData().getId()));
                        return;
                    }
                }
            } else if (id == R.id.tvMore) {
                // Created once; the OnShowListener below keeps it in step with later role changes.
                if (this.moreDialog == null) {
                    this.moreDialog = new ManMoreDialog(getActivity(), new ManMoreDialog.OnMoreListener() {
                        public void onInvite() {
                            EzmSDK.getEzmListener().requestShare(MemberListFragment.this.getActivity(), MemberListFragment.this.conference);
                        }

                        public void onRecycleHost() {
                            // Reuses the recycle path of onViewClicked, which only looks at the
                            // view's id, so it works while tvRecycleHost is hidden.
                            MemberListFragment.this.onViewClicked(MemberListFragment.this.tvRecycleHost);
                        }
                    });
                    this.moreDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        public void onShow(DialogInterface dialog) {
                            // Checked at every show because isHost can change through
                            // MtAccountNotifyEvent after the dialog was built.
                            MemberListFragment.this.moreDialog.setRecycleHostHidden(MemberListFragment.this.isHost);
                        }
                    });
                }
                this.moreDialog.show();
            }
        }
    }

    /**
     * Handles only two transitions: sharing stops (event id empty while one is stored) or sharing
     * starts (event id set while none is stored). A switch from one sharer straight to another
     * changes no row and keeps the old sharingId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtShareEvent event) {
        if (TextUtils.isEmpty(event.sharingAccountId) && !TextUtils.isEmpty(this.sharingId)) {
            int i = 0;
            while (i < this.dtos.size()) {
                MtMemListDTO dto = (MtMemListDTO) this.dtos.get(i);
                // The sharer's row was marked when sharing began, so the first marked row is unmarked
                // again.
                if (dto.isSharer()) {
                    this.sharingId = null;
                    dto.setSharer(false);
                    this.adapter.notifyItemChanged(i);
                    break;
                }
                i++;
            }
        } else if (!TextUtils.isEmpty(event.sharingAccountId) && TextUtils.isEmpty(this.sharingId)) {
            int i = 0;
            while (i < this.dtos.size()) {
                MtMemListDTO dto = (MtMemListDTO) this.dtos.get(i);
                // sharingId is stored only when the sharer has a row; otherwise it stays empty and
                // a later start event is handled again.
                if (TextUtils.equals(dto.getData().getId(), event.sharingAccountId)) {
                    this.sharingId = event.sharingAccountId;
                    dto.setSharer(true);
                    this.adapter.notifyItemChanged(i);
                    break;
                }
                i++;
            }
        }
        // The dialog's video option follows the event on every call, whether or not a row changed.
        if (!TextUtils.isEmpty(event.sharingAccountId) && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.getBuilder().setVideoDisabled(true);
            this.dialog.buildItems();
        } else if (TextUtils.isEmpty(event.sharingAccountId) && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.getBuilder().setVideoDisabled(false);
            this.dialog.buildItems();
        }
    }

    /**
     * Finds the leaving member by stream id, closes the member dialog if it shows that member,
     * then removes the row and reports the new count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMemberExitEvent event) {
        int position = -1;
        for (int i = 0; i < this.dtos.size(); i++) {
            MtMemListDTO dto = (MtMemListDTO) this.dtos.get(i);
            if (dto.getData().getStreamId() == event.streamId) {
                if (!(this.dialog == null || !TextUtils.equals(this.dialog.getBuilder().getAccount().getId(), dto.getData().getId()) || !this.dialog.isShowing())) {
                    this.dialog.dismiss();
                }
                position = i;
                break;
            }
        }
        if (position > -1) {
            this.dtos.remove(position);
            this.adapter.notifyItemRemoved(position);
            // The host activity is cast to RoomManageActivity, so this fragment is expected to
            // live there while attached.
            if (getActivity() != null) {
                ((RoomManageActivity) getActivity()).updateMemberCount(this.dtos.size());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMemberEnterEvent event) {
        // New hosts and union hosts go to the front and others to the end, the same order as
        // initData.
        if (event.account.getRole() == Models.ConferenceRole.CR_Host || event.account.getRole() == Models.ConferenceRole.CR_UnionHost) {
            this.dtos.add(0, new MtMemListDTO(event.account, this.isCreator, this.isHost, this.isUnionHost, TextUtils.equals(event.account.getId(), EzmHelper.getInstance().getAccountData().account.id), TextUtils.equals(event.account.getId(), this.sharingId), this.roomId, this.itemClickListener));
            // Index 0 is reported because the new row was put first.
            this.adapter.notifyItemInserted(0);
        } else {
            this.dtos.add(new MtMemListDTO(event.account, this.isCreator, this.isHost, this.isUnionHost, TextUtils.equals(event.account.getId(), EzmHelper.getInstance().getAccountData().account.id), TextUtils.equals(event.account.getId(), this.sharingId), this.roomId, this.itemClickListener));
            // The last index is reported because the new row was appended.
            this.adapter.notifyItemInserted(this.dtos.size() - 1);
        }
        if (getActivity() != null) {
            ((RoomManageActivity) getActivity()).updateMemberCount(this.dtos.size());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtAudioModeEvent event) {
        // Stored for dialogs opened later; an open dialog is rebuilt at once.
        this.audioMode = event.enable;
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.getBuilder().setAudioMode(this.audioMode);
            this.dialog.buildItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMemberClearEvent event) {
        // Keeps only the first own row. If there is none, the list ends up empty.
        MtMemListDTO self = null;
        for (YsBaseDto dto : this.dtos) {
            MtMemListDTO tmp = (MtMemListDTO) dto;
            if (tmp.isSelf()) {
                self = tmp;
                break;
            }
        }
        this.dtos.clear();
        if (self != null) {
            this.dtos.add(self);
        }
        // Rebinds the whole list since most rows were dropped at once.
        this.adapter.update(this.dtos);
        if (getActivity() != null) {
            ((RoomManageActivity) getActivity()).updateMemberCount(this.dtos.size());
        }
    }

    protected boolean registerEventBus() {
        return true;
    }
}
