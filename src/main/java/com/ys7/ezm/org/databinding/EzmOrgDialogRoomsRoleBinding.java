/*
 * Binds the ezm_org_dialog_rooms_role layout, two choice buttons and a close control under a
 * LinearLayout, for the dialog that shows them. inflate builds the views and bind looks up each of
 * the three ids, so click listeners can be set on the public fields right away. A layout that
 * lacks one of these ids fails at bind time, not later at the first click.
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
 * Views of ezm_org_dialog_rooms_role: btnConfirm is the manager choice, btnAlternate the normal one.
 */
public final class EzmOrgDialogRoomsRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView btnConfirm;
  @NonNull public final TextView btnAlternate;
  @NonNull public final MtTextView btnClose;

  private EzmOrgDialogRoomsRoleBinding(LinearLayout root, TextView btnConfirm, TextView btnAlternate, MtTextView btnClose) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.btnAlternate = btnAlternate;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgDialogRoomsRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, suited to a dialog that sets the root as its content view and
    // supplies the sizing itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgDialogRoomsRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_dialog_rooms_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgDialogRoomsRoleBinding bind(@NonNull View rootView) {
    TextView btnConfirm = find(rootView, R.id.btnConfirm);
    TextView btnAlternate = find(rootView, R.id.btnAlternate);
    MtTextView btnClose = find(rootView, R.id.btnClose);
    // The root passed in must be the layout's own LinearLayout root, not one of its children;
    // otherwise this cast fails.
    return new EzmOrgDialogRoomsRoleBinding((LinearLayout) rootView, btnConfirm, btnAlternate, btnClose);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The search covers the whole subtree below rootView, so the three controls may be nested at
    // any depth.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
