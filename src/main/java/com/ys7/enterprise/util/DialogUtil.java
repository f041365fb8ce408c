/*
 * Shows a kicked-out or meeting-ended dialog over the app's activity stack. When no room screen is
 * found, it opens the home screen with an action key instead. The two static dialog fields keep at
 * most one of each dialog alive, so repeated notifications reuse it rather than stacking copies.
 */
package com.ys7.enterprise.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.ys7.enterprise.R;
import com.ys7.enterprise.core.application.LifecycleList;
import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.ui.RoomActivity;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.MeetingEndDialog;
import com.ys7.ezm.util.LG;

import java.util.List;

public class DialogUtil {

    private static EZDialog kickOutDialog;
    private static MeetingEndDialog meetingEndDialog;

    public static void kickOut() {
        try {
            List<Activity> list = LifecycleList.getLIST();
            // Walks the stack from the top down to index 1. When a RoomActivity sits at index i,
            // the dialog goes on the activity at i-1, the one below it. A RoomActivity at index 0
            // is never matched, which leads to the home fallback.
            for (int i = list.size() - 1; i > 0; i--) {
                if (list.get(i).getClass() == RoomActivity.class) {
                    Activity roomActivity = list.get(--i);
                    showKickOutDialog(roomActivity);
                    return;
                }
            }
            HomeActivity.Companion.startHomeWithAction(EzmSDK.getContext(), "KEY_KICK_OUT");
        } catch (Exception e) {
            LG.d("DialogUtil===onKickOut===" + e.getMessage());
            HomeActivity.Companion.startHomeWithAction(EzmSDK.getContext(), "KEY_KICK_OUT");
        }
    }

    public static void notifyMeetingEnd() {
        try {
            List<Activity> list = LifecycleList.getLIST();
            for (int i = list.size() - 1; i > 0; i--) {
                if (list.get(i).getClass() == RoomActivity.class) {
                    Activity roomActivity = list.get(--i);
                    showMeetingEndDialog(roomActivity);
                    return;
                }
            }
            HomeActivity.Companion.startHomeWithAction(EzmSDK.getContext(), "KEY_MEETING_END");
        } catch (Exception e) {
            LG.d("DialogUtil===onKickOut===" + e.getMessage());
            HomeActivity.Companion.startHomeWithAction(EzmSDK.getContext(), "KEY_MEETING_END");
        }
    }

    public static void showKickOutDialog(Activity activity) {
        if (kickOutDialog == null) {
            kickOutDialog = new EZDialog.Builder(activity).setMessageRes(R.string.ys_mt_room_kick_out_msg).setPositiveButtonRes(R.string.ezm_known, null).setCancelable2(false).setOnDismissListener2(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field on dismiss makes the next kick-out build a fresh dialog
                    // on the then-current activity.
                    kickOutDialog = null;
                }
            }).show();
        } else {
            if (!kickOutDialog.isShowing()) {
                kickOutDialog.show();
            }
        }
    }

    public static void showMeetingEndDialog(Activity activity) {
        if (meetingEndDialog == null) {
            meetingEndDialog = new MeetingEndDialog(activity, new MeetingEndDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // This field is cleared only on confirm, so an existing dialog is shown again
                    // rather than rebuilt.
                    meetingEndDialog = null;
                }
            });
        }
        if (meetingEndDialog != null && !meetingEndDialog.isShowing()) {
            meetingEndDialog.show();
        }
    }
}
