/*
 * Shows the in-meeting settings screen. Its launch extras set the starting switch states, the room
 * id and the auto-mute mode, and the host-only controls are shown only for managers. Taps on the
 * switches first pass through a shared touch filter, then reach a shared click handler. That
 * handler either calls the room-lock API or posts an EventBus event, and for some switches it also
 * stores the choice in MtSets. Subscribed events keep the switches and fields in step with changes
 * made elsewhere, and onResume re-reads the MtSets-backed switches each time the screen returns.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.event.MtAccountNotifyEvent;
import com.ys7.ezm.event.MtAudioModeEvent;
import com.ys7.ezm.event.MtHostRoomCtrlEvent;
import com.ys7.ezm.event.MtRoomAudioEvent;
import com.ys7.ezm.event.MtRoomLockEvent;
import com.ys7.ezm.event.MtSwitchAudioDisplayEvent;
import com.ys7.ezm.event.MtSwitchMemberToastEvent;
import com.ys7.ezm.event.MtSwitchStimulationEvent;
import com.ys7.ezm.event.MtSwitchWaterMarkEvent;
import com.ys7.ezm.event.MtToTestEvent;
import com.ys7.ezm.event.RoomMuteEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.SwitchClickListener;
import com.ys7.ezm.util.ErrorDealer;

import io.reactivex.annotations.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：会议设置
 */
public class MeetingSetsActivity extends YsBaseActivity {
    /**
     * Set once in initData from the launch extras and sent with every lock request.
     */
    private String roomId;
    /**
     * Auto-mute mode index; 0, 1 and 2 each map to a label in updateAutoMuteText, and only the
     * launch extras and RoomMuteEvent change it.
     */
    private int muteMode;
    /**
     * Last lock state confirmed by the server or by a MtRoomLockEvent; the lock switch is set back
     * to this value when a request fails.
     */
    private boolean locked;
    /**
     * Remembered so the watermark switch can be restored when the user later becomes host or union
     * host.
     */
    private boolean waterMarkOn;
    /**
     * Finger-down position, kept from ACTION_DOWN to ACTION_UP so the touch filter can tell a tap
     * from a drag.
     */
    float downX;
    float downY;

    @BindView(R2.id.swVoice)
    Switch swVoice;
    @BindView(R2.id.swToast)
    Switch swToast;
    @BindView(R2.id.swWaterMark)
    Switch swWaterMark;
    @BindView(R2.id.swMuteSets)
    Switch swMuteSets;
    @BindView(R2.id.swLock)
    Switch swLock;
    @BindView(R2.id.swAudioMode)
    Switch swAudioMode;
    @BindView(R2.id.swAudioDisplay)
    Switch swAudioDisplay;
    @BindView(R2.id.llMtSets)
    LinearLayout llMtSets;
    @BindView(R2.id.tvSdkVersion)
    TextView tvSdkVersion;
    @BindView(R2.id.tvAutoMute)
    TextView tvAutoMute;

    /**
     * Asks the server to lock or unlock the room while a waiting dialog is shown. The switch has
     * already toggled by the time this runs, so on an error or a failed response it is set back to
     * the confirmed locked value. Only a successful response updates locked.
     */
    private void setRoomLocked(final boolean lock){
        showWaitingDialog();
        MeetingApi.lockRoom(roomId, lock, new YsCallback<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                swLock.setChecked(locked);
                dismissWaitingDialog();
                ErrorDealer.showNetworkError(e);
            }

            @Override
            public void onNext(@NonNull BaseResponse response) {
                if(response.succeed()) {
                    // Assigns locked and sets the switch to the same value in one step.
                    swLock.setChecked(locked = lock);
                }else{
                    swLock.setChecked(locked);
                    showToast(response.msg);
                }
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Values outside 0 to 2 leave the current label as it is.
     */
    private void updateAutoMuteText() {
        switch (muteMode) {
            case 0:
                tvAutoMute.setText(R.string.ys_mt_sets_mute_auto_close);
                break;
            case 1:
                tvAutoMute.setText(R.string.ys_mt_sets_mute_auto_open);
                break;
            case 2:
                tvAutoMute.setText(R.string.ys_mt_sets_mute_auto_limit);
                break;
            default:
                break;
        }
    }

    /**
     * Packs the current room state into extras under the keys that initData and onClick read back,
     * so the key strings in both places must match.
     */
    public static void launch(Activity context, boolean waterMarkOn, boolean isManager,
                              String roomId, Models.RelieveAstate state,
                              boolean locked, boolean audioMode,int muteMode,
                              String roomTitle, String roomNo) {
        Intent intent = new Intent(context, MeetingSetsActivity.class);
        intent.putExtra("EXTRA_WATERMARK_ON", waterMarkOn);
        intent.putExtra("EXTRA_ROOM_IS_MANAGER", isManager);
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        // A null state is sent as 0, which initData shows as the mute switch checked.
        intent.putExtra("EXTRA_ROOM_STATE", state == null ? 0 : state.getNumber());
        intent.putExtra("EXTRA_ROOM_LOCKED", locked);
        intent.putExtra("EXTRA_AUDIO_MODE", audioMode);
        intent.putExtra("EXTRA_ROOM_MUTE_MODE", muteMode);
        intent.putExtra("EXTRA_ROOM_TITLE", roomTitle);
        intent.putExtra("EXTRA_ROOM_NO", roomNo);
        context.startActivity(intent);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_meeting_sets;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields and the row click handlers through
        // MeetingSetsActivity_ViewBinding; the view fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Host-only settings appear only for managers, and a missing watermark extra counts as on.
        // For other users waterMarkOn stays false until a watermark event arrives.
        if (getIntent().getBooleanExtra("EXTRA_ROOM_IS_MANAGER", false)) {
            llMtSets.setVisibility(View.VISIBLE);
            waterMarkOn = getIntent().getBooleanExtra("EXTRA_WATERMARK_ON", true);
            swWaterMark.setChecked(waterMarkOn);
        } else {
            llMtSets.setVisibility(View.GONE);
        }
        roomId = getIntent().getStringExtra("EXTRA_ROOM_ID");
        // State 0 checks the mute switch and any other value unchecks it.
        if (getIntent().getIntExtra("EXTRA_ROOM_STATE", 0) == 0) {
            swMuteSets.setChecked(true);
        } else {
            swMuteSets.setChecked(false);
        }

        locked = getIntent().getBooleanExtra("EXTRA_ROOM_LOCKED", false);
        swLock.setChecked(locked);
        // The fixed label is shown when the running package name differs from the one compared or
        // the SDK is in debug mode; otherwise INVISIBLE hides it but keeps its layout space.
        if (!getPackageName().equals("com.ys7.ezm") || EzmSDK.isDebug()) {
            tvSdkVersion.setText("\u5f53\u524d\u7248\u672cV1.0.0_1.5.8_1.2.5-31-ecpa11");
            tvSdkVersion.setVisibility(View.VISIBLE);
        } else {
            tvSdkVersion.setVisibility(View.INVISIBLE);
        }

        swAudioMode.setChecked(getIntent().getBooleanExtra("EXTRA_AUDIO_MODE", false));

        // Defaults to mode 2 when the extra is missing.
        muteMode = getIntent().getIntExtra("EXTRA_ROOM_MUTE_MODE", 2);
        updateAutoMuteText();

        // Consumes every touch event on the switches, so a drag never toggles them. A click is
        // performed only when finger-up lands less than 50 px from finger-down on both axes. For
        // example, down at (10,10) and up at (40,70) moves 30 and 60, so no click happens.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();
                        if (Math.abs(upX - downX) < 50 && Math.abs(upY - downY) < 50) {
                            // performClick toggles the Switch before the click listener runs, so
                            // the listener reads the new checked state.
                            v.performClick();
                        }
                        break;
                }
                return true;
            }
        };
        swLock.setOnTouchListener(onTouchListener);
        swMuteSets.setOnTouchListener(onTouchListener);
        swWaterMark.setOnTouchListener(onTouchListener);
        swToast.setOnTouchListener(onTouchListener);
        swVoice.setOnTouchListener(onTouchListener);
        swAudioMode.setOnTouchListener(onTouchListener);
        swAudioDisplay.setOnTouchListener(onTouchListener);

        // One handler serves all seven switches and picks its branch by view id; each branch reads
        // the switch's already-toggled state.
        SwitchClickListener onClickListener = new SwitchClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                int id = view.getId();
                if (id == R.id.swLock) {
                    // Requests the opposite of the confirmed state rather than reading the switch,
                    // so the request follows what the server last confirmed.
                    setRoomLocked(!locked);
                } else if (id == R.id.swMuteSets) {
                    EventBus.getDefault().post(new MtHostRoomCtrlEvent(swMuteSets.isChecked() ? Models.RelieveAstate.RelieveAstate_Active
                            : Models.RelieveAstate.RelieveAstate_Disabled));
                } else if (id == R.id.swWaterMark) {
                    // Recorded so that a later change to the host role can restore the switch.
                    waterMarkOn = swWaterMark.isChecked();
                    EventBus.getDefault().post(new MtSwitchWaterMarkEvent(swWaterMark.isChecked()));
                } else if (id == R.id.swToast) {
                    // Toast, voice and audio-display choices are stored in MtSets, which onResume
                    // reads back; the lock, mute, watermark and audio-mode switches are not stored
                    // here.
                    MtSets.setMemberToast(swToast.isChecked());
                    EventBus.getDefault().post(new MtSwitchMemberToastEvent(swToast.isChecked()));
                } else if (id == R.id.swVoice) {
                    MtSets.setVoiceStimulation(swVoice.isChecked());
                    EventBus.getDefault().post(new MtSwitchStimulationEvent(swVoice.isChecked()));
                } else if (id == R.id.swAudioMode) {
                    EventBus.getDefault().post(new MtAudioModeEvent(swAudioMode.isChecked()));
                } else if(id == R.id.swAudioDisplay) {
                    MtSets.setAudioDisplay(swAudioDisplay.isChecked());
                    EventBus.getDefault().post(new MtSwitchAudioDisplayEvent(swAudioDisplay.isChecked()));
                }
            }
        };
        swLock.setOnClickListener(onClickListener);
        swMuteSets.setOnClickListener(onClickListener);
        swWaterMark.setOnClickListener(onClickListener);
        swToast.setOnClickListener(onClickListener);
        swVoice.setOnClickListener(onClickListener);
        swAudioMode.setOnClickListener(onClickListener);
        swAudioDisplay.setOnClickListener(onClickListener);
    }

    /**
     * Row taps. The record pages are built by appending a path to MtSets.getHostDefault() and pass
     * along the room title and number from the launch extras.
     */
    @OnClick({R2.id.llAutoMute, R2.id.llNetwork, R2.id.llFeedback, R2.id.llEnterRecords, R2.id.llInviteRecords})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llAutoMute) {
            // The current mode is passed in; a new mode comes back later through RoomMuteEvent.
            AutoMuteActivity.start(this, muteMode);
        } else if (id == R.id.llNetwork) {
            EventBus.getDefault().post(new MtToTestEvent());
        } else if (id == R.id.llFeedback) {
            FeedbackActivity.launch(this);
        } else if (id == R.id.llEnterRecords) {
            HybridActivity.startWithUrlTitle(this, MtSets.getHostDefault() + "meet/record/attend", getIntent().getStringExtra("EXTRA_ROOM_TITLE"), getIntent().getStringExtra("EXTRA_ROOM_NO"));
        } else if (id == R.id.llInviteRecords) {
            HybridActivity.startWithUrlTitle(this, MtSets.getHostDefault() + "meet/record/inviation", getIntent().getStringExtra("EXTRA_ROOM_TITLE"), getIntent().getStringExtra("EXTRA_ROOM_NO"));
        }
    }

    /**
     * Acts only when the notified account is the signed-in one. Becoming host or union host shows
     * the host settings and restores the watermark switch from waterMarkOn; any other role hides
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtAccountNotifyEvent event) {
        if (TextUtils.equals(event.account.getId(), EzmHelper.getInstance().getAccountData().account.id)) {
            if (event.account.getRole() == Models.ConferenceRole.CR_Host || event.account.getRole() == Models.ConferenceRole.CR_UnionHost) {
                swWaterMark.setChecked(waterMarkOn);
                llMtSets.setVisibility(View.VISIBLE);
            } else {
                llMtSets.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-read on every resume so that changes stored in MtSets while this screen was hidden show
     * up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        swVoice.setChecked(MtSets.isVoiceStimulation());
        swToast.setChecked(MtSets.isMemberToastShown());
        swAudioDisplay.setChecked(MtSets.isAudioDisplay());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtSwitchWaterMarkEvent event) {
        // Keeps the field in step as well, so a later host change restores the latest value.
        waterMarkOn = event.enable;
        swWaterMark.setChecked(waterMarkOn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtAudioModeEvent event) {
        swAudioMode.setChecked(event.enable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtRoomLockEvent e) {
        // A lock change from elsewhere also updates the confirmed state that failed requests
        // revert to.
        swLock.setChecked(locked = e.enable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtRoomAudioEvent e) {
        swMuteSets.setChecked(e.enable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMuteEvent e) {
        // Stores the new mode so the next AutoMuteActivity launch starts from it.
        muteMode = e.muteMode;
        updateAutoMuteText();
    }
}
