/*
 * Gives typed access to the views of the ezm_org_item_cert_incumbency_pic layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up six child views by id
 * through find, casts the root to LinearLayout and wraps them all in a new instance. The private
 * constructor sets every field once; all fields are final, and getRoot returns the LinearLayout
 * that bind received.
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
 * Views of ezm_org_item_cert_incumbency_pic.
 */
public final class EzmOrgItemCertIncumbencyPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvUploadTip;
  @NonNull public final TextView tvExample;
  @NonNull public final TextView btnUpload;
  @NonNull public final FrameLayout layoutIncumbency;
  @NonNull public final ImageView ivIncumbency;

  private EzmOrgItemCertIncumbencyPicBinding(LinearLayout root, TextView tvName, TextView tvUploadTip, TextView tvExample, TextView btnUpload, FrameLayout layoutIncumbency, ImageView ivIncumbency) {
    this.root = root;
    this.tvName = tvName;
    this.tvUploadTip = tvUploadTip;
    this.tvExample = tvExample;
    this.btnUpload = btnUpload;
    this.layoutIncumbency = layoutIncumbency;
    this.ivIncumbency = ivIncumbency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgItemCertIncumbencyPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmOrgItemCertIncumbencyPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with the parent used only for layout params, and
    // then added by hand below. bind therefore sees the same standalone root whether or not it is
    // attached.
    View root = inflater.inflate(R.layout.ezm_org_item_cert_incumbency_pic, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but is dereferenced here, so a call with attachToParent true
      // must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static EzmOrgItemCertIncumbencyPicBinding bind(@NonNull View rootView) {
    // Lookups run in this order, so when several ids are missing, the exception names the first
    // one in this sequence.
    TextView tvName = find(rootView, R.id.tvName);
    TextView tvUploadTip = find(rootView, R.id.tvUploadTip);
    TextView tvExample = find(rootView, R.id.tvExample);
    TextView btnUpload = find(rootView, R.id.btnUpload);
    FrameLayout layoutIncumbency = find(rootView, R.id.layoutIncumbency);
    ImageView ivIncumbency = find(rootView, R.id.ivIncumbency);
    return new EzmOrgItemCertIncumbencyPicBinding((LinearLayout) rootView, tvName, tvUploadTip, tvExample, btnUpload, layoutIncumbency, ivIncumbency);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // findViewById searches the root and its descendants. A null result throws with the id's
    // resource name. The unchecked cast to T is erased, so a view of the wrong type fails with
    // ClassCastException at the caller's assignment, not here.
    View v = rootView.findViewById(id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) v;
  }
}
