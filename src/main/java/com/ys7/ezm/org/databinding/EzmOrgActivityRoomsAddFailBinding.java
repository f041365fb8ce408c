/*
 * Binds the room-add failure layout, rooted at a ConstraintLayout, to its five required views: a
 * retry Button, an AppCompatImageView and three TextViews. inflate expands
 * R.layout.ezm_org_activity_rooms_add_fail and hands the root to bind. bind finds each view by id
 * and builds the holder only when none is missing; otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.org.R;

/**
 * Unlike the LinearLayout-rooted bindings, the stored root and getRoot are typed as
 * ConstraintLayout.
 */
public final class EzmOrgActivityRoomsAddFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final AppCompatImageView ivAddFail;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvFailReason;

  private EzmOrgActivityRoomsAddFailBinding(@NonNull ConstraintLayout root,
      @NonNull Button btnRetry, @NonNull AppCompatImageView ivAddFail, @NonNull TextView tvCancel,
      @NonNull TextView tvFail, @NonNull TextView tvFailReason) {
    this.root = root;
    this.btnRetry = btnRetry;
    this.ivAddFail = ivAddFail;
    this.tvCancel = tvCancel;
    this.tvFail = tvFail;
    this.tvFailReason = tvFailReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgActivityRoomsAddFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches through addView afterwards, so parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static EzmOrgActivityRoomsAddFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_activity_rooms_add_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btnRetry, ivAddFail, tvCancel, tvFail, tvFailReason. A layout missing
   * both tvCancel and tvFailReason reports tvCancel, because the first break skips all later
   * lookups.
   */
  @NonNull
  public static EzmOrgActivityRoomsAddFailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = (Button) rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivAddFail;
      AppCompatImageView ivAddFail = (AppCompatImageView) rootView.findViewById(id);
      if (ivAddFail == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvFail;
      TextView tvFail = (TextView) rootView.findViewById(id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tvFailReason;
      TextView tvFailReason = (TextView) rootView.findViewById(id);
      if (tvFailReason == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new EzmOrgActivityRoomsAddFailBinding((ConstraintLayout) rootView, btnRetry, ivAddFail,
          tvCancel, tvFail, tvFailReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
