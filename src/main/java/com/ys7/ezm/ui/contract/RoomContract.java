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

        void show();

        void addTarget(MtCallTarget target);

        void clearTargets();

        /**
         * CallOutView does not extend YsBaseView, so this call is its only way to reach the
         * presenter.
         */
        void setPresenter(Presenter mPresenter);

        //开启关闭呼叫
        void setCallEnabled(boolean enabled);
    }

    /**
     * 正在说话用户列表
     */
    interface TalkingView {
        boolean isShowing();

        void hide();

        void setTalkers(List<String> nicknames);

        void clear();

        /**
         * The index refers to a position in the list last passed to setTalkers.
         */
        void setTalkingIndex(int index);
    }

    /**
     * 自定义输入框接口
     */
    interface InputView {
        boolean isShowing();

        /**
         * InputView is not a YsBaseView either and gets the presenter only through this call.
         */
        void setPresenter(Presenter presenter);

        void hide();

        void onChatNicknameChanged(MtChangeChatNicknameEvent event);

        void onMemberEnter(MtMemberEnterEvent event);

        void onMemberExit(MtMemberExitEvent event);
    }

    /**
     * 聊天接口
     */
    interface ChatView{
        void addMessage(ChatBean chatBean);

        /**
         * Chat and input are separate views: the chat view is given its InputView here, and
         * GroupView receives the ChatView through setChatView.
         */
        void setInputView(InputView inputView);

        void setMode(int mode);

        void scrollToPosition(int position);
    }

    /**
     * 房间成员列表接口
     */
    interface GroupView {

        /**
         * GroupView is not a YsBaseView and gets the presenter only through this call.
         */
        void setPresenter(Presenter presenter);

        void setMembers(List<Models.Account> accounts);

        void addMember(Models.Account account);

        void updateMember(Models.Account account);

        void removeMember(Models.Account account);

        void swap(int srcIndex, int destIndex);

        /**
         * 移除下标所在成员
         * @param index 下标
         */
        void removeItem(int index);

        /**
         * Returned as a Set, so each index appears at most once and the type promises no order.
         */
        Set<Integer> getVisibleIndexes();

        void showPage(int page);

        void setSharer(Models.Account account);

        /**
         * clear and clearMembers are separate operations; implementations must provide both.
         */
        void clear();

        EzmTextureView getTextureView(int index);

        /**
         * Takes the new Configuration together with rowNum rows and columnNum columns, so the grid
         * is recomputed in a single call.
         */
        void layout(Configuration newConfig, int rowNum, int columnNum);

        void updateState(int index, int state);

        void setChatView(ChatView chatView);

        void refresh();

        void clearMembers();

        boolean isSpeaking(int index);
    }

    /**
     * 成员视图holder，绑定ItemView
     */
    interface ItemViewHolder{
        /**
         * One member cell; it owns the EzmTextureView for that member's video and takes state and
         * network level through their own setters, apart from bind.
         */
        void bind(Models.Account account);

        void reset();

        void setSize(int layoutWidth, int layoutHeight);

        EzmTextureView getTextureView();

        void setNetLevel(int netLevel);

        void setState(int state);

        Models.Account getAccount();

        void unbind();
    }

    /**
     * 操作房间相关信息
     */
    interface View extends YsBaseView<Presenter> {
        /**
         * showLoading() and showLoading(boolean) are overloads; an implementation must provide
         * both.
         */
        void showLoading();

        void showReconnecting();

        void hideLoading();

        void setRoomInfo(String hostNo, int hostServerStatus, String confName, String hostNickname, boolean showConfName, String hostServer);

        EzmTextureView getVideoView();

        void setHostName(String hostName);

        ImageView getSharePicView();

        TextView getTitleView();

        void clearSharePic();

        void setTitle(String title);

        void finishView();

        void showLoading(boolean flag);

        void requestPermission(PermissionDialog.Callback listener);

        void setTopStatus(int i);

        void showRecordingTip();

        void setRecordState(int state);

        void hideRecordingTip();

        boolean isSpeakerOn();

        void setVolume(int volume);

        void setNetLevel(int level);

        void setVideoOn(boolean isVideoOn);

        void setMediaState(boolean isAudioOn, boolean isVideoOn);

        void setCameraFront(boolean isFront);

        void showShareNotice(String localName, String sharerName, boolean isSharer);

        void hideCallTimeout();

        void showInvitation(String inviterName, int mediaMode,
                            String confName, String roomNo, boolean needPwd);

        void setMemberCount(int count);

        void hideInput();

        void setBeautyLevel(int level);

        void hideSharePanel();

        void showTab(int tab);

        void showCallTimeout();

        void showSharer(String nickname);

        void showExitDialog();

        void setWaterMark(boolean isWaterMark);

        /**
         * Redeclares the base view's getActivity with an Activity return type.
         */
        @Override
        Activity getActivity();

        void setMemberToast(boolean isMemberToast);

        void setMicMuted(boolean isMicMute);

        void setCallingCount(int size);

        void showCallOut();

        void showEndDialog();

        void showSharing(String nickname, boolean isSpeaking);

        void hideInputPanel();

        void showMicTip();

        /**
         * Overloads showSharing(String, boolean); both must be implemented.
         */
        void showSharing();

        void showStopShareDialog();

        void refresh();

        void setAudioMode(boolean isSpeaker);
    }

    interface Presenter extends YsBasePresenter {

        Models.Account getSelectedAccount();

        void onEnterRoom2();

        /**
         * isVideo, openScreen and openSpeaker are boxed Boolean, so callers may pass null, and
         * unboxing a null inside an implementation throws NullPointerException.
         */
        void enterRoom(MtEnterRoomResponseData responseData, String nickname,
                       String confName, Boolean isVideo, Boolean openScreen, Boolean openSpeaker);

        void hideCallOut();

        void hideDialogs();

        void reconnect();

        void hideInput();

        void showMicTips();

        void setTopStatus(int status);

        void onFinish();

        void startCallOut();

        boolean isCallOutVisible();

        void onPause();

        void resetCallState();

        boolean isCalling();

        void stopShare();

        void setCurrentTab(int i);

        void onPageChanged(int index);

        boolean isInRoom();

        Models.Account getHostAccount();

        void cleanup();

        void prepareRoom();

        void onStop();

        void onDestroy();

        void onBackPressed();

        void setLocalAudioMuted(boolean isMicMute);

        void unmuteAll();

        void onChatMessage(ChatBean chatBean);

        void sendMessage(String message);

        void showLeaveDialog();

        List<Models.Account> getAccountList();

        int getMemberCount();

        void onResume();

        String getRoomNo();

        /**
         * 退出房间
         */
        void onExitRoom2(MtExitRoomEvent event);

        /**
         * 收到呼叫广播
         */
        void onWaitingBroadcast(MtOnWaitingBroadcast event);

        /**
         * 收到创建事件
         */
        void onRoomCreated(MtCreateEvent event);

        /**
         * 成员加入
         * @param account 成员账号信息
         */
        void onAccountAdded(Models.Account account);
        /**
         * 成员退出
         * @param account 成员账号信息
         */
        void onAccountRemoved(Models.Account account);
        /**
         * 成员更新
         * @param account 成员账号信息
         */
        void onAccountUpdated(Models.Account account);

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
        void onSetUnionHost(MtSetUnionHostEvent event);
        /**
         * 变更主持人
         */
        void onChangeHost(MtChangeHostEvent event);

        void onTalkingStopped();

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
        void onRecycleHost(MtRecycleHostEvent event);
        /**
         * 成员放下手
         */
        void onHandDownEvent(MtHandDownEvent event);

        /**
         * 收到房间静音事件
         */
        void onRoomMuteEvent(RoomMuteEvent event);
        /**
         * 消息已读事件
         */
        void onMessageReadEvent(MtMessageReadEvent event);

        /**
         * 呼叫等待列表更新
         */
        void onWaitingUpdate(MtOnWaitingUpdate event);
        /**
         * 清除当前呼叫目标
         */
        void clearCallingList();

        void resetLayout();
        /**
         *  是否录制中
         */
        boolean isRecording();

        void onStartShare();

        boolean isSharing();

        void onAccountSelected(Models.Account account);

        void onSchemeIntent(Uri uri);

        void refreshMemberList();
    }
}
