/*
 * Gives typed access to the views of the ys_mt_item_room_manage_calling layout: two buttons, an
 * avatar view, two text views and the ConstraintLayout root. Inflation goes through bind, which
 * resolves each child in a fixed order. bind stops at the first absent id and throws
 * NullPointerException naming it, so a binding object exists only when every field is non-null.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class YsMtItemRoomManageCallingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  /**
   * Same object as root, cast to ConstraintLayout; it is exposed so callers can work on the whole
   * row.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextCircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private YsMtItemRoomManageCallingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull ConstraintLayout rootLayout,
      @NonNull TextCircleImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.root = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.rootLayout = rootLayout;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static YsMtItemRoomManageCallingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtItemRoomManageCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params, but attaching happens only through addView below,
    // so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.ys_mt_item_room_manage_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtItemRoomManageCallingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order btnLeft, btnRight, ivAvatar, tvName, tvStatus, and id always holds
    // the one just tried. If both btnRight and tvName are missing, for example, the message names
    // btnRight.
    missingId: {
      id = R.id.btnLeft;
      Button btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after both buttons have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      TextCircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new YsMtItemRoomManageCallingBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          rootLayout, ivAvatar, tvName, tvStatus);
    }
    // Only reached by a break, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
