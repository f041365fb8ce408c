/*
 * Starts an enter-room request and owns the shared state of that flow. enterRoom first waits for
 * the meeting server connection, re-posting itself once a second up to a limit, then sends the
 * request with an EnterRoomCallback. That callback and PasswordCodeListener call back into
 * enterRoom, notifyEnterSuccess and dismissPasswordDialog and use the static password-dialog
 * fields.
 */
package com.ys7.ezm.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmCallback;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.VerificationCodeEditText;
import com.ys7.ezm.ui.widget.WaitingDialog;

import java.util.ArrayList;

public class EnterRoomUtil {
    public static void enterRoom(Activity activity, final RoomParam param,
                                 final EzmCallback callback) {
        WaitingDialog.show(activity, activity.getResources().getString(R.string.ys_mt_join_ing), false);
        if (!VcsServer.getInstance().isConnectMeetingServer()) {//进入会议前先判网
            // retryCount is shared static state: calls retry while it is 0 to 9, so the 11th
            // consecutive unconnected call, about ten seconds in, gives up and resets it.
            if (retryCount < MAX_RETRY_COUNT) {
                ++retryCount;
                EzmSDK.getEzmHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LG.info("enter room retry:" + retryCount);
                        enterRoom(activity, param, callback);
                    }
                }, 1000);
            } else {
                LG.info("enter room retry failed:" + retryCount);
                retryCount = 0;
                WaitingDialog.dismiss(activity);
                // An overriding caller gets code -13; otherwise, a null flag included, a message
                // is shown.
                if (param.getOverrideCallback() != null && param.getOverrideCallback()) {
                    if (callback != null) {
                        callback.onError("-13", activity.getResources().getString(R.string.ezm_login_failed_mqtt_unavailable));
                    }
                } else {
                    UIUtil.showNormalRes(R.string.ezm_login_failed_mqtt_unavailable);//mqtt连接失败
                }
            }
            return;
        }
        // A connected server clears any count left from earlier retries.
        retryCount = 0;
        String nickname = param.getNickname();
        // An empty or null nickname falls back to the local user name.
        if (TextUtils.isEmpty(nickname)) {
            nickname = RoomPresenterUtil.getLocalUsername();
        }
        MeetingApi.enterRoom(param.getRoomNo(), param.getPassword(), EzmHelper.getInstance().getDeviceId(),
                null, EzmHelper.getInstance().getLineGroupId(), nickname, param.getInviterAccId(),
                new EnterRoomCallback(activity, param, callback));
    }

    /**
     * Passes a RoomParam holding only the number and password, with no callback.
     */
    public static void enterRoomByNumber(Activity activity, String roomNumber, String password) {
        RoomParam roomParam = new RoomParam();
        roomParam.setRoomNo(roomNumber);
        roomParam.setPassword(password);
        enterRoom(activity,roomParam,null);
    }

    private static final int MAX_RETRY_COUNT = 10;
    private static int retryCount;

    static EZDialog passwordDialog;
    static TextView pwdTitleView;
    static VerificationCodeEditText passwordInput;

    /**
     * Reports success 1000 ms after this call, and does nothing when the callback is null.
     */
    static void notifyEnterSuccess(final EzmCallback callback, final MtConference conference, final ArrayList<MtCallTarget> targets) {
        if (callback != null) {
            EzmSDK.getEzmHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(conference, targets);
                }
            }, 1000);
        }
    }

    /**
     * Returns true only when a dialog was showing and has just been closed; its dismiss listener
     * then clears the static fields.
     */
    static boolean dismissPasswordDialog() {
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
            return true;
        }
        return false;
    }
}
