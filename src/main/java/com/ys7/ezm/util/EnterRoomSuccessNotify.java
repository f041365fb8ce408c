/*
 * Runnable posted by EnterRoomCallback when no password dialog was closed: it hides the waiting
 * dialog and opens RoomActivity with the response data and the stored RoomParam settings.
 */
package com.ys7.ezm.util;

import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.ui.RoomActivity;
import com.ys7.ezm.ui.widget.WaitingDialog;

class EnterRoomSuccessNotify implements Runnable {
    final EnterRoomCallback outer;
    final BaseResponse response;

    EnterRoomSuccessNotify(EnterRoomCallback outer, BaseResponse response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        WaitingDialog.dismiss(outer.activity);
        RoomActivity.startRoom(outer.activity, (MtEnterRoomResponseData) response.data, outer.param.getNickname(), outer.param.getNicknameEn(),
                outer.param.getAudioOn(), outer.param.getVideoOn(), outer.param.getSoundOn(), outer.param.getTargets());
        // Success reaches the caller through notifyEnterSuccess, 1000 ms later, and is skipped
        // when the callback is null.
        EnterRoomUtil.notifyEnterSuccess(outer.callback, ((MtEnterRoomResponseData) response.data).getConf(), outer.param.getTargets());
    }
}
