/*
 * Binds the beauty config layout, a LinearLayout root holding a tab bar, a reset label, a pager
 * and a nested seek bar layout, to typed fields. inflate inflates the layout and hands its root to
 * bind; bind finds each child in order and wraps the seek bar view through
 * EzmLayoutBeautySeekbarBinding.bind. EzmActivityBeautyBinding reaches this class by calling bind
 * on its viewBeautyConfig child.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ys7.ezm.R;

public final class EzmActivityBeautyConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView resetTextView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final EzmLayoutBeautySeekbarBinding seekBarBinding;

  private EzmActivityBeautyConfigBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull TextView resetTextView, @NonNull ViewPager viewPager,
      @NonNull EzmLayoutBeautySeekbarBinding seekBarBinding) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.resetTextView = resetTextView;
    this.viewPager = viewPager;
    this.seekBarBinding = seekBarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzmActivityBeautyConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzmActivityBeautyConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout root; the root is added to the parent
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.ezm_activity_beauty_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzmActivityBeautyConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first absent view breaks out with id still set to that view's id, and the code after the
    // block turns it into a resource name for the exception.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView resetTextView = rootView.findViewById(id);
      if (resetTextView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewSeekBar;
      View viewSeekBar = rootView.findViewById(id);
      if (viewSeekBar == null) {
        break missingId;
      }
      // If the seek bar layout lacks one of its own children, this nested bind throws before the
      // outer binding is built.
      EzmLayoutBeautySeekbarBinding seekBarBinding = EzmLayoutBeautySeekbarBinding.bind(viewSeekBar);

      // The root is cast to LinearLayout, so this binding only fits a layout whose root is of that
      // type.
      return new EzmActivityBeautyConfigBinding((LinearLayout) rootView, tabLayout, resetTextView,
          viewPager, seekBarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
