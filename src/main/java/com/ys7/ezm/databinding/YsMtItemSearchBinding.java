/*
 * Gives typed access to the ys_mt_item_search layout: an avatar, a selector icon, three text views
 * and the ConstraintLayout root. The inflate overloads create the tree, attach it to the parent
 * only when asked, and call bind. bind resolves each child by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find. A returned binding therefore has every
 * field set.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class YsMtItemSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextCircleImageView ivAvatar;

  /**
   * Typed as MtTextView, so it is used as a text view rather than an ImageView.
   */
  @NonNull
  public final MtTextView ivSelector;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDepartmentName;

  @NonNull
  public final TextView tvUserName;

  private YsMtItemSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextCircleImageView ivAvatar, @NonNull MtTextView ivSelector,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvCompanyName,
      @NonNull TextView tvDepartmentName, @NonNull TextView tvUserName) {
    this.root = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelector = ivSelector;
    this.rootLayout = rootLayout;
    this.tvCompanyName = tvCompanyName;
    this.tvDepartmentName = tvDepartmentName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static YsMtItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root its layout params; attaching is done separately below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ys_mt_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtItemSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order of lookups: ivAvatar, ivSelector, then the root cast, then tvCompanyName,
      // tvDepartmentName, tvUserName. id tracks the current lookup so that the break below reports
      // the right one.
      id = R.id.ivAvatar;
      TextCircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelector;
      MtTextView ivSelector = rootView.findViewById(id);
      if (ivSelector == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after
      // ivAvatar and ivSelector have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvCompanyName;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvDepartmentName;
      TextView tvDepartmentName = rootView.findViewById(id);
      if (tvDepartmentName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      return new YsMtItemSearchBinding((ConstraintLayout) rootView, ivAvatar, ivSelector,
          rootLayout, tvCompanyName, tvDepartmentName, tvUserName);
    }
    // Reached only by a break, with id set to the child that findViewById returned null for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
