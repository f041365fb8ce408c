/*
 * Gives typed access to eight child views of the fragment_mine layout under a LinearLayout root:
 * one TextCircleImageView, four LinearLayouts and three TextViews. inflate builds the layout and
 * forwards it to bind. bind looks the children up one by one and returns the binding only if every
 * lookup succeeds. The first missing child ends the search and is reported by resource name in a
 * NullPointerException.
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

import com.ezviz.mt.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class FragmentMineBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextCircleImageView avatarView;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final LinearLayout myCompanyLayout;

  @NonNull
  public final LinearLayout setsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView versionText;

  private FragmentMineBinding(@NonNull LinearLayout root, @NonNull TextCircleImageView avatarView,
                              @NonNull LinearLayout aboutLayout, @NonNull LinearLayout avatarLayout,
                              @NonNull LinearLayout myCompanyLayout,
                              @NonNull LinearLayout setsLayout, @NonNull TextView titleText,
                              @NonNull TextView nickNameText, @NonNull TextView versionText) {
    this.root = root;
    this.avatarView = avatarView;
    this.aboutLayout = aboutLayout;
    this.avatarLayout = avatarLayout;
    this.myCompanyLayout = myCompanyLayout;
    this.setsLayout = setsLayout;
    this.titleText = titleText;
    this.nickNameText = nickNameText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root's layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ys7.enterprise.R.layout.fragment_mine, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException, because
    // the view is added with addView here rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      // ivAvatar is resolved through com.ezviz.mt.R, while the other seven IDs come from
      // com.ys7.enterprise.R. findViewById compares only the integer, so each value must equal the
      // ID carried by the matching view in the inflated layout.
      id = R.id.ivAvatar;
      TextCircleImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.llAbout;
      LinearLayout aboutLayout = rootView.findViewById(id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.llAvatar;
      LinearLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.llMyCompany;
      LinearLayout myCompanyLayout = rootView.findViewById(id);
      if (myCompanyLayout == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.llSets;
      LinearLayout setsLayout = rootView.findViewById(id);
      if (setsLayout == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvNavTittle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvNickName;
      TextView nickNameText = rootView.findViewById(id);
      if (nickNameText == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvVersion;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      return new FragmentMineBinding((LinearLayout) rootView, avatarView, aboutLayout, avatarLayout,
          myCompanyLayout, setsLayout, titleText, nickNameText, versionText);
    }
    // Reached only through a break, with id still holding the ID that failed. For example, a
    // layout lacking only tvVersion passes the seven earlier lookups and then yields a message
    // ending in that ID's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
