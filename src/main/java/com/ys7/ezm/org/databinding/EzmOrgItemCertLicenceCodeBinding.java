/*
 * Gives typed access to the ezm_org_item_cert_licence_code layout: a LinearLayout root holding a
 * label TextView and an EditText. inflate inflates the layout detached, adds it to the parent if
 * asked, and calls bind. bind resolves both ids through find and casts the root to LinearLayout.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ys7.ezm.org.R;

/**
 * Views of ezm_org_item_cert_licence_code.
 */
public final class EzmOrgItemCertLicenceCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView tvLicenceName;
  @NonNull public final EditText etLicenceCode;

  private EzmOrgItemCertLicenceCodeBinding(LinearLayout root, TextView tvLicenceName, EditText etLicenceCode) {
    this.root = root;
    this.tvLicenceName = tvLicenceName;
    this.etLicenceCode = etLicenceCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertLicenceCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertLicenceCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false; any attaching happens through
    // addView, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ezm_org_item_cert_licence_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertLicenceCodeBinding bind(@NonNull View rootView) {
    TextView tvLicenceName = find(rootView, R.id.tvLicenceName);
    // The view with this id must be an EditText; otherwise the erased cast in find lets it through
    // and this assignment throws ClassCastException.
    EditText etLicenceCode = find(rootView, R.id.etLicenceCode);
    return new EzmOrgItemCertLicenceCodeBinding((LinearLayout) rootView, tvLicenceName, etLicenceCode);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // A missing id yields NullPointerException carrying the resource name, so the message
    // identifies the layout entry, not a bare integer.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
