/*
 * Lifecycle hooks that act on the room presenter through a weak reference, so they do not keep it
 * alive; once it is collected, each hook returns a default or does nothing. Calling state comes
 * from the call-out view. Resuming any screen outside a fixed set reopens AirActivity. Returning
 * to the foreground reopens video, and going to the background closes it unless pipIntent is set.
 */
package com.ys7.ezm.ui.presenter;

import android.annotation.SuppressLint;

import com.ys7.ezm.application.EzmLifecycleCallback;
import com.ys7.ezm.ui.AirActivity;
import com.ys7.ezm.ui.ImmediateActivity;
import com.ys7.ezm.ui.MeetingSetsActivity;
import com.ys7.ezm.ui.RoomActivity;
import com.ys7.ezm.ui.RoomManageActivity;
import com.ys7.ezm.util.LG;

import java.lang.ref.WeakReference;

public class EzmLifecycleCallbackImpl implements EzmLifecycleCallback {

  private WeakReference<RoomPresenter> presenterRef;

  public EzmLifecycleCallbackImpl(RoomPresenter presenter) {
    presenterRef = new WeakReference<RoomPresenter>(presenter);
  }

  @Override public boolean isCalling() {
    RoomPresenter presenter = presenterRef.get();
    if (presenter != null) {
      return presenter.callOutView.isShowing();
    }
    return false;
  }

  @Override public void onActivityResumed(String simpleName) {
    RoomPresenter presenter = presenterRef.get();
    if (presenter != null) {
      // Starts AirActivity from the room's activity only when pipIntent is null and the resumed
      // screen is none of the four listed here.
      if (presenter.pipIntent == null
          && !RoomManageActivity.class.getSimpleName().equals(simpleName)
          && !ImmediateActivity.class.getSimpleName().equals(simpleName)
          && !RoomActivity.class.getSimpleName().equals(simpleName)
          && !MeetingSetsActivity.class.getSimpleName().equals(simpleName)) {
        LG.info("roomPresenter====moveTaskToFront");
        AirActivity.start(presenter.view.getActivity());
      }
    }
  }

  @SuppressLint("NewApi") @Override public void onBackground(boolean background) {
    RoomPresenter presenter = presenterRef.get();
    if (presenter != null) {
      // Without a room client, neither video call is made.
      if (presenter.roomClient == null) {
        return;
      }
      if (!background) {
        presenter.autoOpenVideo();
      } else {
        // While pipIntent is set, going to the background leaves video open.
        if (presenter.pipIntent == null) {
          presenter.autoCloseVideo();
        }
      }
    }
  }
}
