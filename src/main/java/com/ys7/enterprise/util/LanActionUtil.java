/*
 * Dispatches a LAN command event by its action name to login, logout, joining a room, switching
 * the service host, or downloading an upgrade package; unknown names are ignored.
 */
package com.ys7.enterprise.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ys7.enterprise.service.DownloadService;
import com.ys7.enterprise.ui.LoginActivity;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.MtAction;
import com.ys7.ezm.event.MtLanActionEvent;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.util.EnterRoomUtil;

public class LanActionUtil {

   public static void handleLanAction(Activity activity, MtLanActionEvent event){
        switch (event.action.action) {
            case "Login":
                // A login command is dropped when a session already exists. With args it logs in
                // using the given credentials; otherwise it only opens the login screen.
                if (EzmSDK.isLogin()) {
                    return;
                }
                if (event.action.args != null) {
                    LoginActivity.launcher.login(activity, event.action.args.username, event.action.args.password);
                } else {
                    LoginActivity.launcher.openLogin(activity);
                }
                break;
            case "Logout":
                EzmSDK.getEzmListener().logout();
                break;
            case "JoinRoom":
                // Joining needs a non-empty room number; the room password may be null.
                if (event.action.args != null && !TextUtils.isEmpty(event.action.args.roomNo)) {
                    EnterRoomUtil.enterRoomByNumber(activity, event.action.args.roomNo, event.action.args.roomPwd);
                }
                break;
            case "SwitchService":
                if (event.action.args != null && !TextUtils.isEmpty(event.action.args.address)) {
                    String address = event.action.args.address;
                    // Ensures a trailing slash, e.g. "host:8080" becomes "host:8080/". The host is
                    // set and flushed before logout runs.
                    if (!address.endsWith("/")) {
                        address = address + "/";
                    }
                    //切换服务
                    EzmSDK.setHost(address);
                    EzmSDK.flushHost();
                    //退出登录
                    EzmSDK.getEzmListener().logout();
                }
                break;
            case "Upgrade":
                if (event.action.args != null && !TextUtils.isEmpty(event.action.args.android)) {
                    // The waiting dialog is shown only when the activity is a YsBaseActivity; the
                    // download service receives the package address as the intent data.
                    if (activity instanceof YsBaseActivity) {
                        ((YsBaseActivity) activity).showWaitingDialog("正在下载安装包");
                    }
                    Intent startDown = new Intent(activity, DownloadService.class);
                    startDown.setData(Uri.parse(event.action.args.android));
                    activity.startService(startDown);
                }
                break;
            default:
                break;
        }
    };


}
