/*
 * Shows a bottom sheet of actions on one room member: turn audio or video off or on, lower a
 * raised hand, remove the member, or cancel. refreshState sets the button labels and the hand-down
 * button's visibility from the member's current state; onCreate calls it after binding, and
 * callers can call it again once the member changes. Turning audio or video off updates the member
 * and its list row at position right away. Turning it on only posts an event on EventBus and
 * leaves the state change to whoever handles that event. Removal closes this sheet, opens a
 * confirmation dialog and then calls the meeting API.
 */
package com.ys7.ezm.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.event.MtHandupHostCtrlEvent;
import com.ys7.ezm.event.MtToggleAudioEvent;
import com.ys7.ezm.event.MtToggleVideoEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.ui.adapter.room.MtMemListDTO;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.util.ErrorDealer;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 操作房间成员弹窗
 */
public class MemberOptDialog extends Dialog {

    /**
     * Must be a YsBaseActivity for the removal path, which casts it to show and hide the waiting
     * dialog and to show toasts.
     */
    private Context context;
    private YsBaseAdapter adapter;
    private MtMemListDTO member;
    /**
     * Adapter position of the member's row, used only to redraw that row after a local state
     * change.
     */
    private int position;

    /**
     * Tracks the removal dialog's checkbox; the confirm handler reads it when pressed and passes
     * it as the third argument of kickoutRoomMember.
     */
    private boolean kickOutChecked = true;


    public MemberOptDialog(@NonNull Context context, MtMemListDTO member, YsBaseAdapter adapter, int position) {
        super(context, R.style.ezmBottomDialog);

        this.context = context;
        this.member = member;
        this.adapter = adapter;
        this.position = position;

        // Anchors the dialog to the bottom edge; together with the zero decor padding and
        // MATCH_PARENT width below, the sheet spans the full screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(true);
    }

    public MtMemListDTO getMember() {
        return member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ys_mt_dialog_member_manage);
        ButterKnife.bind(this);
        refreshState();
    }

    /**
     * Looks the views up on every call, so this works only after onCreate has set the content
     * view.
     */
    public void refreshState() {
        TextView tvName = findViewById(R.id.tvName);
        TextView btnAudio = findViewById(R.id.btnAudio);
        TextView btnVideo = findViewById(R.id.btnVideo);
        TextView btnHandUp = findViewById(R.id.btnHandDown);
        tvName.setText(member.getData().getNickname());
        if (member.getAudioState() == Models.DeviceState.DS_Active) {
            btnAudio.setText(R.string.ys_mt_room_mem_manage_audio_close);
        } else {
            btnAudio.setText(R.string.ys_mt_room_mem_manage_audio_open);
        }
        if (member.getVideoState() == Models.DeviceState.DS_Active){
            btnVideo.setText(R.string.ys_mt_room_mem_manage_video_close);
        } else {
            btnVideo.setText(R.string.ys_mt_room_mem_manage_video_open);
        }
        // The hand-down action is shown only while the member's hand-up status is HUS_LiftTheBan,
        // the same case in which turning audio on is sent as a hand-up event.
        if (member.getData().getHus() == Models.HandUpStatus.HUS_LiftTheBan){
            btnHandUp.setVisibility(View.VISIBLE);
        }else{
            btnHandUp.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnAudio, R.id.btnVideo, R.id.btnKickOut, R.id.btnCancel,R.id.btnHandDown})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAudio) {
            if (member.getAudioState() == Models.DeviceState.DS_Active) {
                // Turning audio off changes the member and redraws its row before the event is
                // posted, so the list reflects the change at once.
                member.setAudioState(Models.DeviceState.DS_Disabled);
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new MtToggleAudioEvent(member.getAudioState(), member.getData().getId()));
            } else {
                // For a member in HUS_LiftTheBan, turning audio on posts a hand-up control event
                // with true rather than a plain audio toggle.
                if (member.getData().getHus() == Models.HandUpStatus.HUS_LiftTheBan){
                    EventBus.getDefault().post( new MtHandupHostCtrlEvent(member.getData(), true));
                }else{
                    EventBus.getDefault().post(new MtToggleAudioEvent(Models.DeviceState.DS_Active, member.getData().getId()));
                }
            }
            dismiss();
        } else if (id == R.id.btnVideo) {
            if (member.getVideoState() == Models.DeviceState.DS_Active) {
                member.setVideoState(Models.DeviceState.DS_Disabled);
                adapter.notifyItemChanged(position);
                // Video events carry a boolean, unlike audio events, which carry a DeviceState;
                // false here means off and true below means on.
                EventBus.getDefault().post(new MtToggleVideoEvent(false, member.getData().getId()));
            } else {
                EventBus.getDefault().post(new MtToggleVideoEvent(true, member.getData().getId()));
            }
            dismiss();
        } else if (id == R.id.btnHandDown) {
            EventBus.getDefault().post(new MtHandupHostCtrlEvent(member.getData(), false));
            dismiss();
        } else if (id == R.id.btnKickOut) {
            // Closes this sheet before building the confirmation so the two dialogs are never on
            // screen together.
            dismiss();
            // 每次打开踢出确认时默认勾选
            kickOutChecked = true;
            String kickOutContent = String.format(
                    context.getResources().getString(R.string.ys_mt_room_mem_manage_kick_out_format),
                    member.getData().getNickname());

            View kickOutView = View.inflate(context, R.layout.ezm_layout_kickout, null);
            TextView tvContent = kickOutView.findViewById(R.id.tvContent);
            tvContent.setText(kickOutContent);
            AppCompatCheckBox checkBox = kickOutView.findViewById(R.id.checkBox);
            // Keeps the field in step with the checkbox, so confirm reads the user's final choice
            // rather than the state at open time.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    kickOutChecked = isChecked;
                }
            });

            new EZDialog.Builder(context)
                    .setCustomView(kickOutView)
                    .setNegativeButtonRes(R.string.ezm_cancel, null)
                    .setPositiveButtonRes(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((YsBaseActivity) context).showWaitingDialog();
                            // The member id comes from casting getData() to Models.Account, and
                            // the room id comes from the member itself.
                            MeetingApi.kickoutRoomMember(member.getRoomId(), ((Models.Account) member.getData()).getId(), kickOutChecked, new YsCallback<BaseResponse>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Shows a network error and hides the waiting dialog that the
                                    // confirm handler opened before the request.
                                    ErrorDealer.showNetworkError(e);
                                    ((YsBaseActivity) context).dismissWaitingDialog();
                                }

                                @Override
                                public void onNext(BaseResponse response) {
                                    ((YsBaseActivity) context).dismissWaitingDialog();
                                    // A successful reply shows nothing here; only a failed reply
                                    // surfaces its msg as a toast.
                                    if (!response.succeed()) {
                                        ((YsBaseActivity) context).showToast(response.msg);
                                    }
                                }
                            });
                        }
                    }).show();
        } else if (id == R.id.btnCancel) {
            dismiss();
        }
    }

}
