/*
 * Gives typed access to the ezm_org_item_corp_empty layout: a LinearLayout root with two Buttons,
 * createCorp and joinCorp. inflate inflates the layout detached, adds it to the parent if asked,
 * and calls bind. bind looks up both buttons in that order through find and casts the root to
 * LinearLayout.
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
 * Views of ezm_org_item_corp_empty.
 */
public final class EzmOrgItemCorpEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final Button createCorp;
  @NonNull public final Button joinCorp;

  private EzmOrgItemCorpEmptyBinding(LinearLayout root, Button createCorp, Button joinCorp) {
    this.root = root;
    this.createCorp = createCorp;
    this.joinCorp = joinCorp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCorpEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCorpEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached only by the explicit addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ezm_org_item_corp_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCorpEmptyBinding bind(@NonNull View rootView) {
    // createCorp is looked up first, so if both ids are missing the exception names createCorp.
    Button createCorp = find(rootView, R.id.createCorp);
    Button joinCorp = find(rootView, R.id.joinCorp);
    return new EzmOrgItemCorpEmptyBinding((LinearLayout) rootView, createCorp, joinCorp);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The lookup covers the whole subtree. A null result throws with the resource name; otherwise
    // the view is returned with an unchecked cast.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
