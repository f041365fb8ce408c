/*
 * Declares the interfaces that split the meeting-room screen into a main View and Presenter plus
 * smaller views for outgoing calls, the talking list, text input, chat, the member grid and each
 * grid cell. The pieces are wired by setters. CallOutView, InputView and GroupView receive the
 * Presenter through setPresenter, GroupView takes a ChatView, and ChatView takes an InputView. The
 * Presenter declares one handler for each of many room event objects, such as exit, host control,
 * MQTT connection, hand-up and mute. Members are passed as Models.Account and video streams are
 * addressed by int stream id.
 */
package com.ys7.ezm.ui.contract;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellalio.vcs.Models;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.event.MtAudioModeEvent;
import com.ys7.ezm.event.MtChangeChatNicknameEvent;
import com.ys7.ezm.event.MtChangeHostEvent;
import com.ys7.ezm.event.MtChangeNicknameEvent;
import com.ys7.ezm.event.MtCreateEvent;
import com.ys7.ezm.event.MtExitRoomEvent;
import com.ys7.ezm.event.MtHandDownEvent;
import com.ys7.ezm.event.MtHandupHostCtrlEvent;
import com.ys7.ezm.event.MtHandupRefuseEvent;
import com.ys7.ezm.event.MtHostRoomCtrlEvent;
import com.ys7.ezm.event.MtLanActionEvent;
import com.ys7.ezm.event.MtMemberEnterEvent;
import com.ys7.ezm.event.MtMemberExitEvent;
import com.ys7.ezm.event.MtMessageReadEvent;
import com.ys7.ezm.event.MtMqttConnectEvent;
import com.ys7.ezm.event.MtOnWaitingBroadcast;
import com.ys7.ezm.event.MtOnWaitingUpdate;
import com.ys7.ezm.event.MtRecycleHostEvent;
import com.ys7.ezm.event.MtSetUnionHostEvent;
import com.ys7.ezm.event.MtSwitchMemberToastEvent;
import com.ys7.ezm.event.MtSwitchStimulationEvent;
import com.ys7.ezm.event.MtSwitchWaterMarkEvent;
import com.ys7.ezm.event.MtToTestEvent;
import com.ys7.ezm.event.MtToggleAudioEvent;
import com.ys7.ezm.event.MtToggleSelfAudioEvent;
import com.ys7.ezm.event.MtToggleVideoEvent;
import com.ys7.ezm.event.RoomMuteEvent;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.ui.base.YsBasePresenter;
import com.ys7.ezm.ui.base.YsBaseView;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.util.PermissionDialog;

import java.util.List;
import java.util.Set;

/**
 * 微会议房间界面契约接口
 */
public interface RoomContract {

    /**
     * 弹出呼叫窗口接口
     */
    interface CallOutView {
        boolean isShowing();

        void hide();

        void showTarget(MtCallTarget target);

        void hangUp();

        /**
         * CallOutView does not extend YsBaseView, so the room Presenter reaches it only through
         * this setter.
         */
        void setPresenter(Presenter mPresenter);

        //开启关闭呼叫
        void show(boolean isVideo);
    }

    /**
     * 正在说话用户列表
     */
    interface TalkingView {
        boolean isShowing();

        void hide();

        void show();

        /**
         * Takes display names only, so the view gets text to show but no account or stream ids to
         * act on.
         */
        void updateTalkers(List<String> nicknames);

        void adjustForOrientation(int orientation);
    }

    /**
     * 自定义输入框接口
     */
    interface InputView {
        boolean isShowing();

        void setPresenter(Presenter presenter);

        void showInput();

        /**
         * Returns boolean, unlike the void hide methods of CallOutView and TalkingView; the
         * contract does not define what the result means.
         */
        boolean hideInput();

        void onChangeNickname(MtChangeChatNicknameEvent event);

        void onMemberEnter(MtMemberEnterEvent event);

        void onMemberExit(MtMemberExitEvent event);
    }

    /**
     * 聊天接口
     */
    interface ChatView{
        void addMessage(ChatBean chatBean);

        void addChatMessage(ChatBean chatBean);

        /**
         * Links a chat view to its input view; GroupView.setChatView links the grid to the chat
         * view in turn, so the three are chained by setters.
         */
        void setInputView(InputView inputView);

        void onOrientationChanged(int orientation);

        void setBottomOffset(int offset);
    }

    /**
     * 房间成员列表接口
     */
    interface GroupView {

        void setPresenter(Presenter presenter);

        /**
         * Lays out one page of the grid from the given accounts; updatePageButtons is the separate
         * call that refreshes the page controls.
         */
        void layoutPage(List<Models.Account> accounts);

        void updatePageButtons();

        void updateAccount(Models.Account account);

        void onAccountJoined(Models.Account account);

        void selectAccount(Models.Account account);

        void notifyExit(Models.Account account);

        /**
         * Returned as a Set, so each stream id appears at most once and the type promises no order.
         */
        Set<Integer> getStreamIds();

        /**
         * Looks a texture view up by stream id; containsStream lets a caller test for that id
         * first, and getStreamIds lists the ids the grid holds.
         */
        EzmTextureView getTextureView(int streamId);

        boolean containsStream(int streamId);

        /**
         * Takes the new Configuration together with the width and height of the main video view, so
         * the grid is recomputed in a single call.
         */
        void onConfigurationChanged(Configuration newConfig, int width, int height);

        void onOrientationChanged(int orientation);

        /**
         * Per-stream levels carry a stream id, while updateSelfAudioLevel takes only the level, so
         * the implementation must locate the local member's stream itself.
         */
        void updateAudioLevel(int streamId, int audioLevel);

        void updateSelfKpsLevel(int streamId, int kpsLevel);

        void updateSelfAudioLevel(int audioLevel);

        void setChatView(ChatView chatView);

        void refreshItems();

        void hideItems();
    }

    /**
     * 成员视图holder，绑定ItemView
     */
    interface ItemViewHolder{
        void bindAccount(Models.Account account);

        /**
         * Teardown is split into releaseTexture for the video surface and unbind for the account
         * binding, and the two are separate calls.
         */
        void releaseTexture();

        /**
         * Takes the orientation and a top margin together, so a rotation and its offset are
         * applied in one call.
         */
        void setAvatarLayout(int orientation, int topMargin);

        EzmTextureView getTextureView();

        void setKpsLevel(int kpsLevel);

        void setAudioLevel(int audioLevel);

        Models.Account getAccount();

        void unbind();
    }

    /**
     * 操作房间相关信息
     */
    interface View extends YsBaseView<Presenter> {
        void showMqttError();

        void hideMqttError();

        EzmTextureView getVideoTextureView();

        void setCurrentName(String name);

        void setFloatCardVisible(boolean visible);

        void setScreenInfo(String portraitUrl, String name, boolean audioOn);

        void setScreenAccountStream(String accountId, boolean visible);

        void showVideoView();

        void showScreenVideoOff();

        ImageView getShareDesktopCover();

        TextView getWatermarkView();

        void setShareCoverVisible(boolean visible);

        void setPictureInPictureButtonVisible(boolean visible);

        void setRoomNo(String roomNo);

        void setDurationText(String duration);

        /**
         * Camera permission reports back through a PermissionDialog.Callback, while
         * requestMicrophonePermission takes no callback.
         */
        void requestCameraPermission(PermissionDialog.Callback callback);

        void requestMicrophonePermission();

        void requestCameraToggle();

        void setAudioLevel(int level);

        void setWindowAudioState(boolean audioOn);

        void setKpsLevel(int level);

        void setScreenLevel(int level);

        void setCameraState(boolean videoOpen);

        void setMemberCount(int count);

        void setHandUpCount(int handUpCount);

        void dismissHandupPopup();

        void disableManage();

        void showNewChatHint();

        void hideNewChatHint();

        void setShareState(boolean isShare, boolean disable);

        /**
         * Whiteboard and photo sharing take the same host, port, room number, account id and host
         * flag; startSharePhoto adds the photo URL.
         */
        void startShareBoard(String host, int port, String roomNo, String accountId, boolean isHost);

        void startSharePhoto(String host, int port, String roomNo, String accountId, boolean isHost, String photoUrl);

        void stopShareBoard();

        boolean isShareBoardShowing();

        void showMemberLeaveDialog();

        @Override
        Activity getActivity();

        void setMicroState(boolean microOpen);

        void setMicroLevel(int level);

        void setCallingCount(int callingCount);

        void showRoomControls();

        void hideRoomControls();

        void showControls();

        void hideControls();

        void hideControlsInstantly();

        void toggleControls();

        void showLeaveDialog();

        /**
         * Takes a string resource id rather than text, so the caller passes one of the app's
         * string resources.
         */
        void setLeaveText(int textRes);

        void setSoundState(boolean soundOn);
    }

    interface Presenter extends YsBasePresenter {

        Models.Account getSelectedAccount();

        void toggleSpeaker();

        /**
         * isAudioOn, isVideoOn and isSoundOn are boxed Boolean, so callers may pass null, and
         * unboxing a null inside an implementation throws NullPointerException.
         */
        void enterRoom(MtEnterRoomResponseData responseData, String nickname,
                       String nicknameEn, Boolean isAudioOn, Boolean isVideoOn, Boolean isSoundOn);

        void requestLeave();

        void toggleCamera();

        void reverseCamera();

        void openMemberManage();

        void openImmediate();

        void openMeetingSets();

        boolean promptStopShare();

        /**
         * onPause, onResume, onStop and onDestroy share names with the Activity lifecycle
         * callbacks, so a host screen can forward each one here.
         */
        void onPause();

        void openMemberManageCalling();

        boolean isShareActive();

        void clearVideoView(int orientation);

        /**
         * Streams are switched by int stream id, the same form of id GroupView uses;
         * disableAllReceiveStreams is the bulk form and takes no id.
         */
        void enableReceiveStream(int streamId);

        void disableReceiveStream(int streamId);

        void disableAllReceiveStreams();

        boolean isSpeakerOn();

        Models.Account getMyAccount();

        void cancelHideControls();

        void enterPictureInPicture();

        void onStop();

        void onDestroy();

        void setReceivingVideo(boolean receiving);

        void endMeeting();

        void sendMessage(ChatBean chatBean);

        void showMonitorDialog();

        void leaveRoom(String scene);

        List<Models.Account> getAccountList();

        /**
         * Returns the sharing stream in the same int id form that enableReceiveStream and
         * GroupView.getTextureView take.
         */
        int getSharingStreamId();

        void onResume();

        String getRoomNo();

        /**
         * 退出房间
         */
        void onExitRoom(MtExitRoomEvent event);

        /**
         * 收到呼叫广播
         */
        void onWaitingBroadcast(MtOnWaitingBroadcast event);

        /**
         * 收到创建事件
         */
        void onRoomCreated(MtCreateEvent event);

        /**
         * 设置主画面成员
         * @param account 成员账号信息
         */
        void setScreenAccount(Models.Account account);
        /**
         * 取该成员大流
         * @param account 成员账号信息
         */
        void setHighStream(Models.Account account);
        /**
         * 强制取该成员小流
         * @param account 成员账号信息
         */
        void setLowStreamForce(Models.Account account);

        void onNicknameChanged(MtChangeNicknameEvent event);

        /**
         * 主持人控制房间
         */
        void onHostControl(MtHostRoomCtrlEvent event);

        /**
         * MQTT连接状态变化
         */
        void onMqttConnect(MtMqttConnectEvent event);

        /**
         * 举手相关的主持人控制
         */
        void onHandupHostControl(MtHandupHostCtrlEvent event);

        /**
         * 成员自己关闭/打开语音
         */
        void onToggleSelfAudio(MtToggleSelfAudioEvent event);
        /**
         * Takes member video and audio toggle events, next to onToggleSelfAudio above for the
         * member's own audio.
         */
        void onToggleVideo(MtToggleVideoEvent event);
        void onToggleAudio(MtToggleAudioEvent event);

        void onTestEvent(MtToTestEvent event);

        void onStimulationSwitch(MtSwitchStimulationEvent event);

        void onMemberToastSwitch(MtSwitchMemberToastEvent event);

        /**
         * 水印开关
         */
        void onWaterMarkSwitch(MtSwitchWaterMarkEvent event);

        void onLanAction(MtLanActionEvent event);
        /**
         * 设置联合主持人
         */
        void onUnionHostSet(MtSetUnionHostEvent event);
        /**
         * 变更主持人
         */
        void onHostChanged(MtChangeHostEvent event);

        void toggleMicro();

        /**
         * 举手被拒绝
         */
        void onHandupRefused(MtHandupRefuseEvent event);

        /**
         * 设置音频模式，听筒？扬声器？
         */
        void onAudioModeChanged(MtAudioModeEvent event);

        /**
         * 回收主持人
         */
        void onHostRecycled(MtRecycleHostEvent event);
        /**
         * 成员放下手
         */
        void onHandDown(MtHandDownEvent event);

        /**
         * 收到房间静音事件
         */
        void onRoomMuted(RoomMuteEvent event);
        /**
         * 消息已读事件
         */
        void onMessageRead(MtMessageReadEvent event);

        /**
         * 呼叫等待列表更新
         */
        void onWaitingUpdate(MtOnWaitingUpdate event);
        /**
         * 共享屏幕
         */
        void shareScreen();

        void sharePhoto();

        void reopenAutoClosedVideo();
        /**
         *  是否接收成员视频
         */
        boolean isReceivingVideo();

        void toggleScreenRecording();

        boolean isActivityFinishing();

        void setLowStream(Models.Account account);

        /**
         * Takes the picked image as a Uri, whereas the view's startSharePhoto takes a photo URL
         * string.
         */
        void uploadSharePhoto(Uri uri);

        void shareWhiteboard();
    }
}
