/*
 * Wraps the views of the ezm_org_dialog_confirm layout: three title and value text pairs plus an
 * address line. A dialog gets an instance from inflate, or from bind on a view it already has,
 * then fills the public fields. bind is the only place an instance is created, and it runs only
 * after find has located all seven text views under the LinearLayout root.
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
 * Views of ezm_org_dialog_confirm, the certification summary.
 */
public final class EzmOrgDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView tvNameTitle;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvRepresentativeTitle;
  @NonNull public final TextView tvRepresentative;
  @NonNull public final TextView tvLicenseTitle;
  @NonNull public final TextView tvLicense;
  @NonNull public final TextView tvAddress;

  private EzmOrgDialogConfirmBinding(LinearLayout root, TextView tvNameTitle, TextView tvName, TextView tvRepresentativeTitle, TextView tvRepresentative, TextView tvLicenseTitle, TextView tvLicense, TextView tvAddress) {
    this.root = root;
    this.tvNameTitle = tvNameTitle;
    this.tvName = tvName;
    this.tvRepresentativeTitle = tvRepresentativeTitle;
    this.tvRepresentative = tvRepresentative;
    this.tvLicenseTitle = tvLicenseTitle;
    this.tvLicense = tvLicense;
    this.tvAddress = tvAddress;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use the root's layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent decides only whether addView runs. The inflater is always called with false, so
   * the method returns the inflated root rather than the parent.
   */
  @NonNull
  public static EzmOrgDialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgDialogConfirmBinding bind(@NonNull View rootView) {
    TextView tvNameTitle = find(rootView, R.id.tvNameTitle);
    TextView tvName = find(rootView, R.id.tvName);
    TextView tvRepresentativeTitle = find(rootView, R.id.tvRepresentativeTitle);
    TextView tvRepresentative = find(rootView, R.id.tvRepresentative);
    TextView tvLicenseTitle = find(rootView, R.id.tvLicenseTitle);
    TextView tvLicense = find(rootView, R.id.tvLicense);
    TextView tvAddress = find(rootView, R.id.tvAddress);
    // Every view is found before the constructor runs, so a failed lookup leaves no half-built
    // binding behind.
    return new EzmOrgDialogConfirmBinding((LinearLayout) rootView, tvNameTitle, tvName, tvRepresentativeTitle, tvRepresentative, tvLicenseTitle, tvLicense, tvAddress);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // Generic types are erased, so the cast to T does nothing at runtime. A view of the wrong
    // class throws ClassCastException where bind assigns it to a typed local.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
