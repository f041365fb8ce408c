/*
 * Binds the single text input of the ezm_org_item_cert_address row layout. An adapter can inflate
 * the row against its parent or call bind on an existing row view, and then reads etAddress from
 * the binding.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ys7.ezm.org.R;

/**
 * Views of ezm_org_item_cert_address.
 */
public final class EzmOrgItemCertAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final EditText etAddress;

  private EzmOrgItemCertAddressBinding(LinearLayout root, EditText etAddress) {
    this.root = root;
    this.etAddress = etAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without LayoutParams because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_item_cert_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertAddressBinding bind(@NonNull View rootView) {
    EditText etAddress = find(rootView, R.id.etAddress);
    // The root of the row view must itself be a LinearLayout for this cast to succeed.
    return new EzmOrgItemCertAddressBinding((LinearLayout) rootView, etAddress);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // findViewById also checks rootView itself, so the id would match even if it sat on the root.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
