/*
 * Gives typed access to the ys_mt_item_server_line layout: a selection icon and a name label
 * inside a LinearLayout root. Both inflate overloads produce the root, attach it to the parent
 * only when asked, and call bind. bind finds the two children by id and throws
 * NullPointerException naming the first missing one, so a returned binding has both set.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public final class YsMtItemServerLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MtTextView iconSelect;

  @NonNull
  public final TextView tvName;

  private YsMtItemServerLineBinding(@NonNull LinearLayout rootView, @NonNull MtTextView iconSelect,
      @NonNull TextView tvName) {
    this.root = rootView;
    this.iconSelect = iconSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static YsMtItemServerLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtItemServerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.ys_mt_item_server_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtItemServerLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // iconSelect is checked before tvName, so if both are missing the exception names
      // iconSelect.
      id = R.id.iconSelect;
      MtTextView iconSelect = rootView.findViewById(id);
      if (iconSelect == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Casting a root that is not a LinearLayout throws ClassCastException after both children
      // have been found.
      return new YsMtItemServerLineBinding((LinearLayout) rootView, iconSelect, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
