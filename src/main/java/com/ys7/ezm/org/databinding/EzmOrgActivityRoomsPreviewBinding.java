/*
 * Binds the room preview layout, rooted at a ConstraintLayout, to eight required views: an OK
 * button, two LinearLayout rows, a title bar and four TextViews. inflate expands
 * R.layout.ezm_org_activity_rooms_preview and passes the root to bind. bind looks the views up by
 * id in field order and constructs the holder only when all are present. The first missing id
 * stops binding with a NullPointerException that names it, so callers never see a partly filled
 * binding.
 */
package com.ys7.ezm.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.MtTitleBar;

public final class EzmOrgActivityRoomsPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llRole;

  @NonNull
  public final MtTitleBar titleBar;

  @NonNull
  public final TextView tvEsName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvSn;

  /**
   * Private and called only from bind, after each argument has passed its null check.
   */
  private EzmOrgActivityRoomsPreviewBinding(@NonNull ConstraintLayout root, @NonNull Button btnOk,
      @NonNull LinearLayout llName, @NonNull LinearLayout llRole, @NonNull MtTitleBar titleBar,
      @NonNull TextView tvEsName, @NonNull TextView tvName, @NonNull TextView tvRole,
      @NonNull TextView tvSn) {
    this.root = root;
    this.btnOk = btnOk;
    this.llName = llName;
    this.llRole = llRole;
    this.titleBar = titleBar;
    this.tvEsName = tvEsName;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvSn = tvSn;
  }

  /**
   * Returns the ConstraintLayout root that was given to bind, not a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmOrgActivityRoomsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view. When attachToParent is true, addView attaches it and
   * needs a non-null parent. bind still runs afterwards, so a missing view throws with the root
   * already attached.
   */
  @NonNull
  public static EzmOrgActivityRoomsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_activity_rooms_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole tree under rootView. For example, if only tvSn is absent,
   * seven lookups succeed, id ends as R.id.tvSn, and that name appears in the message.
   */
  @NonNull
  public static EzmOrgActivityRoomsPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = (LinearLayout) rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llRole;
      LinearLayout llRole = (LinearLayout) rootView.findViewById(id);
      if (llRole == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MtTitleBar titleBar = (MtTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvEsName;
      TextView tvEsName = (TextView) rootView.findViewById(id);
      if (tvEsName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = (TextView) rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvSn;
      TextView tvSn = (TextView) rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      return new EzmOrgActivityRoomsPreviewBinding((ConstraintLayout) rootView, btnOk, llName,
          llRole, titleBar, tvEsName, tvName, tvRole, tvSn);
    }
    // The id left in id is turned into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
