/*
 * Binds the ys_mt_title_bar layout to a holder with the RelativeLayout root. The holder covers a
 * back-button container and icon, three right-side icons and a title text. inflate builds the
 * layout and passes its root to bind, which looks up each child by id in order and throws on the
 * first one missing, naming it. titleBarLayout is not looked up: it is the root itself, so it and
 * getRoot() return the same view.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public final class YsMtTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout navBackLayout;

  @NonNull
  public final MtTextView navBackIcon;

  @NonNull
  public final MtTextView navRightIcon;

  @NonNull
  public final MtTextView navRightSubIcon;

  @NonNull
  public final AppCompatImageView navRightSvgIcon;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView navTitleText;

  private YsMtTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout navBackLayout, @NonNull MtTextView navBackIcon,
      @NonNull MtTextView navRightIcon, @NonNull MtTextView navRightSubIcon,
      @NonNull AppCompatImageView navRightSvgIcon, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView navTitleText) {
    this.rootView = rootView;
    this.navBackLayout = navBackLayout;
    this.navBackIcon = navBackIcon;
    this.navRightIcon = navRightIcon;
    this.navRightSubIcon = navRightSubIcon;
    this.navRightSvgIcon = navRightSvgIcon;
    this.titleBarLayout = titleBarLayout;
    this.navTitleText = navTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params, while the returned root stays
    // the bar itself; attaching is done below.
    View root = inflater.inflate(R.layout.ys_mt_title_bar, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from layout ids: navBackLayout is flNavBack, navBackIcon is ivNavBack,
      // navRightIcon is ivNavRight, navRightSubIcon is ivNavRightSub, navRightSvgIcon is
      // ivNavRightSvg and navTitleText is tvNavTittle.
      id = R.id.flNavBack;
      FrameLayout navBackLayout = (FrameLayout) rootView.findViewById(id);
      if (navBackLayout == null) {
        break missingId;
      }

      id = R.id.ivNavBack;
      MtTextView navBackIcon = (MtTextView) rootView.findViewById(id);
      if (navBackIcon == null) {
        break missingId;
      }

      id = R.id.ivNavRight;
      MtTextView navRightIcon = (MtTextView) rootView.findViewById(id);
      if (navRightIcon == null) {
        break missingId;
      }

      id = R.id.ivNavRightSub;
      MtTextView navRightSubIcon = (MtTextView) rootView.findViewById(id);
      if (navRightSubIcon == null) {
        break missingId;
      }

      id = R.id.ivNavRightSvg;
      AppCompatImageView navRightSvgIcon = (AppCompatImageView) rootView.findViewById(id);
      if (navRightSvgIcon == null) {
        break missingId;
      }

      // titleBarLayout is not looked up; the root is cast here, after the first five lookups. A
      // missing flNavBack is therefore reported before a root that is not a RelativeLayout fails
      // with ClassCastException.
      RelativeLayout titleBarLayout = (RelativeLayout) rootView;

      id = R.id.tvNavTittle;
      TextView navTitleText = (TextView) rootView.findViewById(id);
      if (navTitleText == null) {
        break missingId;
      }

      return new YsMtTitleBarBinding((RelativeLayout) rootView, navBackLayout, navBackIcon,
          navRightIcon, navRightSubIcon, navRightSvgIcon, titleBarLayout, navTitleText);
    }
    // id still holds the last id tried, which is the missing one; for example, R.id.ivNavRightSvg
    // if only that icon is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
