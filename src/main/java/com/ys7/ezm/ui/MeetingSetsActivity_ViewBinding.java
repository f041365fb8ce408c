/*
 * Binds MeetingSetsActivity's views. The constructor looks up each annotated view under the given
 * root and stores it in the activity's field. It also wires five layout rows to the activity's
 * onClick through debouncing listeners. It keeps the target and those five rows so that unbind can
 * clear the fields and detach the listeners, and unbind may run only once.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MeetingSetsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private MeetingSetsActivity target;

  /**
   * Held only so that unbind can remove their click listeners.
   */
  private View autoMuteClickView;
  private View networkClickView;
  private View feedbackClickView;
  private View enterRecordsClickView;
  private View inviteRecordsClickView;

  @UiThread
  public MeetingSetsActivity_ViewBinding(MeetingSetsActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingSetsActivity_ViewBinding(final MeetingSetsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, and the quoted text names the
    // field in that error.
    target.swVoice = Utils.findRequiredViewAsType(source, R.id.swVoice, "field 'swVoice'", Switch.class);
    target.swToast = Utils.findRequiredViewAsType(source, R.id.swToast, "field 'swToast'", Switch.class);
    target.swWaterMark = Utils.findRequiredViewAsType(source, R.id.swWaterMark, "field 'swWaterMark'", Switch.class);
    target.swMuteSets = Utils.findRequiredViewAsType(source, R.id.swMuteSets, "field 'swMuteSets'", Switch.class);
    target.swLock = Utils.findRequiredViewAsType(source, R.id.swLock, "field 'swLock'", Switch.class);
    target.swAudioMode = Utils.findRequiredViewAsType(source, R.id.swAudioMode, "field 'swAudioMode'", Switch.class);
    target.swAudioDisplay = Utils.findRequiredViewAsType(source, R.id.swAudioDisplay, "field 'swAudioDisplay'", Switch.class);
    target.llMtSets = Utils.findRequiredViewAsType(source, R.id.llMtSets, "field 'llMtSets'", LinearLayout.class);
    target.tvSdkVersion = Utils.findRequiredViewAsType(source, R.id.tvSdkVersion, "field 'tvSdkVersion'", TextView.class);
    target.tvAutoMute = Utils.findRequiredViewAsType(source, R.id.tvAutoMute, "field 'tvAutoMute'", TextView.class);
    View view;
    // The five rows share one pattern: find the view, keep it, and forward debounced clicks to
    // onClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.llAutoMute, "method 'onClick'");
    autoMuteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNetwork, "method 'onClick'");
    networkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeedback, "method 'onClick'");
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEnterRecords, "method 'onClick'");
    enterRecordsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llInviteRecords, "method 'onClick'");
    inviteRecordsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingSetsActivity target = this.target;
    // Clearing target first makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swVoice = null;
    target.swToast = null;
    target.swWaterMark = null;
    target.swMuteSets = null;
    target.swLock = null;
    target.swAudioMode = null;
    target.swAudioDisplay = null;
    target.llMtSets = null;
    target.tvSdkVersion = null;
    target.tvAutoMute = null;

    // Removing the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    autoMuteClickView.setOnClickListener(null);
    autoMuteClickView = null;
    networkClickView.setOnClickListener(null);
    networkClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    enterRecordsClickView.setOnClickListener(null);
    enterRecordsClickView = null;
    inviteRecordsClickView.setOnClickListener(null);
    inviteRecordsClickView = null;
  }
}
