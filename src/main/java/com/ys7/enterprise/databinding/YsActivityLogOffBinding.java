/*
 * Gives typed access to twelve child views of the ys_activity_log_off layout under a
 * ConstraintLayout root: a Button, two AppCompatImageViews, two LinearLayouts, an MtTitleBar and
 * six TextViews. inflate builds the layout and forwards it to bind. bind resolves the twelve IDs
 * in declaration order and returns a binding only if all are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.ys7.enterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ezviz.mt.R;
import com.ys7.ezm.ui.widget.MtTitleBar;

public final class YsActivityLogOffBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button nextButton;

  /**
   * condition1Icon and condition2Icon are filled from ivConditionResult1 and ivConditionResult2.
   * The field names do not follow those IDs, so when editing the layout, map each field through
   * its lookup in bind.
   */
  @NonNull
  public final AppCompatImageView condition1Icon;

  @NonNull
  public final AppCompatImageView condition2Icon;

  @NonNull
  public final LinearLayout condition1Layout;

  @NonNull
  public final LinearLayout condition2Layout;

  @NonNull
  public final MtTitleBar titleBar;

  @NonNull
  public final TextView conditionText;

  @NonNull
  public final TextView condition1Text;

  @NonNull
  public final TextView condition2Text;

  /**
   * conditionTip1Text and conditionTip2Text use com.ezviz.mt.R IDs, while conditionText,
   * condition1Text and condition2Text use com.ys7.enterprise.R. A changed ID has to match in the R
   * class that bind reads it from.
   */
  @NonNull
  public final TextView conditionTip1Text;

  @NonNull
  public final TextView conditionTip2Text;

  @NonNull
  public final TextView logOffTitleText;

  private YsActivityLogOffBinding(@NonNull ConstraintLayout root, @NonNull Button nextButton,
                                  @NonNull AppCompatImageView condition1Icon,
                                  @NonNull AppCompatImageView condition2Icon,
                                  @NonNull LinearLayout condition1Layout,
                                  @NonNull LinearLayout condition2Layout,
                                  @NonNull MtTitleBar titleBar, @NonNull TextView conditionText,
                                  @NonNull TextView condition1Text,
                                  @NonNull TextView condition2Text,
                                  @NonNull TextView conditionTip1Text,
                                  @NonNull TextView conditionTip2Text,
                                  @NonNull TextView logOffTitleText) {
    this.root = root;
    this.nextButton = nextButton;
    this.condition1Icon = condition1Icon;
    this.condition2Icon = condition2Icon;
    this.condition1Layout = condition1Layout;
    this.condition2Layout = condition2Layout;
    this.titleBar = titleBar;
    this.conditionText = conditionText;
    this.condition1Text = condition1Text;
    this.condition2Text = condition2Text;
    this.conditionTip1Text = conditionTip1Text;
    this.conditionTip2Text = conditionTip2Text;
    this.logOffTitleText = logOffTitleText;
  }

  /**
   * Returns the ConstraintLayout passed to bind, the same object the inflate overloads add to
   * parent when attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static YsActivityLogOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsActivityLogOffBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater compute layout parameters from it
    // without attaching. Attachment follows below and then needs a non-null parent.
    View root = inflater.inflate(com.ys7.enterprise.R.layout.ys_activity_log_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsActivityLogOffBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several IDs are missing only the earliest is reported.
    // For example, a layout without both llCondition2 and tvLogOffTitle fails naming llCondition2.
    missingId: {
      // No null check comes before this call, so a null rootView throws a NullPointerException
      // here instead of producing the named-ID message.
      id = R.id.btnNext;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ivConditionResult1;
      AppCompatImageView condition1Icon = rootView.findViewById(id);
      if (condition1Icon == null) {
        break missingId;
      }

      id = R.id.ivConditionResult2;
      AppCompatImageView condition2Icon = rootView.findViewById(id);
      if (condition2Icon == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.llCondition1;
      LinearLayout condition1Layout = rootView.findViewById(id);
      if (condition1Layout == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.llCondition2;
      LinearLayout condition2Layout = rootView.findViewById(id);
      if (condition2Layout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MtTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvCondition;
      TextView conditionText = rootView.findViewById(id);
      if (conditionText == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvCondition1;
      TextView condition1Text = rootView.findViewById(id);
      if (condition1Text == null) {
        break missingId;
      }

      id = com.ys7.enterprise.R.id.tvCondition2;
      TextView condition2Text = rootView.findViewById(id);
      if (condition2Text == null) {
        break missingId;
      }

      id = R.id.tvConditionTip1;
      TextView conditionTip1Text = rootView.findViewById(id);
      if (conditionTip1Text == null) {
        break missingId;
      }

      id = R.id.tvConditionTip2;
      TextView conditionTip2Text = rootView.findViewById(id);
      if (conditionTip2Text == null) {
        break missingId;
      }

      id = R.id.tvLogOffTitle;
      TextView logOffTitleText = rootView.findViewById(id);
      if (logOffTitleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root raises ClassCastException even
      // when all twelve children were found.
      return new YsActivityLogOffBinding((ConstraintLayout) rootView, nextButton, condition1Icon,
          condition2Icon, condition1Layout, condition2Layout, titleBar, conditionText,
          condition1Text, condition2Text, conditionTip1Text, conditionTip2Text, logOffTitleText);
    }
    // Reached only via break; getResourceName turns the failing integer back into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
