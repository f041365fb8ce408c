/*
 * Gives typed access to the ezm_org_item_my_company layout, including two nested bindings for
 * included badge layouts. inflate inflates the layout detached and calls bind. bind finds five
 * plain views by id, then finds each included root by its id and passes it to that badge binding's
 * own bind. The badge's bind casts that root to TextView. Everything is wrapped with the root cast
 * to LinearLayout.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ys7.ezm.org.R;

/**
 * Views of ezm_org_item_my_company; the badges are included layouts.
 */
public final class EzmOrgItemMyCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvNickname;
  @NonNull public final FrameLayout flDefault;
  @NonNull public final TextView btnCert;
  @NonNull public final LinearLayout companyInfo;
  /**
   * Holds a binding, not a View: its getRoot gives the badge TextView, so show or hide that view
   * through layoutUnaudited.getRoot().
   */
  @NonNull public final EzmOrgLayoutUnauditedBinding layoutUnaudited;
  @NonNull public final EzmOrgLayoutAuditedBinding layoutAudited;

  private EzmOrgItemMyCompanyBinding(LinearLayout root, TextView tvName, TextView tvNickname, FrameLayout flDefault, TextView btnCert, LinearLayout companyInfo, EzmOrgLayoutUnauditedBinding layoutUnaudited, EzmOrgLayoutAuditedBinding layoutAudited) {
    this.root = root;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.flDefault = flDefault;
    this.btnCert = btnCert;
    this.companyInfo = companyInfo;
    this.layoutUnaudited = layoutUnaudited;
    this.layoutAudited = layoutAudited;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemMyCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemMyCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.ezm_org_item_my_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemMyCompanyBinding bind(@NonNull View rootView) {
    // Lookups run in this order, and the first missing id throws. The badges come last, so a
    // missing badge is reported only when all plain views exist.
    TextView tvName = find(rootView, R.id.tvName);
    TextView tvNickname = find(rootView, R.id.tvNickname);
    FrameLayout flDefault = find(rootView, R.id.flDefault);
    TextView btnCert = find(rootView, R.id.btnCert);
    LinearLayout companyInfo = find(rootView, R.id.companyInfo);
    // find returns the view carrying the layoutUnaudited id, and EzmOrgLayoutUnauditedBinding.bind
    // casts it to TextView. A badge whose root is not a TextView therefore fails there with
    // ClassCastException.
    EzmOrgLayoutUnauditedBinding layoutUnaudited = EzmOrgLayoutUnauditedBinding.bind(find(rootView, R.id.layoutUnaudited));
    EzmOrgLayoutAuditedBinding layoutAudited = EzmOrgLayoutAuditedBinding.bind(find(rootView, R.id.layoutAudited));
    return new EzmOrgItemMyCompanyBinding((LinearLayout) rootView, tvName, tvNickname, flDefault, btnCert, companyInfo, layoutUnaudited, layoutAudited);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // A missing id becomes a NullPointerException that names the resource. The unchecked cast
    // means the type is checked at each assignment in bind.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
