/*
 * Holds references to the title bar and the form list inside the inflated
 * ezm_org_activity_certificate_company layout, so an activity looks them up once instead of
 * calling findViewById again. A caller either inflates through one of the two inflate methods,
 * both of which end in bind, or calls bind on a view it already has. From then on, the public
 * final fields and getRoot give the same views for as long as the binding lives.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.MtTitleBar;

/**
 * Views of ezm_org_activity_certificate_company: the title bar and the form list.
 */
public final class EzmOrgActivityCertificateCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final MtTitleBar titleBar;
  @NonNull public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, and only after every required view has been found.
   */
  private EzmOrgActivityCertificateCompanyBinding(LinearLayout root, MtTitleBar titleBar, RecyclerView recyclerView) {
    this.root = root;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgActivityCertificateCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgActivityCertificateCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is passed with attachToParent false, so the root gets layout params from
    // that parent without being attached to it. The addView below attaches it only when asked.
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.ezm_org_activity_certificate_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgActivityCertificateCompanyBinding bind(@NonNull View rootView) {
    MtTitleBar titleBar = find(rootView, R.id.titleBar);
    RecyclerView recyclerView = find(rootView, R.id.recyclerView);
    return new EzmOrgActivityCertificateCompanyBinding((LinearLayout) rootView, titleBar, recyclerView);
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
