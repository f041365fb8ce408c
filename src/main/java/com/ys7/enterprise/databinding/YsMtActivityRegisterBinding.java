/*
 * Gives the registration layout typed, final references to its views. inflate builds the view tree
 * and passes its root to bind, and bind can also be called on a tree inflated elsewhere. bind
 * looks up each required child by id and returns a holder only when all are found; otherwise it
 * throws, naming the first one it missed. Callers then read the public fields instead of searching
 * the tree, and getRoot returns the same root bind received, which contentLayout also points at.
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

public final class YsMtActivityRegisterBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. Because it is typed as LinearLayout, bind must be given a
   * tree whose root is one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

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
   * Filled from the view whose id is ezm_protocol_confirm, not one named after this field.
   */
  @NonNull
  public final EzmProtocolAssertView protocolConfirm;

  @NonNull
  public final TextView tvPolicyDisplay;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewStatusBar;

  private YsMtActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull LinearLayout contentLayout, @NonNull MtEditText etPassword,
      @NonNull MtEditText etUsername, @NonNull MtEditText etVerifyCode,
      @NonNull MtTextView ivNavBack, @NonNull EzmProtocolAssertView protocolConfirm,
      @NonNull TextView tvPolicyDisplay, @NonNull TextView tvTip, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.contentLayout = contentLayout;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.etVerifyCode = etVerifyCode;
    this.ivNavBack = ivNavBack;
    this.protocolConfirm = protocolConfirm;
    this.tvPolicyDisplay = tvPolicyDisplay;
    this.tvTip = tvTip;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root itself. Letting
    // the inflater attach would return parent instead, and bind would then search from the wrong
    // view.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ys_mt_activity_register, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws before any binding
      // happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Every step records id before its lookup, so breaking out of this labeled block leaves id set
    // to the missing view. Lookups stop at the first gap, in this order rather than field order.
    missingId: {
      id = R.id.btnRegister;
      Button btnRegister = (Button) rootView.findViewById(id);
      if (btnRegister == null) {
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

      // Not looked up: the root is reused, so contentLayout and getRoot return one object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tvPolicyDisplay;
      TextView tvPolicyDisplay = (TextView) rootView.findViewById(id);
      if (tvPolicyDisplay == null) {
        break missingId;
      }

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

      return new YsMtActivityRegisterBinding((LinearLayout) rootView, btnRegister, contentLayout,
          etPassword, etUsername, etVerifyCode, ivNavBack, protocolConfirm, tvPolicyDisplay, tvTip,
          viewStatusBar);
    }
    // Example: with etUsername absent, id still equals R.id.etUsername, getResourceName returns
    // its package-qualified name ending in id/etUsername, and that name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
