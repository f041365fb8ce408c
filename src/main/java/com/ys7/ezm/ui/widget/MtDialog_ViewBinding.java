/*
 * Binds an MtDialog's views to its fields and sends clicks on ivClose to the dialog's onClick. The
 * constructor looks up each view by id under a source view, and a missing view fails at once with
 * an error naming the field or method. unbind undoes this and may run only once per binding.
 */
package com.ys7.ezm.ui.widget;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ys7.ezm.R;

/**
 * Binds the member dialog's header and item list; ivClose goes to onClick.
 */
public class MtDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null target means the bindings are already cleared.
   */
  private MtDialog target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewIvClose;

  @UiThread
  public MtDialog_ViewBinding(MtDialog target) {
    // Views are looked up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views under any given root, so the dialog itself need not be the source.
   */
  @UiThread
  public MtDialog_ViewBinding(final MtDialog target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    viewIvClose = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    // The debouncing listener drops a repeat click that comes before the first one has been
    // handled, so a quick double tap calls onClick once.
    viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MtDialog target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvRole = null;
    target.recyclerView = null;

    // Removing the listener drops the click path back to the dialog.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
