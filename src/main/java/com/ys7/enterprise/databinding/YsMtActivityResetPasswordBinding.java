/*
 * Holds typed, final references to the views of the password reset layout. inflate builds the tree
 * from that layout and passes the root to bind. bind finds each required child by id and either
 * returns the filled holder or throws, naming the first child it failed to find. Code using it
 * reads the public fields; getRoot and contentLayout both give the root LinearLayout.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.enterprise.ui.widget.EzmProtocolAssertView;
import com.ys7.enterprise.ui.widget.MtEditText;
import com.ys7.ezm.ui.widget.MtTextView;

public final class YsMtActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MtEditText etPassword;

  @NonNull
  public final MtEditText etUsername;

  @NonNull
  public final MtEditText etVerifyCode;

  @NonNull
  public final MtTextView ivNavBack;

  /**
   * Bound from the id ezm_protocol_confirm rather than an id matching this field name.
   */
  @NonNull
  public final EzmProtocolAssertView protocolConfirm;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewStatusBar;

  private YsMtActivityResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnReset,
      @NonNull LinearLayout contentLayout, @NonNull MtEditText etPassword,
      @NonNull MtEditText etUsername, @NonNull MtEditText etVerifyCode,
      @NonNull MtTextView ivNavBack, @NonNull EzmProtocolAssertView protocolConfirm,
      @NonNull TextView tvTip, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.contentLayout = contentLayout;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.etVerifyCode = etVerifyCode;
    this.ivNavBack = ivNavBack;
    this.protocolConfirm = protocolConfirm;
    this.tvTip = tvTip;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is created without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's root; attaching is done below
    // by hand when asked.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ys_mt_activity_reset_password, parent,
        false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it identifies the absent view.
    // Only the first absent view in this order is reported.
    missingId: {
      id = R.id.btnReset;
      // A view of a different class under this id fails at the cast with ClassCastException,
      // before the null check.
      Button btnReset = (Button) rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.etPassword;
      MtEditText etPassword = (MtEditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      MtEditText etUsername = (MtEditText) rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      MtEditText etVerifyCode = (MtEditText) rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.ezm_protocol_confirm;
      EzmProtocolAssertView protocolConfirm = (EzmProtocolAssertView) rootView.findViewById(id);
      if (protocolConfirm == null) {
        break missingId;
      }

      id = R.id.ivNavBack;
      MtTextView ivNavBack = (MtTextView) rootView.findViewById(id);
      if (ivNavBack == null) {
        break missingId;
      }

      // The root doubles as contentLayout, with no search or null check; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Resolved through com.ys7.enterprise.R, while the other view ids use the imported R class.
      id = com.ys7.enterprise.R.id.tvTip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewStatusBar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      return new YsMtActivityResetPasswordBinding((LinearLayout) rootView, btnReset, contentLayout,
          etPassword, etUsername, etVerifyCode, ivNavBack, protocolConfirm, tvTip, viewStatusBar);
    }
    // Example: if viewStatusBar is absent, id remains R.id.viewStatusBar and the message ends with
    // its full resource name, ending in id/viewStatusBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
