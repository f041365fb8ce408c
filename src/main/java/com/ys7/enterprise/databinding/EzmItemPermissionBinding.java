/*
 * Holds typed references to the three child views of a row layout, one MtTextView and two
 * TextViews, under a LinearLayout root. inflate builds the row and hands it to bind. bind looks up
 * each child by ID in a fixed order and constructs the binding only when all three are found.
 * Otherwise it throws a NullPointerException naming the first absent ID.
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
import com.ys7.ezm.ui.widget.MtTextView;

public final class EzmItemPermissionBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MtTextView statusIcon;

  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final TextView statusText;

  private EzmItemPermissionBinding(@NonNull LinearLayout root, @NonNull MtTextView statusIcon,
                                   @NonNull TextView itemNameText, @NonNull TextView statusText) {
    this.root = root;
    this.statusIcon = statusIcon;
    this.itemNameText = itemNameText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmItemPermissionBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    View root = inflater.inflate(R.layout.ezm_item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzmItemPermissionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error report below, so the first missing view in
    // lookup order is the one named. For example, if ivStatus is present but tvItemName is absent,
    // the message names tvItemName and tvStatus is never checked.
    missingId: {
      id = R.id.ivStatus;
      MtTextView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView itemNameText = rootView.findViewById(id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      return new EzmItemPermissionBinding((LinearLayout) rootView, statusIcon, itemNameText,
          statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
