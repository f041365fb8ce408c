/*
 * Inflates or wraps a layout whose single root view is a TextCircleImageView, and exposes that one
 * view both as the ViewBinding root and as avatarView, so the two fields always hold the same
 * instance. Callers either use one of the inflate overloads, which both end in bind, or pass an
 * already inflated view straight to bind.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.enterprise.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class EzmItemCollectionPicAvatarBinding implements ViewBinding {

  @NonNull
  private final TextCircleImageView root;

  @NonNull
  public final TextCircleImageView avatarView;

  private EzmItemCollectionPicAvatarBinding(@NonNull TextCircleImageView root,
                                            @NonNull TextCircleImageView avatarView) {
    this.root = root;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public TextCircleImageView getRoot() {
    return root;
  }

  @NonNull
  public static EzmItemCollectionPicAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmItemCollectionPicAvatarBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the view is added by
    // hand afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.ezm_item_collection_pic_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzmItemCollectionPicAvatarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the avatar view.
    TextCircleImageView avatarView = (TextCircleImageView) rootView;
    return new EzmItemCollectionPicAvatarBinding(avatarView, avatarView);
  }
}
