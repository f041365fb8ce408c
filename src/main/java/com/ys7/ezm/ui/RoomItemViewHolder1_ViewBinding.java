/*
 * Looks up six tile views by id and stores them, type checked, in the fields of
 * RoomItemViewHolder1, without any click listeners. unbind sets every one of those fields back to
 * null and can run only once for this binding.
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

public class RoomItemViewHolder1_ViewBinding implements Unbinder {
  /**
   * Bound holder. It becomes null after unbind, and a repeated call is detected through that.
   */
  private RoomItemViewHolder1 target;

  @UiThread
  public RoomItemViewHolder1_ViewBinding(RoomItemViewHolder1 target, View source) {
    this.target = target;

    // A lookup fails if the id is missing or the view has a different type, and the description
    // text names the field in the failure.
    target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.ivAvatar1, "field 'ivAvatar1'", TextCircleImageView.class);
    target.ivAudioState1 = Utils.findRequiredViewAsType(source, R.id.ivAudioState1, "field 'ivAudioState1'", AppCompatImageView.class);
    target.ivKpsLevel1 = Utils.findRequiredViewAsType(source, R.id.ivKpsLevel1, "field 'ivKpsLevel1'", AppCompatImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
    target.tvAccountStreamId1 = Utils.findRequiredViewAsType(source, R.id.tvAccountStreamId1, "field 'tvAccountStreamId1'", TextView.class);
    target.textureView1 = Utils.findRequiredViewAsType(source, R.id.textureView1, "field 'textureView1'", EzmTextureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomItemViewHolder1 target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar1 = null;
    target.ivAudioState1 = null;
    target.ivKpsLevel1 = null;
    target.tvName1 = null;
    target.tvAccountStreamId1 = null;
    target.textureView1 = null;
  }
}
