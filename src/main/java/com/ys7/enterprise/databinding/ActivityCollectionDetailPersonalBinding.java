/*
 * Gives typed references to the nine required child views of the personal collection detail
 * layout: an avatar view, a list, a title bar and six text views. inflate turns the layout into
 * views and passes the root to bind. bind searches for each id in turn, stops and throws at the
 * first absent one, and only a complete set reaches the private constructor. The fields never
 * change afterwards.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class ActivityCollectionDetailPersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextCircleImageView. bind assigns the found view to that type, so a different view
   * class under R.id.ivAvatar throws ClassCastException.
   */
  @NonNull
  public final TextCircleImageView ivAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same typed assignment applies to MtTitleBar for R.id.titleBar.
   */
  @NonNull
  public final MtTitleBar titleBar;

  @NonNull
  public final TextView tvAvatarTip;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNickname;

  /**
   * A separate required view from tvNickname, and bind throws unless both ids are present.
   */
  @NonNull
  public final TextView tvNicknameEs;

  @NonNull
  public final TextView tvTitle;

  private ActivityCollectionDetailPersonalBinding(@NonNull LinearLayout rootView,
      @NonNull TextCircleImageView ivAvatar, @NonNull RecyclerView recyclerView,
      @NonNull MtTitleBar titleBar, @NonNull TextView tvAvatarTip, @NonNull TextView tvEmail,
      @NonNull TextView tvMobile, @NonNull TextView tvNickname, @NonNull TextView tvNicknameEs,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvAvatarTip = tvAvatarTip;
    this.tvEmail = tvEmail;
    this.tvMobile = tvMobile;
    this.tvNickname = tvNickname;
    this.tvNicknameEs = tvNicknameEs;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionDetailPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent decides only whether parent.addView runs afterwards, and a true flag with a
   * null parent fails there.
   */
  @NonNull
  public static ActivityCollectionDetailPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.ys7.enterprise.R, while the child ids come from the imported
    // com.ezviz.mt.R.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.activity_collection_detail_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionDetailPersonalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Order matters only for the error. A root lacking both tvEmail and tvMobile reports tvEmail,
    // the earlier lookup.
    missingId: {
      id = R.id.ivAvatar;
      TextCircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MtTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAvatarTip;
      TextView tvAvatarTip = rootView.findViewById(id);
      if (tvAvatarTip == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvNicknameEs;
      TextView tvNicknameEs = rootView.findViewById(id);
      if (tvNicknameEs == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a root of the wrong
      // class.
      return new ActivityCollectionDetailPersonalBinding((LinearLayout) rootView, ivAvatar,
          recyclerView, titleBar, tvAvatarTip, tvEmail, tvMobile, tvNickname, tvNicknameEs, tvTitle);
    }
    // getResourceName renders id as package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
