/*
 * Gives typed access to the six views of the ys_activity_webrtc_login layout, whose root must be a
 * LinearLayout. The two inflate overloads lead into bind, which can also wrap a hierarchy inflated
 * elsewhere and which verifies every required view before constructing the binding. The root is
 * held privately and exposed only through getRoot.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.enterprise.ui.widget.EzmProtocolAssertView;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class YsActivityWebrtcLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EzmProtocolAssertView ezmProtocolConfirm;

  @NonNull
  public final TextCircleImageView ivAvatar;

  @NonNull
  public final MtTitleBar titleBar;

  @NonNull
  public final TextView tvCancelLogin;

  @NonNull
  public final TextView tvNickname;

  /**
   * Only bind calls this, after each argument has been found non-null.
   */
  private YsActivityWebrtcLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull EzmProtocolAssertView ezmProtocolConfirm, @NonNull TextCircleImageView ivAvatar,
      @NonNull MtTitleBar titleBar, @NonNull TextView tvCancelLogin, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ezmProtocolConfirm = ezmProtocolConfirm;
    this.ivAvatar = ivAvatar;
    this.titleBar = titleBar;
    this.tvCancelLogin = tvCancelLogin;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsActivityWebrtcLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root keeps no
    // container-specific layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsActivityWebrtcLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; it happens below through addView, which
    // throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ys_activity_webrtc_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsActivityWebrtcLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnLogin;
      // findViewById returns the match from anywhere under rootView, cast to Button; a view with
      // this ID of another class throws ClassCastException here instead of reaching the
      // missing-view report.
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      // The resource ID is ezm_protocol_confirm while the field is ezmProtocolConfirm, so search
      // layouts for the snake-case name.
      id = R.id.ezm_protocol_confirm;
      EzmProtocolAssertView ezmProtocolConfirm = rootView.findViewById(id);
      if (ezmProtocolConfirm == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      TextCircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MtTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCancelLogin;
      TextView tvCancelLogin = rootView.findViewById(id);
      if (tvCancelLogin == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      return new YsActivityWebrtcLoginBinding((LinearLayout) rootView, btnLogin,
          ezmProtocolConfirm, ivAvatar, titleBar, tvCancelLogin, tvNickname);
    }
    // For example, if btnLogin is found but ezm_protocol_confirm is not, id holds the latter's
    // constant and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
