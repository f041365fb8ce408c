/*
 * Turns the SDK's per-stream audio reports into three UI effects: volume meters, a list of who is
 * talking, and voice-driven selection of the loudest member. For each stream that is on screen,
 * one reused runnable per stream is posted to the video texture view. It updates the meters, then
 * reposts itself every 100 ms with a lower level, so the meters fall away between reports. Speaker
 * names are rebuilt on each report and handed to a posted refresh task only when they change.
 * Voice stimulation runs at most once per 3000 ms, and only when it is enabled and sharingStreamId
 * is 0.
 */
package com.ys7.ezm.ui.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.pellalio.vcs.AudioStatusCallback;
import com.pellalio.vcs.Models;
import com.pellalio.vcs.bean.AudioStatusBean;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.util.LG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AudioStatusCallbackImpl implements AudioStatusCallback {

  /**
   * Minimum gap between two voice-stimulation selections, measured against lastStimulationTime.
   */
  private static final int voiceStimulationIntervalMs = 3000;//3秒间隔

  private long lastStimulationTime;
  /**
   * One runnable per stream id, reused across reports, so a pending or decaying update for that
   * stream can be removed and replaced instead of stacking up.
   */
  private SparseArray<AudioFlowRunnable> flowRunnables = new SparseArray<AudioFlowRunnable>();
  private RoomPresenter roomPresenter;
  /**
   * Names the talking view shows. onAudioStatus writes this list and refreshSpeakersTask reads it,
   * and both lock on the list itself.
   */
  private List<String> currentSpeakerNames = new ArrayList<>();
  /**
   * Scratch list, cleared and refilled on each report while audio display is on.
   */
  private List<String> reportedSpeakerNames = new ArrayList<>();
  private Runnable refreshSpeakersTask = new Runnable() {
    @Override public void run() {
      synchronized (currentSpeakerNames) {
        if (currentSpeakerNames.size() == 0) {
          roomPresenter.talkingView.hide();
        } else {
          roomPresenter.talkingView.show();
          roomPresenter.talkingView.updateTalkers(currentSpeakerNames);
        }
      }
    }
  };
  public AudioStatusCallbackImpl(RoomPresenter roomPresenter) {
    this.roomPresenter = roomPresenter;
  }

  /**
   * Sorts ascending, so the quietest stream comes first and the loudest last.
   */
  private Comparator<AudioStatusBean> powerComparator = new Comparator<AudioStatusBean>() {
    @Override public int compare(AudioStatusBean lhs, AudioStatusBean rhs) {
      return lhs.getPower()-rhs.getPower();
    }
  };

  @Override public void onAudioStatus(List<AudioStatusBean> audios) {
    if (audios != null) {
      for (AudioStatusBean audio : audios) {
        // Maps dB onto 0..100 by adding 100 and clamping: -35 dB gives 65, -120 dB gives 0 and 5
        // dB gives 100.
        int progress = Math.max(audio.getDb()+100, 0);
        progress = Math.min(progress, 100);

        /*由于SDK会回调所有账号的声音信息，隐藏音频输出后不需要再更新音量*/
        if (!(audio.getStreamId() == roomPresenter.myAccount.getStreamId()
            || roomPresenter.groupView.containsStream(audio.getStreamId()))) {
          continue;
        }
        AudioFlowRunnable task = flowRunnables.get(audio.getStreamId());
        if (task == null) {
          task = new AudioFlowRunnable();
          flowRunnables.put(audio.getStreamId(), task);
        }
        task.setValues(audio.getStreamId(), progress);
        // Removing first cancels any queued or decaying repost of the same instance, so only the
        // newest level stays in the queue.
        roomPresenter.view.getVideoTextureView().removeCallbacks(task);
        roomPresenter.view.getVideoTextureView().post(task);
      }

      if (MtSets.isAudioDisplay()) {
        reportedSpeakerNames.clear();
        // Sorts the caller's list in place. The stimulation loop below walks this same list.
        Collections.sort(audios, powerComparator);
        for (AudioStatusBean audio : audios) {
          if (audio.getPower() > 0) {
            reportedSpeakerNames.add(RoomPresenter.streamNicknames.get(audio.getStreamId()));
          }
        }
        // sameSpeakers() is true only when both lists hold the same names in the same order.
        // The view is posted only when the names differ from what is shown.
        if (!sameSpeakers()) {
          synchronized (currentSpeakerNames) {
            currentSpeakerNames.clear();
            currentSpeakerNames.addAll(reportedSpeakerNames);
          }
          roomPresenter.view.getVideoTextureView().post(refreshSpeakersTask);
        }
      } else if (roomPresenter.talkingView.isShowing()) {
        synchronized (currentSpeakerNames) {
          currentSpeakerNames.clear();
        }
        roomPresenter.view.getVideoTextureView().post(refreshSpeakersTask);
      }

      //语音激励
      if (roomPresenter.stimulationEnabled && roomPresenter.sharingStreamId == 0
          && System.currentTimeMillis() - lastStimulationTime >= voiceStimulationIntervalMs
          && audios.size() > 0) {
        // The timestamp is set before searching, so a full interval passes even when no member
        // ends up selected.
        lastStimulationTime = System.currentTimeMillis();
        AudioStatusBean max = null;
        for (AudioStatusBean audio : audios) {
          // Strict greater-than keeps the earliest of several entries with equal top power.
          if (max == null || audio.getPower() > max.getPower()) {
            max = audio;
          }
        }
        if (max != null && max.getPower() > 0) {
          // The member list is locked while it is scanned, but the selection itself is handed to
          // the UI thread.
          synchronized (RoomPresenter.memberAccounts) {
            for (final Models.Account account : RoomPresenter.memberAccounts) {
              if (account.getStreamId() == max.getStreamId()
                  && account.getStreamId() != roomPresenter.screenAccount.getStreamId()) {
                LG.info("[语音激励]VoiceStimulation=="+account.getNickname());
                roomPresenter.view.getActivity().runOnUiThread(new Runnable() {
                  @Override public void run() {
                    roomPresenter.groupView.selectAccount(account);
                  }
                });
                // Leaves onAudioStatus after the first match. Nothing follows the stimulation
                // block, so this only ends the scan.
                return;
              }
            }
          }
        }
      }
    }
  }

  @Override public void onSpeechStatus(boolean delat) {
  }

  /**
   * Compares element by element with TextUtils.equals, so two null names count as equal.
   */
  private boolean sameSpeakers() {
    boolean same = true;
    if (currentSpeakerNames.size() == reportedSpeakerNames.size()) {
      for (int i = 0; i < currentSpeakerNames.size(); i++) {
        if (!TextUtils.equals(currentSpeakerNames.get(i), reportedSpeakerNames.get(i))) {
          same = false;
          break;
        }
      }
    } else {
      same = false;
    }
    return same;
  }

  /**
   * Holds the latest stream id and level. Because the same instance is reposted, a setValues call
   * between runs changes the level the next run uses.
   */
  private class AudioFlowRunnable implements Runnable {
    private int streamId;
    private int level;

    private void setValues(int streamId, int level) {
      this.streamId = streamId;
      this.level = level;
    }

    @Override
    public void run() {
      if (streamId == roomPresenter.myAccount.getStreamId()
          && roomPresenter.myAccount.getAudioState() == Models.DeviceState.DS_Active) {
        //更新麦克风状态音量
        roomPresenter.view.setMicroLevel(level);
        roomPresenter.groupView.updateSelfAudioLevel(level);
      }
      if (streamId == roomPresenter.screenAccount.getStreamId()
          && roomPresenter.screenAccount.getAudioState() == Models.DeviceState.DS_Active) {
        //更新扬声器音量
        roomPresenter.view.setAudioLevel(level);
      }
      // The group view gets every level, including the decayed ones.
      roomPresenter.groupView.updateAudioLevel(streamId, level);

      //音量衰减
      level = level-12;
      // Decay trace: a report of 100 shows 100, 88, 76, 64, 52 and 40. After 40 the level drops to
      // 28, so it is not reposted and the meters keep 40 until the next report.
      if (level >= 40) {//大于40,0.1秒执行一次
        roomPresenter.view.getVideoTextureView().postDelayed(this, 100);
      }
    }
  }
}
