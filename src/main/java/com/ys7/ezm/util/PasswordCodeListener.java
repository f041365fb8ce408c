/*
 * Turns a completed password entry into a new enter-room attempt: it hides the keyboard, stores
 * the code as the password in the shared RoomParam and calls EnterRoomUtil.enterRoom again with
 * the original activity and callback.
 */
package com.ys7.ezm.util;

import com.ys7.ezm.ui.widget.VerificationAction;

class PasswordCodeListener implements VerificationAction.OnVerificationCodeChangedListener {
    final EnterRoomCallback outer;

    PasswordCodeListener(EnterRoomCallback outer) {
        this.outer = outer;
    }

    /**
     * Partial edits are ignored; only a full code starts a request.
     */
    @Override
    public void onCodeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onCodeInput(CharSequence code) {
        ViewUtil.hideSoftInput(EnterRoomUtil.passwordInput);
        outer.param.setPassword(code.toString());
        EnterRoomUtil.enterRoom(outer.activity, outer.param, outer.callback);
    }
}
