/*
 * Wraps the about layout's inflated view tree in an object whose final fields point at its five
 * required children. inflate turns the layout into views and passes the root to bind, and bind can
 * also take a root inflated elsewhere. bind looks each child up by id in field order and either
 * builds the object or throws, so a returned binding never holds a null field.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.enterprise.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llSupport;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final TextView tvPolicyDisplay;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llSupport, @NonNull LinearLayout llUpdate,
      @NonNull TextView tvPolicyDisplay, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llFeedback = llFeedback;
    this.llSupport = llSupport;
    this.llUpdate = llUpdate;
    this.tvPolicyDisplay = tvPolicyDisplay;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only guides how the root is inflated. The root joins parent only when attachToParent is
   * true, and a true flag with a null parent fails at addView.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.llFeedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llSupport;
      LinearLayout llSupport = rootView.findViewById(id);
      if (llSupport == null) {
        break missingId;
      }

      id = R.id.llUpdate;
      LinearLayout llUpdate = rootView.findViewById(id);
      if (llUpdate == null) {
        break missingId;
      }

      // This id comes from com.ezviz.mt.R, while the layout and the other four ids use the
      // com.ys7.enterprise.R imported above.
      id = com.ezviz.mt.R.id.tvPolicyDisplay;
      TextView tvPolicyDisplay = rootView.findViewById(id);
      if (tvPolicyDisplay == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, and it throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, llFeedback, llSupport, llUpdate,
          tvPolicyDisplay, tvVersion);
    }
    // Reached only through a break. With llFeedback found and llSupport absent, id still holds
    // R.id.llSupport, so the message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
