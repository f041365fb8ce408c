/*
 * Gives typed access to the ys_mt_item_title_content layout: two EditText fields, a clear icon and
 * three text views inside a LinearLayout root. The inflate overloads create the tree, attach it
 * only when asked, and call bind. bind resolves all six children by id in a fixed order and throws
 * NullPointerException naming the first missing one. A returned binding therefore never holds a
 * null view.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public final class YsMtItemTitleContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etName;

  @NonNull
  public final MtTextView iconClear;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvContentTxt;

  @NonNull
  public final TextView tvContentTxtHint;

  /**
   * Only reachable through bind, which has already checked every argument for null.
   */
  private YsMtItemTitleContentBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull EditText etName, @NonNull MtTextView iconClear, @NonNull TextView tvContentCount,
      @NonNull TextView tvContentTxt, @NonNull TextView tvContentTxtHint) {
    this.root = rootView;
    this.etContent = etContent;
    this.etName = etName;
    this.iconClear = iconClear;
    this.tvContentCount = tvContentCount;
    this.tvContentTxt = tvContentTxt;
    this.tvContentTxtHint = tvContentTxtHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static YsMtItemTitleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtItemTitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used for layout params only; the root is attached below when
    // attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.ys_mt_item_title_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtItemTitleContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in this order: etContent, etName, iconClear, tvContentCount, tvContentTxt,
    // tvContentTxtHint. For example, with iconClear and tvContentTxtHint both missing, the message
    // names iconClear.
    missingId: {
      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iconClear;
      MtTextView iconClear = rootView.findViewById(id);
      if (iconClear == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = rootView.findViewById(id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvContentTxt;
      TextView tvContentTxt = rootView.findViewById(id);
      if (tvContentTxt == null) {
        break missingId;
      }

      id = R.id.tvContentTxtHint;
      TextView tvContentTxtHint = rootView.findViewById(id);
      if (tvContentTxtHint == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all six children have been found.
      return new YsMtItemTitleContentBinding((LinearLayout) rootView, etContent, etName, iconClear,
          tvContentCount, tvContentTxt, tvContentTxtHint);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
