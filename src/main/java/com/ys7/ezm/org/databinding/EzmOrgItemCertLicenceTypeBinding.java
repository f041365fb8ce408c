/*
 * Gives typed access to the ezm_org_item_cert_licence_type layout: a card-type label, the
 * LinearLayout row that contains it, and an arrow that is an MtTextView from the shared widget
 * package. inflate inflates the layout detached, optionally attaches it, and calls bind. bind
 * looks up the three ids through find and casts the root to LinearLayout.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.MtTextView;

/**
 * Views of ezm_org_item_cert_licence_type.
 */
public final class EzmOrgItemCertLicenceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView tvCardType;
  @NonNull public final LinearLayout layoutCardType;
  /**
   * Declared as MtTextView, so the view with id ivArrow must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull public final MtTextView ivArrow;

  private EzmOrgItemCertLicenceTypeBinding(LinearLayout root, TextView tvCardType, LinearLayout layoutCardType, MtTextView ivArrow) {
    this.root = root;
    this.tvCardType = tvCardType;
    this.layoutCardType = layoutCardType;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertLicenceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertLicenceTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false; attaching is done separately through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ezm_org_item_cert_licence_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertLicenceTypeBinding bind(@NonNull View rootView) {
    TextView tvCardType = find(rootView, R.id.tvCardType);
    LinearLayout layoutCardType = find(rootView, R.id.layoutCardType);
    MtTextView ivArrow = find(rootView, R.id.ivArrow);
    // The root itself must be a LinearLayout, separate from the layoutCardType child that is also
    // a LinearLayout.
    return new EzmOrgItemCertLicenceTypeBinding((LinearLayout) rootView, tvCardType, layoutCardType, ivArrow);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // A null lookup becomes a NullPointerException whose message holds the full resource name of
    // the missing id.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
