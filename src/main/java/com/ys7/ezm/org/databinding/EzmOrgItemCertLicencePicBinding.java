/*
 * Gives typed access to the views of the ezm_org_item_cert_licence_pic layout: a name label, an
 * upload tip, an upload control, a FrameLayout and the ImageView inside the picture area. inflate
 * inflates the layout detached and calls bind. bind resolves the five ids in declaration order
 * through find and casts the root to LinearLayout.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ys7.ezm.org.R;

/**
 * Views of ezm_org_item_cert_licence_pic.
 */
public final class EzmOrgItemCertLicencePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvUploadTip;
  /**
   * btnUpload is typed as TextView, so the layout's btnUpload view only needs to be a TextView or
   * a subclass of it.
   */
  @NonNull public final TextView btnUpload;
  @NonNull public final FrameLayout layoutPic;
  @NonNull public final ImageView ivPic;

  private EzmOrgItemCertLicencePicBinding(LinearLayout root, TextView tvName, TextView tvUploadTip, TextView btnUpload, FrameLayout layoutPic, ImageView ivPic) {
    this.root = root;
    this.tvName = tvName;
    this.tvUploadTip = tvUploadTip;
    this.btnUpload = btnUpload;
    this.layoutPic = layoutPic;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertLicencePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertLicencePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the same bind path serves both modes. With attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.ezm_org_item_cert_licence_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertLicencePicBinding bind(@NonNull View rootView) {
    TextView tvName = find(rootView, R.id.tvName);
    TextView tvUploadTip = find(rootView, R.id.tvUploadTip);
    TextView btnUpload = find(rootView, R.id.btnUpload);
    FrameLayout layoutPic = find(rootView, R.id.layoutPic);
    ImageView ivPic = find(rootView, R.id.ivPic);
    // The root cast runs only after all five lookups succeed, so a missing child id is reported
    // before a wrong root type.
    return new EzmOrgItemCertLicencePicBinding((LinearLayout) rootView, tvName, tvUploadTip, btnUpload, layoutPic, ivPic);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // Returns the first matching view in the hierarchy. If no view has the id, it throws with the
    // id's resource name instead of returning null.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
