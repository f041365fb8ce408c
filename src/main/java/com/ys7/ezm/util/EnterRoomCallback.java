/*
 * Handles the server's answer to an enter-room request and turns it into UI and callback results.
 * On success it picks a delay and posts EnterRoomSuccessDelayed or EnterRoomSuccessNotify on the
 * SDK handler to open the room. On failure it closes the waiting dialog, then either forwards the
 * code to EzmCallback or shows a dialog chosen by the response code. A password-required response
 * builds a password dialog whose views live in EnterRoomUtil's static fields, so later responses
 * can update or close it, and PasswordCodeListener resubmits with the typed code.
 */
package com.ys7.ezm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.pellalio.vcs.VcsServer;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmCallback;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.RoomParam;
import com.ys7.ezm.event.MtEnterFailedEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.ui.ImmediateActivity;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.WaitingDialog;

import org.greenrobot.eventbus.EventBus;

class EnterRoomCallback extends YsCallback<BaseResponse<MtEnterRoomResponseData>> {
    final Activity activity;
    final RoomParam param;
    /**
     * May be null; every use of it in this flow is guarded.
     */
    final EzmCallback callback;

    EnterRoomCallback(Activity activity, RoomParam param, EzmCallback callback) {
        this.activity = activity;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        // Base handling runs first, then the waiting dialog shown by EnterRoomUtil.enterRoom is
        // closed for every outcome.
        super.onError(e);
        WaitingDialog.dismiss(activity);
        // The override flag is a nullable Boolean: true reports code 1007 with the network-error
        // text to the callback, false shows the message ErrorDealer picks, and null does nothing
        // beyond closing the waiting dialog.
        if (param.getOverrideCallback() != null && param.getOverrideCallback()) {
            if (callback != null) {
                callback.onError("1007", EzmSDK.getContext().getString(R.string.ezm_login_failed_network_error));
            }
        } else if (param.getOverrideCallback() != null && !param.getOverrideCallback()) {
            ErrorDealer.showNetworkError(e);
        }
    }

    @Override
    public void onNext(final BaseResponse<MtEnterRoomResponseData> response) {
        boolean isDismiss = false;
        // Responses 504 and 409 leave an open password dialog in place so the user can retry in
        // it; any other response, success included, closes it, and isDismiss records whether one
        // was actually showing.
        if (!(TextUtils.equals(response.code, "504") || TextUtils.equals(response.code, "409"))) {
            isDismiss = EnterRoomUtil.dismissPasswordDialog();
        }
        if (response.succeed()) {
            // Delay before opening the room: 200 ms if a pre-entry listener is registered, plus
            // 1000 ms if the meeting server must be restarted; both give 1200 ms, neither gives 0.
            int delay = 0;
            if (ImmediateActivity.roomPreListener != null) {
                delay += 200;
                ImmediateActivity.roomPreListener.onSuccess();
            }
            // After a password dialog was closed, a fixed 1000 ms wait replaces the computed
            // delay, and the server restart adds no extra time.
            if (isDismiss) {
                LG.info("start RoomActivity after onShowDialog");
                if (!VcsServer.getInstance().isConnectMeetingServer()) {//进入会议前先判网
                    LG.info("enter onNext mqtt reconnect1");
                    EzmHelper.getInstance().startServer();
                }
                EzmSDK.getEzmHandler().postDelayed(new EnterRoomSuccessDelayed(this, response), 1000);
            } else {
                if (!VcsServer.getInstance().isConnectMeetingServer()) {//进入会议前先判网
                    LG.info("enter onNext mqtt reconnect2");
                    EzmHelper.getInstance().startServer();
                    delay += 1000;
                }
                LG.info("start RoomActivity after " + delay + " ms delay");
                // This runnable reports success through EnterRoomUtil.notifyEnterSuccess, which
                // waits a further 1000 ms after the room is started.
                EzmSDK.getEzmHandler().postDelayed(new EnterRoomSuccessNotify(this, response), delay);
            }
            // Keeps the success path out of the failure handling below.
            return;
        }

        WaitingDialog.dismiss(activity);
        // An overriding caller gets the raw code and message and nothing is shown; the early
        // return also spares it the second onError at the end.
        if (param.getOverrideCallback() != null && param.getOverrideCallback()) {
            if (callback != null) {
                callback.onError(response.code, response.msg);
            }
            return;
        }
        // The dialog, its title view and its input are published through EnterRoomUtil's static
        // fields so a later 504 can reset the input and the next other response can close it.
        if (TextUtils.equals(response.code, "409")) {
            //输入密码dialog
            View view = LayoutInflater.from(activity).inflate(R.layout.ys_mt_dialog_password, null, false);
            EnterRoomUtil.pwdTitleView = view.findViewById(R.id.tvPwdTitle);
            EnterRoomUtil.passwordInput = view.findViewById(R.id.etPassword);
            // A complete code entered here starts a new enter-room request.
            EnterRoomUtil.passwordInput.setOnVerificationCodeChangedListener(new PasswordCodeListener(this));

            EZDialog.Builder builder = new EZDialog.Builder(activity);
            builder.setCustomView(view);
            builder.setNegativeButtonRes(R.string.ezm_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int which) {
                            dlg.dismiss();
                        }
                    });
            // Clearing the static fields on dismiss keeps later responses from touching a closed
            // dialog's views; the keyboard is hidden first, while the input reference is still
            // set.
            builder.setOnDismissListener2(new DialogInterface.OnDismissListener() {
                        @Override
                        @SuppressLint("NewApi")
                        public void onDismiss(DialogInterface dialog) {
                            if (EnterRoomUtil.passwordInput != null) {
                                EnterRoomUtil.passwordInput.hideSoftInput(activity);
                            }
                            EnterRoomUtil.passwordDialog = null;
                            EnterRoomUtil.pwdTitleView = null;
                            EnterRoomUtil.passwordInput = null;
                        }
                    });
            EnterRoomUtil.passwordDialog = builder.show();
            EnterRoomUtil.passwordDialog.setCancelable(true);
            EnterRoomUtil.passwordDialog.setCanceledOnTouchOutside(true);

            //弹出键盘
            EnterRoomUtil.passwordInput.post(new Runnable() {
                @Override
                public void run() {
                    // Runs from the input's posted queue so focus and keyboard apply after the
                    // dialog is shown; the null check covers a dialog dismissed before this runs.
                    if (EnterRoomUtil.passwordInput != null) {
                        EnterRoomUtil.passwordInput.requestFocus();
                        EnterRoomUtil.passwordInput.showSoftInput(activity);
                    }
                }
            });
        } else if (TextUtils.equals(response.code, "504")) {
            //密码错误
            if (EnterRoomUtil.passwordDialog != null && EnterRoomUtil.pwdTitleView != null && EnterRoomUtil.passwordInput != null) {
                EnterRoomUtil.passwordInput.setText("");//清空密码
                EnterRoomUtil.pwdTitleView.setText(R.string.ys_mt_join_pwd_wrong);
            }
        } else if (TextUtils.equals(response.code, "505")) {
            //访问受限
            new EZDialog.Builder(activity)
                    .setTitleRes(R.string.ys_mt_join_access_limit_title)
                    .setMessageRes(R.string.ys_mt_join_access_limit_msg)
                    .setPositiveButtonRes(R.string.ezm_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int which) {
                            // Acknowledging this dialog, or the 501 one, posts MtEnterFailedEvent;
                            // the dialogs for 410, 411, 413 and 600 only close.
                            EventBus.getDefault().post(new MtEnterFailedEvent());
                        }
                    })
                    .show();
        } else if (TextUtils.equals(response.code, "501")) {
            //会议已结束
            new EZDialog.Builder(activity)
                    .setTitleRes(R.string.ys_mt_join_end_title)
                    .setMessageRes(R.string.ys_mt_join_end_msg)
                    .setPositiveButtonRes(R.string.ezm_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int which) {
                            EventBus.getDefault().post(new MtEnterFailedEvent());
                        }
                    })
                    .show();
        } else if (TextUtils.equals(response.code, "410")) {
            //企业并发已超限
            new EZDialog.Builder(activity)
                    .setTitleRes(R.string.ys_mt_join_com_limit)
                    .setPositiveButtonRes(R.string.ezm_known, null)
                    .show();
        } else if (TextUtils.equals(response.code, "411")) {
            //房间当前已被锁定
            new EZDialog.Builder(activity)
                    .setTitleRes(R.string.ys_mt_join_room_locked)
                    .setPositiveButtonRes(R.string.ezm_known, null)
                    .show();
        } else if (TextUtils.equals(response.code, "413")) {
            //房间已被停用
            new EZDialog.Builder(activity)
                    .setTitleRes(R.string.ys_mt_join_room_stopped)
                    .setPositiveButtonRes(R.string.ezm_known, null)
                    .show();
        } else if (TextUtils.equals(response.code, "600")) {
            //外部访问受限
            new EZDialog.Builder(activity)
                    .setTitleRes(R.string.ys_mt_join_access_limit_title)
                    .setMessageRes(R.string.ys_mt_join_access_limit_external_msg)
                    .setPositiveButtonRes(R.string.ezm_known, null)
                    .show();
        } else {
            UIUtil.showNormalText(response.msg);
        }

        // Every non-override failure reaches a non-null callback after the UI step, including
        // codes that only changed the password dialog.
        if (callback != null) {
            callback.onError(response.code, response.msg);
        }
    }
}
