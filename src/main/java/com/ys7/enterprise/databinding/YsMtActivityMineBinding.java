/*
 * Gives typed access to the eight views of the ys_mt_activity_mine layout, whose root must be a
 * LinearLayout. Inflation through either inflate overload ends in bind, which can also wrap an
 * existing tree and checks each view before constructing the binding. Views are exposed as public
 * final fields and the root through getRoot.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class YsMtActivityMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextCircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivPopTip;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Reached only from bind, with every argument already checked for null.
   */
  private YsMtActivityMineBinding(@NonNull LinearLayout rootView,
      @NonNull TextCircleImageView ivAvatar, @NonNull AppCompatImageView ivPopTip,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llAvatar,
      @NonNull TextView tvCompanyName, @NonNull TextView tvLogout, @NonNull TextView tvNickName,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPopTip = ivPopTip;
    this.llAbout = llAbout;
    this.llAvatar = llAvatar;
    this.tvCompanyName = tvCompanyName;
    this.tvLogout = tvLogout;
    this.tvNickName = tvNickName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attachment happens via addView below and requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ys_mt_activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtActivityMineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This first lookup uses an ID constant from com.ezviz.mt.R, while every later one here uses
      // com.ys7.enterprise.R, the class whose layout constant is inflated above.
      id = R.id.ivAvatar;
      TextCircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.ivPopTip;
      // The result is cast to AppCompatImageView, so a view with this ID of another type throws
      // ClassCastException instead of being reported missing.
      AppCompatImageView ivPopTip = rootView.findViewById(id);
      if (ivPopTip == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.llAbout;
      LinearLayout llAbout = rootView.findViewById(id);
      if (llAbout == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.llAvatar;
      LinearLayout llAvatar = rootView.findViewById(id);
      if (llAvatar == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvCompanyName;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvLogout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // All eight lookups succeeded; only the root's type remains unchecked, and the cast throws
      // ClassCastException if it is not a LinearLayout.
      return new YsMtActivityMineBinding((LinearLayout) rootView, ivAvatar, ivPopTip, llAbout,
          llAvatar, tvCompanyName, tvLogout, tvNickName, tvVersion);
    }
    // For example, if tvLogout is absent, id holds com.ys7.enterprise.R.id.tvLogout and the
    // message names that resource; later views such as tvVersion are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
