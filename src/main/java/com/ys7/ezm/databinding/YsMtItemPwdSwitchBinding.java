/*
 * Gives typed access to the views of the ys_mt_item_pwd_switch layout: a LinearLayout root, a
 * Switch and a TextView. Both inflate overloads build the view tree, optionally add it to a
 * parent, and then hand it to bind. bind looks up each child by id and stores the results in final
 * fields. If the root is the wrong type, bind throws ClassCastException; if a child is missing, it
 * throws NullPointerException. Either way the failure happens when the binding is created.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;

public final class YsMtItemPwdSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Holds the same object as root, cast to LinearLayout, so callers can reach the root through a
   * public field.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Switch swPassword;

  @NonNull
  public final TextView tvPwd;

  private YsMtItemPwdSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull Switch swPassword, @NonNull TextView tvPwd) {
    this.root = rootView;
    this.rootLayout = rootLayout;
    this.swPassword = swPassword;
    this.tvPwd = tvPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static YsMtItemPwdSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtItemPwdSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params, while
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.ys_mt_item_pwd_switch, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtItemPwdSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as rootLayout, so no lookup is needed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.swPassword;
      Switch swPassword = rootView.findViewById(id);
      if (swPassword == null) {
        break missingId;
      }

      id = R.id.tvPwd;
      TextView tvPwd = rootView.findViewById(id);
      if (tvPwd == null) {
        break missingId;
      }

      return new YsMtItemPwdSwitchBinding((LinearLayout) rootView, rootLayout, swPassword, tvPwd);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
