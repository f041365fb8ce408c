/*
 * Looks up SampleSetsActivity's four sample-rate icon views by id and stores them on the activity.
 * Clicks on four row views all go to the activity's single onViewClicked(View) handler. The
 * constructors do all of the binding at once. unbind() reverses it exactly once, nulling the
 * activity's fields and detaching every listener.
 */
package com.ys7.ezm.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class SampleSetsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null here as its already-cleared
   * marker.
   */
  private SampleSetsActivity target;

  private View view32000Hz;

  private View view48000Hz;

  private View view44100Hz;

  private View view22050Hz;

  @UiThread
  public SampleSetsActivity_ViewBinding(SampleSetsActivity target) {
    // Binds against the activity's decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SampleSetsActivity_ViewBinding(final SampleSetsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field if the id is missing or the view is not
    // a MtTextView, so a layout without these ids fails at bind time rather than on first use.
    target.icon32000Hz = Utils.findRequiredViewAsType(source, R.id.icon32000Hz, "field 'icon32000Hz'", MtTextView.class);
    target.icon48000Hz = Utils.findRequiredViewAsType(source, R.id.icon48000Hz, "field 'icon48000Hz'", MtTextView.class);
    target.icon44100Hz = Utils.findRequiredViewAsType(source, R.id.icon44100Hz, "field 'icon44100Hz'", MtTextView.class);
    target.icon22050Hz = Utils.findRequiredViewAsType(source, R.id.icon22050Hz, "field 'icon22050Hz'", MtTextView.class);
    // The row is kept only so unbind() can remove its listener; the activity never receives it.
    // All four rows share onViewClicked, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll32000Hz, "method 'onViewClicked'");
    view32000Hz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll48000Hz, "method 'onViewClicked'");
    view48000Hz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll44100Hz, "method 'onViewClicked'");
    view44100Hz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll22050Hz, "method 'onViewClicked'");
    view22050Hz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleSetsActivity target = this.target;
    // A second unbind() throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon32000Hz = null;
    target.icon48000Hz = null;
    target.icon44100Hz = null;
    target.icon22050Hz = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, so these
    // views no longer keep it reachable.
    view32000Hz.setOnClickListener(null);
    view32000Hz = null;
    view48000Hz.setOnClickListener(null);
    view48000Hz = null;
    view44100Hz.setOnClickListener(null);
    view44100Hz = null;
    view22050Hz.setOnClickListener(null);
    view22050Hz = null;
  }
}
