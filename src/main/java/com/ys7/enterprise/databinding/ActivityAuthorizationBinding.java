/*
 * Holds direct references to the twelve required views of the authorization layout, grouped as
 * camera, float, microphone and storage entries that each have an MtTextView, a LinearLayout and a
 * TextView. inflate builds the view tree from the layout and hands its root to bind, which fetches
 * each child by id and only then calls the private constructor. Any absent child ends the process
 * with an exception, so callers get either a fully populated binding or none.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.ezm.ui.widget.MtTextView;

public final class ActivityAuthorizationBinding implements ViewBinding {
  /**
   * getRoot returns this view, which bind fills with the same view it searched, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four MtTextView fields are assigned from findViewById's generic result. A view of another
   * class under one of these ids therefore throws ClassCastException during bind, not a
   * missing-view error.
   */
  @NonNull
  public final MtTextView ivCameraStatus;

  @NonNull
  public final MtTextView ivFloatStatus;

  @NonNull
  public final MtTextView ivMicrophoneStatus;

  @NonNull
  public final MtTextView ivStorageStatus;

  @NonNull
  public final LinearLayout llAuthorCamera;

  @NonNull
  public final LinearLayout llAuthorFloat;

  @NonNull
  public final LinearLayout llAuthorMicrophone;

  @NonNull
  public final LinearLayout llAuthorStorage;

  @NonNull
  public final TextView tvCameraStatus;

  @NonNull
  public final TextView tvFloatStatus;

  @NonNull
  public final TextView tvMicrophoneStatus;

  @NonNull
  public final TextView tvStorageStatus;

  /**
   * Private because bind is the only caller, and bind passes a non-null reference for every
   * parameter.
   */
  private ActivityAuthorizationBinding(@NonNull LinearLayout rootView,
      @NonNull MtTextView ivCameraStatus, @NonNull MtTextView ivFloatStatus,
      @NonNull MtTextView ivMicrophoneStatus, @NonNull MtTextView ivStorageStatus,
      @NonNull LinearLayout llAuthorCamera, @NonNull LinearLayout llAuthorFloat,
      @NonNull LinearLayout llAuthorMicrophone, @NonNull LinearLayout llAuthorStorage,
      @NonNull TextView tvCameraStatus, @NonNull TextView tvFloatStatus,
      @NonNull TextView tvMicrophoneStatus, @NonNull TextView tvStorageStatus) {
    this.rootView = rootView;
    this.ivCameraStatus = ivCameraStatus;
    this.ivFloatStatus = ivFloatStatus;
    this.ivMicrophoneStatus = ivMicrophoneStatus;
    this.ivStorageStatus = ivStorageStatus;
    this.llAuthorCamera = llAuthorCamera;
    this.llAuthorFloat = llAuthorFloat;
    this.llAuthorMicrophone = llAuthorMicrophone;
    this.llAuthorStorage = llAuthorStorage;
    this.tvCameraStatus = tvCameraStatus;
    this.tvFloatStatus = tvFloatStatus;
    this.tvMicrophoneStatus = tvMicrophoneStatus;
    this.tvStorageStatus = tvStorageStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout params from a container, so the
   * caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from com.ys7.enterprise.R, while every view id in bind comes from the
    // imported com.ezviz.mt.R.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.activity_authorization, parent, false);
    // parent is dereferenced here, so attachToParent true needs a non-null parent or a
    // NullPointerException results.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Lookups run in field order and stop at the first miss. If ivCameraStatus is present but
    // ivFloatStatus is not, id holds R.id.ivFloatStatus at the break and later ids are never
    // searched.
    missingId: {
      id = R.id.ivCameraStatus;
      MtTextView ivCameraStatus = rootView.findViewById(id);
      if (ivCameraStatus == null) {
        break missingId;
      }

      id = R.id.ivFloatStatus;
      MtTextView ivFloatStatus = rootView.findViewById(id);
      if (ivFloatStatus == null) {
        break missingId;
      }

      id = R.id.ivMicrophoneStatus;
      MtTextView ivMicrophoneStatus = rootView.findViewById(id);
      if (ivMicrophoneStatus == null) {
        break missingId;
      }

      id = R.id.ivStorageStatus;
      MtTextView ivStorageStatus = rootView.findViewById(id);
      if (ivStorageStatus == null) {
        break missingId;
      }

      id = R.id.llAuthorCamera;
      LinearLayout llAuthorCamera = rootView.findViewById(id);
      if (llAuthorCamera == null) {
        break missingId;
      }

      id = R.id.llAuthorFloat;
      LinearLayout llAuthorFloat = rootView.findViewById(id);
      if (llAuthorFloat == null) {
        break missingId;
      }

      id = R.id.llAuthorMicrophone;
      LinearLayout llAuthorMicrophone = rootView.findViewById(id);
      if (llAuthorMicrophone == null) {
        break missingId;
      }

      id = R.id.llAuthorStorage;
      LinearLayout llAuthorStorage = rootView.findViewById(id);
      if (llAuthorStorage == null) {
        break missingId;
      }

      id = R.id.tvCameraStatus;
      TextView tvCameraStatus = rootView.findViewById(id);
      if (tvCameraStatus == null) {
        break missingId;
      }

      id = R.id.tvFloatStatus;
      TextView tvFloatStatus = rootView.findViewById(id);
      if (tvFloatStatus == null) {
        break missingId;
      }

      id = R.id.tvMicrophoneStatus;
      TextView tvMicrophoneStatus = rootView.findViewById(id);
      if (tvMicrophoneStatus == null) {
        break missingId;
      }

      id = R.id.tvStorageStatus;
      TextView tvStorageStatus = rootView.findViewById(id);
      if (tvStorageStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ActivityAuthorizationBinding((LinearLayout) rootView, ivCameraStatus,
          ivFloatStatus, ivMicrophoneStatus, ivStorageStatus, llAuthorCamera, llAuthorFloat,
          llAuthorMicrophone, llAuthorStorage, tvCameraStatus, tvFloatStatus, tvMicrophoneStatus,
          tvStorageStatus);
    }
    // Turns the remembered id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
