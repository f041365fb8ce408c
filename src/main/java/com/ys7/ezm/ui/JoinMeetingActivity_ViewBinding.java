/*
 * Binds JoinMeetingActivity's views from a root view. Clicks on the join button, the record arrow,
 * the two clear icons and the beauty row all go to the activity's single onClick. Each lookup
 * throws an exception naming the field if the id is missing or has the wrong type. The clickable
 * views are also kept in this class's own fields, so unbind can detach their listeners after it
 * has cleared the activity's references. unbind may run only once.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class JoinMeetingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind then sees null and throws.
   */
  private JoinMeetingActivity target;

  /**
   * Kept apart from target.btnJoin because unbind clears the activity's field before it removes
   * this listener.
   */
  private View btnJoinView;

  private View flArrowView;

  private View iconClearIdView;

  private View iconClearNameView;

  private View llBeautyView;

  @UiThread
  public JoinMeetingActivity_ViewBinding(JoinMeetingActivity target) {
    // When only the activity is given, views are looked up from the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinMeetingActivity_ViewBinding(final JoinMeetingActivity target, View source) {
    this.target = target;

    View view;
    target.etId = Utils.findRequiredViewAsType(source, R.id.etId, "field 'etId'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    // Each clickable view is found once as a plain View and then cast, so the same reference can
    // be kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.btnJoin, "field 'btnJoin' and method 'onClick'");
    target.btnJoin = Utils.castView(view, R.id.btnJoin, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    // The debouncing listener drops clicks that follow too quickly, and this applies to
    // performJoinClick as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.switchAudio, "field 'switchAudio'", Switch.class);
    target.switchVideo = Utils.findRequiredViewAsType(source, R.id.switchVideo, "field 'switchVideo'", Switch.class);
    view = Utils.findRequiredView(source, R.id.flArrow, "field 'flArrow' and method 'onClick'");
    target.flArrow = Utils.castView(view, R.id.flArrow, "field 'flArrow'", FrameLayout.class);
    flArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconClearId, "field 'iconClearId' and method 'onClick'");
    target.iconClearId = Utils.castView(view, R.id.iconClearId, "field 'iconClearId'", MtTextView.class);
    iconClearIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconClearName, "field 'iconClearName' and method 'onClick'");
    target.iconClearName = Utils.castView(view, R.id.iconClearName, "field 'iconClearName'", MtTextView.class);
    iconClearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBeauty, "field 'llBeauty' and method 'onClick'");
    // The activity declares llBeauty as a plain View, so no cast is needed.
    target.llBeauty = view;
    llBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinMeetingActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etId = null;
    target.etName = null;
    target.btnJoin = null;
    target.switchAudio = null;
    target.switchVideo = null;
    target.flArrow = null;
    target.iconClearId = null;
    target.iconClearName = null;
    target.llBeauty = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    flArrowView.setOnClickListener(null);
    flArrowView = null;
    iconClearIdView.setOnClickListener(null);
    iconClearIdView = null;
    iconClearNameView.setOnClickListener(null);
    iconClearNameView = null;
    llBeautyView.setOnClickListener(null);
    llBeautyView = null;
  }
}
