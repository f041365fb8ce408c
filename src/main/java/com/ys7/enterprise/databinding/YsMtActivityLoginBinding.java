/*
 * Gives typed access to the views of the ys_mt_activity_login layout, whose root must be a
 * LinearLayout. Both inflate overloads end in bind, which can also wrap an already inflated tree
 * and which resolves ten views by ID before constructing the binding. The container field is not
 * looked up but is the root itself, so getRoot and container return the same object.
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

public final class YsMtActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MtEditText etPassword;

  @NonNull
  public final MtEditText etUsername;

  @NonNull
  public final EzmProtocolAssertView ezmProtocolConfirm;

  @NonNull
  public final MtTextView ivNavBack;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvGuest;

  @NonNull
  public final TextView tvPolicyDisplay;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final View viewStatusBar;

  /**
   * Private, so the only way to build an instance is bind, after each of the eleven view arguments
   * has been resolved.
   */
  private YsMtActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull LinearLayout container, @NonNull MtEditText etPassword,
      @NonNull MtEditText etUsername, @NonNull EzmProtocolAssertView ezmProtocolConfirm,
      @NonNull MtTextView ivNavBack, @NonNull TextView tvForgetPassword, @NonNull TextView tvGuest,
      @NonNull TextView tvPolicyDisplay, @NonNull TextView tvRegister, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.container = container;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ezmProtocolConfirm = ezmProtocolConfirm;
    this.ivNavBack = ivNavBack;
    this.tvForgetPassword = tvForgetPassword;
    this.tvGuest = tvGuest;
    this.tvPolicyDisplay = tvPolicyDisplay;
    this.tvRegister = tvRegister;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added below with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ys_mt_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      // Password is checked before username, so if both fields are absent the failure names
      // etPassword.
      id = R.id.etPassword;
      MtEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      MtEditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      // Looked up under the snake-case ID ezm_protocol_confirm even though the field is
      // camel-case.
      id = R.id.ezm_protocol_confirm;
      EzmProtocolAssertView ezmProtocolConfirm = rootView.findViewById(id);
      if (ezmProtocolConfirm == null) {
        break missingId;
      }

      id = R.id.ivNavBack;
      MtTextView ivNavBack = rootView.findViewById(id);
      if (ivNavBack == null) {
        break missingId;
      }

      // The cast happens midway, after ivNavBack and before tvForgetPassword, so a root that is
      // not a LinearLayout throws ClassCastException here even if later views are missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvForgetPassword;
      // Typed lookup: a view with this ID that is not a TextView throws ClassCastException at this
      // assignment rather than the missing-view exception.
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvGuest;
      TextView tvGuest = rootView.findViewById(id);
      if (tvGuest == null) {
        break missingId;
      }

      id = R.id.tvPolicyDisplay;
      TextView tvPolicyDisplay = rootView.findViewById(id);
      if (tvPolicyDisplay == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.viewStatusBar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      return new YsMtActivityLoginBinding((LinearLayout) rootView, btnLogin, container, etPassword,
          etUsername, ezmProtocolConfirm, ivNavBack, tvForgetPassword, tvGuest, tvPolicyDisplay,
          tvRegister, viewStatusBar);
    }
    // Resolved only on failure, so a successful bind never touches the resources; the name
    // reported is that of whichever constant was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
