/*
 * Binds the ezm_org_item_cert_compangy_name row: a label text view and an edit field for the
 * company name, under a LinearLayout root. inflate builds the row and bind resolves both ids
 * through find before creating the binding. Callers then set the label and read the entered name
 * through the public fields.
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
 * Views of ezm_org_item_cert_compangy_name.
 */
public final class EzmOrgItemCertCompangyNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView tvName;
  @NonNull public final EditText etCompanyName;

  private EzmOrgItemCertCompangyNameBinding(LinearLayout root, TextView tvName, EditText etCompanyName) {
    this.root = root;
    this.tvName = tvName;
    this.etCompanyName = etCompanyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertCompangyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertCompangyNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent is only used to compute layout params, and the
    // returned binding's root is the row itself.
    View root = inflater.inflate(R.layout.ezm_org_item_cert_compangy_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertCompangyNameBinding bind(@NonNull View rootView) {
    // tvName is resolved first, so it is the id reported when both are absent.
    TextView tvName = find(rootView, R.id.tvName);
    EditText etCompanyName = find(rootView, R.id.etCompanyName);
    return new EzmOrgItemCertCompangyNameBinding((LinearLayout) rootView, tvName, etCompanyName);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    View v = rootView.findViewById(id);
    if (v == null) {
      // The message carries the full resource name of the id, which points straight at the layout
      // entry that is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
