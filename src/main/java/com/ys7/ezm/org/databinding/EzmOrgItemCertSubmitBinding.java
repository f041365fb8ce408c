/*
 * Gives typed access to the ezm_org_item_cert_submit layout: a LinearLayout root holding one
 * Button. inflate inflates the layout detached, optionally attaches it, and calls bind. bind finds
 * btnSubmit through find and wraps it with the root cast to LinearLayout.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ys7.ezm.org.R;

/**
 * Views of ezm_org_item_cert_submit.
 */
public final class EzmOrgItemCertSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final Button btnSubmit;

  private EzmOrgItemCertSubmitBinding(LinearLayout root, Button btnSubmit) {
    this.root = root;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.ezm_org_item_cert_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertSubmitBinding bind(@NonNull View rootView) {
    // The view with this id must be a Button; the erased cast in find defers that check to this
    // assignment.
    Button btnSubmit = find(rootView, R.id.btnSubmit);
    return new EzmOrgItemCertSubmitBinding((LinearLayout) rootView, btnSubmit);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // Throws with the id's resource name when the view is absent rather than returning null.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
