/*
 * Binds the views of the beauty settings layout to typed fields, so callers reach them without
 * repeated lookups. A caller gets an instance from inflate, which inflates the layout and passes
 * its root to bind, or calls bind directly on an existing root. bind looks up each required child
 * in turn, hands the nested config view to EzmActivityBeautyConfigBinding.bind, and throws a
 * NullPointerException naming the first missing id. getRoot returns the root FrameLayout.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;

public final class EzmActivityBeautyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contrastLayout;

  @NonNull
  public final FrameLayout navBackLayout;

  @NonNull
  public final AppCompatImageView switchCameraView;

  @NonNull
  public final Switch beautySwitch;

  @NonNull
  public final EzmActivityBeautyConfigBinding beautyConfigBinding;

  private EzmActivityBeautyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contrastLayout, @NonNull FrameLayout navBackLayout,
      @NonNull AppCompatImageView switchCameraView, @NonNull Switch beautySwitch,
      @NonNull EzmActivityBeautyConfigBinding beautyConfigBinding) {
    this.rootView = rootView;
    this.contrastLayout = contrastLayout;
    this.navBackLayout = navBackLayout;
    this.switchCameraView = switchCameraView;
    this.beautySwitch = beautySwitch;
    this.beautyConfigBinding = beautyConfigBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzmActivityBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmActivityBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout root, then adds
    // it to the parent by hand; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ezm_activity_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzmActivityBeautyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the missing view's id for
    // the error message after the block.
    missingId: {
      id = R.id.flContrast;
      FrameLayout contrastLayout = rootView.findViewById(id);
      if (contrastLayout == null) {
        break missingId;
      }

      id = R.id.flNavBack;
      FrameLayout navBackLayout = rootView.findViewById(id);
      if (navBackLayout == null) {
        break missingId;
      }

      id = R.id.ivSwitchCamera;
      AppCompatImageView switchCameraView = rootView.findViewById(id);
      if (switchCameraView == null) {
        break missingId;
      }

      id = R.id.swBeauty;
      Switch beautySwitch = rootView.findViewById(id);
      if (beautySwitch == null) {
        break missingId;
      }

      id = R.id.viewBeautyConfig;
      View viewBeautyConfig = rootView.findViewById(id);
      if (viewBeautyConfig == null) {
        break missingId;
      }
      // The nested bind checks the config layout's own children and throws by itself if one of
      // them is absent.
      EzmActivityBeautyConfigBinding beautyConfigBinding = EzmActivityBeautyConfigBinding.bind(viewBeautyConfig);

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new EzmActivityBeautyBinding((FrameLayout) rootView, contrastLayout, navBackLayout,
          switchCameraView, beautySwitch, beautyConfigBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
