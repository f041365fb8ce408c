/*
 * Wraps a layout whose root is a bare ImageView, exposing that one view both as the ViewBinding
 * root and as imageView. The inflate overloads create the view and pass it to bind, which only
 * checks for null and casts.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.enterprise.R;

public final class EzmItemCollectionPicBinding implements ViewBinding {

  @NonNull
  private final ImageView root;

  @NonNull
  public final ImageView imageView;

  private EzmItemCollectionPicBinding(@NonNull ImageView root, @NonNull ImageView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static EzmItemCollectionPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmItemCollectionPicBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
    // Passing parent with attachToParent fixed to false lets the inflater build layout parameters
    // from the container without attaching it; attaching happens below only if asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.ezm_item_collection_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzmItemCollectionPicBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the image view.
    ImageView imageView = (ImageView) rootView;
    return new EzmItemCollectionPicBinding(imageView, imageView);
  }
}
