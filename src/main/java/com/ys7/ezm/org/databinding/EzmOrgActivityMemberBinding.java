/*
 * Binds the member screen's layout to typed view references. inflate expands
 * R.layout.ezm_org_activity_member, adds it to a parent if asked, and hands the root to bind. bind
 * looks up each of the thirteen required child views by id and calls the private constructor only
 * when all of them are found, so an instance never holds a null view. The first missing id stops
 * binding with a NullPointerException that names that resource. Callers keep the returned object,
 * reach the views through its public final fields, and get the LinearLayout root from getRoot.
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
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.TextCircleImageView;

/**
 * Immutable holder: every field is final and is set once by the constructor, which only bind
 * reaches.
 */
public final class EzmOrgActivityMemberBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, private so callers get it through getRoot; typed as
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnCallAudio;

  @NonNull
  public final Button btnCallGroup;

  @NonNull
  public final Button btnCallVideo;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextCircleImageView ivAvatar;

  @NonNull
  public final MtTextView ivNameClear;

  @NonNull
  public final MtTextView ivRoleArrow;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llRole;

  @NonNull
  public final MtTitleBar titleBar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRole;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check;
   * it just stores the references.
   */
  private EzmOrgActivityMemberBinding(@NonNull LinearLayout root, @NonNull Button btnCallAudio,
      @NonNull Button btnCallGroup, @NonNull Button btnCallVideo, @NonNull EditText etName,
      @NonNull TextCircleImageView ivAvatar, @NonNull MtTextView ivNameClear,
      @NonNull MtTextView ivRoleArrow, @NonNull LinearLayout llAvatar, @NonNull LinearLayout llRole,
      @NonNull MtTitleBar titleBar, @NonNull TextView tvDelete, @NonNull TextView tvPhone,
      @NonNull TextView tvRole) {
    this.root = root;
    this.btnCallAudio = btnCallAudio;
    this.btnCallGroup = btnCallGroup;
    this.btnCallVideo = btnCallVideo;
    this.etName = etName;
    this.ivAvatar = ivAvatar;
    this.ivNameClear = ivNameClear;
    this.ivRoleArrow = ivRoleArrow;
    this.llAvatar = llAvatar;
    this.llRole = llRole;
    this.titleBar = titleBar;
    this.tvDelete = tvDelete;
    this.tvPhone = tvPhone;
    this.tvRole = tvRole;
  }

  /**
   * Implements ViewBinding by returning the same root view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a parent and nothing is
   * attached.
   */
  @NonNull
  public static EzmOrgActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies LayoutParams and the view
   * is attached later by addView.
   */
  @NonNull
  public static EzmOrgActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezm_org_activity_member, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout with these ids somewhere beneath it. Lookups
   * run in field order and stop at the first miss. For example, if btnCallAudio exists but
   * btnCallGroup does not, id is R.id.btnCallGroup at the break, the message names that resource,
   * and btnCallVideo onward are never checked.
   */
  @NonNull
  public static EzmOrgActivityMemberBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw. The label and the String missingId declared below live in separate
    // namespaces, so they do not clash.
    missingId: {
      id = R.id.btnCallAudio;
      Button btnCallAudio = (Button) rootView.findViewById(id);
      if (btnCallAudio == null) {
        break missingId;
      }

      id = R.id.btnCallGroup;
      Button btnCallGroup = (Button) rootView.findViewById(id);
      if (btnCallGroup == null) {
        break missingId;
      }

      id = R.id.btnCallVideo;
      Button btnCallVideo = (Button) rootView.findViewById(id);
      if (btnCallVideo == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = (EditText) rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      TextCircleImageView ivAvatar = (TextCircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivNameClear;
      MtTextView ivNameClear = (MtTextView) rootView.findViewById(id);
      if (ivNameClear == null) {
        break missingId;
      }

      id = R.id.ivRoleArrow;
      MtTextView ivRoleArrow = (MtTextView) rootView.findViewById(id);
      if (ivRoleArrow == null) {
        break missingId;
      }

      id = R.id.llAvatar;
      LinearLayout llAvatar = (LinearLayout) rootView.findViewById(id);
      if (llAvatar == null) {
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

      id = R.id.tvDelete;
      TextView tvDelete = (TextView) rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = (TextView) rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new EzmOrgActivityMemberBinding((LinearLayout) rootView, btnCallAudio, btnCallGroup,
          btnCallVideo, etName, ivAvatar, ivNameClear, ivRoleArrow, llAvatar, llRole, titleBar,
          tvDelete, tvPhone, tvRole);
    }
    // getResourceName turns the numeric id left in id into its package:type/entry form, ending in
    // id/tvPhone for example, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
