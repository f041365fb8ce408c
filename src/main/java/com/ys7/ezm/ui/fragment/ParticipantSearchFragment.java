/*
 * Filters the room's participants and pending invitations by a keyword typed into the search box.
 * Matching members are listed with host and union-host roles first, followed by calling entries
 * for invited accounts, or a single empty placeholder when nothing matches. search rebuilds the
 * shared dtos list from the hosting activity's accounts and RoomManageActivity.waitingAccounts.
 * The EventBus handlers then patch that same list in place as sharing, account state, invitations,
 * joins and exits change, pairing each change with a matching adapter notification. Tapping a
 * member opens an MtDialog kept in dialog, which the handlers rebuild when its inputs change and
 * which clears the field when dismissed.
 */
package com.ys7.ezm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Register;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.event.MtAccountNotifyEvent;
import com.ys7.ezm.event.MtAudioModeEvent;
import com.ys7.ezm.event.MtMemberEnterEvent;
import com.ys7.ezm.event.MtMemberExitEvent;
import com.ys7.ezm.event.MtOnWaitingBroadcast;
import com.ys7.ezm.event.MtShareEvent;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.strategy.RoomController;
import com.ys7.ezm.ui.RoomManageActivity;
import com.ys7.ezm.ui.adapter.org.MtSearchEmptyDTO;
import com.ys7.ezm.ui.adapter.org.MtSearchEmptyHolder;
import com.ys7.ezm.ui.adapter.room.MtCallingDTO;
import com.ys7.ezm.ui.adapter.room.MtCallingHolder;
import com.ys7.ezm.ui.adapter.room.MtMemListDTO;
import com.ys7.ezm.ui.adapter.room.MtMemListHolder;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsBaseFragment;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.ui.widget.MtDialog;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParticipantSearchFragment extends YsBaseFragment {
    @BindView(R2.id.rvList)
    RecyclerView recyclerView;
    @BindView(R2.id.etSearch)
    EditText etSearch;
    @BindView(R2.id.ivClear)
    View ivClear;
    @BindView(R2.id.tvRecordCount)
    TextView tvRecordCount;
    /**
     * Single list backing the adapter, holding MtMemListDTO rows, MtCallingDTO rows, or one
     * MtSearchEmptyDTO; handlers edit it by index, and each edit must be followed by the matching
     * notify call or the RecyclerView falls out of step.
     */
    private List<YsBaseDto> dtos = new ArrayList<>();
    private YsBaseAdapter adapter;
    /**
     * The member action dialog that is open, or null; it is set on member click and reset by its
     * dismiss listener, and handlers check isShowing before rebuilding it.
     */
    private MtDialog dialog;
    /**
     * Starts true, is replaced from the arguments in initData and by MtAudioModeEvent, and is
     * passed to each new dialog.
     */
    private boolean audioMode = true;
    /**
     * The viewer's own role flags, recomputed in search from the self account and again when an
     * account event changes the viewer's own role; new rows copy them.
     */
    private boolean isHost;
    private boolean isUnionHost;
    private MtConference conference;
    /**
     * The viewer's own account, found during a search with a non-empty key; it stays null until
     * then and is passed to the dialog as target account.
     */
    private Models.Account selfAccount;
    private String roomId;
    /**
     * Last key given to search; member-enter filtering and the account-notify refresh reuse it.
     */
    private String keyword;
    /**
     * Id of the account currently sharing, or empty when none; it drives each row's sharer flag
     * and whether the dialog disables video.
     */
    private String sharingId;
    private boolean isCreator;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_participant_search;
    }

    @Override
    protected void initData() {
        // All values come from the fragment arguments, so a fragment created without arguments
        // fails here with a NullPointerException.
        conference = getArguments().getParcelable("EXTRA_CONFERENCE");
        roomId = getArguments().getString("EXTRA_ROOM_ID");
        sharingId = getArguments().getString("EXTRA_SHARING_ID");
        isCreator = getArguments().getBoolean("EXTRA_IS_CREATOR");
        audioMode = getArguments().getBoolean("EXTRA_IS_AUDIO_MODE");
        // The count text stays blank until a search produces member or calling rows.
        tvRecordCount.setText("");
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        // Fills the annotated view fields and wires the cancel and clear clicks through the
        // generated binding.
        ButterKnife.bind(this, getView());
        // Each DTO class is mapped to its item layout and holder, and every type ever placed in
        // dtos must appear in this list.
        adapter = new YsBaseAdapter(getActivity(), new ArrayList<YsDtoStyle>() {
            {
                add(new YsDtoStyle(MtMemListDTO.class, R.layout.ys_mt_item_room_manage_member, MtMemListHolder.class));
                add(new YsDtoStyle(MtSearchEmptyDTO.class, R.layout.ys_mt_item_search_empty, MtSearchEmptyHolder.class));
                add(new YsDtoStyle(MtCallingDTO.class, R.layout.ys_mt_item_room_manage_calling, MtCallingHolder.class));
            }
        });
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, rows redrawn through notifyItemChanged by the frequent state
        // events update in place instead of cross-fading.
        animator.setSupportsChangeAnimations(false);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden only when there is text, but search runs either way;
                // returning false leaves the editor's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(searchKey)) {
                        ViewUtil.hideKeyboard(etSearch);
                    }
                    search(searchKey);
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
                // The clear button is visible only while the field has text.
                ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns search, so results follow typing; emptying the field hits
                // search's empty branch and clears the list.
                search(etSearch.getText().toString());
            }
        });
        // The field is focused and the keyboard raised as soon as the view is set up.
        etSearch.requestFocus();
        ViewUtil.showKeyboard(etSearch);
    }

    @OnClick({R2.id.tvCancel, R2.id.ivClear})
    @SuppressLint("NewApi")
    public void onViewClicked(View view) {
        // Cancel casts the activity to RoomManageActivity, so the fragment must be hosted there.
        // Clear sets empty text, which fires the TextWatcher and so runs search with an empty key.
        int i = view.getId();
        if (i == R.id.tvCancel) {
            ((RoomManageActivity) getActivity()).closeSearch();
        } else if (i == R.id.ivClear) {
            etSearch.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtShareEvent event) {
        // Acts only when sharing starts or stops compared with sharingId; the sharer's row is
        // marked as sharer while sharing and unmarked when it ends.
        if (TextUtils.isEmpty(event.sharingAccountId) && !TextUtils.isEmpty(sharingId)) {
            // sharingId is cleared only when a sharer row is among the current results; otherwise
            // it keeps the old id.
            for (int i = 0; i < dtos.size(); i++) {
                YsBaseDto dto = dtos.get(i);
                if (dto instanceof MtMemListDTO) {
                    MtMemListDTO memListDTO = (MtMemListDTO) dto;
                    if (memListDTO.isSharer()) {
                        sharingId = null;
                        memListDTO.setSharer(false);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(event.sharingAccountId) && TextUtils.isEmpty(sharingId)) {
            for (int i = 0; i < dtos.size(); i++) {
                YsBaseDto dto = dtos.get(i);
                if (dto instanceof MtMemListDTO) {
                    MtMemListDTO memListDTO = (MtMemListDTO) dto;
                    if (TextUtils.equals(memListDTO.getData().getId(), event.sharingAccountId)) {
                        sharingId = event.sharingAccountId;
                        memListDTO.setSharer(true);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

        // Independently of the row update, an open dialog has video options disabled whenever
        // anyone shares and re-enabled when sharing stops; buildItems redraws its entries.
        if (!TextUtils.isEmpty(event.sharingAccountId) && dialog != null && dialog.isShowing()) {
            dialog.getBuilder().setVideoDisabled(true);
            dialog.buildItems();
        }

        if (TextUtils.isEmpty(event.sharingAccountId) && dialog != null && dialog.isShowing()) {
            dialog.getBuilder().setVideoDisabled(false);
            dialog.buildItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtAccountNotifyEvent event) {
        // The row is matched by stream id. If audio, video, net level, hand-up, role and stream
        // nickname all equal the stored values, it returns without redrawing.
        for (int i = 0; i < dtos.size(); i++) {
            YsBaseDto dto = dtos.get(i);
            if (dto instanceof MtMemListDTO) {
                MtMemListDTO memListDTO = (MtMemListDTO) dto;
                if (event.account.getStreamId() == memListDTO.getData().getStreamId()) {
                    String streamName = RoomPresenter.streamNicknames.get(event.account.getStreamId());
                    if (event.account.getAudioState() == memListDTO.getAudioState()
                            && event.account.getVideoState() == memListDTO.getVideoState()
                            && event.account.getNetLevel() == memListDTO.getNetLevel()
                            && event.account.getHus() == memListDTO.getHandUpStatus()
                            && event.account.getRole() == memListDTO.getRole()
                            && TextUtils.equals(streamName, memListDTO.getStreamName())) {
                        return;
                    }
                    memListDTO.setData(event.account);
                    memListDTO.setAudioState(event.account.getAudioState());
                    memListDTO.setVideoState(event.account.getVideoState());
                    memListDTO.setNetLevel(event.account.getNetLevel());
                    memListDTO.setHandUpStatus(event.account.getHus());
                    memListDTO.setStreamName(streamName);
                    // A role change can alter the viewer flags on every row, so the whole list is
                    // redrawn.
                    if (event.account.getRole() != memListDTO.getRole()) {
                        memListDTO.setRole(event.account.getRole());
                        // For the own row, the new role becomes this fragment's host flags and
                        // is pushed to every member row.
                        if (memListDTO.isSelf()) {
                            isHost = event.account.getRole() == Models.ConferenceRole.CR_Host;
                            isUnionHost = event.account.getRole() == Models.ConferenceRole.CR_UnionHost;
                            for (YsBaseDto d : dtos) {
                                // Calling and empty entries carry no member flags
                                if (!(d instanceof MtMemListDTO)) {
                                    continue;
                                }
                                MtMemListDTO md = (MtMemListDTO) d;
                                md.setViewerHost(isHost);
                                md.setViewerUnionHost(isUnionHost);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // With the role unchanged, the changed field may be the nickname, so
                        // search(keyword) rebuilds the list and refilters it; with an empty
                        // keyword this clears the list.
                        memListDTO.setRole(event.account.getRole());
                        adapter.notifyItemChanged(i);
                        search(keyword);
                    }
                    // An open dialog about this same account gets the new account data and
                    // rebuilds its items.
                    if (dialog != null
                            && dialog.isShowing()
                            && TextUtils.equals(dialog.getBuilder().getAccount().getId(), memListDTO.getData().getId())) {
                        dialog.getBuilder().setAccount(event.account);
                        dialog.buildItems();
                    }
                    // Only the first row with this stream id is updated.
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtAudioModeEvent event) {
        // Stored for dialogs opened later, and pushed into one already open.
        audioMode = event.enable;
        if (dialog != null && dialog.isShowing()) {
            dialog.getBuilder().setAudioMode(audioMode);
            dialog.buildItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtOnWaitingBroadcast event) {
        // Events for other rooms are ignored; within this room the calling row is matched by
        // waiting-account id.
        if (!TextUtils.equals(roomId, event.waitingAccount.getRoomNo())) {
            return;
        }
        LG.log("ParticipantSearchFragment===nickname:" + RoomPresenterUtil.getWaitingDisplayName(event.waitingAccount)
                + " status:" + event.waitingAccount.getStatus() + " callId:" + event.waitingAccount.getCallId());
        for (int i = 0; i < dtos.size(); i++) {
            YsBaseDto dto = dtos.get(i);
            if (dto instanceof MtCallingDTO
                    && TextUtils.equals(((Register.WaitingAccount) dto.getData()).getId(), event.waitingAccount.getId())) {
                // Accepted or removed invitations leave the calling list
                if (event.waitingAccount.getStatus() == Register.InviteStatus.Accepted
                        || event.waitingAccount.getStatus() == Register.InviteStatus.Removed) {
                    LG.log("ParticipantSearchFragment==remove1:" + i);
                    // The break right after removal keeps the loop index valid.
                    dtos.remove(i);
                    adapter.notifyItemRemoved(i);
                    updateRecordCount();
                } else {
                    LG.log("ParticipantSearchFragment==notifyItemChanged:" + i);
                    dtos.get(i).setData(event.waitingAccount);
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMemberEnterEvent event) {
        // A joining member is added only while a non-empty keyword is active and the member's
        // stream nickname contains it; an unknown nickname is skipped here, although search
        // includes such accounts.
        String nickname = RoomPresenter.streamNicknames.get(event.account.getStreamId());
        if (TextUtils.isEmpty(keyword) || nickname == null || !nickname.contains(keyword)) {
            return;
        }
        // Hosts and co-hosts are listed first
        if (event.account.getRole() == Models.ConferenceRole.CR_Host
                || event.account.getRole() == Models.ConferenceRole.CR_UnionHost) {
            // The new row takes the viewer flags, self check and sharer check current at arrival,
            // just as search builds them.
            dtos.add(0, new MtMemListDTO(
                    event.account,
                    isCreator,
                    isHost,
                    isUnionHost,
                    TextUtils.equals(event.account.getId(), EzmHelper.getInstance().getAccountData().account.id),
                    TextUtils.equals(event.account.getId(), sharingId),
                    roomId,
                    memberClickListener));
            adapter.notifyItemInserted(0);
        } else {
            dtos.add(new MtMemListDTO(
                    event.account,
                    isCreator,
                    isHost,
                    isUnionHost,
                    TextUtils.equals(event.account.getId(), EzmHelper.getInstance().getAccountData().account.id),
                    TextUtils.equals(event.account.getId(), sharingId),
                    roomId,
                    memberClickListener));
            adapter.notifyItemInserted(dtos.size() - 1);
        }
        // The member has joined, so drop the pending call entry
        int callingIndex = -1;
        // The search runs after the insert, so the found index already accounts for the added row;
        // the last match wins.
        for (int i = 0; i < dtos.size(); i++) {
            YsBaseDto dto = dtos.get(i);
            if (dto instanceof MtCallingDTO) {
                MtCallingDTO callingDTO = (MtCallingDTO) dto;
                if (TextUtils.equals(callingDTO.getData().getId(), event.account.getId())) {
                    callingIndex = i;
                }
            }
        }
        if (callingIndex > -1) {
            dtos.remove(callingIndex);
            adapter.notifyItemRemoved(callingIndex);
        }
        // Refreshed after both the insert and any removal, so the count covers the net change.
        updateRecordCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMemberExitEvent event) {
        // Rows are matched by stream id, and an open dialog about the leaving member is dismissed
        // first; its dismiss listener then resets dialog.
        int index = -1;
        for (int i = 0; i < dtos.size(); i++) {
            YsBaseDto dto = dtos.get(i);
            if (dto instanceof MtMemListDTO) {
                MtMemListDTO memListDTO = (MtMemListDTO) dto;
                if (memListDTO.getData().getStreamId() == event.streamId) {
                    if (dialog != null
                            && TextUtils.equals(dialog.getBuilder().getAccount().getId(), memListDTO.getData().getId())
                            && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    index = i;
                    break;
                }
            }
        }
        if (index > -1) {
            dtos.remove(index);
            adapter.notifyItemRemoved(index);
        }
        // The count is refreshed even when no row matched.
        updateRecordCount();
    }

    /**
     * Builds and shows a dialog for the tapped member. It is host-switchable only if the row says
     * the viewer is creator, and video is disabled while sharingId is set.
     */
    private OnMemberItemClickListener memberClickListener = new OnMemberItemClickListener() {
        @Override
        public void onMemberClick(MtMemListDTO dto, int position) {
            dialog = new MtDialog.Builder(getActivity())
                    .setAccount(dto.getData())
                    .setTargetAccount(selfAccount)
                    .setConferenceId(roomId)
                    .setHostSwitchable(dto.isViewerCreator())
                    .setAudioMode(audioMode)
                    .setVideoDisabled(!TextUtils.isEmpty(sharingId))
                    .setOptCallback(new MtDialog.OptCallback() {
                        @Override
                        public void onOptDone() {
                            // Redraws the row at the position captured at click time.
                            adapter.notifyItemChanged(position);
                        }
                    })
                    .setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The qualified name is needed because the callback parameter shadows
                            // the field; resetting it stops handlers from rebuilding a closed
                            // dialog.
                            ParticipantSearchFragment.this.dialog = null;
                        }
                    })
                    .show();
        }
    };

    /**
     * Rebuilds dtos from scratch for the key. An empty key clears the list and count without
     * adding the empty placeholder.
     */
    private void search(String searchKey) {
        keyword = searchKey;
        if (TextUtils.isEmpty(searchKey)) {
            dtos.clear();
            tvRecordCount.setText("");
            adapter.update(dtos);
            return;
        }
        List<Models.Account> accounts = new ArrayList<>();
        // Accounts come only from a RoomManageActivity host; under any other activity no member
        // rows are built.
        if (getActivity() instanceof RoomManageActivity) {
            accounts.addAll(((RoomManageActivity) getActivity()).getAccounts());
        }
        // The viewer's account is found by the logged-in account id, and the role flags are set
        // before any rows are built so each row receives them; if it is not found, the flags keep
        // their previous values.
        for (Models.Account account : accounts) {
            if (TextUtils.equals(account.getId(), EzmHelper.getInstance().getAccountData().account.id)) {
                selfAccount = account;
                isHost = account.getRole() == Models.ConferenceRole.CR_Host;
                isUnionHost = selfAccount.getRole() == Models.ConferenceRole.CR_UnionHost;
                break;
            }
        }
        dtos.clear();
        Set<String> moderatorIds = new HashSet<>();
        for (Models.Account account : accounts) {
            String nickname = RoomPresenter.streamNicknames.get(account.getStreamId());
            // Accounts with no known nickname are always included; otherwise matching is a
            // case-sensitive substring test, so "an" matches "Dan" but not "ANNA".
            if (nickname == null || nickname.contains(searchKey)) {
                MtMemListDTO dto;
                // Host and union-host rows are inserted at index 0, which reverses their order:
                // hosts A then B end up as [B, A, others...].
                if (account.getRole() == Models.ConferenceRole.CR_Host
                        || account.getRole() == Models.ConferenceRole.CR_UnionHost) {
                    dtos.add(0, dto = new MtMemListDTO(
                            account,
                            isCreator,
                            isHost,
                            isUnionHost,
                            TextUtils.equals(account.getId(), EzmHelper.getInstance().getAccountData().account.id),
                            TextUtils.equals(account.getId(), sharingId),
                            roomId,
                            memberClickListener));
                } else {
                    dtos.add(dto = new MtMemListDTO(
                            account,
                            isCreator,
                            isHost,
                            isUnionHost,
                            TextUtils.equals(account.getId(), EzmHelper.getInstance().getAccountData().account.id),
                            TextUtils.equals(account.getId(), sharingId),
                            roomId,
                            memberClickListener));
                }
                dto.setTag(searchKey);
                // Every matched member is recorded, host or not, so a waiting entry for an account
                // already listed is skipped below.
                moderatorIds.add(account.getId());
            }
        }
        // Invited accounts that have not joined yet
        if (RoomController.getInstance().getRoomStrategy().enableCallMode()) {
            Set<Map.Entry<String, Register.WaitingAccount>> entrys = RoomManageActivity.waitingAccounts.entrySet();
            // Waiting entries are appended after all members and need a non-null display name
            // containing the key.
            if (entrys.size() > 0) {
                for (Map.Entry<String, Register.WaitingAccount> entry : entrys) {
                    Register.WaitingAccount account = entry.getValue();
                    String nickname = RoomPresenterUtil.getWaitingDisplayName(account);
                    if (!moderatorIds.contains(account.getId()) && nickname != null && nickname.contains(searchKey)) {
                        MtCallingDTO dto;
                        dtos.add(dto = new MtCallingDTO(account, conference));
                        dto.setCallId(searchKey);
                    }
                }
            }
        }
        // The placeholder is added only when nothing matched; updateRecordCount ignores it, so the
        // count stays blank.
        if (dtos.size() == 0) {
            dtos.add(new MtSearchEmptyDTO(null));
        }
        adapter.update(dtos);
        updateRecordCount();
    }

    private void updateRecordCount() {
        // Only member and calling rows count: two members plus one calling entry give the format
        // with 3, while a lone placeholder gives blank text.
        int count = 0;
        for (YsBaseDto dto : dtos) {
            if (dto instanceof MtMemListDTO || dto instanceof MtCallingDTO) {
                count++;
            }
        }
        if (count > 0) {
            tvRecordCount.setText(getResources().getString(R.string.ys_mt_search_record_format, count));
        } else {
            tvRecordCount.setText("");
        }
    }
}
