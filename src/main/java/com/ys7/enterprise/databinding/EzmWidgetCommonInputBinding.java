/*
 * Binds the five child views of the ezm_widget_common_input layout under a LinearLayout root: an
 * EditText, two MtTextViews, and a LinearLayout with a TextView. inflate creates the layout from
 * the com.ys7.enterprise resource class and passes it to bind, which resolves child IDs through
 * com.ezviz.mt.R. bind checks the children in a fixed order and either returns a complete binding
 * or throws a NullPointerException naming the first ID it could not find.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.ezm.ui.widget.MtTextView;

public final class EzmWidgetCommonInputBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final MtTextView clearIcon;

  @NonNull
  public final MtTextView visibilityIcon;

  @NonNull
  public final LinearLayout getCodeLayout;

  @NonNull
  public final TextView getCodeText;

  private EzmWidgetCommonInputBinding(@NonNull LinearLayout root, @NonNull EditText editText,
                                      @NonNull MtTextView clearIcon,
                                      @NonNull MtTextView visibilityIcon,
                                      @NonNull LinearLayout getCodeLayout,
                                      @NonNull TextView getCodeText) {
    this.root = root;
    this.editText = editText;
    this.clearIcon = clearIcon;
    this.visibilityIcon = visibilityIcon;
    this.getCodeLayout = getCodeLayout;
    this.getCodeText = getCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EzmWidgetCommonInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmWidgetCommonInputBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
    // The layout resource comes from a different R class than the view IDs bind looks up. Both are
    // plain integers at runtime, so bind only needs each ID value to match a view inside the
    // inflated layout.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ezm_widget_common_input, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzmWidgetCommonInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // There is no explicit null check on rootView here, so a null argument fails with a
    // NullPointerException at the first findViewById call rather than with the named-ID message.
    missingId: {
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivClear;
      MtTextView clearIcon = rootView.findViewById(id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.ivVisibility;
      MtTextView visibilityIcon = rootView.findViewById(id);
      if (visibilityIcon == null) {
        break missingId;
      }

      id = R.id.llGetCode;
      LinearLayout getCodeLayout = rootView.findViewById(id);
      if (getCodeLayout == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView getCodeText = rootView.findViewById(id);
      if (getCodeText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException, and only after all five lookups have succeeded.
      return new EzmWidgetCommonInputBinding((LinearLayout) rootView, editText, clearIcon,
          visibilityIcon, getCodeLayout, getCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
