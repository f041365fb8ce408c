/*
 * Receives network-quality callbacks and stores them in fields of the room presenter. When the
 * monitor dialog exists, each change is also shown there on the UI thread. onDownstreamLevel acts
 * only when the level actually changes. Level 3 turns audio mode on once and posts an event. Level
 * 2 outside sharing forces a low stream for the screen account unless it is the user's own. Level
 * 1 only shows a toast.
 */
package com.ys7.ezm.ui.presenter;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.impl.DownstreamLevelImpl;
import com.ys7.ezm.R;
import com.ys7.ezm.event.MtAudioModeEvent;
import com.ys7.ezm.util.LG;

import org.greenrobot.eventbus.EventBus;

public class DownstreamLevelImplImpl implements DownstreamLevelImpl {
  private RoomPresenter roomPresenter;

  public DownstreamLevelImplImpl(RoomPresenter roomPresenter) {
    this.roomPresenter = roomPresenter;
  }

  @Override public void onAverageLrd(final float averageLrd) {
    // Exact float comparison, so any change, however small, is stored and shown.
    if (roomPresenter.averageLost != averageLrd) {
      roomPresenter.averageLost = averageLrd;
      if (roomPresenter.monitorDialog != null) {
        roomPresenter.view.getActivity().runOnUiThread(new Runnable() {
          @Override public void run() {
            roomPresenter.monitorDialog.setAvgLost(averageLrd);
          }
        });
      }
    }
  }

  @Override public void onDownstreamLevel(int level) {
    LG.info("DownstreamLevel===="+level);
    // Repeated reports of the same level do nothing. Levels other than 1, 2 and 3 only update the
    // fields and the dialog.
    if (roomPresenter.downstreamLevel != level) {
      roomPresenter.downstreamLevel = level;
      if (roomPresenter.monitorDialog != null) {
        roomPresenter.view.getActivity().runOnUiThread(new Runnable() {
          @Override public void run() {
            roomPresenter.monitorDialog.setDownLevel(level);
          }
        });
      }

      // Cleared on every change, so it stays true only while the level remains 2 and nothing is
      // being shared.
      roomPresenter.forceLowStream = false;
      if (roomPresenter.sharingStreamId != 0) {
        //共享状态
        switch (level) {
          case 3:
            //不流畅
            if (!roomPresenter.audioModeOn) {
              roomPresenter.audioModeOn = true;
              roomPresenter.roomClient.enableAudioMode(true);
              EventBus.getDefault().post(new MtAudioModeEvent(roomPresenter.audioModeOn));
              roomPresenter.view.showToast(R.string.ys_mt_room_down_stream_very_bad);
            }
            break;
          case 2:
            //差
            roomPresenter.view.showToast(R.string.ys_mt_room_down_stream_bad_2);
            break;
          case 1:
            //一般
            roomPresenter.view.showToast(R.string.ys_mt_room_down_stream_mid);
            break;
        }
      } else {
        switch (level) {
          case 3:
            //不流畅
            if (!roomPresenter.audioModeOn) {
              roomPresenter.audioModeOn = true;
              roomPresenter.roomClient.enableAudioMode(true);
              EventBus.getDefault().post(new MtAudioModeEvent(roomPresenter.audioModeOn));
              roomPresenter.view.showToast(R.string.ys_mt_room_down_stream_very_bad);
            }
            break;
          case 2:
            //差
            //强制转小流
            roomPresenter.forceLowStream = true;
            // When the screen shows the user's own stream, no low stream is forced and only the
            // toast appears.
            if (roomPresenter.screenAccount.getStreamId() != roomPresenter.myAccount.getStreamId()) {
              if (roomPresenter.screenAccount.getVideoState() == Models.DeviceState.DS_Active) {
                roomPresenter.view.showToast(R.string.ys_mt_room_down_stream_bad);
              } else {
                roomPresenter.view.showToast(R.string.ys_mt_room_down_stream_bad_2);
              }
              roomPresenter.setLowStreamForce(roomPresenter.screenAccount);
            } else {
              roomPresenter.view.showToast(R.string.ys_mt_room_down_stream_bad_2);
            }
            break;
          case 1:
            //一般
            roomPresenter.view.showToast(R.string.ys_mt_room_down_stream_mid);
            break;
        }
      }
    }
  }
}
