/*
 * Binds the security screen layout, which has a LinearLayout root and one required child. inflate
 * builds the tree, and bind looks up that child. It returns a holder for both, or throws with the
 * child's resource name if the child is absent.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.enterprise.R;

public final class YsMtActivitySecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the id llUnregister, not an id named after this field.
   */
  @NonNull
  public final LinearLayout unregisterLayout;

  private YsMtActivitySecurityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout unregisterLayout) {
    this.rootView = rootView;
    this.unregisterLayout = unregisterLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root; attachment, when requested, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.ys_mt_activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtActivitySecurityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llUnregister;
      LinearLayout unregisterLayout = (LinearLayout) rootView.findViewById(id);
      if (unregisterLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new YsMtActivitySecurityBinding((LinearLayout) rootView, unregisterLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
