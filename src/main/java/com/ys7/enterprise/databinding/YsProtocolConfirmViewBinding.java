/*
 * Binds the protocol confirmation view layout, a FrameLayout root with two required children, to
 * typed fields. inflate builds the tree and hands its root to bind. bind returns a holder, or
 * throws with the name of the first child it cannot find.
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
import com.ys7.ezm.ui.widget.MtTextView;

public final class YsProtocolConfirmViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under id checkBox_pro, though typed as MtTextView rather than a checkbox class.
   */
  @NonNull
  public final MtTextView checkBoxPro;

  @NonNull
  public final TextView tvAgreement;

  private YsProtocolConfirmViewBinding(@NonNull FrameLayout rootView,
      @NonNull MtTextView checkBoxPro, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.checkBoxPro = checkBoxPro;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsProtocolConfirmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsProtocolConfirmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout root is returned; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ys_protocol_confirm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsProtocolConfirmViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it on the missing view; checkBox_pro is
    // checked before tvAgreement.
    missingId: {
      id = R.id.checkBox_pro;
      MtTextView checkBoxPro = (MtTextView) rootView.findViewById(id);
      if (checkBoxPro == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = (TextView) rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      return new YsProtocolConfirmViewBinding((FrameLayout) rootView, checkBoxPro, tvAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
