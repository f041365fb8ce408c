/*
 * Gathers constant keys in two nested interfaces: Extras holds string keys whose values all start
 * with EXTRA_, and IntentCode holds the int codes 1 through 5. Interface fields are implicitly
 * public static final, so callers read them as MtNavigator.Extras.roomId without any instance.
 */
package com.ys7.ezm.constant;

public interface MtNavigator {

    /**
     * Every value here differs from all the others, so several of these keys can sit in one
     * key-value container without one entry overwriting another; a new key needs a value not
     * already used.
     */
    interface Extras {
        /**
         * 会议密码
         */
        String roomPassword = "EXTRA_ROOM_PASSWORD";
        /**
         * 会议状态
         */
        String roomState = "EXTRA_ROOM_STATE";
        /**
         * 会议锁定状态
         */
        String roomLocked = "EXTRA_ROOM_LOCKED";
        /**
         * 是否是纯音频
         */
        String audioMode = "EXTRA_AUDIO_MODE";
        String roomManagePosition = "EXTRA_ROOM_MANAGE_POSITION";
        String sharingId = "EXTRA_SHARING_ID";
        String editable = "EXTRA_EDITABLE";
        String selfNickname = "EXTRA_SELF_NICKNAME";
        String callNickname = "EXTRA_CALL_NICKNAME";
        /**
         * The En variants are separate keys from callNickname and roomNickname, so both forms can
         * be carried side by side.
         */
        String callNicknameEn = "EXTRA_CALL_NICKNAME_EN";
        String callPortrait = "EXTRA_CALL_PORTRAIT";
        String callPassword = "EXTRA_CALL_PASSWORD";
        String callingType = "EXTRA_CALLING_TYPE";
        String callCallId = "EXTRA_CALL_CALL_ID";
        String roomMuteMode = "EXTRA_ROOM_MUTE_MODE";
        String webViewUrl = "EXTRA_WEB_VIEW_URL";
        String webViewTitle = "EXTRA_WEB_VIEW_TITLE";
        String webViewSubtitle = "EXTRA_WEB_VIEW_SUBTITLE";
        String roomInfo = "EXTRA_ROOM_INFO";
        String members = "EXTRA_MEMBERS";
        String membersAccess = "EXTRA_MEMBERS_ACCESS";
        String conference = "EXTRA_CONFERENCE";
        String corpId = "EXTRA_CORP_ID";
        String kickOut = "EXTRA_KICK_OUT";
        String meetingEnd = "EXTRA_MEETING_END";
        String showHomeBack = "EXTRA_SHOW_HOME_BACK";
        String showHomeScan = "EXTRA_SHOW_HOME_SCAN";
        String restart = "EXTRA_RESTART";
        String joinNameEditable = "EXTRA_JOIN_NAME_EDITABLE";
        String joinRoomId = "EXTRA_JOIN_ROOM_ID";
        String roomTitle = "EXTRA_ROOM_TITLE";
        String roomNickname = "EXTRA_ROOM_NICKNAME";
        String roomNicknameEn = "EXTRA_ROOM_NICKNAME_EN";
        String roomCallTargets = "EXTRA_ROOM_CALL_TARGETS";
        String roomAudio = "EXTRA_ROOM_AUDIO";
        String roomVideo = "EXTRA_ROOM_VIDEO";
        String roomSound = "EXTRA_ROOM_SOUND";
        String roomIsManager = "EXTRA_ROOM_IS_MANAGER";
        /**
         * 是否开启水印
         */
        String watermarkOn = "EXTRA_WATERMARK_ON";
        String accountList = "EXTRA_ACCOUNT_LIST";
        String roomId = "EXTRA_ROOM_ID";
        String isCreator = "EXTRA_IS_CREATOR";
        String isAudioMode = "EXTRA_IS_AUDIO_MODE";
        /**
         * 会议号
         */
        String roomNo = "EXTRA_ROOM_NO";
    }

    /**
     * The five codes are distinct small positive ints, so code that matches on a returned code can
     * tell each case apart by plain equality.
     */
    interface IntentCode {
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        int codeFour = 4;
        int codeFive = 5;
    }
}
