/*
 * Gives typed access to the ys_mt_item_room_manage_member layout: two MtTextView icons, five
 * AppCompatImageView indicators, an avatar, a LinearLayout holding the name and role, two text
 * views, and the ConstraintLayout root. The inflate overloads build the tree, attach it only on
 * request, and pass it to bind. bind resolves all eleven children by id in a fixed sequence. The
 * first one missing ends the sequence with a NullPointerException that names it, so a returned
 * binding never holds a null view.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class YsMtItemRoomManageMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Refers to the same object as root, kept as a public field typed ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MtTextView iconArrow;

  @NonNull
  public final MtTextView iconTerminal;

  @NonNull
  public final AppCompatImageView ivAudioState;

  @NonNull
  public final TextCircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivHandup;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final AppCompatImageView ivShareState;

  @NonNull
  public final AppCompatImageView ivVideoState;

  @NonNull
  public final LinearLayout llNameRoleParent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  private YsMtItemRoomManageMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull MtTextView iconArrow,
      @NonNull MtTextView iconTerminal, @NonNull AppCompatImageView ivAudioState,
      @NonNull TextCircleImageView ivAvatar, @NonNull AppCompatImageView ivHandup,
      @NonNull AppCompatImageView ivLevel, @NonNull AppCompatImageView ivShareState,
      @NonNull AppCompatImageView ivVideoState, @NonNull LinearLayout llNameRoleParent,
      @NonNull TextView tvName, @NonNull TextView tvRole) {
    this.root = rootView;
    this.rootLayout = rootLayout;
    this.iconArrow = iconArrow;
    this.iconTerminal = iconTerminal;
    this.ivAudioState = ivAudioState;
    this.ivAvatar = ivAvatar;
    this.ivHandup = ivHandup;
    this.ivLevel = ivLevel;
    this.ivShareState = ivShareState;
    this.ivVideoState = ivVideoState;
    this.llNameRoleParent = llNameRoleParent;
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static YsMtItemRoomManageMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtItemRoomManageMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, the parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.ys_mt_item_room_manage_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtItemRoomManageMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in this order: iconArrow, iconTerminal, ivAudioState, ivAvatar, ivHandup,
    // ivLevel, ivShareState, ivVideoState, llNameRoleParent, tvName, tvRole. For example, if
    // ivHandup and tvRole are both absent, the exception names ivHandup, because the block is left
    // before tvRole is tried.
    missingId: {
      // The root cast comes first, so a non-ConstraintLayout root throws ClassCastException before
      // any child lookup.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.iconArrow;
      MtTextView iconArrow = rootView.findViewById(id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.iconTerminal;
      MtTextView iconTerminal = rootView.findViewById(id);
      if (iconTerminal == null) {
        break missingId;
      }

      id = R.id.ivAudioState;
      AppCompatImageView ivAudioState = rootView.findViewById(id);
      if (ivAudioState == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      TextCircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivHandup;
      AppCompatImageView ivHandup = rootView.findViewById(id);
      if (ivHandup == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      AppCompatImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ivShareState;
      AppCompatImageView ivShareState = rootView.findViewById(id);
      if (ivShareState == null) {
        break missingId;
      }

      id = R.id.ivVideoState;
      AppCompatImageView ivVideoState = rootView.findViewById(id);
      if (ivVideoState == null) {
        break missingId;
      }

      id = R.id.llNameRoleParent;
      // findViewById searches the root and all of its descendants, so this container and the text
      // views inside it can each be found directly, whatever their nesting.
      LinearLayout llNameRoleParent = rootView.findViewById(id);
      if (llNameRoleParent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      return new YsMtItemRoomManageMemberBinding((ConstraintLayout) rootView, rootLayout, iconArrow,
          iconTerminal, ivAudioState, ivAvatar, ivHandup, ivLevel, ivShareState, ivVideoState,
          llNameRoleParent, tvName, tvRole);
    }
    // Converts the numeric id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
