/*
 * Shows the pending invitations of one room as a RecyclerView list of MtCallingDTO rows and keeps
 * the list in step with EventBus events. On startup it copies the static
 * RoomManageActivity.waitingAccounts map into the list, skipping ids already among the activity's
 * accounts and deleting those ids from the map. Later MtOnWaitingBroadcast events for the same
 * room update, add or drop rows, and MtMemberEnterEvent drops the row of a member who joined.
 * MtUpdateCallingEvent is posted after the list is rebuilt and after each removal from the map.
 * The invite text hands the conference to the SDK listener's requestShare.
 */
package com.ys7.ezm.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Register;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.event.MtMemberEnterEvent;
import com.ys7.ezm.event.MtOnWaitingBroadcast;
import com.ys7.ezm.event.MtUpdateCallingEvent;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.RoomManageActivity;
import com.ys7.ezm.ui.adapter.room.MtCallingDTO;
import com.ys7.ezm.ui.adapter.room.MtCallingHolder;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.base.YsBaseFragment;
import com.ys7.ezm.ui.base.YsDtoStyle;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.util.LG;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正在呼叫
 */
public class CallingFragment extends YsBaseFragment {
    /**
     * Matched against each broadcast's room number, so events for other rooms are ignored.
     */
    private String roomNo;
    /**
     * Passed into every MtCallingDTO row and to requestShare when the invite text is clicked.
     */
    private MtConference conference;
    private YsBaseAdapter adapter;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tvInvite)
    TextView tvInvite;

    /**
     * Row positions passed to notifyItemRemoved, notifyItemChanged and notifyItemInserted are
     * indexes into this list, so the list and the adapter must stay in the same order.
     */
    private List<YsBaseDto> callingItems = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    protected void initData() {
        // The fragment must be created with arguments holding EXTRA_ROOM_NO and EXTRA_CONFERENCE;
        // getArguments() would be dereferenced even if it were null.
        roomNo = getArguments().getString("EXTRA_ROOM_NO");
        conference = (MtConference) getArguments().getParcelable("EXTRA_CONFERENCE");
        // The static map is shared with RoomManageActivity and keyed by account id, as the
        // remove(account.getId()) calls below show.
        Set<Map.Entry<String, Register.WaitingAccount>> entrySet = RoomManageActivity.waitingAccounts.entrySet();
        // With an empty map, updateWaitingList is skipped, so the list starts empty and no
        // MtUpdateCallingEvent is posted.
        if (entrySet.size() > 0) {
            List<Register.WaitingAccount> accounts = new ArrayList<>();
            for (Map.Entry<String, Register.WaitingAccount> entry : entrySet) {
                accounts.add(entry.getValue());
            }
            updateWaitingList(accounts);
        }
    }

    @Override
    protected void initView() {
        // Binding needs the fragment view to exist; the returned Unbinder is kept so onDestroyView
        // can release the bindings.
        unbinder = ButterKnife.bind(this, getView());
        adapter = new YsBaseAdapter(getActivity(),
            new ArrayList<YsDtoStyle>() {{
                add(new YsDtoStyle(MtCallingDTO.class,
                    R.layout.ys_mt_item_room_manage_calling, MtCallingHolder.class));
            }});
        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind to one call, because the binding's unbind throws
        // IllegalStateException if it runs a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 用等待列表刷新呼叫列表，已在会中的成员除外
     *
     * @param list 等待中的呼叫账号
     */
    private void updateWaitingList(List<Register.WaitingAccount> list) {
        // updateWaitingList uses adapter, which initView creates, so initView must have run before
        // it is called.
        callingItems.clear();
        List<String> ids = new ArrayList<>();

        // If the host is not RoomManageActivity, ids stays empty and every waiting account is
        // listed.
        if (getActivity() instanceof RoomManageActivity) {
            List<Models.Account> accounts = ((RoomManageActivity) getActivity()).getAccounts();
            for (Models.Account account :accounts){
                ids.add(account.getId());
            }
        }
        for (Register.WaitingAccount account : list) {
            //已在会中的成员不计入列表，并从等待列表移除
            if (!ids.contains(account.getId())){
                callingItems.add(new MtCallingDTO(account, conference));
            }else{
                RoomManageActivity.waitingAccounts.remove(account.getId());
            }
        }
        EventBus.getDefault().post(new MtUpdateCallingEvent());
        adapter.update(callingItems);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_room_tab_calling;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MtOnWaitingBroadcast waitingBroadcast) {
        if(TextUtils.equals(roomNo, waitingBroadcast.waitingAccount.getRoomNo())){
            String nickname = RoomPresenterUtil.getWaitingDisplayName(waitingBroadcast.waitingAccount);
            LG.log("CallingFragment===nickname:"+nickname+" status:"+waitingBroadcast.waitingAccount.getStatus()+" callId:"+waitingBroadcast.waitingAccount.getCallId());
            //呼叫列表是否已经有该用户
            boolean has = false;
            for (int i = 0; i < callingItems.size(); i++) {
                if (TextUtils.equals(((Register.WaitingAccount) callingItems.get(i).getData()).getId(),
                        waitingBroadcast.waitingAccount.getId())) {
                    has = true;
                    // Accepted or Removed drops the row; any other status replaces the row's data
                    // and refreshes that position. The break stops at the first matching row.
                    if ((waitingBroadcast.waitingAccount.getStatus() == Register.InviteStatus.Accepted)
                            || waitingBroadcast.waitingAccount.getStatus() == Register.InviteStatus.Removed) {
                        //当状态变为接受或移除则从列表移除
                        LG.log("CallingFragment==remove1:"+i);
                        callingItems.remove(i);
                        adapter.notifyItemRemoved(i);
                    } else {
                        //通知某个列表项已更新
                        LG.log("CallingFragment==notifyItemChanged:"+i);
                        callingItems.get(i).setData(waitingBroadcast.waitingAccount);
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
            if(!has){
                // An account not in the list but already present in RoomPresenter.accountsById is
                // only dropped from the waiting map, and no row is added.
                if((RoomPresenter.accountsById.get(waitingBroadcast.waitingAccount.getId())!=null) ){
                    LG.log("call account exist,remove==="+nickname);
                    RoomManageActivity.waitingAccounts.remove(waitingBroadcast.waitingAccount.getId());
                    EventBus.getDefault().post(new MtUpdateCallingEvent());
                    has = true;
                }

                if(!has){
                    // An Accepted or Removed status for an account with no row leaves nothing to
                    // do.
                    if ((waitingBroadcast.waitingAccount.getStatus() == Register.InviteStatus.Accepted)
                            || waitingBroadcast.waitingAccount.getStatus() == Register.InviteStatus.Removed) {
                        LG.log("CallingFragment==exist:"+nickname);
                        return;
                    }
                    // An empty list gets a full update; otherwise only the new last position is
                    // announced, so a list growing from 2 to 3 rows calls notifyItemInserted(2).
                    if (callingItems.size() == 0) {
                        callingItems.add(new MtCallingDTO(waitingBroadcast.waitingAccount, conference));
                        adapter.update(callingItems);
                    } else {
                        callingItems.add(new MtCallingDTO(waitingBroadcast.waitingAccount, conference));
                        adapter.notifyItemInserted(callingItems.size() - 1);
                    }
                    LG.log("CallingFragment==add==="+nickname+" size:"+callingItems.size());
                } else {
                    LG.log("CallingFragment==exist:"+nickname);
                }
            }
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick({R2.id.tvInvite})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvInvite) {
            EzmSDK.getEzmListener().requestShare(getActivity(), conference);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MtMemberEnterEvent event) {
        LG.log("CallingFragment==MtMemberEnterEvent:"+event.account.getId());
        // Finds the joined member's row by id, then removes the row, deletes the map entry and
        // posts MtUpdateCallingEvent. Only the first match is handled.
        for (int i = 0; i < callingItems.size(); i++) {
            String id = ((Register.WaitingAccount) callingItems.get(i).getData()).getId();
            //如果呼叫列表中有， 刷新呼叫列表
            if (TextUtils.equals(id, event.account.getId())) {
                //当用户加入，则从列表移除
                LG.log("CallingFragment==remove2:"+event.account.getId());
                callingItems.remove(i);
                adapter.notifyItemRemoved(i);
                //移除已经加入用户等待列表
                RoomManageActivity.waitingAccounts.remove(id);
                EventBus.getDefault().post(new MtUpdateCallingEvent());
                break;
            }
        }
    }
}
