/*
 * Looks up six tile views by id and stores them, type checked, in the fields of
 * RoomItemViewHolder0. No click listeners are attached. unbind sets every bound field back to
 * null, once per binding.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class RoomItemViewHolder0_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null so that a repeated call can be detected.
   */
  private RoomItemViewHolder0 target;

  @UiThread
  public RoomItemViewHolder0_ViewBinding(RoomItemViewHolder0 target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, and the description text names the field
    // in the failure.
    target.ivAvatar0 = Utils.findRequiredViewAsType(source, R.id.ivAvatar0, "field 'ivAvatar0'", TextCircleImageView.class);
    target.ivAudioState0 = Utils.findRequiredViewAsType(source, R.id.ivAudioState0, "field 'ivAudioState0'", AppCompatImageView.class);
    target.ivKpsLevel0 = Utils.findRequiredViewAsType(source, R.id.ivKpsLevel0, "field 'ivKpsLevel0'", AppCompatImageView.class);
    target.tvName0 = Utils.findRequiredViewAsType(source, R.id.tvName0, "field 'tvName0'", TextView.class);
    target.tvAccountStreamId0 = Utils.findRequiredViewAsType(source, R.id.tvAccountStreamId0, "field 'tvAccountStreamId0'", TextView.class);
    target.textureView0 = Utils.findRequiredViewAsType(source, R.id.textureView0, "field 'textureView0'", EzmTextureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomItemViewHolder0 target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar0 = null;
    target.ivAudioState0 = null;
    target.ivKpsLevel0 = null;
    target.tvName0 = null;
    target.tvAccountStreamId0 = null;
    target.textureView0 = null;
  }
}
