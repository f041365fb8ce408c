/*
 * Binds the ys_activity_dismiss_hint layout, whose only required child is the btn_next_dismiss
 * button, under a RelativeLayout root. It follows the same path as other view bindings: inflate
 * builds the tree and bind looks up the button and wraps both references.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.org.R;

public final class YsActivityDismissHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNextDismiss;

  private YsActivityDismissHintBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNextDismiss) {
    this.rootView = rootView;
    this.btnNextDismiss = btnNextDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsActivityDismissHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsActivityDismissHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.ys_activity_dismiss_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsActivityDismissHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This single lookup decides the result: a null breaks out to the exception below.
      id = R.id.btn_next_dismiss;
      Button btnNextDismiss = (Button) rootView.findViewById(id);
      if (btnNextDismiss == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new YsActivityDismissHintBinding((RelativeLayout) rootView, btnNextDismiss);
    }
    // id still holds the button's ID, so the message names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
