/*
 * Binds the room-add success layout, a ConstraintLayout root with a finish Button and an
 * AppCompatImageView. inflate expands R.layout.ezm_org_activity_rooms_add_success, adds it to a
 * parent if asked, and calls bind. bind requires both views and throws a NullPointerException
 * naming whichever id it first fails to find.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.org.R;

public final class EzmOrgActivityRoomsAddSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final AppCompatImageView ivAddSuccess;

  private EzmOrgActivityRoomsAddSuccessBinding(@NonNull ConstraintLayout root,
      @NonNull Button btnFinish, @NonNull AppCompatImageView ivAddSuccess) {
    this.root = root;
    this.btnFinish = btnFinish;
    this.ivAddSuccess = ivAddSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgActivityRoomsAddSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is attached by addView rather than by the inflater, so parent is dereferenced only
   * when attachToParent is true and must then be non-null.
   */
  @NonNull
  public static EzmOrgActivityRoomsAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_activity_rooms_add_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btnFinish is looked up before ivAddSuccess, so its id is reported when both are missing. The
   * root itself must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static EzmOrgActivityRoomsAddSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnFinish;
      Button btnFinish = (Button) rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.ivAddSuccess;
      AppCompatImageView ivAddSuccess = (AppCompatImageView) rootView.findViewById(id);
      if (ivAddSuccess == null) {
        break missingId;
      }

      return new EzmOrgActivityRoomsAddSuccessBinding((ConstraintLayout) rootView, btnFinish,
          ivAddSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
