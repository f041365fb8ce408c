/*
 * Connects TestConfigActivity to its layout by looking up each view by id, storing it in the
 * activity's matching field, and forwarding clicks on the fifteen clickable views to the
 * activity's single onClick. Each clickable view is also kept in a private field so that unbind
 * can detach its listener later. The constructors need the activity's layout in place, since every
 * lookup is made in the given view tree and a missing view fails at once. unbind reverses this
 * work once, clearing the activity's fields and listeners; a second call throws.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class TestConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private TestConfigActivity target;

  /**
   * Clickable views are held here only so that unbind can remove their click listeners.
   */
  private View viewCost10S;

  private View viewCost30S;

  private View viewUp1Mbps;

  private View viewUp2Mbps;

  private View viewUp4Mbps;

  private View viewUp6Mbps;

  private View viewUp8Mbps;

  private View viewUp12Mbps;

  private View viewDown1Mbps;

  private View viewDown2Mbps;

  private View viewDown4Mbps;

  private View viewDown6Mbps;

  private View viewDown8Mbps;

  private View viewDown12Mbps;

  /**
   * The OK button has no field in the activity, so this is the only reference to it here.
   */
  private View viewOk;

  /**
   * Both constructors are marked for the UI thread because they read views and set listeners.
   */
  @UiThread
  public TestConfigActivity_ViewBinding(TestConfigActivity target) {
    // With no explicit source, the search runs over the activity's window decor view, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestConfigActivity_ViewBinding(final TestConfigActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field and method being bound and is used in the error raised when the
    // id is missing from the tree, so a missing view fails here rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.tvCost10S, "field 'tvCost10S' and method 'onClick'");
    // castView checks that the found view is a TextView before it is stored in the activity's
    // field.
    target.tvCost10S = Utils.castView(view, R.id.tvCost10S, "field 'tvCost10S'", TextView.class);
    viewCost10S = view;
    // The debouncing wrapper filters rapid repeat taps, then passes the original view on so that
    // onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCost30S, "field 'tvCost30S' and method 'onClick'");
    target.tvCost30S = Utils.castView(view, R.id.tvCost30S, "field 'tvCost30S'", TextView.class);
    viewCost30S = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switches and option rows get no listener here; the activity attaches its own checked
    // listeners in initView.
    target.swUpMbps = Utils.findRequiredViewAsType(source, R.id.swUpMbps, "field 'swUpMbps'", Switch.class);
    target.swDownMbps = Utils.findRequiredViewAsType(source, R.id.swDownMbps, "field 'swDownMbps'", Switch.class);
    target.llUpMbps = Utils.findRequiredViewAsType(source, R.id.llUpMbps, "field 'llUpMbps'", LinearLayout.class);
    target.llDownMbps = Utils.findRequiredViewAsType(source, R.id.llDownMbps, "field 'llDownMbps'", LinearLayout.class);
    // The same pattern repeats for each rate option: find, cast and store, remember for unbind,
    // and forward clicks to onClick.
    view = Utils.findRequiredView(source, R.id.tvUp1Mbps, "field 'tvUp1Mbps' and method 'onClick'");
    target.tvUp1Mbps = Utils.castView(view, R.id.tvUp1Mbps, "field 'tvUp1Mbps'", TextView.class);
    viewUp1Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUp2Mbps, "field 'tvUp2Mbps' and method 'onClick'");
    target.tvUp2Mbps = Utils.castView(view, R.id.tvUp2Mbps, "field 'tvUp2Mbps'", TextView.class);
    viewUp2Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUp4Mbps, "field 'tvUp4Mbps' and method 'onClick'");
    target.tvUp4Mbps = Utils.castView(view, R.id.tvUp4Mbps, "field 'tvUp4Mbps'", TextView.class);
    viewUp4Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUp6Mbps, "field 'tvUp6Mbps' and method 'onClick'");
    target.tvUp6Mbps = Utils.castView(view, R.id.tvUp6Mbps, "field 'tvUp6Mbps'", TextView.class);
    viewUp6Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUp8Mbps, "field 'tvUp8Mbps' and method 'onClick'");
    target.tvUp8Mbps = Utils.castView(view, R.id.tvUp8Mbps, "field 'tvUp8Mbps'", TextView.class);
    viewUp8Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUp12Mbps, "field 'tvUp12Mbps' and method 'onClick'");
    target.tvUp12Mbps = Utils.castView(view, R.id.tvUp12Mbps, "field 'tvUp12Mbps'", TextView.class);
    viewUp12Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDown1Mbps, "field 'tvDown1Mbps' and method 'onClick'");
    target.tvDown1Mbps = Utils.castView(view, R.id.tvDown1Mbps, "field 'tvDown1Mbps'", TextView.class);
    viewDown1Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDown2Mbps, "field 'tvDown2Mbps' and method 'onClick'");
    target.tvDown2Mbps = Utils.castView(view, R.id.tvDown2Mbps, "field 'tvDown2Mbps'", TextView.class);
    viewDown2Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDown4Mbps, "field 'tvDown4Mbps' and method 'onClick'");
    target.tvDown4Mbps = Utils.castView(view, R.id.tvDown4Mbps, "field 'tvDown4Mbps'", TextView.class);
    viewDown4Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDown6Mbps, "field 'tvDown6Mbps' and method 'onClick'");
    target.tvDown6Mbps = Utils.castView(view, R.id.tvDown6Mbps, "field 'tvDown6Mbps'", TextView.class);
    viewDown6Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDown8Mbps, "field 'tvDown8Mbps' and method 'onClick'");
    target.tvDown8Mbps = Utils.castView(view, R.id.tvDown8Mbps, "field 'tvDown8Mbps'", TextView.class);
    viewDown8Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDown12Mbps, "field 'tvDown12Mbps' and method 'onClick'");
    target.tvDown12Mbps = Utils.castView(view, R.id.tvDown12Mbps, "field 'tvDown12Mbps'", TextView.class);
    viewDown12Mbps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is attached here, because the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Marked CallSuper, so an override must still call this method to release the bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means any later call sees null and throws instead of clearing again.
    TestConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree, so any use of them
    // after unbind fails with a null reference.
    target.tvCost10S = null;
    target.tvCost30S = null;
    target.swUpMbps = null;
    target.swDownMbps = null;
    target.llUpMbps = null;
    target.llDownMbps = null;
    target.tvUp1Mbps = null;
    target.tvUp2Mbps = null;
    target.tvUp4Mbps = null;
    target.tvUp6Mbps = null;
    target.tvUp8Mbps = null;
    target.tvUp12Mbps = null;
    target.tvDown1Mbps = null;
    target.tvDown2Mbps = null;
    target.tvDown4Mbps = null;
    target.tvDown6Mbps = null;
    target.tvDown8Mbps = null;
    target.tvDown12Mbps = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listeners hold.
    viewCost10S.setOnClickListener(null);
    viewCost10S = null;
    viewCost30S.setOnClickListener(null);
    viewCost30S = null;
    viewUp1Mbps.setOnClickListener(null);
    viewUp1Mbps = null;
    viewUp2Mbps.setOnClickListener(null);
    viewUp2Mbps = null;
    viewUp4Mbps.setOnClickListener(null);
    viewUp4Mbps = null;
    viewUp6Mbps.setOnClickListener(null);
    viewUp6Mbps = null;
    viewUp8Mbps.setOnClickListener(null);
    viewUp8Mbps = null;
    viewUp12Mbps.setOnClickListener(null);
    viewUp12Mbps = null;
    viewDown1Mbps.setOnClickListener(null);
    viewDown1Mbps = null;
    viewDown2Mbps.setOnClickListener(null);
    viewDown2Mbps = null;
    viewDown4Mbps.setOnClickListener(null);
    viewDown4Mbps = null;
    viewDown6Mbps.setOnClickListener(null);
    viewDown6Mbps = null;
    viewDown8Mbps.setOnClickListener(null);
    viewDown8Mbps = null;
    viewDown12Mbps.setOnClickListener(null);
    viewDown12Mbps = null;
    // After this last removal, clicks on any formerly bound view no longer reach onClick.
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
