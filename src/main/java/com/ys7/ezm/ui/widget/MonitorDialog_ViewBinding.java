/*
 * Fills a MonitorDialog's view fields from its layout and routes btnClose taps to its onClick;
 * unbind clears them again. The one-argument constructor searches the window's decor view, and the
 * two-argument one takes any root view. A binding serves one target once: unbind nulls the target
 * first, so a second unbind throws.
 */
package com.ys7.ezm.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ys7.ezm.R;

/**
 * Binds the quality monitor's table and labels; btnClose goes to onClick.
 */
public class MonitorDialog_ViewBinding implements Unbinder {
  private MonitorDialog target;

  /**
   * Kept so unbind can detach the close button's listener.
   */
  private View viewBtnClose;

  @UiThread
  public MonitorDialog_ViewBinding(MonitorDialog target) {
    // Views are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorDialog_ViewBinding(final MonitorDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has another view
    // type, and names the field in the message.
    target.tlReceive = Utils.findRequiredViewAsType(source, R.id.tlReceive, "field 'tlReceive'", TableLayout.class);
    target.tvSelfKbps = Utils.findRequiredViewAsType(source, R.id.tvSelfKbps, "field 'tvSelfKbps'", TextView.class);
    target.tvSelfDelay = Utils.findRequiredViewAsType(source, R.id.tvSelfDelay, "field 'tvSelfDelay'", TextView.class);
    target.tvSelfLostBefore = Utils.findRequiredViewAsType(source, R.id.tvSelfLostBefore, "field 'tvSelfLostBefore'", TextView.class);
    target.tvSelfLostAfter = Utils.findRequiredViewAsType(source, R.id.tvSelfLostAfter, "field 'tvSelfLostAfter'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.tvFps = Utils.findRequiredViewAsType(source, R.id.tvFps, "field 'tvFps'", TextView.class);
    target.tvBitrate = Utils.findRequiredViewAsType(source, R.id.tvBitrate, "field 'tvBitrate'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tvMode, "field 'tvMode'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvResolution = Utils.findRequiredViewAsType(source, R.id.tvResolution, "field 'tvResolution'", TextView.class);
    target.tvNicknameRow = Utils.findRequiredViewAsType(source, R.id.tvNicknameRow, "field 'tvNicknameRow'", TextView.class);
    target.tvAvgLost = Utils.findRequiredViewAsType(source, R.id.tvAvgLost, "field 'tvAvgLost'", TextView.class);
    target.tvSendLevel = Utils.findRequiredViewAsType(source, R.id.tvSendLevel, "field 'tvSendLevel'", TextView.class);
    target.tvDownLevel = Utils.findRequiredViewAsType(source, R.id.tvDownLevel, "field 'tvDownLevel'", TextView.class);
    // A plain lookup, because the close button only needs a listener, not a typed field.
    viewBtnClose = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    // The debouncing listener lets one click through and drops quick repeats until it re-arms on
    // the main thread.
    viewBtnClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorDialog target = this.target;
    // Guards against a double unbind; a non-null target marks a live binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the dialog from holding its views after unbinding.
    target.tlReceive = null;
    target.tvSelfKbps = null;
    target.tvSelfDelay = null;
    target.tvSelfLostBefore = null;
    target.tvSelfLostAfter = null;
    target.llShare = null;
    target.tvFps = null;
    target.tvBitrate = null;
    target.tvTarget = null;
    target.tvMode = null;
    target.tvCost = null;
    target.tvResolution = null;
    target.tvNicknameRow = null;
    target.tvAvgLost = null;
    target.tvSendLevel = null;
    target.tvDownLevel = null;

    // Removing the listener stops a late tap from calling onClick on an unbound dialog.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
