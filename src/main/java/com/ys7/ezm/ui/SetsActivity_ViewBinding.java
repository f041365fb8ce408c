/*
 * Binds SetsActivity's nine display fields and six row fields to views in its window. It also
 * attaches one click listener for each of the seventeen ids in the activity's @OnClick list, all
 * forwarding to onViewClicked(View). Six rows are both fields and click targets, so each is looked
 * up once and cast; the other eleven rows are held only by this object. unbind() may run once
 * after construction: it nulls every activity field, then detaches and forgets every listener.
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
import com.ys7.ezm.ui.widget.MtTitleBar;

public class SetsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null marks the bindings as already released.
   */
  private SetsActivity target;

  /**
   * Each view field below holds one clicked row only so unbind() can detach its listener.
   */
  private View viewDebug;

  private View viewFeedback;

  private View viewNetwork;

  private View viewCertificate;

  private View viewProtection;

  private View viewRevokePolicy;

  private View viewHistory;

  private View viewResolution;

  private View viewDecode;

  private View viewSample;

  private View viewHost;

  private View viewPrivateList;

  private View viewThirdList;

  private View viewAuthorization;

  private View viewLanguage;

  private View viewServerLine;

  private View viewPermissionList;

  @UiThread
  public SetsActivity_ViewBinding(SetsActivity target) {
    // Searches the whole decor view, so ids from both the title bar and the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetsActivity_ViewBinding(final SetsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field if the id is absent or the view has
    // another type, so a layout missing a view fails here, not at first use.
    target.tvResolution = Utils.findRequiredViewAsType(source, R.id.tvResolution, "field 'tvResolution'", TextView.class);
    target.tvHost = Utils.findRequiredViewAsType(source, R.id.tvHost, "field 'tvHost'", TextView.class);
    target.tvDecode = Utils.findRequiredViewAsType(source, R.id.tvDecode, "field 'tvDecode'", TextView.class);
    target.tvSample = Utils.findRequiredViewAsType(source, R.id.tvSample, "field 'tvSample'", TextView.class);
    target.tvServerLine = Utils.findRequiredViewAsType(source, R.id.tvServerLine, "field 'tvServerLine'", TextView.class);
    target.tvLanguageCur = Utils.findRequiredViewAsType(source, R.id.tvLanguageCur, "field 'tvLanguageCur'", TextView.class);
    target.swVoice = Utils.findRequiredViewAsType(source, R.id.swVoice, "field 'swVoice'", Switch.class);
    target.swAudioDisplay = Utils.findRequiredViewAsType(source, R.id.swAudioDisplay, "field 'swAudioDisplay'", Switch.class);
    // The description names both the field and the handler, so a missing llDebug is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.llDebug, "field 'llDebug' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before it is stored. SetsActivity
    // toggles this row's visibility in onResume and reads it in the title touch listener.
    target.llDebug = Utils.castView(view, R.id.llDebug, "field 'llDebug'", LinearLayout.class);
    viewDebug = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = Utils.castView(view, R.id.llFeedback, "field 'llFeedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNetwork, "field 'llNetwork' and method 'onViewClicked'");
    target.llNetwork = Utils.castView(view, R.id.llNetwork, "field 'llNetwork'", LinearLayout.class);
    viewNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCertificate, "field 'llCertificate' and method 'onViewClicked'");
    target.llCertificate = Utils.castView(view, R.id.llCertificate, "field 'llCertificate'", LinearLayout.class);
    viewCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProtection, "field 'llProtection' and method 'onViewClicked'");
    target.llProtection = Utils.castView(view, R.id.llProtection, "field 'llProtection'", LinearLayout.class);
    viewProtection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRevokePolicy, "field 'llRevokePolicy' and method 'onViewClicked'");
    target.llRevokePolicy = Utils.castView(view, R.id.llRevokePolicy, "field 'llRevokePolicy'", LinearLayout.class);
    viewRevokePolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound during ButterKnife.bind, before initView reads the title text view to attach the debug
    // tap listener.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MtTitleBar.class);
    // Click-only rows: the activity has no field for them, so this object's field is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.llHistory, "method 'onViewClicked'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llResolution, "method 'onViewClicked'");
    viewResolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDecode, "method 'onViewClicked'");
    viewDecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSample, "method 'onViewClicked'");
    viewSample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHost, "method 'onViewClicked'");
    viewHost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivateList, "method 'onViewClicked'");
    viewPrivateList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llThirdList, "method 'onViewClicked'");
    viewThirdList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAuthorization, "method 'onViewClicked'");
    viewAuthorization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLanguage, "method 'onViewClicked'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llServerLine, "method 'onViewClicked'");
    viewServerLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPermissionList, "method 'onViewClicked'");
    viewPermissionList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetsActivity target = this.target;
    // Unbinding twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds any of the bound views.
    target.tvResolution = null;
    target.tvHost = null;
    target.tvDecode = null;
    target.tvSample = null;
    target.tvServerLine = null;
    target.tvLanguageCur = null;
    target.swVoice = null;
    target.swAudioDisplay = null;
    target.llDebug = null;
    target.llFeedback = null;
    target.llNetwork = null;
    target.llCertificate = null;
    target.llProtection = null;
    target.llRevokePolicy = null;
    target.titleBar = null;

    // Each listener is detached before its reference is dropped; the views remain, but their
    // clicks no longer reach the activity.
    viewDebug.setOnClickListener(null);
    viewDebug = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewNetwork.setOnClickListener(null);
    viewNetwork = null;
    viewCertificate.setOnClickListener(null);
    viewCertificate = null;
    viewProtection.setOnClickListener(null);
    viewProtection = null;
    viewRevokePolicy.setOnClickListener(null);
    viewRevokePolicy = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewResolution.setOnClickListener(null);
    viewResolution = null;
    viewDecode.setOnClickListener(null);
    viewDecode = null;
    viewSample.setOnClickListener(null);
    viewSample = null;
    viewHost.setOnClickListener(null);
    viewHost = null;
    viewPrivateList.setOnClickListener(null);
    viewPrivateList = null;
    viewThirdList.setOnClickListener(null);
    viewThirdList = null;
    viewAuthorization.setOnClickListener(null);
    viewAuthorization = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewServerLine.setOnClickListener(null);
    viewServerLine = null;
    viewPermissionList.setOnClickListener(null);
    viewPermissionList = null;
  }
}
