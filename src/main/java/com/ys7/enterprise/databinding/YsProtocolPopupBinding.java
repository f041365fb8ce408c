/*
 * Binds the protocol popup layout, a FrameLayout root holding one required text view. inflate
 * builds the tree and calls bind, which returns a holder for the root and that view or throws
 * naming its id.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.enterprise.R;

public final class YsProtocolPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from id tv_protocol, a name that differs from this field.
   */
  @NonNull
  public final TextView protocolText;

  private YsProtocolPopupBinding(@NonNull FrameLayout rootView, @NonNull TextView protocolText) {
    this.rootView = rootView;
    this.protocolText = protocolText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsProtocolPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsProtocolPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the call returns the layout root even when a parent is given; attaching
    // follows and needs parent to be non-null.
    View root = inflater.inflate(R.layout.ys_protocol_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsProtocolPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_protocol;
      TextView protocolText = (TextView) rootView.findViewById(id);
      if (protocolText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new YsProtocolPopupBinding((FrameLayout) rootView, protocolText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
