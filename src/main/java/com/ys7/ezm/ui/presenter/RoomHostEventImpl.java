/*
 * Turns the server's host-change notifications (host moved, host taken back, co-host set or
 * cleared) into toasts and one dialog for the local user. Each handler compares the notification's
 * target id with the presenter's own account id. For another member, it looks the member up in the
 * presenter's shared member list, under that list's lock, and shows a toast with their nickname.
 * For the local user, it shows a self-directed toast or the dialog. The only state kept between
 * calls is the dialog, which the host-moved handler creates and the host-recovered handler
 * dismisses.
 */
package com.ys7.ezm.ui.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.RoomHostEvent;
import com.pellalio.vcs.RoomServer;
import com.ys7.ezm.R;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.util.LG;

public class RoomHostEventImpl implements RoomHostEvent {
    /**
     * Holds the single "you are now host" dialog while it exists; the dismiss listener resets it
     * to null, so each new dismissal-to-show cycle builds a fresh dialog.
     */
    private EZDialog hostDialog;
    private RoomPresenter presenter;

    public RoomHostEventImpl(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNotifyMoveHost(RoomServer.RoomMoveHostNotify roomMoveHostNotify) {
        LG.log("onNotifyMoveHost=====");
        String targetId = roomMoveHostNotify.getTargetId();
        // TextUtils.equals is null-safe, so a null target id never matches the local user and
        // falls into the member-lookup branch, where it matches only an account whose id is also
        // null.
        if (!(TextUtils.equals(targetId, presenter.myAccount.getId()))) {
            // Locks the presenter's member list so it cannot change during the scan; if no account
            // has the target id, nothing is shown for another member.
            synchronized (presenter.memberAccounts) {
                for (Models.Account account : presenter.memberAccounts) {
                    if (TextUtils.equals(account.getId(), targetId)) {
                        // The name comes from streamNicknames keyed by the account's stream id,
                        // not from the account itself; a missing entry yields null and
                        // String.format prints "null".
                        String s = String.format(presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_mem_manage_change_host_toast), presenter.streamNicknames.get(account.getStreamId()));
                        presenter.view.showToast(s);
                        LG.log("onNotifyMoveHost===" + s);
                        break;
                    }
                }
            }
        } else {
            // Reuses the existing dialog if repeated host-moved events arrive before it is
            // dismissed.
            if (hostDialog == null) {
                Activity topActivity = YsBaseActivity.TOP_ACTIVITY;
                // Builds on the top activity when one is recorded, so the dialog can appear above
                // whatever screen is in front, and falls back to the presenter's activity
                // otherwise.
                hostDialog = new EZDialog.Builder(topActivity != null ? topActivity : presenter.view.getActivity()).setMessageRes(R.string.ys_mt_room_mem_manage_change_host_self_toast).setPositiveButtonRes(R.string.ezm_known, null)
                        .setOnDismissListener2(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Clearing the field here is what lets the next host-moved event
                                // build a new dialog, and it stops the recovery handler from
                                // touching a dismissed one.
                                hostDialog = null;
                            }
                        }).create();
            }
            // Guards against calling show on a dialog that is already on screen when the event
            // repeats.
            if (!hostDialog.isShowing()) {
                hostDialog.show();
            }
            LG.log("onNotifyMoveHost===" + presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_mem_manage_change_host_self_toast));
        }
    }

    @Override
    public void onNotifyRecoveryHost(RoomServer.RoomRecoveryHostNotify roomRecoveryHostNotify) {
        LG.log("onNotifyRecoveryHost=====");
        String targetId = roomRecoveryHostNotify.getTargetId();
        // Same member lookup as the host-moved case, with the "host taken back" wording.
        if (!(TextUtils.equals(targetId, presenter.myAccount.getId()))) {
            synchronized (presenter.memberAccounts) {
                for (Models.Account account : presenter.memberAccounts) {
                    if (TextUtils.equals(account.getId(), targetId)) {
                        String s = String.format(presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_mem_manage_recycle_host_a_toast), presenter.streamNicknames.get(account.getStreamId()));
                        presenter.view.showToast(s);
                        LG.log("onNotifyRecoveryHost===" + s);
                        break;
                    }
                }
            }
        } else {
            // Closes the "you are now host" dialog if it is still open, since the role it
            // announced has been taken back, before the recovery toast appears.
            if (hostDialog != null && hostDialog.isShowing()) {
                hostDialog.dismiss();
            }
            presenter.view.showToast(R.string.ys_mt_room_mem_manage_recycle_host_b_toast);
            LG.log("onNotifyRecoveryHost===" + presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_mem_manage_recycle_host_b_toast));
        }
    }

    @Override
    public void onNotifyUnionHost(RoomServer.RoomUnionHostNotify roomUnionHostNotify) {
        LG.log("onNotifyUnionHost=====");
        String targetId = roomUnionHostNotify.getTargetId();
        // Only the first account with the target id is used; the break ends the scan after one
        // toast.
        if (!(TextUtils.equals(targetId, presenter.myAccount.getId()))) {
            synchronized (presenter.memberAccounts) {
                for (Models.Account account : presenter.memberAccounts) {
                    if (TextUtils.equals(account.getId(), targetId)) {
                        // getState picks the wording: true means the member was made co-host,
                        // false means co-host was cancelled.
                        if (roomUnionHostNotify.getState()) {
                            String s = String.format(presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_mem_manage_set_unionhost_toast), presenter.streamNicknames.get(account.getStreamId()));
                            presenter.view.showToast(s);
                            LG.log("onNotifyUnionHost===" + s);
                        } else {
                            String s = String.format(presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_mem_manage_cancel_unionhost_format_toast), presenter.streamNicknames.get(account.getStreamId()));
                            presenter.view.showToast(s);
                            LG.log("onNotifyUnionHost===" + s);
                        }
                        break;
                    }
                }
            }
        } else {
            // For the local user the same state flag picks between the fixed "set" and "cancel"
            // self toasts; no nickname lookup is needed.
            if (roomUnionHostNotify.getState()) {
                presenter.view.showToast(R.string.ys_mt_room_mem_manage_set_unionhost_self_toast);
                LG.log("onNotifyUnionHost===" + presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_mem_manage_set_unionhost_self_toast));
            } else {
                presenter.view.showToast(R.string.ys_mt_room_mem_manage_cancel_unionhost_toast);
                LG.log("onNotifyUnionHost===" + presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_mem_manage_cancel_unionhost_toast));
            }
        }
    }
}
