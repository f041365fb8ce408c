/*
 * Binds the ezm_org_item_cert_corp_type row, whose one required view is tvCorpType, so row code
 * can show a corporation type without searching the view tree. inflate and bind both produce the
 * binding, and a layout without that id fails in bind.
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

/**
 * Views of ezm_org_item_cert_corp_type.
 */
public final class EzmOrgItemCertCorpTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView tvCorpType;

  private EzmOrgItemCertCorpTypeBinding(LinearLayout root, TextView tvCorpType) {
    this.root = root;
    this.tvCorpType = tvCorpType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertCorpTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row's layout_ sizes are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertCorpTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_item_cert_corp_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertCorpTypeBinding bind(@NonNull View rootView) {
    TextView tvCorpType = find(rootView, R.id.tvCorpType);
    // rootView must be a LinearLayout; a different root element throws ClassCastException here.
    return new EzmOrgItemCertCorpTypeBinding((LinearLayout) rootView, tvCorpType);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The unchecked cast means a tvCorpType id on a non-TextView view fails only in bind's
    // assignment.
    return (T) v;
  }
}
