package com.ys7.ezm.ui.contract;

import android.net.Uri;

import com.ys7.ezm.ui.base.YsBasePresenter;
import com.ys7.ezm.ui.base.YsBaseView;

public interface JoinMeetingContract {
    public interface Presenter extends YsBasePresenter {

        void showRecordPicker();

        void login(String account, String password);

        void joinMeeting(final String meetingNumber);

        /**
         * Entry point for a join link, where the meeting number comes from the Uri instead of
         * typed input.
         */
        void parseUri(Uri data);
    }
    /**
     * The view exposes the nickname and the audio and video choices through getters so the
     * presenter can read them when joining.
     */
    public interface View extends YsBaseView<Presenter> {

        void performJoinClick();

        void setMeetingNo(String meetingNo);

        String getNickname();

        boolean isAudioEnabled();

        boolean isVideoEnabled();

        /**
         * Takes a join link's values: logs in with the account and fills in the meeting number
         * and the audio and video switches.
         */
        void joinFromLink(String account, String password, String meetingNo, boolean isAudioOn, boolean isVideoOn);

        void setRecordArrowVisible(boolean visible);

        void setCameraEnabled(boolean isVideoOn);

        void setNickname(String nickname);

        void setAudioEnabled(boolean isAudioOn);
    }
}
