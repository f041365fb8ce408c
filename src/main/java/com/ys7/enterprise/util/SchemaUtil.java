/*
 * Handles deep links with the "ezvizmt" scheme by opening a meeting room after a delay; other
 * intents are ignored.
 */
package com.ys7.enterprise.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.entity.RoomParam;

public class SchemaUtil {

    public static void handleSchema(Intent intent, Activity activity) {
        if (intent.getData() == null
                || !TextUtils.equals(intent.getData().getScheme(), "ezvizmt")) {
            return;
        }
        // 延迟一段时间后再进入房间
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the "join" host is acted on, and only when roomNo is non-empty; pwd and
                // inviterUid may be null and are passed on as they are.
                if (TextUtils.equals(intent.getData().getHost(), "join")) {
                    String roomNo = intent.getData().getQueryParameter("roomNo");
                    String pwd = intent.getData().getQueryParameter("pwd");
                    String inviterAccId = intent.getData().getQueryParameter("inviterUid");

                    if (!TextUtils.isEmpty(roomNo)) {
                        RoomParam param = new RoomParam();
                        param.setRoomNo(roomNo);
                        param.setPassword(pwd);
                        param.setInviterAccId(inviterAccId);
                        EzmHelper.getInstance().openRoomPage(activity, param, null);
                    }
                }
            }
        }, 1500);
            }


}
