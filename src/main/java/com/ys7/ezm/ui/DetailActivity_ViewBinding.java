/*
 * Wires DetailActivity's view fields to views found by id under a root view, and sends clicks on
 * the invite row and the login button to the activity's onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. Every lookup is required, so a missing id
 * or a view of the wrong type throws during construction rather than leaving a field null. unbind
 * clears each field it set and detaches both click listeners. A second unbind call throws.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.MtTitleBar;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private DetailActivity activity;

  /**
   * Kept apart from activity.llInvite so that unbind can still detach this listener after the
   * activity's fields have been nulled.
   */
  private View llInviteView;

  /**
   * Same role as llInviteView, for the login button's listener.
   */
  private View btnLoginView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity activity) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity activity, View view) {
    this.activity = activity;

    // The description string names the field and goes into the exception message if this lookup
    // fails.
    activity.titleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'titleBar'", MtTitleBar.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    activity.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", TextView.class);
    activity.viewLine = Utils.findRequiredView(view, R.id.viewLine, "field 'viewLine'");
    activity.tvBeginTime = Utils.findRequiredViewAsType(view, R.id.tvBeginTime, "field 'tvBeginTime'", TextView.class);
    activity.tvBeginDate = Utils.findRequiredViewAsType(view, R.id.tvBeginDate, "field 'tvBeginDate'", TextView.class);
    activity.tvDuration = Utils.findRequiredViewAsType(view, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    activity.tvState = Utils.findRequiredViewAsType(view, R.id.tvState, "field 'tvState'", TextView.class);
    activity.tvEndTime = Utils.findRequiredViewAsType(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    activity.tvEndDate = Utils.findRequiredViewAsType(view, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    activity.tvId = Utils.findRequiredViewAsType(view, R.id.tvId, "field 'tvId'", TextView.class);
    activity.llType = Utils.findRequiredViewAsType(view, R.id.llType, "field 'llType'", LinearLayout.class);
    activity.vLineType = Utils.findRequiredView(view, R.id.vLineType, "field 'vLineType'");
    activity.tvType = Utils.findRequiredViewAsType(view, R.id.tvType, "field 'tvType'", TextView.class);
    activity.tvMemberCount = Utils.findRequiredViewAsType(view, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
    activity.iconArrow = Utils.findRequiredViewAsType(view, R.id.iconArrow, "field 'iconArrow'", MtTextView.class);
    // Looked up once as a plain View, so the same instance feeds the typed field, the saved
    // reference and the click listener.
    View target = Utils.findRequiredView(view, R.id.llInvite, "field 'llInvite' and method 'onViewClicked'");
    activity.llInvite = Utils.castView(target, R.id.llInvite, "field 'llInvite'", LinearLayout.class);
    llInviteView = target;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can tell the invite row from the login button
        // by its id.
        activity.onViewClicked(p0);
      }
    });
    activity.tvHostName = Utils.findRequiredViewAsType(view, R.id.tvHostName, "field 'tvHostName'", TextView.class);
    activity.tvPassword = Utils.findRequiredViewAsType(view, R.id.tvPassword, "field 'tvPassword'", TextView.class);
    // Reuses target for the login button; the invite row is still reachable through llInviteView.
    target = Utils.findRequiredView(view, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    activity.btnLogin = Utils.castView(target, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = target;
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.tvInviteTxt = Utils.findRequiredViewAsType(view, R.id.tvInviteTxt, "field 'tvInviteTxt'", TextView.class);
    activity.llPassword = Utils.findRequiredViewAsType(view, R.id.llPassword, "field 'llPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared through it after this.activity is set to
    // null.
    DetailActivity activity = this.activity;
    // A second call fails loudly instead of running against fields that are already cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleBar = null;
    activity.tvTitle = null;
    activity.tvContent = null;
    activity.viewLine = null;
    activity.tvBeginTime = null;
    activity.tvBeginDate = null;
    activity.tvDuration = null;
    activity.tvState = null;
    activity.tvEndTime = null;
    activity.tvEndDate = null;
    activity.tvId = null;
    activity.llType = null;
    activity.vLineType = null;
    activity.tvType = null;
    activity.tvMemberCount = null;
    activity.iconArrow = null;
    activity.llInvite = null;
    activity.tvHostName = null;
    activity.tvPassword = null;
    activity.btnLogin = null;
    activity.tvInviteTxt = null;
    activity.llPassword = null;

    // The listeners are removed through the saved views, because the activity's fields were nulled
    // just above.
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
