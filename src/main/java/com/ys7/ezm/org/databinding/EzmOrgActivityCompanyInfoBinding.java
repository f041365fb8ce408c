/*
 * Gathers eight child views of the ezm_org_activity_company_info layout into one object, so screen
 * code reads them as typed fields. inflate creates the view tree and passes it to bind. bind
 * resolves each id through find and fails fast if one is absent, then builds the binding. Nothing
 * here changes view contents; the fields only point at the views that belong to one root.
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
 * Views of ezm_org_activity_company_info.
 */
public final class EzmOrgActivityCompanyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  /**
   * These fields are final and set once in the constructor, so a binding never points at views
   * from a different root.
   */
  @NonNull public final TextView tvCompanyName;
  @NonNull public final TextView tvAction;
  @NonNull public final TextView tvNickname;
  @NonNull public final TextView tvMobile;
  @NonNull public final LinearLayout layoutCompanyName;
  @NonNull public final LinearLayout layoutNickname;
  @NonNull public final MtTextView ivCompanyNameArrow;
  @NonNull public final MtTextView ivNicknameArrow;

  private EzmOrgActivityCompanyInfoBinding(LinearLayout root, TextView tvCompanyName, TextView tvAction, TextView tvNickname, TextView tvMobile, LinearLayout layoutCompanyName, LinearLayout layoutNickname, MtTextView ivCompanyNameArrow, MtTextView ivNicknameArrow) {
    this.root = root;
    this.tvCompanyName = tvCompanyName;
    this.tvAction = tvAction;
    this.tvNickname = tvNickname;
    this.tvMobile = tvMobile;
    this.layoutCompanyName = layoutCompanyName;
    this.layoutNickname = layoutNickname;
    this.ivCompanyNameArrow = ivCompanyNameArrow;
    this.ivNicknameArrow = ivNicknameArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgActivityCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgActivityCompanyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build LayoutParams suited to
    // that parent. Attaching by hand afterwards gives the same result as inflating with attach
    // true, but the root view is returned either way.
    View root = inflater.inflate(R.layout.ezm_org_activity_company_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgActivityCompanyInfoBinding bind(@NonNull View rootView) {
    // The lookups run in this order, so when several ids are missing, the exception names the
    // earliest one in this sequence.
    TextView tvCompanyName = find(rootView, R.id.tvCompanyName);
    TextView tvAction = find(rootView, R.id.tvAction);
    TextView tvNickname = find(rootView, R.id.tvNickname);
    TextView tvMobile = find(rootView, R.id.tvMobile);
    LinearLayout layoutCompanyName = find(rootView, R.id.layoutCompanyName);
    LinearLayout layoutNickname = find(rootView, R.id.layoutNickname);
    MtTextView ivCompanyNameArrow = find(rootView, R.id.ivCompanyNameArrow);
    MtTextView ivNicknameArrow = find(rootView, R.id.ivNicknameArrow);
    return new EzmOrgActivityCompanyInfoBinding((LinearLayout) rootView, tvCompanyName, tvAction, tvNickname, tvMobile, layoutCompanyName, layoutNickname, ivCompanyNameArrow, ivNicknameArrow);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // findViewById searches rootView and all of its descendants; if the layout reuses an id, only
    // one of those views is bound.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
