/*
 * Gives typed access to the views of the ys_activity_dismiss layout, so callers need no per-view
 * lookups. inflate builds the view tree and hands it to bind, and bind finds each required child
 * by ID and passes all of them to the private constructor. The resulting object only holds final
 * references to views inside one tree, and getRoot returns the top of that tree for use as
 * content. If any expected view is absent, bind throws instead of returning a partial binding.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.MtTitleBar;

public final class YsActivityDismissBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final AppCompatImageView ivConditionResult1;

  @NonNull
  public final AppCompatImageView ivConditionResult2;

  @NonNull
  public final LinearLayout llCondition1;

  @NonNull
  public final MtTitleBar titleBar;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvCondition1;

  @NonNull
  public final TextView tvCondition2;

  @NonNull
  public final TextView tvConditionTip1;

  @NonNull
  public final TextView tvConditionTip2;

  @NonNull
  public final TextView tvDismissTitle;

  private YsActivityDismissBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull AppCompatImageView ivConditionResult1, @NonNull AppCompatImageView ivConditionResult2,
      @NonNull LinearLayout llCondition1, @NonNull MtTitleBar titleBar,
      @NonNull TextView tvCondition, @NonNull TextView tvCondition1, @NonNull TextView tvCondition2,
      @NonNull TextView tvConditionTip1, @NonNull TextView tvConditionTip2,
      @NonNull TextView tvDismissTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivConditionResult1 = ivConditionResult1;
    this.ivConditionResult2 = ivConditionResult2;
    this.llCondition1 = llCondition1;
    this.titleBar = titleBar;
    this.tvCondition = tvCondition;
    this.tvCondition1 = tvCondition1;
    this.tvCondition2 = tvCondition2;
    this.tvConditionTip1 = tvConditionTip1;
    this.tvConditionTip2 = tvConditionTip2;
    this.tvDismissTitle = tvDismissTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsActivityDismissBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsActivityDismissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asks to attach: parent only supplies
    // layout params, and the view is added manually below. A caller passing true must also pass a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.ys_activity_dismiss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsActivityDismissBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so when a break leaves the block it names the view
    // that was missing.
    int id;
    // Each lookup either stores a found view or breaks out of this labelled block at the first
    // null. The checks run in a fixed order, so when several views are missing, only the first one
    // checked is reported.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = (TextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivConditionResult1;
      AppCompatImageView ivConditionResult1 = (AppCompatImageView) rootView.findViewById(id);
      if (ivConditionResult1 == null) {
        break missingId;
      }

      id = R.id.ivConditionResult2;
      AppCompatImageView ivConditionResult2 = (AppCompatImageView) rootView.findViewById(id);
      if (ivConditionResult2 == null) {
        break missingId;
      }

      id = R.id.llCondition1;
      LinearLayout llCondition1 = (LinearLayout) rootView.findViewById(id);
      if (llCondition1 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MtTitleBar titleBar = (MtTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCondition;
      TextView tvCondition = (TextView) rootView.findViewById(id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tvCondition1;
      TextView tvCondition1 = (TextView) rootView.findViewById(id);
      if (tvCondition1 == null) {
        break missingId;
      }

      id = R.id.tvCondition2;
      TextView tvCondition2 = (TextView) rootView.findViewById(id);
      if (tvCondition2 == null) {
        break missingId;
      }

      id = R.id.tvConditionTip1;
      TextView tvConditionTip1 = (TextView) rootView.findViewById(id);
      if (tvConditionTip1 == null) {
        break missingId;
      }

      id = R.id.tvConditionTip2;
      TextView tvConditionTip2 = (TextView) rootView.findViewById(id);
      if (tvConditionTip2 == null) {
        break missingId;
      }

      id = R.id.tvDismissTitle;
      TextView tvDismissTitle = (TextView) rootView.findViewById(id);
      if (tvDismissTitle == null) {
        break missingId;
      }

      // Reached only when every one of the eleven lookups found a view, so no field of the binding
      // is ever null.
      return new YsActivityDismissBinding((ConstraintLayout) rootView, btnConfirm,
          ivConditionResult1, ivConditionResult2, llCondition1, titleBar, tvCondition, tvCondition1,
          tvCondition2, tvConditionTip1, tvConditionTip2, tvDismissTitle);
    }
    // Turns the numeric ID into its resource name so the exception message is readable. For
    // example, if tvCondition2 is absent, the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
