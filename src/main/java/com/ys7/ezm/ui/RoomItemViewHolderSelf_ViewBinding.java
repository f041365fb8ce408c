/*
 * Fills the six view fields of RoomItemViewHolderSelf from a source view by resource id and later
 * sets them all to null. The constructor must run before any holder method uses a view, and unbind
 * clears the binding, then refuses a second call.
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

public class RoomItemViewHolderSelf_ViewBinding implements Unbinder {
    private RoomItemViewHolderSelf target;

    @UiThread
    public RoomItemViewHolderSelf_ViewBinding(RoomItemViewHolderSelf target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type, with the
        // field named in the message.
        target.ivAvatarSelf = Utils.findRequiredViewAsType(source, R.id.ivAvatarSelf, "field 'ivAvatarSelf'", TextCircleImageView.class);
        target.ivAudioStateSelf = Utils.findRequiredViewAsType(source, R.id.ivAudioStateSelf, "field 'ivAudioStateSelf'", AppCompatImageView.class);
        target.ivKpsLevelSelf = Utils.findRequiredViewAsType(source, R.id.ivKpsLevelSelf, "field 'ivKpsLevelSelf'", AppCompatImageView.class);
        target.tvNameSelf = Utils.findRequiredViewAsType(source, R.id.tvNameSelf, "field 'tvNameSelf'", TextView.class);
        target.tvAccountStreamIdSelf = Utils.findRequiredViewAsType(source, R.id.tvAccountStreamIdSelf, "field 'tvAccountStreamIdSelf'", TextView.class);
        target.textureViewSelf = Utils.findRequiredViewAsType(source, R.id.textureViewSelf, "field 'textureViewSelf'", EzmTextureView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomItemViewHolderSelf target = this.target;
        // target becomes null on the first unbind, so calling it again throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, holder methods that use views will fail until a new binding is
        // made.
        target.ivAvatarSelf = null;
        target.ivAudioStateSelf = null;
        target.ivKpsLevelSelf = null;
        target.tvNameSelf = null;
        target.tvAccountStreamIdSelf = null;
        target.textureViewSelf = null;

    }
}
