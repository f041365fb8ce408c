/*
 * Looks up the holder's two paging buttons, item strip and four tile containers by id, casting
 * each to its field type. Debounced clicks on the six clickable views all go to the holder's
 * single onClick, which tells them apart by view id. Each clickable view is kept in its own field
 * so that unbind can remove its listener. unbind nulls the holder's fields first and throws if the
 * binding was already cleared.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class RoomViewHolder_ViewBinding implements Unbinder {
  private RoomViewHolder target;

  private View btnLeftClick;
  private View btnRightClick;
  private View flSelfClick;
  private View fl0Click;
  private View fl1Click;
  private View fl2Click;

  @UiThread
  public RoomViewHolder_ViewBinding(final RoomViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not an
    // MtTextView; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", MtTextView.class);
    btnLeftClick = view;
    // Each listener captures the final target and passes the clicked view on, so the holder can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", MtTextView.class);
    btnRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The strip container takes no clicks, so it gets no listener and no kept view.
    target.llItemParent = Utils.findRequiredViewAsType(source, R.id.llItemParent, "field 'llItemParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flSelf, "field 'flSelf' and method 'onClick'");
    target.flSelf = Utils.castView(view, R.id.flSelf, "field 'flSelf'", FrameLayout.class);
    flSelfClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl0, "field 'fl0' and method 'onClick'");
    target.fl0 = Utils.castView(view, R.id.fl0, "field 'fl0'", FrameLayout.class);
    fl0Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl1, "field 'fl1' and method 'onClick'");
    target.fl1 = Utils.castView(view, R.id.fl1, "field 'fl1'", FrameLayout.class);
    fl1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl2, "field 'fl2' and method 'onClick'");
    target.fl2 = Utils.castView(view, R.id.fl2, "field 'fl2'", FrameLayout.class);
    fl2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.btnLeft = null;
    target.btnRight = null;
    target.llItemParent = null;
    target.flSelf = null;
    target.fl0 = null;
    target.fl1 = null;
    target.fl2 = null;

    // Removing each listener releases the anonymous listeners that hold the holder; every kept
    // view is then nulled.
    btnLeftClick.setOnClickListener(null);
    btnLeftClick = null;
    btnRightClick.setOnClickListener(null);
    btnRightClick = null;
    flSelfClick.setOnClickListener(null);
    flSelfClick = null;
    fl0Click.setOnClickListener(null);
    fl0Click = null;
    fl1Click.setOnClickListener(null);
    fl1Click = null;
    fl2Click.setOnClickListener(null);
    fl2Click = null;
  }
}
