/*
 * Close callback for the floating button. It asks the RoomPresenter, held through a weak
 * reference, to stop recording, and does nothing once the presenter has been collected.
 */
package com.ys7.ezm.service;

import com.ys7.ezm.ui.presenter.RoomPresenter;

import java.lang.ref.WeakReference;

public class FloatingOnCloseListener implements FloatingButtonService.OnCloseListener {
    private WeakReference<RoomPresenter> presenterRef;

    public FloatingOnCloseListener(RoomPresenter presenter) {
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onClose() {
        if (presenterRef.get() != null) {
            presenterRef.get().stopRecording();
        }
    }
}
