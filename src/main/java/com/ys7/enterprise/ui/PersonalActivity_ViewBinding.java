/*
 * Connects PersonalActivity's annotated fields and its onViewClicked handler to the views in its
 * layout, and undoes those links in unbind. The constructor looks up each id in the source view,
 * fails if a required view is missing or has the wrong type, and stores it in the activity's
 * field. For the six clickable ids it installs a debouncing listener that forwards to
 * onViewClicked. Those listener views are also kept in this object's own fields, so unbind can
 * detach them after clearing the activity's fields.
 */
package com.ys7.enterprise.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ezviz.mt.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null, the bindings are live.
   */
  private PersonalActivity target;

  private View llCertView;
  private View llAvatarView;
  private View llSecurityView;
  private View ivNicknameView;
  private View viewBlankView;
  private View tvLogoutView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    // ivAvatar and tvNickname use ids from com.ezviz.mt.R, and every other lookup uses
    // com.ys7.enterprise.R, matching the annotations in PersonalActivity.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
    target.etNicknameInput = Utils.findRequiredViewAsType(source, com.ys7.enterprise.R.id.etNicknameInput, "field 'etNicknameInput'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, com.ys7.enterprise.R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.llNicknameInput = Utils.findRequiredViewAsType(source, com.ys7.enterprise.R.id.llNicknameInput, "field 'llNicknameInput'", LinearLayout.class);
    View view;
    // llCert is both a bound field and a click source, so it is found once, cast to LinearLayout,
    // stored, and given a listener.
    view = Utils.findRequiredView(source, com.ys7.enterprise.R.id.llCert, "field 'llCert' and method 'onViewClicked'");
    target.llCert = Utils.castView(view, com.ys7.enterprise.R.id.llCert, "field 'llCert'", LinearLayout.class);
    llCertView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onViewClicked
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCertStatus = Utils.findRequiredViewAsType(source, com.ys7.enterprise.R.id.tvCertStatus, "field 'tvCertStatus'", TextView.class);
    // No cast is needed here because the ivCert field is declared as a plain View.
    target.ivCert = Utils.findRequiredView(source, com.ys7.enterprise.R.id.ivCert, "field 'ivCert'");
    // llAvatar and the four ids after it are click sources only and have no matching field in the
    // activity.
    view = Utils.findRequiredView(source, com.ys7.enterprise.R.id.llAvatar, "method 'onViewClicked'");
    llAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.ys7.enterprise.R.id.llSecurity, "method 'onViewClicked'");
    llSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.ys7.enterprise.R.id.ivNickname, "method 'onViewClicked'");
    ivNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.ys7.enterprise.R.id.viewBlank, "method 'onViewClicked'");
    viewBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.ys7.enterprise.R.id.tvLogout, "method 'onViewClicked'");
    tvLogoutView = view;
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
    PersonalActivity target = this.target;
    // A second unbind call throws here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.etNicknameInput = null;
    target.tvPhone = null;
    target.tvNickname = null;
    target.llNicknameInput = null;
    target.llCert = null;
    target.tvCertStatus = null;
    target.ivCert = null;

    // Removing each listener drops its reference to the activity through the captured target.
    llCertView.setOnClickListener(null);
    llCertView = null;
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llSecurityView.setOnClickListener(null);
    llSecurityView = null;
    ivNicknameView.setOnClickListener(null);
    ivNicknameView = null;
    viewBlankView.setOnClickListener(null);
    viewBlankView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
