/*
 * Gives typed access to the ys_mt_item_search_empty layout: one ImageView inside a
 * ConstraintLayout root. The inflate overloads build the tree, attach it only on request, and
 * delegate to bind. bind finds the image by id, throwing NullPointerException with its name if
 * absent, and then casts the root.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;

public final class YsMtItemSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Same object as root; it is exposed as a public field typed ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private YsMtItemSearchEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull ConstraintLayout rootLayout) {
    this.root = rootView;
    this.ivEmpty = ivEmpty;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static YsMtItemSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtItemSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent makes the addView below throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.ys_mt_item_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtItemSearchEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      // Because the root cast comes after the image lookup, a missing ivEmpty is reported before a
      // wrong root type would raise ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new YsMtItemSearchEmptyBinding((ConstraintLayout) rootView, ivEmpty, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
