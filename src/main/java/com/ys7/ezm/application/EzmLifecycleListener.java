/*
 * Tracks activity lifecycles to tell the host when a meeting moves to or from the background, and
 * whether the app as a whole is in the foreground. Activity simple names go into two sets: every
 * created activity, and those created while a meeting is open. The meeting set starts with
 * RoomActivity and keeps growing while it is non-empty. Start and stop callbacks keep two
 * counters, and the meeting-scoped one drives onBackground on the callback registered through
 * EzmSDK.
 */
package com.ys7.ezm.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ys7.ezm.ui.RoomActivity;
import com.ys7.ezm.util.LG;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class EzmLifecycleListener implements Application.ActivityLifecycleCallbacks {

  /**
   * Holds simple names rather than instances, so two open instances of one class share an entry
   * and destroying either one removes it.
   */
  private Set<String> activitiesDuringMeeting;
  private Set<String> activitiesAll;

  /**
   * Started minus stopped activities from the meeting set; a value of zero or less while
   * RoomActivity is present means the meeting is in the background.
   */
  private int refCount;
  /**
   * Started minus stopped activities of any kind, read by isAppForeground.
   */
  private int refCountLife;
  private boolean onBackground;

  {
    activitiesDuringMeeting = new HashSet<>();
    activitiesAll = new HashSet<>();
    refCount = 0;
    refCountLife = 0;
    onBackground = false;
  }

  private String getStatus() {
    return onBackground ? "Background" : "Foreground";
  }

  public boolean isActivityRunning(String activityName) {
    return activitiesAll.contains(activityName);
  }

  public boolean isAppForeground() {
    return refCountLife > 0;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    LG.info(
        "[Lifecycle]===onActivityCreated===[" + getStatus() + "]===" + activity.getClass()
            .getSimpleName());

    activitiesAll.add(activity.getClass().getSimpleName());
    // Once the set is non-empty, every later activity joins it, so pages opened from the meeting
    // count as meeting pages.
    if (!activitiesDuringMeeting.isEmpty() || activity.getClass() == RoomActivity.class) {
      activitiesDuringMeeting.add(activity.getClass().getSimpleName());
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    LG.info(
        "[Lifecycle]===onActivityDestroyed===[" + getStatus() + "]===" + activity.getClass()
            .getSimpleName());

    activitiesDuringMeeting.remove(activity.getClass().getSimpleName());
    activitiesAll.remove(activity.getClass().getSimpleName());
  }

  @Override
  public void onActivityPaused(Activity activity) {
    LG.info(
        "[Lifecycle]===onActivityPaused===[" + getStatus() + "]===" + activity.getClass()
            .getSimpleName());
  }

  @Override
  public void onActivityResumed(Activity activity) {
    LG.info(
        "[Lifecycle]===onActivityResumed===[" + getStatus() + "]===" + activity.getClass()
            .getSimpleName());

    if (EzmSDK.getEzmLifecycleCallback() != null) {
      EzmSDK.getEzmLifecycleCallback().onActivityResumed(activity.getClass().getSimpleName());
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    refCountLife++;

    boolean onMeeting = activitiesDuringMeeting.contains(RoomActivity.class.getSimpleName());
    // Returning from the background: with refCount at 0, the host gets onBackground(false) before
    // this start is counted. This also fires on RoomActivity's first start, because the count is
    // still 0 then.
    if (refCount <= 0 && onMeeting && EzmSDK.getEzmLifecycleCallback() != null) {
      onBackground = false;
      EzmSDK.getEzmLifecycleCallback().onBackground(false);
    }

    if (onMeeting && activitiesDuringMeeting.contains(activity.getClass().getSimpleName())) {
      refCount++;
    }/* 如果已不在会中 切后台逻辑确不需要触发 */
    else if (!onMeeting) {
      refCount = 0;
      onBackground = false;
    }

    LG.info(
        "[Lifecycle]===onActivityStarted===[" + getStatus() + "]===" + activity.getClass()
            .getSimpleName());
  }

  @Override
  public void onActivityStopped(Activity activity) {
    refCountLife--;

    if (activitiesDuringMeeting.contains(RoomActivity.class.getSimpleName())
        && activitiesDuringMeeting.contains(activity.getClass().getSimpleName())) {
      refCount--;
      // Example: starting RoomActivity makes refCount 1. Pressing home stops it, refCount drops to
      // 0, the flag flips to true and the host gets onBackground(true). The callback fires only
      // when the flag changes.
      boolean onBackground = refCount <= 0;
      if (onBackground != this.onBackground) {
        this.onBackground = onBackground;

        if (EzmSDK.getEzmLifecycleCallback() != null) {
          EzmSDK.getEzmLifecycleCallback().onBackground(onBackground);
        }
      }
    }

    LG.info(
        "[Lifecycle]===onActivityStopped===[" + getStatus() + "]===" + activity.getClass()
            .getSimpleName());
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity,
      Bundle outState) {
  }
}
