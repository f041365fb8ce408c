/*
 * Connects MtMemListHolder's fields to the views of its row. The constructor looks up each id in
 * the source view, casts it to the field's type and attaches a click listener on clRoot that calls
 * onClick. unbind nulls every field and removes that listener. A binding can be unbound only once.
 */
package com.ys7.ezm.ui.adapter.room;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class MtMemListHolder_ViewBinding implements Unbinder {
  private MtMemListHolder target;

  private View viewClRoot;

  @UiThread
  public MtMemListHolder_ViewBinding(final MtMemListHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so every listed view must exist in the row
    // layout. The description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot' and method 'onClick'");
    target.clRoot = Utils.castView(view, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    // Kept so unbind can detach the listener after the holder's fields are cleared.
    viewClRoot = view;
    // DebouncingOnClickListener ignores any click on a debounced view that arrives before its
    // posted re-enable runs on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", TextView.class);
    target.iconTerminal = Utils.findRequiredViewAsType(source, R.id.iconTerminal, "field 'iconTerminal'", MtTextView.class);
    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.iconArrow, "field 'iconArrow'", MtTextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", AppCompatImageView.class);
    target.ivVideoState = Utils.findRequiredViewAsType(source, R.id.ivVideoState, "field 'ivVideoState'", AppCompatImageView.class);
    target.ivAudioState = Utils.findRequiredViewAsType(source, R.id.ivAudioState, "field 'ivAudioState'", AppCompatImageView.class);
    target.ivShareState = Utils.findRequiredViewAsType(source, R.id.ivShareState, "field 'ivShareState'", AppCompatImageView.class);
    target.ivHandup = Utils.findRequiredViewAsType(source, R.id.ivHandup, "field 'ivHandup'", AppCompatImageView.class);
    target.llNameRoleParent = Utils.findRequiredViewAsType(source, R.id.llNameRoleParent, "field 'llNameRoleParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MtMemListHolder target = this.target;
    // Nulling target first makes a second unbind fail here rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvRole = null;
    target.iconTerminal = null;
    target.iconArrow = null;
    target.ivLevel = null;
    target.ivVideoState = null;
    target.ivAudioState = null;
    target.ivShareState = null;
    target.ivHandup = null;
    target.llNameRoleParent = null;

    viewClRoot.setOnClickListener(null);
    viewClRoot = null;
  }
}
