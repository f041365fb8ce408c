/*
 * Wraps the ezm_org_layout_unaudited layout, whose only view is its TextView root. inflate
 * inflates the layout detached and calls bind. bind casts the view to TextView, whether it comes
 * from inflate or is the included view that EzmOrgItemMyCompanyBinding found.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ys7.ezm.org.R;

/**
 * Root of ezm_org_layout_unaudited, the "not certified" badge included by ezm_org_item_my_company.
 */
public final class EzmOrgLayoutUnauditedBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private EzmOrgLayoutUnauditedBinding(TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgLayoutUnauditedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgLayoutUnauditedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and attached only through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ezm_org_layout_unaudited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgLayoutUnauditedBinding bind(@NonNull View rootView) {
    // bind performs no id lookup and only casts. A root of any other view type fails with
    // ClassCastException rather than the NullPointerException described above.
    return new EzmOrgLayoutUnauditedBinding((TextView) rootView);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
