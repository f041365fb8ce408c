package com.ys7.ezm.ui.contract;

import android.net.Uri;

import com.ys7.ezm.ui.base.YsBasePresenter;
import com.ys7.ezm.ui.base.YsBaseView;

public interface JoinMeetingContract {
    public interface Presenter extends YsBasePresenter {

        void onJoinClicked();

        void joinWithPassword(String meetingNumber, String password);

        void inputMeetingNo(final String meetingNumber);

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
         * 显示会议信息
         */
        void showMeetingInfo(String meetingNo, String meetingTitle, String encodePwd, boolean needPwd, boolean needVerify);

        void setRecordArrowVisible(boolean visible);

        void setCameraEnabled(boolean isVideoOn);

        void setNickname(String nickname);

        void setAudioEnabled(boolean isAudioOn);
    }
}
