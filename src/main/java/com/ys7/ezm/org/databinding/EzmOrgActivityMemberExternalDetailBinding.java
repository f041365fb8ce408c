/*
 * Binds the external-member detail layout to typed views. inflate expands
 * R.layout.ezm_org_activity_member_external_detail and passes the root to bind, which must find
 * all nine child views before the private constructor stores them. A missing view stops binding
 * with a NullPointerException naming its resource id, so a returned binding never holds null
 * fields.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.MtTitleBar;

/**
 * All references are final and assigned once; the object adds no behaviour beyond holding them.
 */
public final class EzmOrgActivityMemberExternalDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final EditText etEnterprise;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout llCert;

  @NonNull
  public final LinearLayout llEditBtn;

  @NonNull
  public final MtTitleBar titleBar;

  @NonNull
  public final TextView tvCertState;

  /**
   * Reachable only from bind, so every argument is already known to be non-null.
   */
  private EzmOrgActivityMemberExternalDetailBinding(@NonNull LinearLayout root,
      @NonNull Button btnComplete, @NonNull Button btnDelete, @NonNull EditText etEnterprise,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull LinearLayout llCert,
      @NonNull LinearLayout llEditBtn, @NonNull MtTitleBar titleBar, @NonNull TextView tvCertState) {
    this.root = root;
    this.btnComplete = btnComplete;
    this.btnDelete = btnDelete;
    this.etEnterprise = etEnterprise;
    this.etName = etName;
    this.etPhone = etPhone;
    this.llCert = llCert;
    this.llEditBtn = llEditBtn;
    this.titleBar = titleBar;
    this.tvCertState = tvCertState;
  }

  /**
   * Returns the root that bind received, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false, so the root gets no LayoutParams from a parent and nothing is
   * attached.
   */
  @NonNull
  public static EzmOrgActivityMemberExternalDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, because its third argument is false. Attaching is done by
   * addView, which needs parent to be non-null whenever attachToParent is true.
   */
  @NonNull
  public static EzmOrgActivityMemberExternalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_activity_member_external_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is absent, this throws after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Checks ids in order from btnComplete to tvCertState and stops at the first one not found. For
   * example, a layout lacking only etPhone fails with id set to R.id.etPhone, and llCert onward
   * are not looked up.
   */
  @NonNull
  public static EzmOrgActivityMemberExternalDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // break missingId leaves this block early, skipping the return so that control reaches the
    // throw below.
    missingId: {
      id = R.id.btnComplete;
      Button btnComplete = (Button) rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = (Button) rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.etEnterprise;
      EditText etEnterprise = (EditText) rootView.findViewById(id);
      if (etEnterprise == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = (EditText) rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.llCert;
      LinearLayout llCert = (LinearLayout) rootView.findViewById(id);
      if (llCert == null) {
        break missingId;
      }

      id = R.id.llEditBtn;
      LinearLayout llEditBtn = (LinearLayout) rootView.findViewById(id);
      if (llEditBtn == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MtTitleBar titleBar = (MtTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCertState;
      TextView tvCertState = (TextView) rootView.findViewById(id);
      if (tvCertState == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new EzmOrgActivityMemberExternalDetailBinding((LinearLayout) rootView, btnComplete,
          btnDelete, etEnterprise, etName, etPhone, llCert, llEditBtn, titleBar, tvCertState);
    }
    // Turns the numeric id left in id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
