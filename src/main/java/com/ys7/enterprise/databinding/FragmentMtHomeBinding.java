/*
 * Gives typed access to nine child views of the fragment_mt_home layout under a LinearLayout root:
 * a TextCircleImageView, four LinearLayouts, a PullToRefreshRecyclerView, an MtTitleBar and two
 * TextViews. Both inflate overloads end in bind, which finds the children by ID in declaration
 * order and builds the binding only when all nine are present. A missing child stops the search at
 * once and is reported by its resource name in a NullPointerException, so the children after it
 * are never looked up.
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
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;

public final class FragmentMtHomeBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextCircleImageView avatarView;

  @NonNull
  public final LinearLayout immediateLayout;

  @NonNull
  public final LinearLayout joinLayout;

  @NonNull
  public final LinearLayout myLayout;

  @NonNull
  public final LinearLayout reserveLayout;

  @NonNull
  public final PullToRefreshRecyclerView recyclerView;

  @NonNull
  public final MtTitleBar titleBar;

  @NonNull
  public final TextView depNameText;

  @NonNull
  public final TextView userNameText;

  private FragmentMtHomeBinding(@NonNull LinearLayout root,
                                @NonNull TextCircleImageView avatarView,
                                @NonNull LinearLayout immediateLayout,
                                @NonNull LinearLayout joinLayout, @NonNull LinearLayout myLayout,
                                @NonNull LinearLayout reserveLayout,
                                @NonNull PullToRefreshRecyclerView recyclerView,
                                @NonNull MtTitleBar titleBar, @NonNull TextView depNameText,
                                @NonNull TextView userNameText) {
    this.root = root;
    this.avatarView = avatarView;
    this.immediateLayout = immediateLayout;
    this.joinLayout = joinLayout;
    this.myLayout = myLayout;
    this.reserveLayout = reserveLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.depNameText = depNameText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMtHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMtHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout parameters; attaching is done by hand
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.fragment_mt_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMtHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The labeled block stands in for nine nested ifs. Any failed lookup breaks out to the error
    // path, and the single return inside the block is reachable only when every earlier check has
    // passed.
    missingId: {
      id = R.id.ivAvatar;
      TextCircleImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.llImmediate;
      LinearLayout immediateLayout = rootView.findViewById(id);
      if (immediateLayout == null) {
        break missingId;
      }

      id = R.id.llJoin;
      LinearLayout joinLayout = rootView.findViewById(id);
      if (joinLayout == null) {
        break missingId;
      }

      // llMy, tvDepName and tvUserName come from com.ys7.enterprise.R, while the other IDs come
      // from com.ezviz.mt.R. findViewById matches only on the integer value, so each must equal
      // the ID assigned in the inflated layout.
      id = com.ys7.enterprise.R.id.llMy;
      LinearLayout myLayout = rootView.findViewById(id);
      if (myLayout == null) {
        break missingId;
      }

      id = R.id.llReserve;
      LinearLayout reserveLayout = rootView.findViewById(id);
      if (reserveLayout == null) {
        break missingId;
      }

      id = R.id.pullToRefreshRecyclerView;
      PullToRefreshRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MtTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvDepName;
      TextView depNameText = rootView.findViewById(id);
      if (depNameText == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvUserName;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here, after all nine lookups.
      // For example, a view whose root is a FrameLayout but which contains every one of these IDs
      // still fails at this cast.
      return new FragmentMtHomeBinding((LinearLayout) rootView, avatarView, immediateLayout,
          joinLayout, myLayout, reserveLayout, recyclerView, titleBar, depNameText, userNameText);
    }
    // getResourceName yields a package:type/entry string, so a missing tvUserName is reported by
    // that full name rather than by the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
