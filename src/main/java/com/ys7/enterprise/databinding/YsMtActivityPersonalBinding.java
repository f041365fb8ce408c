/*
 * Gives typed access to the thirteen views of the ys_mt_activity_personal layout, whose root must
 * be a FrameLayout. Both inflate overloads end in bind, which can also wrap an already inflated
 * tree; bind resolves each view by ID in a fixed order and constructs the binding only if all are
 * present. The unqualified R here is com.ys7.enterprise.R, and only the ivAvatar and tvNickname
 * IDs come from com.ezviz.mt.R.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.enterprise.R;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class YsMtActivityPersonalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etNicknameInput;

  @NonNull
  public final TextCircleImageView ivAvatar;

  @NonNull
  public final MtTextView ivCert;

  /**
   * ivNickname is an MtTextView and tvNickname a TextView, found under different IDs from
   * different R classes, so the two are separate views.
   */
  @NonNull
  public final MtTextView ivNickname;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llCert;

  @NonNull
  public final LinearLayout llNicknameInput;

  @NonNull
  public final LinearLayout llSecurity;

  @NonNull
  public final TextView tvCertStatus;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final View viewBlank;

  /**
   * Private; bind is its only caller and supplies thirteen views already checked for null plus the
   * root.
   */
  private YsMtActivityPersonalBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etNicknameInput, @NonNull TextCircleImageView ivAvatar,
      @NonNull MtTextView ivCert, @NonNull MtTextView ivNickname, @NonNull LinearLayout llAvatar,
      @NonNull LinearLayout llCert, @NonNull LinearLayout llNicknameInput,
      @NonNull LinearLayout llSecurity, @NonNull TextView tvCertStatus, @NonNull TextView tvLogout,
      @NonNull TextView tvNickname, @NonNull TextView tvPhone, @NonNull View viewBlank) {
    this.rootView = rootView;
    this.etNicknameInput = etNicknameInput;
    this.ivAvatar = ivAvatar;
    this.ivCert = ivCert;
    this.ivNickname = ivNickname;
    this.llAvatar = llAvatar;
    this.llCert = llCert;
    this.llNicknameInput = llNicknameInput;
    this.llSecurity = llSecurity;
    this.tvCertStatus = tvCertStatus;
    this.tvLogout = tvLogout;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.viewBlank = viewBlank;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root starts without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching is left to the check below, which throws
    // NullPointerException via addView if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.ys_mt_activity_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtActivityPersonalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.etNicknameInput;
      EditText etNicknameInput = rootView.findViewById(id);
      if (etNicknameInput == null) {
        break missingId;
      }

      // Qualified with com.ezviz.mt.R because the imported R here is com.ys7.enterprise.R; the
      // constant must match the ID this layout uses, or ivAvatar is reported missing.
      id = com.ezviz.mt.R.id.ivAvatar;
      TextCircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCert;
      MtTextView ivCert = rootView.findViewById(id);
      if (ivCert == null) {
        break missingId;
      }

      id = R.id.ivNickname;
      MtTextView ivNickname = rootView.findViewById(id);
      if (ivNickname == null) {
        break missingId;
      }

      id = R.id.llAvatar;
      LinearLayout llAvatar = rootView.findViewById(id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.llCert;
      LinearLayout llCert = rootView.findViewById(id);
      if (llCert == null) {
        break missingId;
      }

      id = R.id.llNicknameInput;
      LinearLayout llNicknameInput = rootView.findViewById(id);
      if (llNicknameInput == null) {
        break missingId;
      }

      id = R.id.llSecurity;
      LinearLayout llSecurity = rootView.findViewById(id);
      if (llSecurity == null) {
        break missingId;
      }

      id = R.id.tvCertStatus;
      TextView tvCertStatus = rootView.findViewById(id);
      if (tvCertStatus == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      // Also qualified with com.ezviz.mt.R, unlike the neighbouring lookups; if this ID is absent,
      // the message names tvNickname's resource even though ivNickname was found.
      id = com.ezviz.mt.R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // viewBlank is checked last, so a layout missing only this view fails after all twelve
      // earlier lookups succeed.
      id = R.id.viewBlank;
      View viewBlank = rootView.findViewById(id);
      if (viewBlank == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a FrameLayout throws
      // ClassCastException only once every view has been found.
      return new YsMtActivityPersonalBinding((FrameLayout) rootView, etNicknameInput, ivAvatar,
          ivCert, ivNickname, llAvatar, llCert, llNicknameInput, llSecurity, tvCertStatus, tvLogout,
          tvNickname, tvPhone, viewBlank);
    }
    // For instance, a missing llSecurity produces a message naming llSecurity, and the later
    // lookups from tvCertStatus through viewBlank are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
