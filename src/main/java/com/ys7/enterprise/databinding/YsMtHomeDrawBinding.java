/*
 * Binds the home drawer layout, whose root is a ScrollView, to final references for its ten
 * required children. inflate builds the tree from the layout and passes the root to bind, which
 * searches for each child by id. Only when every search succeeds does bind construct the holder;
 * otherwise it throws, naming the first child not found. Callers read the public fields, and
 * getRoot returns the root given to bind.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public final class YsMtHomeDrawBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so bind needs a tree whose root is a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from id llDrawerAbout; the field name does not match the id.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  /**
   * Filled from id llDrawerContacts, under a different name than the field.
   */
  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final TextCircleImageView ivHeaderDrawer;

  @NonNull
  public final LinearLayout llDrawerEnterprises;

  @NonNull
  public final LinearLayout llDrawerHead;

  @NonNull
  public final LinearLayout llDrawerHistory;

  @NonNull
  public final LinearLayout llDrawerSecurity;

  @NonNull
  public final LinearLayout llDrawerSets;

  @NonNull
  public final TextView tvEsNameDrawer;

  @NonNull
  public final TextView tvNameDrawer;

  private YsMtHomeDrawBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aboutLayout,
      @NonNull LinearLayout contactsLayout, @NonNull TextCircleImageView ivHeaderDrawer,
      @NonNull LinearLayout llDrawerEnterprises, @NonNull LinearLayout llDrawerHead,
      @NonNull LinearLayout llDrawerHistory, @NonNull LinearLayout llDrawerSecurity,
      @NonNull LinearLayout llDrawerSets, @NonNull TextView tvEsNameDrawer,
      @NonNull TextView tvNameDrawer) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.contactsLayout = contactsLayout;
    this.ivHeaderDrawer = ivHeaderDrawer;
    this.llDrawerEnterprises = llDrawerEnterprises;
    this.llDrawerHead = llDrawerHead;
    this.llDrawerHistory = llDrawerHistory;
    this.llDrawerSecurity = llDrawerSecurity;
    this.llDrawerSets = llDrawerSets;
    this.tvEsNameDrawer = tvEsNameDrawer;
    this.tvNameDrawer = tvNameDrawer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static YsMtHomeDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtHomeDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from com.ys7.enterprise.R while the view ids in bind come from the
    // imported R. Passing false keeps the inflater from attaching, so root is the layout's own
    // root.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ys_mt_home_draw, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtHomeDrawBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById call, so on break it still holds the id whose search came
    // back null. Searches run in this order, starting with ivHeaderDrawer, and stop at the first
    // miss.
    missingId: {
      id = R.id.ivHeaderDrawer;
      // A view with this id that is not a TextCircleImageView throws ClassCastException here
      // rather than reaching the missing-view path.
      TextCircleImageView ivHeaderDrawer = (TextCircleImageView) rootView.findViewById(id);
      if (ivHeaderDrawer == null) {
        break missingId;
      }

      id = R.id.llDrawerAbout;
      LinearLayout aboutLayout = (LinearLayout) rootView.findViewById(id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.llDrawerContacts;
      LinearLayout contactsLayout = (LinearLayout) rootView.findViewById(id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.llDrawerEnterprises;
      LinearLayout llDrawerEnterprises = (LinearLayout) rootView.findViewById(id);
      if (llDrawerEnterprises == null) {
        break missingId;
      }

      id = R.id.llDrawerHead;
      LinearLayout llDrawerHead = (LinearLayout) rootView.findViewById(id);
      if (llDrawerHead == null) {
        break missingId;
      }

      id = R.id.llDrawerHistory;
      LinearLayout llDrawerHistory = (LinearLayout) rootView.findViewById(id);
      if (llDrawerHistory == null) {
        break missingId;
      }

      id = R.id.llDrawerSecurity;
      LinearLayout llDrawerSecurity = (LinearLayout) rootView.findViewById(id);
      if (llDrawerSecurity == null) {
        break missingId;
      }

      id = R.id.llDrawerSets;
      LinearLayout llDrawerSets = (LinearLayout) rootView.findViewById(id);
      if (llDrawerSets == null) {
        break missingId;
      }

      id = R.id.tvEsNameDrawer;
      TextView tvEsNameDrawer = (TextView) rootView.findViewById(id);
      if (tvEsNameDrawer == null) {
        break missingId;
      }

      id = R.id.tvNameDrawer;
      TextView tvNameDrawer = (TextView) rootView.findViewById(id);
      if (tvNameDrawer == null) {
        break missingId;
      }

      // All ten children were found; the root cast throws ClassCastException if the root is not a
      // ScrollView.
      return new YsMtHomeDrawBinding((ScrollView) rootView, aboutLayout, contactsLayout,
          ivHeaderDrawer, llDrawerEnterprises, llDrawerHead, llDrawerHistory, llDrawerSecurity,
          llDrawerSets, tvEsNameDrawer, tvNameDrawer);
    }
    // Example: with llDrawerSets absent, the first seven searches succeed, id stays
    // R.id.llDrawerSets, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
