/*
 * Sets up the application process, starting with the language. Before the base context is
 * attached, it wraps that context using the language saved under KEY_LANGUAGE in the
 * "setting_preferences" shared preferences, and it applies the locale again on each configuration
 * change. onCreate installs the crash handler and initializes EzmSDK with the app key and id from
 * resources and the data from authpack. It then registers a room strategy and an EzmListener,
 * which answers the SDK's requests for user details and reacts to meeting events. An
 * ApplicationAction supplies what each settings entry opens. YsCoreSDK setup and activity
 * lifecycle tracking come last.
 */
package com.ys7.enterprise.application;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.ys7.enterprise.R;
import com.ys7.enterprise.core.application.YsCoreSDK;
import com.ys7.enterprise.core.util.CrashHandler;
import com.ys7.enterprise.ui.AuthorListActivity;
import com.ys7.enterprise.ui.B22DisplayActivity;
import com.ys7.enterprise.ui.CollectionListActivity;
import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.enterprise.ui.LoginActivity;
import com.ys7.enterprise.ui.PrivateProtectionActivity;
import com.ys7.enterprise.ui.ScanActivity;
import com.ys7.enterprise.util.DialogUtil;
import com.ys7.enterprise.util.WebLoader;
import com.ys7.enterprise.util.authpack;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmListener;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.application.MemberInfoListener;
import com.ys7.ezm.application.RefreshTokenListener;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.http.response.bean.MtMemBean;
import com.ys7.ezm.strategy.ApplicationAction;
import com.ys7.ezm.strategy.RoomStrategy;
import com.ys7.ezm.strategy.SetsController;
import com.ys7.ezm.ui.JoinMeetingActivity;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.InviteDialog;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.LanguageHelper;
import com.ys7.ezm.util.MeetingUtil;
import com.ys7.ezm.util.UIUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class MainApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so the preference is read directly from the base context. A
        // missing KEY_LANGUAGE passes null to withLanguage.
        final String languageValue = base.getSharedPreferences("setting_preferences",
                Context.MODE_PRIVATE).getString("KEY_LANGUAGE", null);

        final LanguageHelper languageHelper = LanguageHelper.INSTANCE.withLanguage(languageValue);
        final Context context = languageHelper.wrapContext(base);
        // The context returned by wrapContext, not the original base, becomes this application's
        // base context.
        super.attachBaseContext(context);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // This runs after super, so applyLocale works on the configuration the system has already
        // updated.
        LanguageHelper.INSTANCE.applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler is installed first in onCreate, before any SDK setup. The click aspect
        // reports handler exceptions through this same singleton.
        CrashHandler.getInstance().init(this);
        EzmSDK.init(this, getResources().getString(R.string.ys_mt_ezm_appkey),
                getResources().getString(R.string.ys_mt_ezm_appid), authpack.getAuthData());
        // The token, auto-release flag, room strategy and debug flag are passed to EzmSDK only
        // after EzmSDK.init has received the context and credentials.
        EzmSDK.setToken(MtSets.getToken());
        EzmSDK.setAutoRelease(DebugConfig.getInstance().isMqttAutoRelease());
        // Each method reads DebugConfig at the moment it is called, so call mode and desktop
        // picture-in-picture follow the current debug setting. Multi-stream sharing is fixed off
        // and the whiteboard is fixed on.
        EzmSDK.setRoomStrategy(new RoomStrategy() {
            @Override
            public boolean enableCallMode() {
                return DebugConfig.getInstance().isCallMode();
            }

            @Override
            public boolean enableMultiStreamSharing() {
                return false;
            }

            @Override
            public boolean enableDesktopPInP() {
                return DebugConfig.getInstance().isCallMode();
            }

            @Override
            public boolean enableWhiteBoard() {
                return true;
            }
        });
        EzmSDK.setDebug(DebugConfig.getInstance().isDebug());
        // The SDK asks the app for user details and reports meeting events through this listener.
        // Several callbacks have empty bodies and do nothing.
        EzmSDK.register(new EzmListener() {
            @Override
            public String requestUsername() {
                // Expects getAccountData() and its account to be non-null whenever the SDK asks.
                // requestAvatar reads the same object.
                return EzmHelper.getInstance().getAccountData().account.getNickname();
            }

            @Override
            public String requestUsernameEn() {
                // The English name comes from DebugConfig, not from the account data used for the
                // other name.
                return DebugConfig.getInstance().getNicknameEn();
            }

            @Override
            public String requestAvatar() {
                return EzmHelper.getInstance().getAccountData().account.getPortrait();
            }

            @Override
            public int requestLogo() {
                return R.mipmap.ic_launcher;
            }

            @Override
            public void requestContactList(Activity activity, ArrayList<MtMemBean> memberList, ArrayList<MtMemBean> callingList, MtConference meetingRoom, final MemberInfoListener memberInfoListener) {
            }

            @Override
            public boolean useCustomContactList() {
                return false;
            }

            @Override
            public void onKickOut() {
                // Visitors are sent back to JoinMeetingActivity with the KEY_KICK_OUT action,
                // while other users get a dialog from DialogUtil. onMeetingEnd splits the same way
                // and uses KEY_MEETING_END.
                if (MtSets.isVisitorLogin()) {
                    JoinMeetingActivity.restartWithAction(EzmSDK.getContext(), "KEY_KICK_OUT");
                } else {
                    LG.info("onKickOut=======================");
                    DialogUtil.kickOut();
                }
            }

            @Override
            public void onMeetingEnd(int endReason) {
                if (MtSets.isVisitorLogin()) {
                    JoinMeetingActivity.restartWithAction(EzmSDK.getContext(), "KEY_MEETING_END");
                } else {
                    DialogUtil.notifyMeetingEnd();
                }
            }

            @Override
            public void onCallNotification() {

            }

            @Override
            public void onTokenExpired(RefreshTokenListener refreshTokenListener) {
                // Answers the SDK at once with a null result; no token request is made here.
                refreshTokenListener.onRefreshTokenResult(null);
            }

            @Override
            public boolean isAppForeground() {
                return EzmSDK.isAppForeground();
            }

            @Override
            public void logout() {
                // SDK logout runs before HomeActivity starts on the SDK's context. The
                // revoke-policy dialog reaches this same method through EzmSDK.getEzmListener().
                EzmSDK.logout();
                HomeActivity.startHome(EzmSDK.getContext());
            }

            @Override
            public void onSaveContactList(MtConference room, ArrayList<MtGetMemberBean> memList) {
            }

            // Copies the meeting info as soon as a meeting is created, the same call the invite
            // dialog's copy option makes.
            @Override
            public void onMeetingCreated(MtConference conference) {
                // 拷贝会议信息
                MeetingUtil.copyMeetingInfo(conference);
            }

            @Override
            public void onImmediateMeetingCreated(MtConference conference) {

            }

            @Override
            public void onReCall(String toAccount, String avatar, MtConference meeting) {
            }

            @Override
            public void onEnterRoom(MtConference conference) {
            }

            @Override
            public void onExitRoom(MtConference conference) {
            }

            @Override
            public void requestMemberInfo(ArrayList<MtMemBean> list, MemberInfoListener listener) {
            }

            @Override
            public NotificationChannel requestCallChannel() {
                // 仅Android8.0以上进行渠道创建
                NotificationChannel channel = null;
                // NotificationChannel exists only from API 26 (O). On older devices null is
                // returned and no channel is created.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // The channel has high importance, public lock-screen visibility and DND
                    // bypass, with sound and vibration switched off.
                    channel = new NotificationChannel("ezmnotification3",
                            "音视频通话邀请通知",
                            NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription("用于显示音视频通话邀请的通知");
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    channel.setBypassDnd(true);
                    channel.setSound(null, null);
                    channel.enableVibration(false);

                    // All settings come before createNotificationChannel because Android keeps
                    // most channel settings fixed after creation. Creating "ezmnotification3"
                    // again with other values does not change an existing channel.
                    NotificationManager notificationManager = EzmSDK.getContext().getSystemService(NotificationManager.class);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(channel); // 创建渠道
                    }
                }
                return channel;
            }

            @Override
            public void requestShare(Activity activity, MtConference conference) {

                // A null conference shows no dialog, since every invite option reads fields of the
                // conference.
                if (conference == null) {
                    return;
                }

                final InviteDialog inviteDialog = new InviteDialog(activity, new InviteDialog.InviteListener() {
                    @Override
                    public void onCopy() {
                        MeetingUtil.copyMeetingInfo(conference);
                    }

                    @Override
                    public void onText() {
                        // "smsto:" with no number opens an SMS app with only the body filled in.
                        // FLAG_ACTIVITY_NEW_TASK is needed because this startActivity resolves to
                        // the Application, not to an Activity.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendIntent.putExtra("sms_body", MeetingUtil.buildMeetingInfoText(conference));
                        startActivity(sendIntent);
                    }

                    @Override
                    public void onCalendar() {
                        // If no app handles the calendar insert, startActivity throws. The catch
                        // then shows ys_function_unavailable through UIUtil.
                        try {
                            Intent intent = new Intent(Intent.ACTION_INSERT);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(CalendarContract.Events.CONTENT_URI);
                            intent.putExtra(CalendarContract.Events.TITLE, conference.title);
                            intent.putExtra(CalendarContract.Events.DESCRIPTION, MeetingUtil.buildMeetingInfoText(conference));
                            intent.putExtra(CalendarContract.Events.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
                            // Both times are multiplied by 1000, so the conference fields are read
                            // as seconds. The long literal keeps the product in long arithmetic:
                            // 1700000000 becomes 1700000000000 ms instead of overflowing an int.
                            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, conference.begin_time * 1000L);
                            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, conference.end_time * 1000L);
                            EzmSDK.getContext().startActivity(intent);
                        } catch (Exception e) {
                            UIUtil.showNormalRes(R.string.ys_function_unavailable);
                        }
                    }
                });
                inviteDialog.show();
            }
        });

        // Maps each settings entry to its action: two entries open policy pages through WebLoader,
        // and the rest start app activities or show a dialog.
        SetsController.INSTANCE.setAction(new ApplicationAction() {
            @Override
            public void onSharedList(@NonNull Activity activity) {
                WebLoader.Companion.openUrl(activity, "https://policy.example/policy?" +
                        "id=552&f=app&policy=1");
            }

            @Override
            public void onPermissionList(@NonNull Activity activity) {
                WebLoader.Companion.openUrl(activity, "https://policy.example/policy?" +
                        "id=554&f=app&policy=1");
            }

            @Override
            public void onProtection(@NotNull Activity activity) {
                PrivateProtectionActivity.start(activity);
            }

            @Override
            public void onScan(@NotNull Activity activity) {
                ScanActivity.start(activity);
            }

            @Override
            public void onAuthorization(@NonNull Activity activity) {
                AuthorListActivity.start(activity);
            }

            @Override
            public void onCollectionList(@NonNull Activity activity) {
                // Only a logged-in user reaches CollectionListActivity; otherwise LoginActivity
                // opens.
                if (EzmSDK.isLogin()) {
                    CollectionListActivity.start(activity);
                } else {
                    LoginActivity.companion.start(activity);
                }
            }

            @Override
            public void onRevokePolicy(@NotNull Activity activity) {
                // Cancel only closes the dialog. Confirm calls the registered EzmListener's
                // logout, which logs out of the SDK and starts HomeActivity.
                new EZDialog.Builder(activity)
                        .setTitleRes(R.string.ys_revoke_policy_title)
                        .setMessageRes(R.string.ys_revoke_policy_msg)
                        .setNegativeButtonRes(R.string.ezm_cancel, null)
                        .setPositiveButtonRes(R.string.ys_revoke_policy_btn, (dialog, which) -> EzmSDK.getEzmListener().logout())
                        .create()
                        .show();
            }

            @Override
            public void onCertificate(@NotNull Activity activity) {
                B22DisplayActivity.companion.start(activity);
            }
        });

        // 中文
        EzmSDK.setLanguage(Locale.CHINA.getLanguage());
        // The SDK language above is set to Chinese directly, separately from the preference-based
        // locale applied in attachBaseContext.
        DebugConfig.getInstance().setEcpa(true);

        // YsCoreSDK gets its debug flag before init, taken from the same DebugConfig value passed
        // to EzmSDK.
        YsCoreSDK.getInstance().setDebug(DebugConfig.getInstance().isDebug());
        YsCoreSDK.getInstance().init(this);
        // Activity lifecycle callbacks are registered last, after both SDKs are set up.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }
}
