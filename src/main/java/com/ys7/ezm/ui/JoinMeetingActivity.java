/*
 * Screen where a user types a meeting number and a nickname, sets two switches and asks a
 * presenter to join. It is the view half of a contract: it forwards clicks and incoming URIs to
 * the presenter, and the presenter reads and sets the fields through the getters and setters
 * below. Two text watchers keep the join button enabled only while both fields hold text. The
 * presenter field is filled only through setPresenter, so it must be set before initData calls
 * parseUri. A restart intent that carries an action extra shows a meeting-ended or kicked-out
 * dialog instead of parsing a URI.
 */
package com.ys7.ezm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.contract.JoinMeetingContract;
import com.ys7.ezm.ui.presenter.JoinMeetingPresenter;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.MeetingEndDialog;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.PermissionDialog;
import com.ys7.ezm.util.VcsLogTool;
import com.ys7.ezm.util.ViewUtil;

import java.lang.reflect.Field;

public class JoinMeetingActivity extends YsBaseActivity implements JoinMeetingContract.View {
    @BindView(R2.id.etId)
    EditText etId;
    @BindView(R2.id.etName)
    EditText etName;
    @BindView(R2.id.btnJoin)
    Button btnJoin;
    @BindView(R2.id.switchAudio)
    Switch switchAudio;
    @BindView(R2.id.switchVideo)
    Switch switchVideo;
    @BindView(R2.id.flArrow)
    FrameLayout flArrow;
    @BindView(R2.id.iconClearId)
    MtTextView iconClearId;
    @BindView(R2.id.iconClearName)
    MtTextView iconClearName;
    @BindView(R2.id.llBeauty)
    View llBeauty;
    /**
     * Assigned only in setPresenter. Every use below assumes it is non-null, so it must be set
     * before initData reaches parseUri.
     */
    private JoinMeetingContract.Presenter presenter;
    /**
     * Controls whether the name clear icon may appear. It stays true unless initData finds a
     * stored username and then reads the editable extra.
     */
    private boolean nameEditable = true;
    /**
     * Created on the first meeting-end restart and set back to null when the user confirms, so the
     * next meeting end builds a new dialog.
     */
    private MeetingEndDialog meetingEndDialog;
    /**
     * Built once on the first kick-out and then reused. Later kick-outs only show it again if it
     * is hidden.
     */
    private EZDialog kickOutDialog;

    private void showKickOutDialog() {
        if (kickOutDialog == null) {
            kickOutDialog = new EZDialog.Builder(this)
                    .setMessageRes(R.string.ys_mt_room_kick_out_msg)
                    .setPositiveButtonRes(R.string.ezm_known, null)
                    .setCancelable2(false)
                    .show();
        } else if (!kickOutDialog.isShowing()) {
            kickOutDialog.show();
        }
    }

    /**
     * @param meetingNo    预加载的会议ID
     * @param nameEditable 昵称是否可以编辑
     */
    public static void startJoinMeeting(Activity activity, String meetingNo, boolean nameEditable) {
        //保险处理，当前EzmSDK的上下文为null且当前activity不是空时，反射将activity的ApplicationContext设置为EzmSDK的上下文
        if (EzmSDK.getContext() == null && null != activity) {
            // Runs only when the SDK has no context yet. It writes the application context into
            // the static field named context by reflection. If the lookup or the access fails, the
            // error is only printed and the launch goes on.
            try {
                Field field = EzmSDK.class.getField("context");
                field.setAccessible(true);
                field.set(null, activity.getApplicationContext());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // The editable flag and the preset meeting number travel as extras and are read back in
        // initData.
        Intent intent = new Intent(activity, JoinMeetingActivity.class);
        intent.putExtra("EXTRA_JOIN_NAME_EDITABLE", nameEditable);
        intent.putExtra("EXTRA_JOIN_ROOM_ID", meetingNo);
        activity.startActivity(intent);
    }

    /**
     * Restarts the screen from a context that need not be an activity, which is why the new-task
     * flag is set. onNewIntent reads the action extra to pick which dialog to show.
     */
    public static void restartWithAction(Context context, String action) {
        Intent intent = new Intent(context, JoinMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KET_RESTART_ACTION", action);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ys_mt_activity_join_meeting;
    }


    /**
     * Asks for the camera beauty permission and opens ImmediateActivity with beauty only after it
     * is granted. Cancelling does nothing.
     */
    private void openBeautyPermission() {
        PermissionDialog.Companion.requestPermission(this, EzmPermissionItem.CameraBeauty, new PermissionDialog.Callback() {
            @Override
            public void onGranted() {
                ImmediateActivity.startWithBeauty(JoinMeetingActivity.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void initView() {
        // Binding has to come first, because the listeners below use the bound fields.
        ButterKnife.bind(this);
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Join is enabled only when both fields hold text. For example, typing "1" while
                // the name is empty leaves the button disabled.
                if (s.length() > 0) {
                    btnJoin.setEnabled(etName.getText().length() > 0);
                    iconClearId.setVisibility(View.VISIBLE);
                } else {
                    btnJoin.setEnabled(false);
                    iconClearId.setVisibility(View.INVISIBLE);
                }
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btnJoin.setEnabled(etId.getText().length() > 0);
                    // The name clear icon shows only while the name is editable, so a locked
                    // preset name cannot be wiped.
                    iconClearName.setVisibility(nameEditable ? View.VISIBLE : View.INVISIBLE);
                } else {
                    btnJoin.setEnabled(false);
                    iconClearName.setVisibility(View.INVISIBLE);
                }
            }
        });

        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Logs the trimmed name each time the field gains focus.
                    VcsLogTool.logInputName(etName.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void initData() {
        //EzmSDK为空或监听为空进入该页面时直接退出
        if (EzmSDK.getContext() == null || EzmSDK.getEzmListener() == null) {
            finish();
            return;
        }
        // A stored username fills the name field, and only then does the editable extra (default
        // true) decide whether the name can be changed. With no stored name the field is always
        // editable and nameEditable stays true.
        String username = RoomPresenterUtil.getLocalUsername();
        if (!TextUtils.isEmpty(username)) {
            etName.setText(username);
            etName.setEnabled(nameEditable = getIntent().getBooleanExtra("EXTRA_JOIN_NAME_EDITABLE", true));
        } else {
            etName.setEnabled(true);
        }
        // The new presenter is not kept here. The field is set through setPresenter, and the
        // parseUri call below depends on that.
        new JoinMeetingPresenter(this, getIntent().getStringExtra("EXTRA_JOIN_ROOM_ID"));
        // Passes the data URI of the launching intent to the presenter. The URI may be null.
        presenter.parseUri(getIntent().getData());
        if (EzmSDK.isBeautyEnable()) {
            llBeauty.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden beauty row gives up its space.
            llBeauty.setVisibility(View.GONE);
        }
        etId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    VcsLogTool.logInputMeetingId(etId.getText().toString().trim());
                }
            }
        });
        // Focus starts on the meeting number, which also fires the focus logger just attached.
        etId.requestFocus();

    }

    @Override
    public void performJoinClick() {
        // Goes through the bound click listener, so the presenter gets the same empty-name check
        // and keyboard hiding as a real tap.
        btnJoin.performClick();
    }

    @Override
    public void joinFromLink(String account, String password, String meetingNo, boolean isAudioOn, boolean isVideoOn) {
        // A link join marks the session as a visitor login, so leaving with back later also logs
        // out through the SDK listener.
        MtSets.setVisitorLogin(true);
        etName.setText(account);
        // Login is requested before the meeting number and the switches are filled in.
        presenter.login(account, password);
        setMeetingNo(meetingNo);
        setAudioEnabled(isAudioOn);
        setCameraEnabled(isVideoOn);
    }

    @Override
    public String getNickname() {
        return etName.getText().toString();
    }

    @Override
    public void setMeetingNo(String meetingNo) {
        this.etId.setText(meetingNo);
        // Moves the cursor to the end of the new number.
        etId.setSelection(etId.getText().length());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The visitor flag set in joinFromLink makes a back press also log out.
        if (MtSets.isVisitorLogin()) {
            EzmSDK.getEzmListener().logout();
        }
    }

    @OnClick({R2.id.btnJoin, R2.id.iconClearId, R2.id.iconClearName, R2.id.flArrow, R2.id.llBeauty})
    public void onClick(View view) {
        // One handler serves all five bound views and chooses the branch by view id.
        int i = view.getId();
        if (i == R.id.btnJoin) {
            // A name made only of spaces counts as empty. The meeting number itself is passed on
            // without trimming.
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                showToast(R.string.ys_mt_join_name_alert);
                return;
            }
            ViewUtil.hideSoftInput(etId);
            presenter.joinMeeting(this.etId.getText().toString());
        } else if (i == R.id.flArrow) {
            presenter.showRecordPicker();
        } else if (i == R.id.iconClearId) {
            // Clearing a field also refocuses it and opens the keyboard. Its text watcher then
            // disables join.
            etId.setText("");
            this.etId.requestFocus();
            ViewUtil.showSoftInput(etId);
        } else if (i == R.id.iconClearName) {
            etName.setText("");
            etName.requestFocus();
            ViewUtil.showSoftInput(etName);
        } else if (i == R.id.llBeauty) {
            openBeautyPermission();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A restart action picks a dialog. An intent without one is treated as a new link, and its
        // URI goes to the presenter.
        String action = intent.getStringExtra("KET_RESTART_ACTION");
        if (action != null) {
            switch (action) {
                case "KEY_MEETING_END": {
                    if (meetingEndDialog == null) {
                        // Confirming drops the reference, so a later meeting end creates a fresh
                        // dialog.
                        meetingEndDialog = new MeetingEndDialog(this, new MeetingEndDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                meetingEndDialog = null;
                            }
                        });
                    }
                    // Keeps a dialog that is already showing from being shown a second time.
                    if (!meetingEndDialog.isShowing()) {
                        meetingEndDialog.show();
                    }
                }
                break;
                case "KEY_KICK_OUT":
                    showKickOutDialog();
                    break;
            }
        } else {
            presenter.parseUri(intent.getData());
        }
    }

    @Override
    public void setPresenter(JoinMeetingContract.Presenter presenter) {
        // Stores the presenter and starts it at once.
        this.presenter = presenter;
        this.presenter.start();
    }

    @Override
    public void setCameraEnabled(boolean isOpen) {
        switchAudio.setChecked(isOpen);
    }


    @Override
    public boolean isAudioEnabled() {
        return switchVideo.isChecked();
    }

    @Override
    public boolean isVideoEnabled() {
        return switchAudio.isChecked();
    }

    @Override
    public void setRecordArrowVisible(boolean visible) {
        // INVISIBLE keeps the arrow's space, so the layout does not shift.
        flArrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setAudioEnabled(boolean isOpen) {
        switchVideo.setChecked(isOpen);
    }

    @Override
    public void setNickname(String nickname) {
        this.etName.setText(nickname);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
