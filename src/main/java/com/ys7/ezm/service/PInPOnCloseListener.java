/*
 * Close callback for the picture-in-picture service. It calls returnToRoom on the RoomPresenter
 * while the weak reference still reaches it, and otherwise does nothing.
 */
package com.ys7.ezm.service;

import android.annotation.SuppressLint;

import com.ys7.ezm.ui.presenter.RoomPresenter;

import java.lang.ref.WeakReference;

public class PInPOnCloseListener implements PictureInPictureService.OnCloseListener {
    private WeakReference<RoomPresenter> presenterRef;

    public PInPOnCloseListener(RoomPresenter presenter) {
        presenterRef = new WeakReference<>(presenter);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClose() {
        if (presenterRef.get() != null) {
            presenterRef.get().returnToRoom();
        }
    }
}
