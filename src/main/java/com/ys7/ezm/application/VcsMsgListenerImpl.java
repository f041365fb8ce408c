/*
 * Receives VCS server notifications. Waiting broadcasts and updates are reposted on EventBus,
 * while invite and meeting-begin notifications are ignored.
 */
package com.ys7.ezm.application;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.event.MtOnWaitingBroadcast;
import com.ys7.ezm.event.MtOnWaitingUpdate;
import com.ys7.ezm.ui.CallInActivity;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.NotificationSoundUtil;

import org.greenrobot.eventbus.EventBus;

public class VcsMsgListenerImpl implements VcsServer.VcsMsgListener {

  @Override
  public void inviteNotification(String subscribeId, String groupId, String subscribeName,
      String subscribeAccount, String portrait, String callStatus,
      String inviteType) {
  }

  @Override
  public void inviteConfirmNotification(String groupId, String subscribeAccount,
      Models.InviteResponse inviteResponse) {
  }

  @Override
  public void waitingBroadcast(Register.WaitingAccount account) {
    EventBus.getDefault().post(new MtOnWaitingBroadcast(account));
  }

  @Override
  public void waitingUpdate(Register.WaitingAccount account) {
    LG.d("waitingUpdate1========" + account.getStatus());
    // The ringing stops only for an update for CallInActivity.currentRoomNo and the logged-in
    // account, with a context available. Updates for other rooms or users go straight to the event
    // below.
    if (TextUtils.equals(account.getRoomNo(), CallInActivity.currentRoomNo)
        && TextUtils.equals(account.getId(), EzmHelper.getInstance().getAccountData().account.id)
        && EzmSDK.getContext() != null) {
      LG.d("waitingUpdate2========" + account.getStatus());
      switch (account.getStatus()) {
        // These end states stop the ringing sound and cancel the notification CallInActivity
        // posted.
        case Timeout:
        case Error:
        case Canceled:
        case Rejected:
          NotificationSoundUtil.Companion.stopAlerting();
          NotificationManagerCompat.from(EzmSDK.getContext())
              .cancel(CallInActivity.NOTIFICATION_ID);
          break;
        default:
          break;
      }
    }

    // Posted for every update, after any alert cleanup, so subscribers also get statuses such as
    // Timeout or Rejected for updates that did not match the current call.
    EventBus.getDefault().post(new MtOnWaitingUpdate(account));
  }

  @Override
  public void meetingBegin(Register.MeetingBeginNotify meetingBeginNotify) {
  }
}
