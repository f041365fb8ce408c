/*
 * Binds the two children of the ys_mt_tab_bubble layout, a TextCircleImageView and a TextView, to
 * a holder whose root is a FrameLayout. inflate builds the layout and passes its root to bind.
 * bind either returns a fully populated holder or throws, naming the first missing id.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class YsMtTabBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextCircleImageView bubbleView;

  @NonNull
  public final TextView titleView;

  private YsMtTabBubbleBinding(@NonNull FrameLayout rootView,
      @NonNull TextCircleImageView bubbleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtTabBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtTabBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching is done below, so the returned root is
    // the inflated layout rather than parent.
    View root = inflater.inflate(R.layout.ys_mt_tab_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtTabBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the layout ids: bubbleView comes from tvBubble and titleView from
      // tvTitle, so search the layout XML for these ids, not for the field names.
      id = R.id.tvBubble;
      TextCircleImageView bubbleView = (TextCircleImageView) rootView.findViewById(id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new YsMtTabBubbleBinding((FrameLayout) rootView, bubbleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
