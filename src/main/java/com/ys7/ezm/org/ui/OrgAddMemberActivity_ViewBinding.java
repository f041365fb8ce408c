/*
 * Finds OrgAddMemberActivity's two input fields and role label under a root view and assigns them
 * to its fields. It routes clicks from the cancel, confirm and role views to the single
 * onViewClicked through DebouncingOnClickListener, which tells them apart by view id. The three
 * clickable views are kept only so unbind can remove their listeners after clearing the activity's
 * fields. A repeated unbind throws.
 */
package com.ys7.ezm.org.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;

public class OrgAddMemberActivity_ViewBinding implements Unbinder {
  private OrgAddMemberActivity target;

  private View cancelView;

  private View confirmView;

  private View roleView;

  @UiThread
  public OrgAddMemberActivity_ViewBinding(OrgAddMemberActivity target) {
    // Binds against the window's decor view, so the layout has to be attached first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgAddMemberActivity_ViewBinding(final OrgAddMemberActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has the wrong type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // Every clickable view calls the same onViewClicked, so changing one of these ids also means
    // changing the id checks in the activity.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRole, "method 'onViewClicked'");
    roleView = view;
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
    OrgAddMemberActivity target = this.target;
    // Having nulled target marks the binding as cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvRole = null;
    target.etPhone = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    roleView.setOnClickListener(null);
    roleView = null;
  }
}
