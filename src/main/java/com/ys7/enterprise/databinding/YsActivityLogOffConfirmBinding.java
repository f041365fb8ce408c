/*
 * Gives typed access to the views of the ys_activity_log_off_confirm layout, whose root must be a
 * ConstraintLayout. Both inflate overloads end in bind, which can also wrap a tree inflated
 * elsewhere and which checks every required view before constructing the binding. Once it is
 * built, each public field is a non-null reference into the same tree that getRoot returns.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.ezm.ui.widget.MtTitleBar;

public final class YsActivityLogOffConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final MtTitleBar titleBar;

  @NonNull
  public final EditText tvCode;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private YsActivityLogOffConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull MtTitleBar titleBar, @NonNull EditText tvCode,
      @NonNull TextView tvMobile, @NonNull TextView tvSendCode, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.titleBar = titleBar;
    this.tvCode = tvCode;
    this.tvMobile = tvMobile;
    this.tvSendCode = tvSendCode;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsActivityLogOffConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsActivityLogOffConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build fitting layout parameters, but
    // attaching is always left to the check below; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ys_activity_log_off_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsActivityLogOffConfirmBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MtTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCode;
      EditText tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvSendCode;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast still throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new YsActivityLogOffConfirmBinding((ConstraintLayout) rootView, btnConfirm, titleBar,
          tvCode, tvMobile, tvSendCode, viewLine);
    }
    // id still holds the constant set just before the failed lookup, so if tvCode and tvMobile are
    // both absent the message names tvCode, the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
