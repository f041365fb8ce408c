/*
 * Binds the views of the ys_mt_rooms_call_out layout to one holder. inflate builds the layout and
 * hands its root to bind, which looks up each child by resource id. bind either returns a holder
 * with every child field set or throws an exception naming the first id it could not find. The
 * root itself doubles as contentLayout, so that field and getRoot() refer to the same
 * ConstraintLayout.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class YsMtRoomsCallOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextCircleImageView ivCallOutAvatar;

  @NonNull
  public final ImageView ivCallOutHangUp;

  @NonNull
  public final ImageView ivCallOutScale;

  @NonNull
  public final TextView tvCallOutTargetName;

  @NonNull
  public final TextView tvCallOutTitle;

  private YsMtRoomsCallOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextCircleImageView ivCallOutAvatar,
      @NonNull ImageView ivCallOutHangUp, @NonNull ImageView ivCallOutScale,
      @NonNull TextView tvCallOutTargetName, @NonNull TextView tvCallOutTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivCallOutAvatar = ivCallOutAvatar;
    this.ivCallOutHangUp = ivCallOutHangUp;
    this.ivCallOutScale = ivCallOutScale;
    this.tvCallOutTargetName = tvCallOutTargetName;
    this.tvCallOutTitle = tvCallOutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtRoomsCallOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtRoomsCallOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, but the returned
    // View stays the layout root rather than parent, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.ys_mt_rooms_call_out, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtRoomsCallOutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as contentLayout with no lookup, so rootView must be a ConstraintLayout
      // or this cast throws ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that, after a break, it still holds the id that came
      // back null for the error message below.
      id = R.id.ivCallOutAvatar;
      TextCircleImageView ivCallOutAvatar = (TextCircleImageView) rootView.findViewById(id);
      if (ivCallOutAvatar == null) {
        break missingId;
      }

      id = R.id.ivCallOutHangUp;
      ImageView ivCallOutHangUp = (ImageView) rootView.findViewById(id);
      if (ivCallOutHangUp == null) {
        break missingId;
      }

      id = R.id.ivCallOutScale;
      ImageView ivCallOutScale = (ImageView) rootView.findViewById(id);
      if (ivCallOutScale == null) {
        break missingId;
      }

      id = R.id.tvCallOutTargetName;
      TextView tvCallOutTargetName = (TextView) rootView.findViewById(id);
      if (tvCallOutTargetName == null) {
        break missingId;
      }

      id = R.id.tvCallOutTitle;
      TextView tvCallOutTitle = (TextView) rootView.findViewById(id);
      if (tvCallOutTitle == null) {
        break missingId;
      }

      return new YsMtRoomsCallOutBinding((ConstraintLayout) rootView, contentLayout, ivCallOutAvatar,
          ivCallOutHangUp, ivCallOutScale, tvCallOutTargetName, tvCallOutTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing hang-up
    // view is reported by its ivCallOutHangUp entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
