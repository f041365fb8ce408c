/*
 * Runnable posted by EnterRoomCallback one second after a password dialog was closed: it hides the
 * waiting dialog, opens RoomActivity with the response data and the stored RoomParam settings,
 * then reports success.
 */
package com.ys7.ezm.util;

import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.ui.RoomActivity;
import com.ys7.ezm.ui.widget.WaitingDialog;

class EnterRoomSuccessDelayed implements Runnable {
    final EnterRoomCallback outer;
    final BaseResponse response;

    EnterRoomSuccessDelayed(EnterRoomCallback outer, BaseResponse response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        WaitingDialog.dismiss(outer.activity);
        RoomActivity.startRoom(outer.activity, (MtEnterRoomResponseData) response.data, outer.param.getNickname(), outer.param.getNicknameEn(),
                outer.param.getAudioOn(), outer.param.getVideoOn(), outer.param.getSoundOn(), outer.param.getTargets());
        // Success is reported at once here, with no further delay added.
        if (outer.callback != null) {
            outer.callback.onSuccess(((MtEnterRoomResponseData) response.data).getConf(), outer.param.getTargets());
        }
    }
}
