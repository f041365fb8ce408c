/*
 * Binds the ezm_org_item_cert_artificial_person row, whose only required child is the etName
 * input, under a LinearLayout root. Rows are created through inflate or through bind on an
 * existing view, and code reads the entered text through etName.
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
 * Views of ezm_org_item_cert_artificial_person.
 */
public final class EzmOrgItemCertArtificialPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final EditText etName;

  private EzmOrgItemCertArtificialPersonBinding(LinearLayout root, EditText etName) {
    this.root = root;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertArtificialPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertArtificialPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so attaching happens here and only when requested.
    // Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.ezm_org_item_cert_artificial_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertArtificialPersonBinding bind(@NonNull View rootView) {
    EditText etName = find(rootView, R.id.etName);
    // A single lookup, so a missing etName is the only case that fails here.
    return new EzmOrgItemCertArtificialPersonBinding((LinearLayout) rootView, etName);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    View v = rootView.findViewById(id);
    if (v == null) {
      // getResourceName gives the full package:type/entry name of the missing id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
