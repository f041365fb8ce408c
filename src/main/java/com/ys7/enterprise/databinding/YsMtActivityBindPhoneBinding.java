/*
 * Gives typed access to the views of the ys_mt_activity_bind_phone layout, whose root must be a
 * LinearLayout. Every path to an instance goes through bind, which looks up five views by ID and
 * reuses the root itself as container. The root is exposed through getRoot and the views as public
 * final fields.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.enterprise.ui.widget.MtEditText;
import com.ys7.ezm.ui.widget.MtTextView;

public final class YsMtActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBind;

  /**
   * Always the same object as the private root view, so changes made through container affect the
   * root directly.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MtEditText etUsername;

  @NonNull
  public final MtEditText etVerifyCode;

  @NonNull
  public final MtTextView ivNavBack;

  @NonNull
  public final View viewStatusBar;

  private YsMtActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnBind,
      @NonNull LinearLayout container, @NonNull MtEditText etUsername,
      @NonNull MtEditText etVerifyCode, @NonNull MtTextView ivNavBack, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.container = container;
    this.etUsername = etUsername;
    this.etVerifyCode = etVerifyCode;
    this.ivNavBack = ivNavBack;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is handled by the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ys_mt_activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnBind;
      Button btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.etUsername;
      MtEditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      MtEditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.ivNavBack;
      MtTextView ivNavBack = rootView.findViewById(id);
      if (ivNavBack == null) {
        break missingId;
      }

      // Not looked up by ID: container is the root cast to LinearLayout, so it can never be
      // reported missing, but a non-LinearLayout root throws ClassCastException here, before
      // viewStatusBar is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.viewStatusBar;
      View viewStatusBar = rootView.findViewById(id);
      if (viewStatusBar == null) {
        break missingId;
      }

      return new YsMtActivityBindPhoneBinding((LinearLayout) rootView, btnBind, container,
          etUsername, etVerifyCode, ivNavBack, viewStatusBar);
    }
    // If the four earlier lookups succeed and viewStatusBar is absent, id holds R.id.viewStatusBar
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
