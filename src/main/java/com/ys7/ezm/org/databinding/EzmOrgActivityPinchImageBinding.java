/*
 * Binds the pinch-image layout, whose LinearLayout root must contain one PinchImageView with id
 * ivPicture. inflate expands R.layout.ezm_org_activity_pinch_image, and bind looks up that view
 * and wraps it with the root, or throws a NullPointerException naming the id if it is absent.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.org.R;
import com.ys7.ezm.widget.PinchImageView;

public final class EzmOrgActivityPinchImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final PinchImageView ivPicture;

  private EzmOrgActivityPinchImageBinding(@NonNull LinearLayout root,
      @NonNull PinchImageView ivPicture) {
    this.root = root;
    this.ivPicture = ivPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgActivityPinchImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView does, so parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static EzmOrgActivityPinchImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_activity_pinch_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzmOrgActivityPinchImageBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be reported by name.
    int id;
    // There is only one lookup, so a break here always reports R.id.ivPicture.
    missingId: {
      id = R.id.ivPicture;
      PinchImageView ivPicture = (PinchImageView) rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      return new EzmOrgActivityPinchImageBinding((LinearLayout) rootView, ivPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
