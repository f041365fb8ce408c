/*
 * Static helpers used by the room presenter: clearing member state, throttling clicks, and
 * building and reading the JSON extend-info string that carries the English nickname, inviter and
 * member type. Display names are resolved against the current app language, falling back between
 * the local and English nicknames. A group of package-private setters writes account fields by
 * reflection; the hand-up setter can also post an account-changed event on EventBus.
 * updateChatNickname pushes a renamed member to the chat input view and EventBus at once, then
 * rewrites matching chat entries on an IO thread.
 */
package com.ys7.ezm.ui.presenter;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.devices.utils.NetWorkUtils;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.event.MtAccountNotifyEvent;
import com.ys7.ezm.event.MtChangeChatNicknameEvent;
import com.ys7.ezm.event.MtMemberClearEvent;
import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.ui.contract.RoomContract;
import com.ys7.ezm.util.AndroidUtil;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.LanguageHelper;
import com.ys7.ezm.util.ReflectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomPresenterUtil {
    private static final String KEY_EN_NICKNAME = "en_nickname";
    private static final String KEY_INVITER_NICK_NAME = "inviter_nick_name";
    private static final String KEY_INVITER_ID = "inviter_id";
    private static final String KEY_MEMBER_TYPE = "member_type";
    /**
     * Shared by all callers through the static isClickAvailable; it is not synchronized.
     */
    private static long lastClickTime;
    public static ArrayList<MtCallTarget> callTargets;
    public static String callId;

    /**
     * 清除会议成员信息
     */
    public static void clearMembers(RoomPresenter presenter) {
        LG.log("RoomPresenterUtil===clearMember");
        // The clear event is posted before the collections are emptied; then the page layout is
        // rebuilt from the now-empty member list and the shown count is set to 1.
        EventBus.getDefault().post(new MtMemberClearEvent());
        presenter.memberAccounts.clear();
        presenter.streamNicknames.clear();
        presenter.accountsById.clear();
        presenter.groupView.layoutPage(presenter.memberAccounts);
        presenter.view.setMemberCount(1);
    }

    public static class WrongRatioException extends Exception {
        public WrongRatioException(String msg) {
            super(msg);
        }
    }

    /**
     * 是否可以响应点击事件
     *
     * @return true 可以响应
     */
    public static boolean isClickAvailable() {
        // Rejected clicks also move lastClickTime forward, so a steady stream of taps stays
        // blocked: taps at 0, 500 and 1000 ms give true, false, false, because each gap is
        // measured from the previous tap, not the last accepted one.
        if (System.currentTimeMillis() - lastClickTime < 600) {
            LG.log("RoomPresenterUtil===clickAvailable false");
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    public static String buildNicknameJson(String enNickname) {
        // Empty or null input returns an empty string, so no {"en_nickname":""} object is ever
        // produced.
        if (TextUtils.isEmpty(enNickname)) {
            return "";
        }
        String jsonString = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_EN_NICKNAME, enNickname);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException leaves jsonString null, which is turned into an empty string; callers
        // never receive null.
        return jsonString == null ? "" : jsonString;
    }

    /**
     * 构建成员扩展信息JSON串
     *
     * @param enNickname      英文昵称
     * @param inviterNickname 邀请人昵称
     * @param inviterId       邀请人用户ID
     * @param memberType      成员类型
     * @return JSON串，失败时为空串
     */
    public static String buildMemberJson(String enNickname,
                                         String inviterNickname,
                                         String inviterId,
                                         int memberType) {
        // All four keys are written even when values are null; JSONObject.put with a null value
        // removes or omits that key instead of storing JSON null.
        JSONObject jsonObject = new JSONObject();
        String jsonString = null;
        try {
            jsonObject.put(KEY_EN_NICKNAME, enNickname);
            jsonObject.put(KEY_INVITER_NICK_NAME, inviterNickname);
            jsonObject.put(KEY_INVITER_ID, inviterId);
            jsonObject.put(KEY_MEMBER_TYPE, memberType);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString == null ? "" : jsonString;
    }

    /**
     * 获取设备信息
     */
    public static String buildDeviceInfo() {
        // The OS tag and version come from AndroidUtil on one kind of OS and from
        // Build.VERSION.RELEASE otherwise; app name, version name and version code are read from
        // the SDK context.
        boolean isHarmonyOs = AndroidUtil.isHarmonyOs();
        String board = Build.BOARD;
        String model = Build.MODEL;
        String typeString = isHarmonyOs ? "Harmony" : "Android";
        String platformVersion = isHarmonyOs ? AndroidUtil.getPlatformVersion()
                : Build.VERSION.RELEASE;
        String nameString = AndroidUtil.getVersionName(EzmSDK.getContext());
        String codeString = AndroidUtil.getVersionCode(EzmSDK.getContext());
        String appString = AndroidUtil.getAppName(EzmSDK.getContext());
        String netType = NetWorkUtils.getNetWorkType();
        new StringBuilder().append(1);
        // Produces three bracketed groups:
        // [osTag_osVersion_model_board][appName_versionName_versionCode][networkType], with parts
        // joined by underscores.
        return String.format("[%s_%s_%s_%s][%s_%s_%s][%s]", typeString, platformVersion, model, board, appString, nameString, codeString, netType);
    }

    /**
     * 获取英文昵称
     *
     * @param account 会议成员
     */
    private static String extractEnNickname(Models.Account account) {
        // A null account gives an empty string. An empty extend info returns null, and malformed
        // JSON is printed and also returns null. Valid JSON without the key gives optString's
        // empty string.
        if (account == null) {
            return "";
        }
        String enNickname = null;
        if (!TextUtils.isEmpty(account.getExtendInfo())) {
            try {
                final JSONObject jsonObject = new JSONObject(account.getExtendInfo());
                enNickname = jsonObject.optString(KEY_EN_NICKNAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return enNickname;
    }

    /**
     * 获取英文昵称 (候会) {@link  RoomPresenterUtil#extractEnNickname(Models.Account)}
     *
     * @param account 等候区人员
     */
    private static String extractWaitingEnNickname(Register.WaitingAccount account) {
        // Same parsing as extractEnNickname but without the null-account check, so the account
        // must be non-null.
        String enNickname = null;
        if (!TextUtils.isEmpty(account.getExtendInfo())) {
            try {
                final JSONObject jsonObject = new JSONObject(account.getExtendInfo());
                enNickname = jsonObject.optString(KEY_EN_NICKNAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return enNickname;
    }

    public static String getNameById(String id) {
        // Resolves through two static maps: id to account, then the account's stream id to
        // nickname. An unknown id gives an empty string, but a known account with no nickname
        // entry gives null.
        Models.Account account = RoomPresenter.accountsById.get(id);
        if (account != null) {
            return RoomPresenter.streamNicknames.get(account.getStreamId());
        }
        return "";
    }

    /**
     * 获取本地用户的昵称
     * 先根据当前语言从SDK层获取昵称
     * 如果当前是英语且存在英文昵称，则返回英文昵称
     */
    public static String getLocalUsername() {
        String nickname;
        // In English mode the English username from the SDK listener is preferred. In any other
        // language the local username is preferred, and each falls back to the other when empty.
        // Both may still be empty.
        if (LanguageHelper.INSTANCE.getLocale() == Locale.ENGLISH) {
            nickname = EzmSDK.getEzmListener().requestUsernameEn();
            //如果不存在英文昵称，则返回本地语言的昵称
            if (TextUtils.isEmpty(nickname)) {
                nickname = EzmSDK.getEzmListener().requestUsername();
            }
        } else {
            //如果不存在本地语言昵称，则返回英文昵称
            nickname = EzmSDK.getEzmListener().requestUsername();
            if (TextUtils.isEmpty(nickname)) {
                nickname = EzmSDK.getEzmListener().requestUsernameEn();
            }
        }
        return nickname;
    }

    /**
     * 获取展示的名称
     *
     * @param account 会议成员
     */
    public static String getDisplayName(Models.Account account) {
        // Example: nickname "" and extend info {"en_nickname":"Tom"} gives "Tom" in either
        // language. With nickname "张三" and no extend info, English mode gets null from
        // extractEnNickname and falls back to "张三".
        String display = account.getNickname();
        final boolean isEn = (LanguageHelper.INSTANCE.getLocale() == Locale.ENGLISH);
        if (isEn) {
            display = extractEnNickname(account);
            if (TextUtils.isEmpty(display)) {
                display = account.getNickname();
            }
        } else {
            if (TextUtils.isEmpty(display)) {
                //如果不存在本地语言昵称，则获取英文昵称
                display = extractEnNickname(account);
            }
        }
        return display;
    }

    /**
     * 获取展示的名称 (候会) {@link  RoomPresenterUtil#getDisplayName(Models.Account)}
     */
    public static String getWaitingDisplayName(Register.WaitingAccount account) {
        String display = account.getNickname();
        final boolean isEn = (LanguageHelper.INSTANCE.getLocale() == Locale.ENGLISH);
        if (isEn) {
            display = extractWaitingEnNickname(account);
            if (TextUtils.isEmpty(display)) {
                display = account.getNickname();
            }
        } else {
            if (TextUtils.isEmpty(display)) {
                //如果不存在本地语言昵称，则获取英文昵称
                display = extractWaitingEnNickname(account);
            }
        }
        return display;
    }

    /**
     * 检查是否是特殊成员
     *
     * @param account 会议成员
     */
    public static boolean isSpecialMember(Models.Account account) {
        // A missing key, empty extend info or malformed JSON all leave memberType at 0, so only an
        // explicit member_type of 1 counts as special.
        int memberType = 0;
        if (!TextUtils.isEmpty(account.getExtendInfo())) {
            try {
                final JSONObject jsonObject = new JSONObject(account.getExtendInfo());
                memberType = jsonObject.optInt(KEY_MEMBER_TYPE, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //1代表特殊成员
        return memberType == 1;
    }


    static void setAudioState(Models.Account account, Models.DeviceState state) {
        try {
            // Writes the state's numeric value straight into the account's private field named
            // here. If the field name does not exist or cannot be written, the error is only
            // printed and the account is left unchanged. The other reflective setters below follow
            // the same pattern.
            ReflectionUtils.setFieldValue(account, "audioState_", state.getNumber());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void setHandUpStatus(Models.Account account, Models.HandUpStatus hus) {
        // The public-facing variant always notifies listeners; call applyHandUpStatus with update
        // false to change the field without posting an event.
        applyHandUpStatus(account, hus, true);
    }

    static void applyHandUpStatus(Models.Account account, Models.HandUpStatus hus, boolean update) {
        try {
            ReflectionUtils.setFieldValue(account, "hus_", hus.getNumber());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The event is posted even if the reflective write failed, so listeners may see the old
        // value.
        if (update) {
            EventBus.getDefault().post(new MtAccountNotifyEvent(account));
        }
    }

    static void setNetLevel(Models.Account account, int netLevel) {
        try {
            ReflectionUtils.setFieldValue(account, "netLevel_", netLevel);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void setNickname(Models.Account account, String nickname) {
        try {
            ReflectionUtils.setFieldValue(account, "nickname_", nickname);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void setRole(Models.Account account, Models.ConferenceRole role) {
        try {
            ReflectionUtils.setFieldValue(account, "role_", role.getNumber());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void setVideoState(Models.Account account, Models.DeviceState state) {
        try {
            ReflectionUtils.setFieldValue(account, "videoState_", state.getNumber());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 扩展参数中存入英文昵称
     *
     * @param account    会议成员
     * @param enNickname 英文昵称
     * @return 扩展参数
     */
    public static String withEnNickname(Models.Account account, String enNickname) {
        // Returns a new extend-info string and does not change the account; pass the result to
        // setExtendInfo to store it.
        if (account == null) {
            return "";
        }
        String extendInfo = account.getExtendInfo();
        try {
            // Other keys already in the extend info are kept and only en_nickname is replaced. If
            // the existing string is malformed JSON, the exception is caught and the original
            // string is returned unchanged.
            final JSONObject jsonObject = TextUtils.isEmpty(extendInfo) ? new JSONObject() : new JSONObject(extendInfo);
            jsonObject.put(KEY_EN_NICKNAME, enNickname);
            extendInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extendInfo;
    }

    /**
     * Sets the raw extend-info string by reflection, typically with a value built by
     * withEnNickname.
     */
    static void setExtendInfo(Models.Account account, String extendInfo) {
        try {
            ReflectionUtils.setFieldValue(account, "extendInfo_", extendInfo);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    protected static void updateChatNickname(final List<ChatBean> chats, final Models.Account account, RoomContract.InputView chatInputView) {
        // The name in the event follows the current language rules of getDisplayName. The input
        // view is updated on the calling thread before the event is posted to other subscribers.
        MtChangeChatNicknameEvent event = new MtChangeChatNicknameEvent(account.getId(), getDisplayName(account));
        chatInputView.onChangeNickname(event);
        EventBus.getDefault().post(event);
        // The background rewrite is skipped when the chat list is empty.
        if (chats.size() > 0) {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                    // Locks the chat list on the IO thread and recomputes the display name there.
                    // Entries are changed only when their stored name differs, and the scan checks
                    // every entry instead of stopping at the first match.
                    synchronized (chats) {
                        LG.log("RoomPresenterUtil========updateChatNickname");
                        String chatNickname = getDisplayName(account);
                        for (ChatBean chat : chats) {
                            // Local messages are matched by sender id when they carry no room id,
                            // or by room id equal to the account id. In the second case avatarUrl
                            // is also set to the nickname string.
                            if (chat.self) {
                                if (TextUtils.equals(chat.userId, account.getId()) && TextUtils.isEmpty(chat.roomId)
                                        && !TextUtils.equals(chat.userName, chatNickname)) {
                                    chat.userName = chatNickname;
                                } else if (TextUtils.equals(chat.roomId, account.getId())
                                        && !TextUtils.equals(chat.userName, chatNickname)) {
                                    chat.userName = chatNickname;
                                    chat.avatarUrl = chatNickname;
                                }
                            } else if (TextUtils.equals(chat.userId, account.getId())
                                    && !TextUtils.equals(chat.userName, chatNickname)) {
                                // Messages from others are matched only by sender id.
                                chat.userName = chatNickname;
                            }
                        }
                    }
                    e.onComplete();
                }

            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
        }
    }
}
