/*
 * Binds the my-company layout to its two required views, a PullToRefreshRecyclerView and an
 * MtTitleBar. inflate expands R.layout.ezm_org_activity_my_company and passes its root to bind,
 * which looks both views up by id and only then builds the holder. If either is absent, bind
 * throws a NullPointerException naming the missing id instead of returning.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;

public final class EzmOrgActivityMyCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final PullToRefreshRecyclerView pullToRefreshRecyclerView;

  @NonNull
  public final MtTitleBar titleBar;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private EzmOrgActivityMyCompanyBinding(@NonNull LinearLayout root,
      @NonNull PullToRefreshRecyclerView pullToRefreshRecyclerView, @NonNull MtTitleBar titleBar) {
    this.root = root;
    this.pullToRefreshRecyclerView = pullToRefreshRecyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgActivityMyCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only provides LayoutParams. With attachToParent true,
   * parent must be non-null for the addView call.
   */
  @NonNull
  public static EzmOrgActivityMyCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_activity_my_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * pullToRefreshRecyclerView is checked before titleBar, so when both are missing the message
   * names pullToRefreshRecyclerView. The root must be a LinearLayout for the cast in the return to
   * succeed.
   */
  @NonNull
  public static EzmOrgActivityMyCompanyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pullToRefreshRecyclerView;
      PullToRefreshRecyclerView pullToRefreshRecyclerView =
          (PullToRefreshRecyclerView) rootView.findViewById(id);
      if (pullToRefreshRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MtTitleBar titleBar = (MtTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new EzmOrgActivityMyCompanyBinding((LinearLayout) rootView, pullToRefreshRecyclerView,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
