/*
 * Receives the room client's callbacks and applies them to a RoomPresenter that is held only
 * through a weak reference. The callbacks cover decoded video frames, members entering and
 * leaving, changes to the local account and the room, chat, and network statistics. Most handlers
 * first fetch the presenter and return if it is gone. They update the shared static collections on
 * RoomPresenter (streamNicknames, accountsById, memberAccounts, handUpAccounts, chatMessages) on
 * the calling thread and post view work to the activity through runOnUiThread. Changes are also
 * broadcast as EventBus events. Enter and exit notifications each pass through a DelayQueue, so a
 * callback is handled about 20 ms after it arrives.
 */
package com.ys7.ezm.ui.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.Models.SharingType;
import com.pellalio.vcs.Register;
import com.pellalio.vcs.RoomEvent;
import com.pellalio.vcs.RoomServer;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.MtRecvInfo;
import com.ys7.ezm.entity.MtRecvInfoList;
import com.ys7.ezm.entity.MtSendInfo;
import com.ys7.ezm.event.MtAccountNotifyEvent;
import com.ys7.ezm.event.MtHandupEvent;
import com.ys7.ezm.event.MtMemberEnterEvent;
import com.ys7.ezm.event.MtMemberExitEvent;
import com.ys7.ezm.event.MtRoomAudioEvent;
import com.ys7.ezm.event.MtRoomLockEvent;
import com.ys7.ezm.event.MtShareEvent;
import com.ys7.ezm.event.MtSwitchWaterMarkEvent;
import com.ys7.ezm.event.MtUpdateCallingEvent;
import com.ys7.ezm.event.RoomMuteEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtEnterRoomResponseData;
import com.ys7.ezm.http.response.bean.MtRoom;
import com.ys7.ezm.service.ChatBean;
import com.ys7.ezm.strategy.RoomController;
import com.ys7.ezm.ui.RoomManageActivity;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.util.JSONUtil;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.ReflectionUtils;
import com.ys7.ezm.util.UIUtil;
import com.ys7.ezm.util.VcsLogTool;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import io.reactivex.annotations.NonNull;
import org.greenrobot.eventbus.EventBus;

import static com.pellalio.vcs.Models.DeviceState.DS_Active;
import static com.pellalio.vcs.Models.DeviceState.DS_Closed;
import static com.pellalio.vcs.Models.HandUpStatus.HUS_LiftTheBan;
import static com.pellalio.vcs.Models.HandUpStatus.HUS_None;
import static com.pellalio.vcs.Models.SharingType.ST_None;

/**
 * Implements every RoomEvent callback. Calls can arrive off the UI thread, so any view or dialog
 * access is wrapped in runOnUiThread. Shared collections are mostly touched directly;
 * memberAccounts is locked only where it is scanned or replaced.
 */
public class RoomEventImpl implements RoomEvent {


    /**
     * Wraps an account with a deadline 20 ms after construction, so DelayQueue.take blocks until
     * that deadline has passed. For example, an element created at t=1000 ms expires at 1020 ms.
     * At t=1005 getDelay(MILLISECONDS) returns 15, and from t=1020 on it returns zero or a
     * negative value, which makes it available to take.
     */
    private static class DelayedElement implements Delayed {
        private static final long DELAY_MILLIS = 20;   // 20毫秒

        /**
         * Absolute wall-clock time in milliseconds, fixed in the constructor. getDelay measures
         * the remaining time against the current clock on every call.
         */
        private long expireTime;
        private Models.Account account;

        public DelayedElement(Models.Account account) {
            this.account = account;
            expireTime = System.currentTimeMillis() + DELAY_MILLIS;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            // Remaining time is expireTime minus now, converted from milliseconds into the unit
            // DelayQueue asks for. The queue polls this repeatedly and releases the element once
            // the value is no longer positive.
            return unit.convert(expireTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Delayed o) {
            // Orders elements by remaining delay, so the element that expires first sorts first. A
            // negative result means this element expires before o.
            return (int) (this.getDelay(TimeUnit.MILLISECONDS) - o.getDelay(TimeUnit.MILLISECONDS));
        }

    }

    /**
     * A weak reference so that this listener, which the room client may keep, does not keep the
     * presenter or its views alive. Every handler calls get() and drops the event when it returns
     * null.
     */
    private WeakReference<RoomPresenter> presenterRef;
    /**
     * Set when a reconnect dialog is created and reset to null by its dismiss listener. A
     * non-null, showing dialog only has its message updated instead of a second dialog being
     * stacked on top.
     */
    private EZDialog reconnectDialog;
    /**
     * Same life cycle as reconnectDialog, but for the dialog shown when the re-enter request
     * fails.
     */
    private EZDialog reconnectFailDialog;
    /**
     * Separate queues for enters and exits, so each notification kind waits out its own 20 ms
     * delay before the handler takes an account from its queue.
     */
    private DelayQueue<DelayedElement> enterQueue;
    private DelayQueue<DelayedElement> exitQueue;

    /**
     * Time of the first enter notification taken from the queue, or 0 before any. Join and leave
     * toasts are suppressed until 2000 ms after it. For example, with the first enter at 10000 ms,
     * a leave at 11500 ms gives 1500, which is not above 2000, so no toast is shown; a leave at
     * 12500 ms shows one.
     */
    private long enterTime;
    /**
     * Last upstream level toasted for the single remote member. It starts at 0, so the first
     * negative level that differs from it produces a toast, and repeating the same level does not.
     */
    private int bitrateLevel;
    /**
     * Per-stream count of frames dropped while status is 4 and nothing is being shared, keyed by
     * stream id. A null entry means no count is in progress for that stream.
     */
    private SparseArray<Integer> frameCounts = new SparseArray<>();

    /**
     * Only captures the presenter weakly and creates the two delay queues. All other state starts
     * empty or zero.
     */
    public RoomEventImpl(RoomPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
        enterQueue = new DelayQueue<>();
        exitQueue = new DelayQueue<>();
    }

    /**
     * Closes whichever reconnect or reconnect-failure dialog is still on screen. It touches
     * dialogs, so callers run it on the UI thread.
     */
    private void dismissDialogs() {
        if (reconnectDialog != null && reconnectDialog.isShowing()) {
            reconnectDialog.dismiss();
        }

        if (reconnectFailDialog != null && reconnectFailDialog.isShowing()) {
            reconnectFailDialog.dismiss();
        }
    }

    /**
     * Maps the enter result code to short text for the onEnter log line. Codes that are not listed
     * fall through to the number itself, so an error of -20 yields "-20".
     */
    private String getErrorText(int error) {
        switch (error) {
            case 0:
                return "成功";
            case -11:
                return "本地超时";
            case -12:
                return "流媒体超时";
            case -13:
                return "mqtt连接失败";
            case 1:
                return "未知错误";
            case 2:
                return "token无效";
            case 3:
                return "账号不存在";
            case 4:
                return "房间不存在";
            case 5:
                return "房间已关闭";
            default:
                return "" + error;
        }
    }

    /**
     * Delivers one decoded frame as separate Y, U and V planes. The frame goes to the tile for its
     * stream and, if that stream is shown on the main screen, also to the main video view and the
     * picture-in-picture view. The same buffers, stride and idIndex are passed to every view.
     */
    @Override
    public void onFrame(final byte[] y, final byte[] u, final byte[] v, final int width, final int height,
                        final int lineStride, final int streamId, final int status, final int idIndex) {

        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }

        // Holds back the first frames of a status-4 stream while no share is active. Trace: with
        // no entry, the count is set to 1 and the frame is dropped. Each later frame raises the
        // count while it is below 10 and is dropped. When the count reaches 10, the next frame
        // falls through and renders. So the eleventh status-4 frame is the first one shown.
        Integer frameCount = frameCounts.get(streamId);
        // 未共享时，状态为4的流在帧计数达到10之前不渲染
        if (presenter.sharingStreamId == 0 && status == 4) {
            if (frameCount == null) {
                frameCounts.put(streamId, 1);
                return;
            } else if (frameCount < 10) {
                frameCounts.put(streamId, 1 + frameCount);
                return;
            }
        }
        // 状态不为4时重置该流的帧计数
        if (status != 4 && frameCount != null) {
            frameCounts.put(streamId, null);
        }

        // Remembers the last frame size. onNotifyAccount uses it when a sharing stream reports a
        // width or height of 0.
        presenter.defaultVideoHeight = height;
        presenter.defaultVideoWidth = width;

        // 设置窗格显示
        final EzmTextureView zxVideoView =
                presenter.groupView.getTextureView(streamId);
        // The tile lookup can yield null for a stream with no tile on the current page; that frame
        // is then skipped for the grid only.
        if (zxVideoView != null) {
            zxVideoView.updateFrame(width, height, lineStride);
            zxVideoView.updateYuv(y, u, v, lineStride, idIndex);
        }

        // 设置大屏显示
        if (presenter.screenAccount != null
                && presenter.screenAccount.getStreamId() == streamId) {
            presenter.view.getVideoTextureView().updateFrame(width, height, lineStride);
            presenter.view.getVideoTextureView().updateYuv(y, u, v, lineStride, idIndex);
            // 设置画中画显示
            if (presenter.pipBinder != null
                    && presenter.pipBinder.getTextureView() != null) {
                presenter.pipBinder.getTextureView().updateFrame(width, height, lineStride);
                presenter.pipBinder.getTextureView().updateYuv(y, u, v, lineStride, idIndex);
            }
        }

    }

    /**
     * Handles the result of entering the room. Code 5, which getErrorText maps to the room-closed
     * text, is handled like the end of the meeting. Any other non-zero code offers a reconnect.
     * Zero registers the local account in the shared maps and closes leftover reconnect dialogs.
     */
    @Override
    public void onEnter(final int error) {
        LG.info("onEnter========我进入房间===" + error + getErrorText(error));

        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        if (error == 5) {
            // Reuses onNotifyEnd with the room number, so the end-of-meeting listener call and
            // leaveRoom go through the same path.
            onNotifyEnd(presenter.roomData.room.no);
        } else if (error != 0) {
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReconnectDialog(error);
                }
            });
        } else {
            // Registers the local stream's display name and account id, so name lookups by stream
            // id or account id also resolve for the local user, for example when its own chat
            // messages are shown.
            RoomPresenter.streamNicknames.put(presenter.myAccount.getStreamId(),
                    RoomPresenterUtil.getDisplayName(presenter.myAccount));
            RoomPresenter.accountsById.put(presenter.myAccount.getId(), presenter.myAccount);
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a successful re-enter, this closes the reconnect dialog or the failure
                    // dialog that led to it.
                    dismissDialogs();
                }
            });
        }
    }

    /**
     * Only logs the exit result; leaving is driven elsewhere through presenter.leaveRoom and
     * release.
     */
    @Override
    public void onExit(int error) {
        LG.info("onExit========我退出房间" + error);
    }

    /**
     * Only logs the meeting id; no state depends on the begin notification.
     */
    @Override
    public void onNotifyBegin(String meetingId) {
        LG.info("onNotifyBegin========会议开始:" + meetingId);
    }

    /**
     * Ends the local session on the UI thread. The SDK listener's onMeetingEnd is called only when
     * presenter.meetingEnding is false, so it is skipped when the end was already started locally.
     * leaveRoom runs in both cases, with the meeting id in its reason string.
     */
    @Override
    public void onNotifyEnd(final String meetingId) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        presenter.view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The conference type is read inside the runnable, just before being passed to
                // onMeetingEnd.
                int roomType = presenter.roomData.getConf().type;
                if (!presenter.meetingEnding) {
                    EzmSDK.getEzmListener().onMeetingEnd(roomType);
                }
                presenter.leaveRoom("onNotifyEnd========会议结束:" + meetingId);
            }
        });
    }

    /**
     * Handles a member leaving after the 20 ms delay. take() blocks the calling thread until the
     * head of the queue has expired and returns whichever account expires first, which is normally
     * the one just added.
     */
    @Override
    public void onNotifyExit(final Models.Account account) {
        exitQueue.add(new DelayedElement(account));
        Models.Account temp = null;
        try {
            // If the wait is interrupted, the stack trace is printed, temp stays null and this
            // notification is dropped by the check below.
            temp = exitQueue.take().account;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (temp == null) {
            return;
        }

        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        // The nickname is read on the calling thread, before the UI runnable removes the entry, so
        // the leave toast can still name the member.
        final String nickname = RoomPresenter.streamNicknames.get(temp.getStreamId());
        LG.info("onNotifyExit========有人离开了房间:" + temp.getStreamId() + "===" + nickname);
        final Models.Account exited = temp;
        presenter.view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast appears only when member toasts are enabled and more than 2000 ms have
                // passed since the first enter, so members already present at join time are not
                // announced.
                if (presenter.memberToastEnabled && System.currentTimeMillis() - enterTime > 2000) {
                    presenter.view.showToast(String.format(
                            presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_toast_leave_format),
                            nickname));
                }
                // Removes the member from both lookup maps. Later nickname and account-id lookups
                // for this stream or id return nothing.
                RoomPresenter.streamNicknames.remove(exited.getStreamId());
                RoomPresenter.accountsById.remove(exited.getId());

                presenter.groupView.notifyExit(exited);
                // The displayed count is memberAccounts.size() plus one for the local user.
                presenter.view.setMemberCount(RoomPresenter.memberAccounts.size() + 1);
                MtMemberExitEvent event = new MtMemberExitEvent(exited.getStreamId());
                // The same exit event goes to the input view directly and to EventBus subscribers.
                presenter.inputView.onMemberExit(event);
                EventBus.getDefault().post(event);

                // Drops the member's receive statistics. Removal is by stream id, while onRecvInfo
                // stores entries by linkid, so both use the same key.
                presenter.recvInfoMap.remove(exited.getStreamId());
                if (presenter.monitorDialog != null) {
                    presenter.monitorDialog.removeRow(exited.getStreamId());
                }

                // remove returns non-null only if the member was in the waiting list, so the
                // calling-list refresh event is posted only when that list actually changed.
                if (RoomManageActivity.waitingAccounts.remove(exited.getId()) != null) {
                    EventBus.getDefault().post(new MtUpdateCallingEvent());
                }

            }
        });
    }

    /**
     * Handles a member joining after the 20 ms delay. After dequeuing, entries that cannot be a
     * new remote member are filtered out. A new member is registered in the shared collections on
     * this thread, and the view update depends on how many remote members there now are.
     */
    @Override
    public void onNotifyEnter(Models.Account account) {
        enterQueue.add(new DelayedElement(account));
        Models.Account temp = null;
        try {
            // An interrupt leaves temp null, and the enter is dropped by the check below.
            temp = enterQueue.take().account;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (temp == null) {
            return;
        }
        // Set only once, even if this enter is then rejected. The 2000 ms toast window therefore
        // starts at the first enter that was dequeued.
        if (enterTime == 0) {
            enterTime = System.currentTimeMillis();
        }
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }

        final String nickname = RoomPresenterUtil.getDisplayName(temp);
        int streamId = temp.getStreamId();
        // Stream id 0, the local stream, and a stream that is already known are not added. A known
        // stream is routed to onNotifyAccount as an update. That call does not loop back here,
        // because onNotifyAccount calls onNotifyEnter only for streams missing from
        // streamNicknames.
        if (streamId == 0) {
            // StreamId为0，数据异常
            LG.info("onNotifyEnter========有人进入了房间(return StreamId==0):" + nickname);
            return;
        } else if (streamId == presenter.myAccount.getStreamId()) {
            LG.info("onNotifyEnter========return myaccount");
            return;
        } else if (RoomPresenter.streamNicknames.get(streamId) != null) {
            LG.info("onNotifyEnter========已存在:" + streamId + "===" + nickname);
            onNotifyAccount(temp);
            return;
        }
        // The join toast uses the same 2000 ms window as the leave toast, measured from enterTime.
        if (presenter.memberToastEnabled && System.currentTimeMillis() - enterTime > 2000) {
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.view.showToast(String.format(
                            presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_toast_join_format),
                            nickname));
                }
            });
        }
        // Registration happens before the UI runnable is posted. A later notification for this
        // stream is therefore already seen as known, even if the view has not updated yet.
        RoomPresenter.streamNicknames.put(streamId, nickname);
        RoomPresenter.accountsById.put(temp.getId(), temp);
        RoomPresenter.memberAccounts.add(temp);
        LG.info("onNotifyEnter========有人进入了房间:" + streamId + "===" + nickname + " 房间总人数:" + (RoomPresenter.memberAccounts.size() + 1));

        final Models.Account entered = temp;

        // count is the number of remote members, so the room total is count + 1. Example: the
        // local user plus two members, then a third joins, gives count 3, which takes the middle
        // branch and displays 4.
        final int count = RoomPresenter.memberAccounts.size();
        // The first remote member ends the one-person state. The grid is refreshed, room controls
        // replace the call-out view when there are call targets, the new member becomes the main
        // screen, the local invite status becomes Accepted, and the pending call timeout is
        // cancelled.
        if (count == 1) {
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.groupView.refreshItems();
                    if (presenter.hasCallTargets()) {
                        presenter.view.showRoomControls();
                        presenter.callOutView.hide();
                        presenter.updateWaterMark();
                    }
                    presenter.groupView.layoutPage(RoomPresenter.memberAccounts);
                    presenter.setScreenAccount(entered);
                    presenter.view.setMemberCount(count + 1);
                    MtMemberEnterEvent event = new MtMemberEnterEvent(entered);
                    presenter.inputView.onMemberEnter(event);
                    EventBus.getDefault().post(event);
                    presenter.updateSelfCallStatus(Register.InviteStatus.Accepted);
                    presenter.cancelCallTimeout();
                }
            });
        } else if (count <= 3) {
            // 房间总人数 3 -- 4
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.groupView.layoutPage(RoomPresenter.memberAccounts);
                    if (presenter.sharingStreamId > 0 && presenter.sharingStreamId == entered.getStreamId()) {
                        presenter.setScreenAccount(entered);
                    }
                    presenter.groupView.updatePageButtons();
                    presenter.view.setMemberCount(count + 1);
                    MtMemberEnterEvent event = new MtMemberEnterEvent(entered);
                    presenter.inputView.onMemberEnter(event);
                    EventBus.getDefault().post(event);
                }
            });
        } else {
            // 房间总人数 5+
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (presenter.sharingStreamId > 0 && presenter.sharingStreamId == entered.getStreamId()) {
                        presenter.setScreenAccount(entered);
                    }
                    presenter.groupView.onAccountJoined(entered);
                    presenter.groupView.updatePageButtons();
                    presenter.view.setMemberCount(count + 1);
                    MtMemberEnterEvent event = new MtMemberEnterEvent(entered);
                    presenter.inputView.onMemberEnter(event);
                    EventBus.getDefault().post(event);
                }
            });
        }

    }

    /**
     * Turns a chat notification into a ChatBean. The message is built only while a chat binder
     * exists; otherwise it is neither stored nor shown.
     */
    @Override
    public void onNotifyChat(final RoomServer.ChatNotify chatNotify) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }

        LG.info("接收到聊天消息===chatNotify.getTargetId():" + chatNotify.getTargetId()
                + "\nmsg:" + chatNotify.getMessage());
        if (presenter.chatBinder != null) {
            final ChatBean msg = new ChatBean();
            msg.userId = chatNotify.getAccountId();
            // The sender's display name is resolved by account id through the shared maps that
            // enter handling fills in.
            msg.userName = RoomPresenterUtil.getNameById(chatNotify.getAccountId());
            msg.message = chatNotify.getMessage();
            // Marks the message as the local user's own by comparing the sender id with the
            // logged-in account id.
            msg.self = TextUtils.equals(chatNotify.getAccountId(),
                    EzmHelper.getInstance().getAccountData().account.id);
            msg.timestamp = System.currentTimeMillis();
            msg.read = false;
            msg.roomId = chatNotify.getTargetId();

            // Added to the shared list on the calling thread. The views are then told on the UI
            // thread to show the hint, deliver the message to the binder and append it to the chat
            // view.
            RoomPresenter.chatMessages.add(msg);

            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.view.showNewChatHint();
                    presenter.chatBinder.notifyReceive(msg);
                    presenter.chatView.addChatMessage(msg);
                }
            });
        }
    }

    /**
     * Offers to reconnect after a failed enter. It first closes local audio and video. If the
     * dialog is already showing, only its message is updated with the new code. Otherwise a dialog
     * is built that cannot be cancelled by back or outside touch; leaving the room or re-entering
     * are the only ways out.
     */
    @SuppressLint("NewApi")
    private void showReconnectDialog(final int error) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        presenter.setAudioState(DS_Closed);
        presenter.setVideoState(DS_Closed);
        final String message = String.format(
                presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_network_require_reconnect),
                String.valueOf(error));
        if (reconnectDialog != null && reconnectDialog.isShowing()) {
            reconnectDialog.setMessage(message);
        } else {
            // isFinishing and isDestroyed guard against showing a dialog on an activity that is
            // going away. isDestroyed needs a newer API level, which is why the NewApi lint check
            // is suppressed.
            if (presenter.view.getActivity() == null ||
                    presenter.view.getActivity().isFinishing() ||
                    presenter.view.getActivity().isDestroyed()) {
                return;
            }
            LG.info("showReconnectDialog===code:" + error);
            // If the local user was the one sharing, sharing is switched off before the dialog
            // appears.
            if (presenter.sharingStreamId == presenter.myAccount.getStreamId()) {
                presenter.onShareModeNone(true, true);
            }
            reconnectDialog = new EZDialog.Builder(presenter.view.getActivity())
                    .setMessage(message)
                    .setNegativeButtonRes(R.string.ys_mt_room_network_require_reconnect_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LG.trace("showReconnectDialog===leave离开会议");
                            // LG.trace returns the text it logs, so the dialog message also
                            // becomes the leave reason.
                            presenter.leaveRoom(LG.trace(message));
                        }
                    })
                    .setPositiveButtonRes(R.string.ys_mt_room_network_require_reconnect_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            LG.trace("showReconnectDialog===reconnect重新入会");
                            presenter.view.showWaitingDialog();
                            MtRoom mtRoom = presenter.roomData.room;
                            // Re-enters through the meeting API with the stored room number,
                            // password, upload id and current display name. This request must
                            // succeed before the room client is told to reconnect.
                            MeetingApi.enterRoom(mtRoom.no, mtRoom.password,
                                    EzmHelper.getInstance().getDeviceId(),
                                    presenter.roomData.upload_id,
                                    EzmHelper.getInstance().getLineGroupId(),
                                    RoomPresenterUtil.getDisplayName(presenter.myAccount),
                                    null,
                                    new YsCallback<BaseResponse<MtEnterRoomResponseData>>() {

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            presenter.view.dismissWaitingDialog();
                                            // A network error closes the waiting dialog and shows
                                            // the failure dialog with the original enter code, not
                                            // an HTTP error.
                                            showReconnectFailDialog(error);
                                        }

                                        @Override
                                        public void onNext(@NonNull BaseResponse<MtEnterRoomResponseData> value) {
                                            presenter.view.dismissWaitingDialog();
                                            if (!value.succeed()) {
                                                showReconnectFailDialog(error);
                                                return;
                                            }
                                            LG.debug("clearMember====showReconnectDialog");
                                            // Shared member state is cleared before
                                            // roomClient.reconnect, and the conference and
                                            // attendance log ids are then applied to the logger.
                                            RoomPresenterUtil.clearMembers(presenter);
                                            presenter.roomClient.reconnect();
                                            VcsLogTool.setConfLogId(presenter.roomData.getConf().log_id);
                                            VcsLogTool.setTraceId(presenter.roomData.room_attend_log_id);
                                        }
                                    });
                        }
                    })
                    .setOnDismissListener2(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the field lets the next failed enter build a new dialog
                            // instead of updating a closed one.
                            reconnectDialog = null;
                        }
                    })
                    .setCancelable2(false)
                    .create();

            reconnectDialog.show();
        }
    }

    /**
     * Shown when re-entering fails. It follows the same pattern as showReconnectDialog: an
     * existing dialog only gets its message updated, and a new dialog is not built for a finishing
     * or destroyed activity. Its single button leaves the room, using the message as the reason.
     */
    @SuppressLint("NewApi")
    final void showReconnectFailDialog(int error) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        final String message = String.format(
                presenter.view.getActivity().getResources().getString(R.string.ys_mt_room_network_require_reconnect_fail),
                String.valueOf(error));
        if (reconnectFailDialog != null && reconnectFailDialog.isShowing()) {
            reconnectFailDialog.setMessage(message);
        } else {
            if (presenter.view.getActivity() == null ||
                    presenter.view.getActivity().isFinishing() ||
                    presenter.view.getActivity().isDestroyed()) {
                return;
            }
            reconnectFailDialog = new EZDialog.Builder(presenter.view.getActivity())
                    .setMessage(message)
                    .setPositiveButtonRes(R.string.ezm_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.leaveRoom(LG.trace(message));
                        }
                    })
                    .setOnDismissListener2(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            reconnectFailDialog = null;
                        }
                    })
                    .setCancelable2(false)
                    .create();

            reconnectFailDialog.show();
        }
    }

    /**
     * Applies an update for a remote member. A stream not yet in streamNicknames is handed to
     * onNotifyEnter as a join. For a known stream, the handler refreshes the display name, the
     * stored account, the host's raised-hand list, the upstream-level toast for a single remote
     * member and the sharing statistics.
     */
    @Override
    public void onNotifyAccount(final Models.Account account) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }

        if (RoomPresenter.streamNicknames.get(account.getStreamId()) == null) {
            LG.debug("onNotifyEnter========from onNotifyAccount");
            onNotifyEnter(account);
            return;
        }

        final String nickname = RoomPresenterUtil.getDisplayName(account);
        LG.info("onNotifyAccount===" + account.getNickname()
                + " astate:" + account.getAudioState()
                + " vstate:" + account.getVideoState()
                + " role:" + account.getRole()
                + " hus:" + account.getHus()
                + " net:" + account.getNetLevel()
                + " extendInfo:" + account.getExtendInfo()
                + " finalNickname:" + nickname);
        // Chat entries are renamed only when the display name actually changed. The name map is
        // overwritten right after, whether or not it changed.
        if (!TextUtils.equals(RoomPresenter.streamNicknames.get(account.getStreamId()),
                nickname)) {
            RoomPresenterUtil.updateChatNickname(RoomPresenter.chatMessages, account, presenter.inputView);
        }
        RoomPresenter.streamNicknames.put(account.getStreamId(), nickname);
        EventBus.getDefault().post(new MtAccountNotifyEvent(account));

        // Members not on screen only have their stored Account replaced. The match is found by
        // stream id with a linear scan under the list's lock, and nothing happens if the stream is
        // absent. Members on screen are refreshed on the UI thread instead.
        if (!presenter.isShownOnScreen(account)) {
            synchronized (RoomPresenter.memberAccounts) {
                int inx = -1;
                for (int i = 0; i < RoomPresenter.memberAccounts.size(); ++i) {
                    if (RoomPresenter.memberAccounts.get(i).getStreamId() == account.getStreamId()) {
                        inx = i;
                        break;
                    }
                }
                if (inx != -1) {
                    RoomPresenter.memberAccounts.set(inx, account);
                }
            }
        } else {
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.refreshAccount(account);
                }
            });
        }

        // Hosts track raised hands. An account reporting HUS_LiftTheBan is put under its stream
        // id; any other status removes it. The event and badge update happen only when the map
        // size changes. Example: two raised hands, then one is lowered, gives 1, so an event is
        // posted and the badge shows 1. A repeated raise from the same stream keeps the size and
        // posts nothing.
        if (presenter.isHostOrUnionHost()) {
            final int oldHandupCount = RoomPresenter.handUpAccounts.size();
            if (account.getHus() == Models.HandUpStatus.HUS_LiftTheBan) {
                RoomPresenter.handUpAccounts.put(account.getStreamId(), account);
            } else {
                RoomPresenter.handUpAccounts.remove(account.getStreamId());
            }
            final int newHandupCount = RoomPresenter.handUpAccounts.size();
            if (newHandupCount != oldHandupCount) {
                EventBus.getDefault().post(new MtHandupEvent());
                presenter.view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.view.setHandUpCount(newHandupCount);
                    }
                });
            }
        }
        // Upstream-quality toasts apply only when exactly one remote member exists and this update
        // is about it. Levels -1, -2 and -3 choose the mid, bad and very-bad toasts; any other
        // value only updates bitrateLevel.
        if (RoomPresenter.memberAccounts.size() == 1
                && RoomPresenter.memberAccounts.get(0).getStreamId() == account.getStreamId()) {
            // The comparison runs on the calling thread, but the assignment happens in the UI
            // runnable.
            if (bitrateLevel != account.getUpLevel()) {
                presenter.view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bitrateLevel = account.getUpLevel();
                        switch (bitrateLevel) {
                            case -1:
                                presenter.view.showToast(R.string.ys_mt_room_toast_bitrate_level_mid_b);
                                break;
                            case -2:
                                presenter.view.showToast(R.string.ys_mt_room_toast_bitrate_level_bad_b);
                                break;
                            case -3:
                                presenter.view.showToast(R.string.ys_mt_room_toast_bitrate_level_very_bad_b);
                                break;
                        }
                    }
                });
            }
        }

        // For the account currently sharing, the stream whose id equals sharingStreamTrack
        // supplies the bitrate and size shown in the monitor dialog. A reported width or height of
        // 0 is replaced by the last decoded frame size. For example, a width of 0 with
        // defaultVideoWidth 1280 shows 1280.
        if (account.getStreamId() == presenter.sharingStreamId
                && presenter.monitorDialog != null) {
            List<? extends Models.StreamOrBuilder> streamList = account.getStreamsOrBuilderList();
            for (final Models.StreamOrBuilder stream : streamList) {
                if (stream.getId() == presenter.sharingStreamTrack) {
                    final int width = stream.getWidth() == 0 ? presenter.defaultVideoWidth : stream.getWidth();
                    final int height = stream.getHeight() == 0 ? presenter.defaultVideoHeight : stream.getHeight();
                    presenter.view.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.monitorDialog.updateShareStats(presenter.roomClient.getRecvSharingFps(),
                                    stream.getBitrate(), width, height);
                        }
                    });
                    // Only the first matching stream is used.
                    break;
                }
            }
        }
    }

    /**
     * Host stream-control notifications are accepted and ignored.
     */
    @Override
    public void onNotifyHostCtrlStream(RoomServer.HostCtrlStreamNotify hostCtrlStreamNotify) {
    }

    /**
     * Handles the answer to the local user's raised hand. A non-zero result shows the refusal
     * toast; zero turns local audio on and shows the approval toast. Both paths reset the local
     * hand-up status to HUS_None.
     */
    @Override
    public void onNotifyHandUp(final RoomServer.HandUpNotify handUpNotify) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        presenter.view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (handUpNotify.getResult() != 0) {
                    LG.debug("举手===主持人拒绝您的举手申请");
                    presenter.view.showToast(R.string.ys_mt_room_toast_handup_no);
                    RoomPresenterUtil.setHandUpStatus(presenter.myAccount, HUS_None);
                    return;
                }
                LG.debug("举手===主持人同意您的举手申请");
                presenter.setAudioState(DS_Active);
                presenter.view.showToast(R.string.ys_mt_room_toast_handup_yes);
                RoomPresenterUtil.setHandUpStatus(presenter.myAccount, HUS_None);
            }
        });
    }

    /**
     * Speed-test results are accepted and ignored.
     */
    @Override
    public void onTestSpeed(String s) {

    }


    /**
     * Handles being removed from the room, all on the UI thread. A local screen recording is
     * stopped first while the local user is sharing. A notice carrying a message shows the
     * remote-login toast; one without a message calls the SDK listener's onKickOut instead. The
     * presenter is then released.
     */
    @Override
    public void onNotifyKickOut(final RoomServer.KickoutNotify kickoutNotify) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }

        LG.info("onNotifyKickOut========" + kickoutNotify.hasMsg());
        presenter.view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 退出会议时，先停止录屏
                if (presenter.sharingStreamId == presenter.myAccount.getStreamId()) {
                    presenter.stopRecording();
                }
                if (kickoutNotify.hasMsg()) {
                    UIUtil.showNormalResource(R.string.ys_mt_room_kick_out_remote_login_toast);
                } else {
                    EzmSDK.getEzmListener().onKickOut();
                }
                presenter.release(false, "onNotifyKickOut===" + kickoutNotify.hasMsg());
            }
        });
    }

    /**
     * Reconciles the server's view of the local account with presenter.myAccount on the UI thread.
     * Each optional field (audio, video, hand-up, role, nickname, extend info, net level) is
     * checked with its has-method, so absent fields are left alone. dirty records whether anything
     * changed, and a single account event is posted at the end if so.
     */
    @Override
    public void onNotifyMyAccount(final RoomServer.MyAccountNotify myAccountNotify,
                                  final boolean isRoomEnter) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        // Without a local account there is nothing to compare against, so the notification is
        // dropped.
        if (presenter.myAccount == null) {
            return;
        }
        presenter.view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean dirty = false;
                Models.DeviceState newAudioState = myAccountNotify.getAccount().getAudioState();
                Models.DeviceState newVideoState = myAccountNotify.getAccount().getVideoState();
                Models.DeviceState oldAudioState = presenter.myAccount.getAudioState();
                Models.DeviceState oldVideoState = presenter.myAccount.getVideoState();
                LG.info("onNotifyMyAccount===fromRoomEnter:" + isRoomEnter);
                // On room entry, the server's audio and video states are applied directly, since
                // they reflect how the local user joined. Afterwards, changes are handled as
                // requests from the host.
                if (isRoomEnter) {
                    if (myAccountNotify.getAccount().hasAudioState()) {
                        LG.info("onNotifyMyAccount===fromRoomEnter===hasAudioState===oldAudioState:"
                                + oldAudioState + " newAudioState:" + newAudioState);
                        if (newAudioState != oldAudioState) {
                            // A forced non-active audio state on entry is announced with a toast.
                            // An active one is applied silently.
                            if (newAudioState != DS_Active) {
                                LG.info(presenter.view.getActivity().getString(R.string.ys_mt_room_toast_audio_off_force));
                                presenter.view.showToast(R.string.ys_mt_room_toast_audio_off_force);
                            }
                            presenter.setAudioState(newAudioState);
                        }
                    }
                    if (myAccountNotify.getAccount().hasVideoState()) {
                        LG.info("onNotifyMyAccount===fromRoomEnter===hasVideoState===oldVideoState:"
                                + oldVideoState + " newVideoState:" + newVideoState);

                        if (newVideoState != oldVideoState) {
                            // While a share is active, video stays closed even if the server
                            // reports it active.
                            if ((newVideoState == DS_Active && presenter.isShareActive())) {
                                presenter.setVideoState(DS_Closed);
                            } else {
                                presenter.setVideoState(newVideoState);
                            }
                        }
                    }
                } else {
                    if (myAccountNotify.getAccount().hasAudioState()) {
                        LG.info("onNotifyMyAccount===hasAudioState===oldAudioState:"
                                + oldAudioState + " newAudioState:" + newAudioState);
                        // Outside room entry, audio being turned off is applied immediately with a
                        // toast. Audio being turned on is not applied here; the user is asked
                        // through a dialog instead.
                        if (newAudioState != DS_Active
                                && oldAudioState == DS_Active) {
                            LG.info(presenter.view.getActivity().getString(R.string.ys_mt_room_toast_audio_off_force));
                            presenter.setAudioState(newAudioState);
                            dirty = true;
                            presenter.view.showToast(R.string.ys_mt_room_toast_audio_off_force);
                        } else if (newAudioState == DS_Active
                                && oldAudioState != DS_Active) {
                            // 请求用户打开麦克风
                            if (presenter.audioRequestDialog == null) {
                                LG.info(presenter.view.getActivity().getString(R.string.ys_mt_room_dialog_request_audio_on_title));
                                presenter.audioRequestDialog = new EZDialog.Builder(null == YsBaseActivity.TOP_ACTIVITY ?
                                        presenter.view.getActivity() : YsBaseActivity.TOP_ACTIVITY)
                                        .setTitleRes(R.string.ys_mt_room_dialog_request_audio_on_title)
                                        .setNegativeButtonRes(R.string.ys_mt_room_dialog_request_audio_on_btn_neg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The unmute button first checks the RECORD_AUDIO
                                                // permission. Without it, only the permission
                                                // request is made and audio stays off. With it,
                                                // audio is activated, a toast is shown and an
                                                // account event is posted.
                                                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                                                        presenter.view.getActivity(), Manifest.permission.RECORD_AUDIO)) {
                                                    LG.info("解除静音，请求权限");
                                                    presenter.view.requestMicrophonePermission();
                                                } else {
                                                    LG.info("解除静音，已开启麦克风");
                                                    presenter.setAudioState(DS_Active);
                                                    presenter.view.showToast(R.string.ys_mt_room_toast_audio_on);
                                                    EventBus.getDefault().post(new MtAccountNotifyEvent(presenter.myAccount));
                                                }
                                            }
                                        })
                                        .setPositiveButtonRes(R.string.ys_mt_room_dialog_request_audio_on_btn_pos, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                LG.info("保持静音");
                                            }
                                        })
                                        .setOnDismissListener2(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                presenter.audioRequestDialog = null;
                                            }
                                        }).create();
                            }
                            if (!presenter.audioRequestDialog.isShowing()) {
                                presenter.audioRequestDialog.show();
                            }
                            dirty = true;
                        }
                    }
                    if (myAccountNotify.getAccount().hasVideoState()) {
                        LG.info("onNotifyMyAccount===hasVideoState===oldVideoState:"
                                + oldVideoState + " newVideoState:" + newVideoState);
                        // Video being turned off is applied at once with a toast. Video being
                        // turned on leads to a prompt instead.
                        if (newVideoState != DS_Active
                                && oldVideoState == DS_Active) {
                            LG.info(presenter.view.getActivity().getString(R.string.ys_mt_room_toast_video_off_force));
                            presenter.setVideoState(newVideoState);
                            dirty = true;
                            presenter.view.showToast(R.string.ys_mt_room_toast_video_off_force);
                        } else if (newVideoState == DS_Active
                                && oldVideoState != DS_Active) {
                            // Writes the closed state's number straight into the local account's
                            // videoState_ field by reflection. The account keeps reading as not
                            // active until the user accepts. Lookup or access failures are only
                            // printed.
                            try {
                                ReflectionUtils
                                        .setFieldValue(presenter.myAccount, "videoState_", DS_Closed.getNumber());
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            // 请求用户打开摄像头
                            if (presenter.videoRequestDialog == null && !presenter.isShareActive()) {
                                LG.info(presenter.view.getActivity().getString(R.string.ys_mt_room_dialog_request_video_on_title));
                                presenter.videoRequestDialog = new EZDialog.Builder(null == YsBaseActivity.TOP_ACTIVITY ?
                                        presenter.view.getActivity() : YsBaseActivity.TOP_ACTIVITY)
                                        .setTitleRes(R.string.ys_mt_room_dialog_request_video_on_title)
                                        .setNegativeButtonRes(R.string.ys_mt_room_dialog_request_video_on_btn_neg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The open-camera button behaves differently
                                                // depending on the front activity. If it is another
                                                // activity, only videoAutoClosed is set to true.
                                                // Otherwise the camera is toggled on when the local
                                                // video is not already active.
                                                if (YsBaseActivity.TOP_ACTIVITY != presenter.view.getActivity()) {
                                                    LG.info("开启视频1");
                                                    presenter.videoAutoClosed = true;
                                                } else {
                                                    if (presenter.myAccount.getVideoState() != DS_Active) {
                                                        LG.info("开启视频2");
                                                        presenter.toggleCamera();
                                                    }
                                                }
                                            }
                                        })
                                        .setPositiveButtonRes(R.string.ys_mt_room_dialog_request_video_on_btn_pos, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The keep-closed button clears videoAutoClosed and
                                                // toggles the camera off if it is active.
                                                LG.info("保持关闭");
                                                presenter.videoAutoClosed = false;
                                                if (presenter.myAccount.getVideoState() == DS_Active) {
                                                    presenter.toggleCamera();
                                                }
                                            }
                                        })
                                        .setOnDismissListener2(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                presenter.videoRequestDialog = null;
                                            }
                                        }).create();
                            }
                            if (presenter.videoRequestDialog != null && !presenter.videoRequestDialog.isShowing()) {
                                presenter.videoRequestDialog.show();
                            }
                            dirty = true;
                        }
                    }
                }
                if (myAccountNotify.getAccount().hasHus()) {
                    Models.HandUpStatus oldHus = presenter.myAccount.getHus();
                    Models.HandUpStatus newHus = myAccountNotify.getAccount().getHus();
                    LG.info("onNotifyMyAccount===hasHus===oldHandUpStatus:"
                            + oldHus + " newHandUpStatus:" + newHus);
                    // A changed hand-up status is sent back through the room client and then
                    // written into the local account without a further notification, which is what
                    // the false argument passes.
                    if (oldHus != newHus) {
                        LG.info("我的举手变更===oldHandUpStatus:"
                                + oldHus + " newHandUpStatus:" + newHus);
                        presenter.roomClient.handUp(newHus);
                        RoomPresenterUtil.applyHandUpStatus(presenter.myAccount, newHus, false);
                        dirty = true;
                    }
                }
                if (myAccountNotify.getAccount().hasRole()) {
                    Models.ConferenceRole oldRole = presenter.myAccount.getRole();
                    Models.ConferenceRole newRole = myAccountNotify.getAccount().getRole();
                    LG.info("onNotifyMyAccount===hasRole===oldRole:"
                            + oldRole + " newRole:" + newRole);
                    // On a role change, hosts and union hosts get the end-meeting label, lower
                    // their own hand and rebuild handUpAccounts from the members with raised
                    // hands. Others get the leave label, lose the hand-up popup and have the list
                    // cleared.
                    if (oldRole != newRole) {
                        LG.info("我的角色变更===oldRole:" + oldRole + " newRole:" + newRole);
                        RoomPresenterUtil.setRole(presenter.myAccount, newRole);

                        if (presenter.isHostOrUnionHost()) {
                            presenter.view.setLeaveText(R.string.ys_mt_room_meeting_end);

                            if (presenter.myAccount.getHus() != HUS_None) {
                                presenter.roomClient.handUp(HUS_None);
                                RoomPresenterUtil.applyHandUpStatus(presenter.myAccount, HUS_None, false);
                            }
                            RoomPresenter.handUpAccounts.clear();
                            for (Models.Account account : RoomPresenter.memberAccounts) {
                                if (account.getHus() == HUS_LiftTheBan) {
                                    RoomPresenter.handUpAccounts.put(account.getStreamId(), account);
                                }
                            }
                            presenter.view.setHandUpCount(RoomPresenter.handUpAccounts.size());
                        } else {
                            presenter.view.setLeaveText(R.string.ys_mt_room_meeting_leave);
                            presenter.view.dismissHandupPopup();
                            RoomPresenter.handUpAccounts.clear();
                        }
                        // While something is shared, share state is updated again for the new
                        // role. isShare is true only for a non-host who is not the sharer.
                        if (presenter.sharingType != SharingType.ST_None) {
                            boolean isShare = !presenter.isHostOrUnionHost() &&
                                    !TextUtils.equals(presenter.sharerAccountId, presenter.myAccount.getId());
                            presenter.updateShareState(isShare);
                        }
                        dirty = true;
                    }
                }
                if (myAccountNotify.getAccount().hasNickname()) {
                    String newNickname = myAccountNotify.getAccount().getNickname();
                    LG.info("onNotifyMyAccount===hasNickname===newNickname:" + newNickname);
                    // An empty nickname is ignored. Otherwise, the name, the own stream's display
                    // name, chat entries, the tile and the watermark are all updated.
                    if (!TextUtils.isEmpty(newNickname)) {
                        LG.info("修改了昵称通知===newNickname:" + newNickname);
                        RoomPresenterUtil.setNickname(presenter.myAccount, newNickname);
                        RoomPresenter.streamNicknames.put(presenter.myAccount.getStreamId(),
                                RoomPresenterUtil.getDisplayName(presenter.myAccount));
                        RoomPresenterUtil.updateChatNickname(RoomPresenter.chatMessages, presenter.myAccount, presenter.inputView);
                        presenter.refreshAccount(presenter.myAccount);
                        presenter.updateWaterMark();
                        dirty = true;
                    }
                }
                // Extend info is applied whenever present, without comparing to the old value. It
                // is used in the display name, so the same name, chat, tile and watermark updates
                // follow.
                if (myAccountNotify.getAccount().hasExtendInfo()) {
                    LG.info("onNotifyMyAccount===hasExtendInfo===:"
                            + myAccountNotify.getAccount().getExtendInfo());
                    RoomPresenterUtil.setExtendInfo(presenter.myAccount, myAccountNotify.getAccount().getExtendInfo());
                    RoomPresenter.streamNicknames.put(presenter.myAccount.getStreamId(),
                            RoomPresenterUtil.getDisplayName(presenter.myAccount));
                    RoomPresenterUtil.updateChatNickname(RoomPresenter.chatMessages, presenter.myAccount, presenter.inputView);
                    presenter.refreshAccount(presenter.myAccount);
                    presenter.updateWaterMark();
                    dirty = true;
                }
                // Only logged and marked dirty; the new net level is not copied into myAccount
                // here.
                if (myAccountNotify.getAccount().hasNetLevel()) {
                    LG.info("onNotifyMyAccount===hasNetLevel===oldNetLevel:"
                            + presenter.myAccount.getNetLevel() + " newNetLevel:"
                            + myAccountNotify.getAccount().getNetLevel());
                    dirty = true;
                }
                if (dirty) {
                    EventBus.getDefault().post(new MtAccountNotifyEvent(presenter.myAccount));
                }
                // When the local account is on the main screen, the picture-in-picture view is
                // refreshed with its sharing flag and call-out state.
                if (presenter.myAccount.getStreamId() == presenter.screenAccount.getStreamId()
                        && presenter.pipBinder != null) {
                    presenter.pipBinder.updateAccountView(presenter.screenAccount,
                            presenter.sharingStreamId == presenter.screenAccount.getStreamId(),
                            presenter.callOutView.isShowing());
                }
            }
        });
    }

    /**
     * Pass-through notifications are accepted and ignored.
     */
    @Override
    public void onNotifyPassThough(RoomServer.PassthroughNotify passthroughNotify) {

    }

    /**
     * Applies a room-state update on the UI thread. It covers the watermark, the sharer, a pending
     * stop-share, the share mode, the members' self-unmute permission, the lock state and the mute
     * mode. Each part compares against the presenter's copy, so events and toasts fire only on
     * change.
     */
    @Override
    public void onNotifyRoom(final Models.Room mtRoom) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        presenter.view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mtRoom.getWatermark() != presenter.waterMarkOn) {
                    presenter.waterMarkOn = mtRoom.getWatermark();
                    presenter.updateWaterMark();
                    EventBus.getDefault().post(new MtSwitchWaterMarkEvent(presenter.waterMarkOn));
                    LG.info("onNotifyRoom====[水印]mWaterMarkOn:"
                            + presenter.waterMarkOn);
                }

                // Whether the local user was the sharer is captured before sharerAccountId is
                // overwritten. It is later passed to onShareModeNone when sharing stops.
                boolean wasHostSharing =
                        TextUtils.equals(presenter.sharerAccountId, presenter.myAccount.getId());
                LG.info("onNotifyRoom====SharingType:" + mtRoom.getSharingType());
                if (mtRoom.getSharingType() != SharingType.ST_None) {
                    presenter.sharerAccountId = mtRoom.getSharingAccId();
                } else {
                    presenter.sharerAccountId = null;
                }

                // A pending stop is cleared once the room reports no sharing. Otherwise stopShare
                // is called again on every room update until it does.
                if (mtRoom.getSharingType() == ST_None) {
                    presenter.stopSharePending = false;
                }

                if (presenter.stopSharePending) {
                    LG.info("isForceStopShare===works===" + mtRoom.getSharingType());
                    presenter.stopShare();
                }

                // The sharing stream id arrives as a string. An empty or non-numeric value leaves
                // it at 0.
                int desktopStreamId = 0;
                try {
                    desktopStreamId = Integer.parseInt(mtRoom.getSharingSdkno());
                } catch (Exception e) {
                }

                // The share counts as unchanged when the type matches and the presenter has no
                // stream id yet or has the same one. Example: the presenter has ST_Desktop with
                // stream 0 and the room reports ST_Desktop "12", which counts as unchanged. With
                // stream 7, 7 does not equal 12, so the share is processed again.
                if (presenter.sharingType == mtRoom.getSharingType() &&
                        (presenter.sharingStreamId <= 0 || presenter.sharingStreamId == desktopStreamId)) {
                    // 已经在共享
                    if (mtRoom.getSharingType() != SharingType.ST_None) {
                        LG.info("onNotifyRoom===already sharing,已经在共享");
                    }
                } else {
                    if (presenter.monitorDialog != null) {
                        presenter.monitorDialog.setSharingType(mtRoom.getSharingType(), TextUtils.equals(presenter.sharerAccountId, presenter.myAccount.getId()));
                    }

                    // 设置EventBus
                    EventBus.getDefault().post(new MtShareEvent(
                            (mtRoom.getSharingType() == SharingType.ST_None ? null : presenter.sharerAccountId)));

                    presenter.hostNickname = null;
                    // The sharer's nickname is found by matching account ids among the members
                    // under the list's lock. It stays null when the sharer is the local user or is
                    // not in the list.
                    synchronized (RoomPresenter.memberAccounts) {
                        for (Models.Account account : RoomPresenter.memberAccounts) {
                            if (TextUtils.equals(account.getId(), mtRoom.getSharingAccId())) {
                                presenter.hostNickname = RoomPresenter.streamNicknames.get(account.getStreamId());
                                break;
                            }
                        }
                    }

                    LG.info("onNotifyRoom====[接收到共享状态]===" + mtRoom.getSharingType() + " 共享人:" + presenter.hostNickname
                            + " streamId:" + mtRoom.getSharingSdkno() + " shareStreamId:" + desktopStreamId + " SharingAccId:" + mtRoom.getSharingAccId());
                    presenter.sharingType = mtRoom.getSharingType();

                    // Desktop and desktop-with-picture share one handler that receives the parsed
                    // stream id. Picture and whiteboard have their own handlers. None restores the
                    // normal layout. Other types only update sharingType.
                    switch (mtRoom.getSharingType()) {
                        case ST_Desktop_Picture:
                        case ST_Desktop:
                            presenter.onShareModeDesktop(mtRoom, desktopStreamId);
                            break;
                        case ST_Picture:
                            presenter.onShareModePicture(mtRoom);
                            break;
                        case ST_WhiteBoard:
                            presenter.onShareModeWhiteboard();
                            break;
                        case ST_None:
                            presenter.onShareModeNone(wasHostSharing, false);
                            break;
                        default:
                            break;
                    }

                    // If the room strategy does not allow several streams during a share, the
                    // local camera is closed while anyone shares.
                    if (!RoomController.getInstance().getRoomStrategy().enableMultiStreamSharing() && presenter.sharingType != SharingType.ST_None
                            && presenter.myAccount.getVideoState() == DS_Active) {
                        presenter.setVideoState(DS_Closed);
                    }

                    // An open camera prompt is dismissed once any share is active.
                    if (presenter.sharingType != ST_None) {
                        if (presenter.videoRequestDialog != null &&
                                presenter.videoRequestDialog.isShowing()) {
                            presenter.videoRequestDialog.dismiss();
                        }
                    }

                    // 他人在共享时，停止自己的录屏
                    if (presenter.sharingStreamId != 0 && presenter.sharingStreamId != presenter.myAccount.getStreamId()
                            && presenter.roomClient.isBusyRecording()) {
                        presenter.stopRecordingForConflict("onNotifyRoom===共享冲突，停止自己的录屏");
                    }
                    // 设置画中画共享按钮
                    if (presenter.pipBinder != null) {
                        presenter.pipBinder.updateAccountView(presenter.screenAccount,
                                presenter.sharingStreamId == presenter.screenAccount.getStreamId(),
                                presenter.callOutView.isShowing());
                    }
                    presenter.updateScreenAccountView();
                }

                // When self-unmuting is allowed (RelieveAstate_Active) and the local hand is
                // raised, the hand is lowered, since unmuting no longer needs a request.
                if (presenter.relieveState != mtRoom.getRelieveAstate()) {
                    presenter.relieveState = mtRoom.getRelieveAstate();
                    if (mtRoom.getRelieveAstate() == Models.RelieveAstate.RelieveAstate_Active
                            && presenter.myAccount.getHus() == Models.HandUpStatus.HUS_LiftTheBan) {
                        LG.info("onNotifyRoom===handUp===HUS_None");
                        presenter.roomClient.handUp(Models.HandUpStatus.HUS_None);
                        RoomPresenterUtil.setHandUpStatus(presenter.myAccount, Models.HandUpStatus.HUS_None);
                    }
                    EventBus.getDefault().post(new MtRoomAudioEvent(
                            presenter.relieveState == Models.RelieveAstate.RelieveAstate_Active));
                    LG.info("onNotifyRoom====[允许成员自行解除静音]mRoomRelieveAstate:"
                            + presenter.relieveState);
                }

                // recordEnabled mirrors the room's locked flag. A change shows the locked or
                // unlocked toast and posts a lock event.
                if (presenter.recordEnabled != mtRoom.getLocked()) {
                    presenter.recordEnabled = mtRoom.getLocked();
                    presenter.view.showToast(
                            presenter.recordEnabled ? R.string.ys_mt_room_locked : R.string.ys_mt_room_unlock);
                    EventBus.getDefault().post(new MtRoomLockEvent(presenter.recordEnabled));
                    LG.info("onNotifyRoom====[会议锁定]isRoomLocked:" + presenter.recordEnabled);
                }

                // muteMode holds the numeric value of the room's mute setting and is posted
                // only on change.
                if (presenter.muteMode != mtRoom.getMute().getNumber()) {
                    presenter.muteMode = mtRoom.getMute().getNumber();
                    EventBus.getDefault().post(new RoomMuteEvent(presenter.muteMode));
                    LG.info("onNotifyRoom====[成员入会时静音]mMuteMode:" + presenter.muteMode);
                }
            }
        });
    }

    /**
     * Stream-change notifications are accepted and ignored.
     */
    @Override
    public void onNotifyStreamChanged(final RoomServer.StreamNotify streamNotify) {
    }

    /**
     * Parses receive statistics from JSON and stores each entry in recvInfoMap by linkid,
     * replacing older entries for the same link. A null or empty list stops before the monitor
     * dialog is touched. Any parse or access exception is only logged.
     */
    @Override
    public void onRecvInfo(String recvinfo) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        try {
            List<MtRecvInfo> list
                    = JSONUtil.fromJson(recvinfo, MtRecvInfoList.class).recvinfo;
            if (list == null || list.size() <= 0) {
                return;
            }
            for (MtRecvInfo recvInfo : list) {
                presenter.recvInfoMap.put(recvInfo.linkid, recvInfo);
            }
            if (presenter.monitorDialog != null) {
                presenter.view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.monitorDialog.updateRecvInfo(presenter.recvInfoMap);
                    }
                });
            }
        } catch (Exception e) {
            LG.info("onRecvInfo========error:" + e.getMessage());
        }
    }

    /**
     * Forwards receive bitrate and loss rate to the monitor dialog, and only while that dialog
     * exists.
     */
    @Override
    public void onRecvStatus(final int kbt, final int lostRate) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        if (presenter.monitorDialog != null) {
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.monitorDialog.updateRecvLevel(kbt, lostRate);
                }
            });
        }
    }

    /**
     * Parses upload statistics. On success, the net level is refreshed on the UI thread even
     * without the monitor dialog, and the dialog also receives the list. A parse failure is only
     * logged and skips the refresh.
     */
    @Override
    public void onSendInfo(String uploadinfo) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        try {
            final List list
                    = JSONUtil.fromJson(uploadinfo, MtSendInfo.class).uploadinfo;
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.refreshNetLevel();
                    if (presenter.monitorDialog != null) {
                        presenter.monitorDialog.updateSendInfo(list);
                    }
                }
            });
        } catch (Exception e) {
            LG.info("onSendInfo解析出错:" + e.getMessage());
        }
    }


    /**
     * Reacts to the upstream bitrate level. The log line lists -1, -2 and -3 as mid, bad and very
     * bad, and 1000 as adaptation starting. Toasts are shown only when the level differs from
     * presenter.sendLevel. The monitor dialog gets every level.
     */
    @Override
    public void onXBitrate(final int level, final int bitrate) {
        final RoomPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        if (presenter.sendLevel != level) {
            LG.info("onXBitrate========[level(-1：中 -2：差 -3：极差 1000：码率自适应开始工作):" + level + "] [bitrate:" + bitrate + "]");
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -1 and -2 only toast. At -3, active local video is closed with the
                    // video-specific toast, otherwise the plain very-bad toast is shown. Any other
                    // value, such as 1000, shows nothing but still updates sendLevel.
                    switch (level) {
                        case -1:
                            presenter.view.showToast(R.string.ys_mt_room_toast_bitrate_level_mid);
                            break;
                        case -2:
                            presenter.view.showToast(R.string.ys_mt_room_toast_bitrate_level_bad);
                            break;
                        case -3:
                            if (presenter.myAccount.getVideoState() == DS_Active) {
                                presenter.view.showToast(R.string.ys_mt_room_toast_bitrate_level_very_bad_v);
                                presenter.setVideoState(DS_Closed);
                            } else {
                                presenter.view.showToast(R.string.ys_mt_room_toast_bitrate_level_very_bad);
                            }
                            break;
                        default:
                            break;
                    }
                    // sendLevel is updated inside the runnable, after the toast.
                    presenter.sendLevel = level;
                }
            });
        }
        // The monitor dialog is updated whether or not the level changed.
        if (presenter.monitorDialog != null) {
            presenter.view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.monitorDialog.setSendLevel(level);
                }
            });
        }
    }
}
