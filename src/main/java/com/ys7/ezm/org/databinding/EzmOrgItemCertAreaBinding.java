/*
 * Binds the ezm_org_item_cert_area row, a text view plus an arrow view, so row code can set the
 * area text through tvArea without repeated lookups. Both inflate overloads end in bind, which
 * makes sure both ids exist before it creates the binding.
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
 * Views of ezm_org_item_cert_area.
 */
public final class EzmOrgItemCertAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView tvArea;
  @NonNull public final MtTextView arrow;

  private EzmOrgItemCertAreaBinding(LinearLayout root, TextView tvArea, MtTextView arrow) {
    this.root = root;
    this.tvArea = tvArea;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent keeps the row's own width and height attributes. addView runs
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ezm_org_item_cert_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertAreaBinding bind(@NonNull View rootView) {
    TextView tvArea = find(rootView, R.id.tvArea);
    MtTextView arrow = find(rootView, R.id.arrow);
    // tvArea is looked up before arrow, so a layout missing both reports tvArea.
    return new EzmOrgItemCertAreaBinding((LinearLayout) rootView, tvArea, arrow);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Unchecked cast: a mismatch between the id's actual view class and T fails at the call site
    // in bind.
    return (T) v;
  }
}
