package com.ys7.ezm.ui.contract;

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

        void setPresenter(Presenter presenter);

        void showTarget(MtCallTarget target);

        /** Shows the overlay with ringback, in the video or the audio layout. */
        void setVideoEnabled(boolean isVideo);

        /** Stops the ringback; cancels the call if the overlay still shows. */
        void hangUp();

        void hide();
    }

    /**
     * 正在说话用户列表
     */
    interface TalkingView {
        boolean isShowing();

        void show();

        void hide();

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

        boolean hideInput();

        void onChangeNickname(MtChangeChatNicknameEvent event);

        void onMemberEnter(MtMemberEnterEvent event);

        void onMemberExit(MtMemberExitEvent event);
    }

    /**
     * 聊天接口
     */
    interface ChatView {
        void setInputView(InputView inputView);

        /** A message sent by this user. */
        void addMessage(ChatBean chatBean);

        /** A message received from the room. */
        void addChatMessage(ChatBean chatBean);

        void onOrientationChanged(int orientation);

        /** Keeps the chat list this many pixels above the bottom (the tile strip). */
        void setBottomOffset(int offset);
    }

    /**
     * 房间成员列表接口
     */
    interface GroupView {
        void setPresenter(Presenter presenter);

        void setChatView(ChatView chatView);

        void onConfigurationChanged(Configuration newConfig, int width, int height);

        void onOrientationChanged(int orientation);

        void layoutPage(List<Models.Account> accounts);

        void onAccountJoined(Models.Account account);

        void addMember(Models.Account account);

        void notifyExit(Models.Account account);

        void selectAccount(Models.Account account);

        void updatePageButtons();

        /** Hides the tile strip. */
        void refreshGroup();

        /** Lays out and shows the tile strip while receiving video, else hides it. */
        void refreshGroupView();

        Set<Integer> getAccountIds();

        boolean containsStream(int streamId);

        EzmTextureView getTextureView(int streamId);

        void updateSelfState(int streamId, int status);

        void updateHolderState(int streamId, int status);

        void updateSelfAudioLevel(int audioLevel);
    }

    /**
     * 成员视图holder，绑定ItemView
     */
    interface ItemViewHolder {
        void bindAccount(Models.Account account);

        void setAvatarLayout(int gravity, int topMargin);

        void setAudioLevel(int audioLevel);

        void setKpsLevel(int kpsLevel);

        EzmTextureView getTextureView();

        void releaseTexture();

        Models.Account getAccount();

        void unbind();
    }

    /**
     * 操作房间相关信息
     */
    interface View extends YsBaseView<Presenter> {
        EzmTextureView getVideoTextureView();

        ImageView getShareDesktopCover();

        TextView getWatermarkView();

        void setShareCoverVisible(boolean visible);

        void setRoomId(String roomNo);

        void setMemberCount(int count);

        void setCallingNumber(int callingNumber);

        void showManageMenu(int handUpCount);

        void dismissHandupPopup();

        void disableManage();

        void setLeaveText(int textRes);

        void setFlowText(String flow);

        void setScaleVisible(boolean visible);

        void showRoomControls();

        void hideRoomControls();

        void showControls();

        void hideControls();

        void hideControlsInstantly();

        void toggleControls();

        void showPointView();

        void hidePointView();

        void showLeaveDialog();

        void showMemberLeaveDialog();

        void requestCameraPermission(PermissionDialog.Callback callback);

        void requestMicrophonePermission();

        void requestCameraToggle();

        void setMicroState(boolean microOpen);

        void setMicroLevel(int level);

        void setCameraState(boolean videoOpen);

        void setSoundState(boolean soundOn);

        void setAudioLevel(int level);

        void setKpsLevel(int level);

        void setScreenLevel(int level);

        void setWindowAudioState(boolean audioOn);

        void setCurrentName(String name);

        void setScreenVideoOn(boolean videoOn);

        void setScreenInfo(String portraitUrl, String name, boolean audioOn);

        void setScreenAccountStream(String accountId, boolean visible);

        void showVideoView();

        void showScreenVideoOff();

        void setShareState(boolean isShare, boolean disable);

        void startShareBoard(String host, int port, String roomNo, String accountId, boolean isHost);

        void startSharePhoto(String streamId, int chnId, String chairNo, String chairName, boolean terminalType, String photoUrl);

        void stopShareBoard();

        boolean isShareBoardShowing();

        void showMqttError();

        void hideMqttError();
    }

    interface Presenter extends YsBasePresenter {
        /**
         * isAudioOn, isVideoOn and isSoundOn are boxed Boolean, so callers may pass null, and
         * unboxing a null inside an implementation throws NullPointerException.
         */
        void enterRoom(MtEnterRoomResponseData responseData, String nickname, String nicknameEn,
                       Boolean isAudioOn, Boolean isVideoOn, Boolean isSoundOn);

        void leaveRoom(String scene);

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        String getRoomNo();

        Models.Account getHostAccount();

        Models.Account getSelectedAccount();

        List<Models.Account> getAccountList();

        int getMemberCount();

        boolean isInRoom();

        boolean isCalling();

        boolean isSharing();

        boolean isRecording();

        boolean isCallOutVisible();

        void toggleMicro();

        void hideDialogs();

        void reverseCamera();

        void onEnterRoom2();

        void showMicTips();

        void invite();

        void hideCallOut();

        void unmuteAll();

        void startCallOut();

        void openImmediate();

        void prepareRoom();

        void showLeaveDialog();

        void setLocalAudioMuted(boolean receiving);

        void setCurrentTab(int tabIndex);

        void cleanup();

        void resetLayout();

        void hangUp();

        void clearCallingList();

        void refreshMemberList();

        void onStartShare();

        void sendMessage(ChatBean chatBean);

        void onSchemeIntent(Uri uri);

        void onAccountSelected(Models.Account account);

        void onAccountAdded(Models.Account account);

        void onAccountRemoved(Models.Account account);

        void onAccountUpdated(Models.Account account);

        void enableReceiveStream(int streamId);

        void setPageIndex(int streamId);

        void disableAllReceiveStreams();

        void onExitRoom2(MtExitRoomEvent event);

        void onWaitingBroadcast(MtOnWaitingBroadcast event);

        void onWaitingUpdate(MtOnWaitingUpdate event);

        void onRoomCreated(MtCreateEvent event);

        void onNicknameChanged(MtChangeNicknameEvent event);

        void onHostControl(MtHostRoomCtrlEvent event);

        void onMqttConnect(MtMqttConnectEvent event);

        void onHandupHostControl(MtHandupHostCtrlEvent event);

        void onHandupRefused(MtHandupRefuseEvent event);

        void onHandDown(MtHandDownEvent event);

        void onToggleSelfAudio(MtToggleSelfAudioEvent event);

        void onToggleVideo(MtToggleVideoEvent event);

        void onToggleAudio(MtToggleAudioEvent event);

        void onTestEvent(MtToTestEvent event);

        void onStimulationSwitch(MtSwitchStimulationEvent event);

        void onMemberToastSwitch(MtSwitchMemberToastEvent event);

        void onWaterMarkSwitch(MtSwitchWaterMarkEvent event);

        void onLanAction(MtLanActionEvent event);

        void onUnionHostSet(MtSetUnionHostEvent event);

        void onHostChanged(MtChangeHostEvent event);

        void onHostRecycled(MtRecycleHostEvent event);

        void onAudioModeChanged(MtAudioModeEvent event);

        void onRoomMuted(RoomMuteEvent event);

        void onMessageRead(MtMessageReadEvent event);
    }
}
