/*
 * Gives typed access to the single required image view of the b22 layout, inflating the layout on
 * request and failing fast in bind when that view is absent.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;

public final class ActivityB22Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivB22;

  private ActivityB22Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivB22) {
    this.rootView = rootView;
    this.ivB22 = ivB22;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityB22Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attaching forced off, then adds the root to parent only when asked, which needs
   * a non-null parent.
   */
  @NonNull
  public static ActivityB22Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ys7.enterprise.R.layout.activity_b22, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityB22Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // With one required view, the block has a single exit: a null ivB22 jumps straight to the
    // exception below.
    missingId: {
      id = R.id.ivB22;
      ImageView ivB22 = rootView.findViewById(id);
      if (ivB22 == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a LinearLayout.
      return new ActivityB22Binding((LinearLayout) rootView, ivB22);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
