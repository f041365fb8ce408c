/*
 * Collects references to eighteen required LinearLayout rows of the collection list layout: eleven
 * named llBasic… and seven named llProcess…. inflate turns the layout into views and passes the
 * root to bind. bind searches each id in field order and stops with an exception at the first one
 * absent. Only when every row is present does bind call the private constructor, so each public
 * field of a returned binding refers to a view inside getRoot(). The binding keeps no other state.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;

public final class ActivityCollectionListBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of the eleven basic rows. They appear in the same order here, in the constructor
   * parameters and in the lookups in bind.
   */
  @NonNull
  public final LinearLayout llBasicAvatar;

  @NonNull
  public final LinearLayout llBasicEmail;

  @NonNull
  public final LinearLayout llBasicEsName;

  @NonNull
  public final LinearLayout llBasicFace;

  @NonNull
  public final LinearLayout llBasicIdentityNo;

  @NonNull
  public final LinearLayout llBasicNickname;

  @NonNull
  public final LinearLayout llBasicPassword;

  @NonNull
  public final LinearLayout llBasicPhoneNo;

  @NonNull
  public final LinearLayout llBasicProve;

  @NonNull
  public final LinearLayout llBasicRealName;

  @NonNull
  public final LinearLayout llBasicVCode;

  /**
   * First of the seven process rows, which follow the basic rows in every list here.
   */
  @NonNull
  public final LinearLayout llProcessCamera;

  @NonNull
  public final LinearLayout llProcessDevice;

  @NonNull
  public final LinearLayout llProcessEs;

  @NonNull
  public final LinearLayout llProcessLocation;

  @NonNull
  public final LinearLayout llProcessMicrophone;

  @NonNull
  public final LinearLayout llProcessNetwork;

  @NonNull
  public final LinearLayout llProcessSoft;

  /**
   * Takes nineteen LinearLayout arguments that share one type, so the compiler cannot catch a
   * swap. bind must pass them in the same order as the fields are declared.
   */
  private ActivityCollectionListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBasicAvatar, @NonNull LinearLayout llBasicEmail,
      @NonNull LinearLayout llBasicEsName, @NonNull LinearLayout llBasicFace,
      @NonNull LinearLayout llBasicIdentityNo, @NonNull LinearLayout llBasicNickname,
      @NonNull LinearLayout llBasicPassword, @NonNull LinearLayout llBasicPhoneNo,
      @NonNull LinearLayout llBasicProve, @NonNull LinearLayout llBasicRealName,
      @NonNull LinearLayout llBasicVCode, @NonNull LinearLayout llProcessCamera,
      @NonNull LinearLayout llProcessDevice, @NonNull LinearLayout llProcessEs,
      @NonNull LinearLayout llProcessLocation, @NonNull LinearLayout llProcessMicrophone,
      @NonNull LinearLayout llProcessNetwork, @NonNull LinearLayout llProcessSoft) {
    this.rootView = rootView;
    this.llBasicAvatar = llBasicAvatar;
    this.llBasicEmail = llBasicEmail;
    this.llBasicEsName = llBasicEsName;
    this.llBasicFace = llBasicFace;
    this.llBasicIdentityNo = llBasicIdentityNo;
    this.llBasicNickname = llBasicNickname;
    this.llBasicPassword = llBasicPassword;
    this.llBasicPhoneNo = llBasicPhoneNo;
    this.llBasicProve = llBasicProve;
    this.llBasicRealName = llBasicRealName;
    this.llBasicVCode = llBasicVCode;
    this.llProcessCamera = llProcessCamera;
    this.llProcessDevice = llProcessDevice;
    this.llProcessEs = llProcessEs;
    this.llProcessLocation = llProcessLocation;
    this.llProcessMicrophone = llProcessMicrophone;
    this.llProcessNetwork = llProcessNetwork;
    this.llProcessSoft = llProcessSoft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attaching, so the returned root has no container yet.
   */
  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id resolves through com.ys7.enterprise.R, while all eighteen view ids in bind
    // come from the imported com.ezviz.mt.R.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.activity_collection_list, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Up to eighteen findViewById searches run here, each over the tree under rootView. The first
    // null ends the block with id still naming that row.
    missingId: {
      id = R.id.llBasicAvatar;
      LinearLayout llBasicAvatar = rootView.findViewById(id);
      if (llBasicAvatar == null) {
        break missingId;
      }

      id = R.id.llBasicEmail;
      LinearLayout llBasicEmail = rootView.findViewById(id);
      if (llBasicEmail == null) {
        break missingId;
      }

      // If llBasicAvatar and llBasicEmail are found but llBasicEsName is not, the break here
      // leaves id equal to R.id.llBasicEsName and the fifteen later rows are never looked up.
      id = R.id.llBasicEsName;
      LinearLayout llBasicEsName = rootView.findViewById(id);
      if (llBasicEsName == null) {
        break missingId;
      }

      id = R.id.llBasicFace;
      LinearLayout llBasicFace = rootView.findViewById(id);
      if (llBasicFace == null) {
        break missingId;
      }

      id = R.id.llBasicIdentityNo;
      LinearLayout llBasicIdentityNo = rootView.findViewById(id);
      if (llBasicIdentityNo == null) {
        break missingId;
      }

      id = R.id.llBasicNickname;
      LinearLayout llBasicNickname = rootView.findViewById(id);
      if (llBasicNickname == null) {
        break missingId;
      }

      id = R.id.llBasicPassword;
      LinearLayout llBasicPassword = rootView.findViewById(id);
      if (llBasicPassword == null) {
        break missingId;
      }

      id = R.id.llBasicPhoneNo;
      LinearLayout llBasicPhoneNo = rootView.findViewById(id);
      if (llBasicPhoneNo == null) {
        break missingId;
      }

      id = R.id.llBasicProve;
      LinearLayout llBasicProve = rootView.findViewById(id);
      if (llBasicProve == null) {
        break missingId;
      }

      id = R.id.llBasicRealName;
      LinearLayout llBasicRealName = rootView.findViewById(id);
      if (llBasicRealName == null) {
        break missingId;
      }

      id = R.id.llBasicVCode;
      LinearLayout llBasicVCode = rootView.findViewById(id);
      if (llBasicVCode == null) {
        break missingId;
      }

      // The process rows are checked from here on, so a missing process row is reported only when
      // all eleven basic rows exist.
      id = R.id.llProcessCamera;
      LinearLayout llProcessCamera = rootView.findViewById(id);
      if (llProcessCamera == null) {
        break missingId;
      }

      id = R.id.llProcessDevice;
      LinearLayout llProcessDevice = rootView.findViewById(id);
      if (llProcessDevice == null) {
        break missingId;
      }

      id = R.id.llProcessEs;
      LinearLayout llProcessEs = rootView.findViewById(id);
      if (llProcessEs == null) {
        break missingId;
      }

      id = R.id.llProcessLocation;
      LinearLayout llProcessLocation = rootView.findViewById(id);
      if (llProcessLocation == null) {
        break missingId;
      }

      id = R.id.llProcessMicrophone;
      LinearLayout llProcessMicrophone = rootView.findViewById(id);
      if (llProcessMicrophone == null) {
        break missingId;
      }

      id = R.id.llProcessNetwork;
      LinearLayout llProcessNetwork = rootView.findViewById(id);
      if (llProcessNetwork == null) {
        break missingId;
      }

      id = R.id.llProcessSoft;
      LinearLayout llProcessSoft = rootView.findViewById(id);
      if (llProcessSoft == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast of rootView throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityCollectionListBinding((LinearLayout) rootView, llBasicAvatar, llBasicEmail,
          llBasicEsName, llBasicFace, llBasicIdentityNo, llBasicNickname, llBasicPassword,
          llBasicPhoneNo, llBasicProve, llBasicRealName, llBasicVCode, llProcessCamera,
          llProcessDevice, llProcessEs, llProcessLocation, llProcessMicrophone, llProcessNetwork,
          llProcessSoft);
    }
    // Converts the failing id into its package:type/entry name so the message identifies the row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
