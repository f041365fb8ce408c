/*
 * Runs the meeting room screen. It shows the main video surface, a cover for a shared desktop, a
 * whiteboard or photo layer, and top and bottom control bars that slide in and out. It implements
 * RoomContract.View so that a RoomPresenter can drive it. startRoom puts the room info and the
 * audio, video and sound flags into the launch intent. initData builds the member, chat, input,
 * talking and call-out view holders and connects them to the presenter, and init calls enterRoom
 * once the layout exists. Clicks, lifecycle callbacks, the back key and main-thread EventBus
 * events all go to the presenter, which calls the setters here to update icons, counts and
 * dialogs.
 */
package com.ys7.ezm.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellalio.vcs.board.DrawActionEvent;
import com.pellalio.vcs.board.DrawFrameLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.event.MtAlbumResultEvent;
import com.ys7.ezm.event.MtAudioModeEvent;
import com.ys7.ezm.event.MtChangeHostEvent;
import com.ys7.ezm.event.MtChangeNicknameEvent;
import com.ys7.ezm.event.MtCreateEvent;
import com.ys7.ezm.event.MtExitRoomEvent;
import com.ys7.ezm.event.MtHandDownEvent;
import com.ys7.ezm.event.MtHandupHostCtrlEvent;
import com.ys7.ezm.event.MtHandupRefuseEvent;
import com.ys7.ezm.event.MtHostRoomCtrlEvent;
import com.ys7.ezm.event.MtLanActionEvent;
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
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.contract.RoomContract;
import com.ys7.ezm.ui.presenter.RoomPresenter;
import com.ys7.ezm.ui.presenter.RoomPresenterUtil;
import com.ys7.ezm.ui.widget.EZDialog;
import com.ys7.ezm.ui.widget.EzmTextureView;
import com.ys7.ezm.ui.widget.LeaveDialog;
import com.ys7.ezm.ui.widget.MemberLeaveDialog;
import com.ys7.ezm.ui.widget.MtMoreDialog;
import com.ys7.ezm.ui.widget.MtShareDialog;
import com.ys7.ezm.ui.widget.TextCircleImageView;
import com.ys7.ezm.util.AndroidUtil;
import com.ys7.ezm.util.EzmPermissionItem;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.PermissionDialog;
import com.ys7.ezm.util.PermissionUtil;
import com.ys7.ezm.util.VcsLogTool;
import com.ys7.ezm.util.ViewUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会场页面
 */
public class RoomActivity extends YsBaseActivity implements RoomContract.View {

    //=============================================
    // region 数据定义
    //=============================================
    MtEnterRoomResponseData roomInfo;
    //=============================================
    // endregion 数据定义
    //=============================================

    //=============================================
    // region UI组件定义
    //=============================================
    @BindView(R2.id.vcsTextureView)
    EzmTextureView vcsTextureView;
    /**
     * Small dot for unread chat messages, switched by showNewChatHint and hideNewChatHint.
     */
    @BindView(R2.id.viewPoint)
    View viewPoint;
    /**
     * Banner for a broken message connection. It slides with the top bar, so its top margin and
     * translation follow topBarHeight like the floating views do.
     */
    @BindView(R2.id.viewMqttErrorRoot)
    View viewMqttErrorRoot;

    /**
     * region 白板分享，需要引入的组件
     */
    @BindView(R2.id.drawFrameLayout)
    DrawFrameLayout drawFrameLayout;
    /**
     * Parent of the whiteboard. Its visibility is the state that isShareBoardShowing reports, and
     * setFloatCardVisible reads it to keep the float card hidden while a board is shown.
     */
    @BindView(R2.id.flDrawParent)
    FrameLayout flDrawParent;
    /**
     * Built on the first clean request from the whiteboard and reused after that, so repeated
     * requests never stack dialogs.
     */
    private EZDialog clearBoardDialog;
    /**
     * endregion 白板分享，需要引入的组件
     */

    /**
     * region 悬浮操作页面
     */
    @BindView(R2.id.flRoot)
    FrameLayout flRoot;
    /**
     * Top control bar. Its translationY marks whether the controls are shown: 0 means shown and
     * -topBarHeight means hidden. toggleControls, showControls and hideControls all read it.
     */
    @BindView(R2.id.llViewTop)
    LinearLayout llViewTop;
    @BindView(R2.id.tvId)
    TextView tvId;
    @BindView(R2.id.llShare)
    LinearLayout llShare;
    @BindView(R2.id.ivShare)
    AppCompatImageView ivShare;
    @BindView(R2.id.tvShare)
    TextView tvShare;
    @BindView(R2.id.llItemParent)
    LinearLayout llItemParent;
    /**
     * Shows the meeting duration string that the presenter passes to setDurationText.
     */
    @BindView(R2.id.tvFlow)
    TextView tvFlow;
    @BindView(R2.id.viewStatusBar)
    View viewStatusBar;
    /**
     * Picture-in-picture button. The presenter sets its visibility through
     * setPictureInPictureButtonVisible, and a click first checks the overlay permission.
     */
    @BindView(R2.id.ivScale)
    AppCompatImageView ivScale;
    @BindView(R2.id.viewBottom)
    LinearLayout viewBottom;
    /**
     * A click on this item opens MtMoreDialog through showMoreDialog, and it cancels the pending
     * auto-hide of the controls first.
     */
    @BindView(R2.id.llPictureInPicture)
    LinearLayout llPictureInPicture;
    @BindView(R2.id.tvLeave)
    TextView tvLeave;
    @BindView(R2.id.ivConfManage)
    AppCompatImageView ivConfManage;
    @BindView(R2.id.tvConfManage)
    TextView tvConfManage;
    /**
     * Member-management button. It also anchors the raised-hand popup, which is placed centered
     * above it.
     */
    @BindView(R2.id.llManage)
    LinearLayout llManage;
    @BindView(R2.id.ivMicroState)
    AppCompatImageView ivMicroState;
    @BindView(R2.id.tvMicroState)
    TextView tvMicroState;
    @BindView(R2.id.llMicro)
    LinearLayout llMicro;
    @BindView(R2.id.ivCameraState)
    AppCompatImageView ivCameraState;
    @BindView(R2.id.tvCameraState)
    TextView tvCameraState;
    @BindView(R2.id.llCamera)
    LinearLayout llCamera;
    @BindView(R2.id.clCallOutRoot)
    View clCallOutRoot;
    /**
     * Card showing how many calls are being dialled out. setCallingCount shows it only for counts
     * above zero, and a click opens member management on the calling list.
     */
    @BindView(R2.id.clCallingNumber)
    CardView clCallingNumber;
    @BindView(R2.id.tvCallingNumber)
    TextView tvCallingNumber;
    /**
     * endregion 悬浮操作页面
     */

    /**
     * region 本端黑屏
     */
    @BindView(R2.id.clScreenVideoOff)
    LinearLayout clScreenVideoOff;
    /**
     * endregion 本端黑屏
     */

    /**
     * region 分享端数据
     */
    @BindView(R2.id.ivShareDesktopCover)
    ImageView ivShareDesktopCover;
    /**
     * Avatar of the sharing member. The name is set as text first, so it still shows something
     * when there is no portrait URL or the image has not loaded yet.
     */
    @BindView(R2.id.ivScreenAvatar)
    TextCircleImageView ivScreenAvatar;
    @BindView(R2.id.tvScreenName)
    TextView tvScreenName;
    @BindView(R2.id.ivScreenAudioState)
    AppCompatImageView ivScreenAudioState;
    @BindView(R2.id.ivScreenLevelState)
    AppCompatImageView ivScreenLevelState;
    /**
     * Audio indicator in the small window. Its drawable level is 0 when audio is on and LEVEL_MAX
     * when it is off, and setAudioLevel can also set it directly.
     */
    @BindView(R2.id.ivWindowAudioState)
    AppCompatImageView ivWindowAudioState;
    @BindView(R2.id.tvScreenAccountStreamId)
    TextView tvScreenAccountStreamId;
    /**
     * Left floating column. Its top margin and translation are kept in step with the top bar, so
     * it slides out of view together with it.
     */
    @BindView(R2.id.llLeftFloat)
    View llLeftFloat;
    @BindView(R2.id.flFloatRoot)
    View flFloatRoot;
    /**
     * Floating video card. Its top margin is topBarHeight plus 16dp, and it moves with the top bar
     * when the controls hide.
     */
    @BindView(R2.id.cvFloat)
    CardView cvFloat;
    //水印
    @BindView(R2.id.tvWatermark)
    TextView tvWatermark;
    /**
     * Camera-flip button. setCameraState shows it only while the local camera is on.
     */
    @BindView(R2.id.ivSwitchCamera)
    AppCompatImageView ivSwitchCamera;
    /**
     * Bitrate indicator. setKpsLevel updates its drawable level on the UI thread.
     */
    @BindView(R2.id.ivKpsLevel)
    AppCompatImageView ivKpsLevel;
    /**
     * endregion 分享端数据
     */

    /**
     * region 聊天头像
     */
    @BindView(R2.id.ivSoundState)
    AppCompatImageView ivSoundState;
    @BindView(R2.id.tvCurrentName)
    TextView tvCurrentName;
    @BindView(R2.id.viewTop)
    ConstraintLayout viewTop;
    @BindView(R2.id.flChatRoot)
    FrameLayout flChatRoot;
    /**
     * Root of the chat input. RoomInputViewHolder reports its show and hide events so that the
     * raised-hand popup can get out of the way.
     */
    @BindView(R2.id.llChatInputRoot)
    LinearLayout llChatInputRoot;
    @BindView(R2.id.viewTalkingRoot)
    View viewTalkingRoot;
    /**
     * endregion 聊天头像
     */
    //=============================================
    // endregion UI组件定义
    //=============================================

    //=============================================
    // region 控制类
    //=============================================
    private RoomContract.Presenter presenter;
    /**
     * The five holders are created together in initData, and each one is handed to RoomPresenter.
     * Configuration changes and orientation changes are passed to groupView, chatView and
     * talkingView from this activity.
     */
    private RoomContract.GroupView groupView;
    private RoomContract.ChatView chatView;
    private RoomContract.InputView inputView;
    private RoomContract.TalkingView talkingView;
    private RoomContract.CallOutView callOutView;
    /**
     * 举手人数提示的PopupWindow
     */
    private PopupWindow handupPopup;
    /**
     * region 会场更多操作弹出框
     */
    private MtMoreDialog moreDialog;

    /**
     * endregion 会场更多操作弹出框
     */

    /**
     * region 会场终端中的分享Dialog
     */
    private MtShareDialog shareDialog;

    /**
     * endregion 会场终端的分享Dialog
     */
    private LeaveDialog leaveDialog;
    /**
     * Built lazily like leaveDialog. Unlike leaveDialog it offers only leaving, while leaveDialog
     * also offers ending the meeting after a confirm dialog.
     */
    private MemberLeaveDialog memberLeaveDialog;
    //=============================================
    // endregion 控制类
    //=============================================

    //=============================================
    // region 其他
    //=============================================
    private int topBarHeight;
    //=============================================
    // endregion 其他
    //=============================================

    //=============================================
    // region 静态方法
    //=============================================

    /**
     * 开启会场
     *
     * @param activity   页面
     * @param info       会场信息
     * @param nickname   昵称，可为空
     * @param nicknameEn 英文昵称，可为空
     * @param isTalking  是否开始语音聊天，默认true
     * @param isVideoOn  是否开启视频，默认true
     * @param isSoundOn  是否开启声音，默认true
     */
    public static void startRoom(Activity activity, MtEnterRoomResponseData info, String nickname,
                                 String nicknameEn, Boolean isTalking, Boolean isVideoOn, Boolean isSoundOn,
                                 ArrayList<MtCallTarget> callTargets) {
        // If the SDK has no context yet, the static field named context on EzmSDK is set by
        // reflection to the application context. A missing or inaccessible field is only printed,
        // and the launch goes on.
        if (EzmSDK.getContext() == null && activity != null) {
            try {
                Field exclude = EzmSDK.class.getField("context");
                exclude.setAccessible(true);
                exclude.set(null, activity.getApplicationContext());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // callTargets is handed over through a static field of RoomPresenterUtil rather than the
        // intent, so it replaces whatever list an earlier launch left there.
        Intent intent = new Intent(activity, RoomActivity.class);
        RoomPresenterUtil.callTargets = callTargets;
        // NEW_TASK together with CLEAR_TASK starts the room as the root of a fresh task, so the
        // activities already in that task are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EXTRA_ROOM_INFO", info);
        // Each null flag becomes true, so a caller that passes null for isTalking, isVideoOn or
        // isSoundOn gets audio, video and sound enabled.
        intent.putExtra("EXTRA_ROOM_AUDIO", isTalking == null || isTalking);
        intent.putExtra("EXTRA_ROOM_VIDEO", isVideoOn == null || isVideoOn);
        intent.putExtra("EXTRA_ROOM_SOUND", isSoundOn == null || isSoundOn);
        intent.putExtra("EXTRA_ROOM_NICKNAME", nickname);
        intent.putExtra("EXTRA_ROOM_NICKNAME_EN", nicknameEn);
        activity.startActivity(intent);
    }

    /**
     * Starts the room without any extras. initData then reads a null room info, and init falls
     * back to its own defaults: audio false, video false, sound true and null nicknames.
     */
    public static void startRoomSimple(Context context) {
        context.startActivity(new Intent(context, RoomActivity.class));
    }

    /**
     * Leaves 82dp of the screen width for the items beside the shared-screen name. The screen
     * width changes on rotation, so onConfigurationChanged calls this again.
     */
    private void updateScreenNameWidth() {
        tvScreenName.setMaxWidth(AndroidUtil.getScreenWidth(this) - ViewUtil.dp2px(this, 82.0F));
    }
    //=============================================
    // endregion 静态方法
    //=============================================

    //=============================================
    // region 系统方法
    //=============================================
    @Override
    protected int provideLayoutId() {
        // Layout that ButterKnife binds in initView, and all @BindView fields come from it.
        return R.layout.ys_mt_activity_room;
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true makes the base activity register this class, so the @Subscribe methods at
        // the end receive events.
        return true;
    }

    /**
     * Starts the room session. It must run after the holders and the presenter exist, which is why
     * initData calls it last.
     */
    private void init() {
        // 初始化presenter的数据
        flRoot.post(new Runnable() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
                // Posting to flRoot delays this until the hierarchy is attached and laid out, so
                // the texture view reports its laid-out width and height instead of 0.
                groupView.onConfigurationChanged(getResources().getConfiguration(), vcsTextureView.getWidth(), vcsTextureView.getHeight());
                // The defaults here differ from startRoom. startRoom always writes all three
                // flags, but after startRoomSimple they are missing, and the presenter receives
                // audio=false, video=false and sound=true.
                presenter.enterRoom(roomInfo, getIntent().getStringExtra("EXTRA_ROOM_NICKNAME"),
                        getIntent().getStringExtra("EXTRA_ROOM_NICKNAME_EN"),
                        getIntent().getBooleanExtra("EXTRA_ROOM_AUDIO", false),
                        getIntent().getBooleanExtra("EXTRA_ROOM_VIDEO", false),
                        getIntent().getBooleanExtra("EXTRA_ROOM_SOUND", true));
            }
        });
    }

    /**
     * Lays out the screen for an immersive status bar and stores topBarHeight. Every slide
     * animation and offset in this class uses that value.
     */
    private void adjustForStatusBar() {
        ImmersionBar.with(this).init();
        int statusH = ImmersionBar.getStatusBarHeight(this);
        ((LinearLayout.LayoutParams) viewStatusBar.getLayoutParams()).height = statusH;
        // Example: with a 72px status bar at density 3, 64dp is 192px, so topBarHeight is 264px.
        // cvFloat then gets a top margin of 264+48=312px, and llLeftFloat and the error banner get
        // 264+60=324px.
        topBarHeight = statusH + ViewUtil.dp2px(this, 64.0F);
        ((FrameLayout.LayoutParams) cvFloat.getLayoutParams()).topMargin = topBarHeight + ViewUtil.dp2px(this, 16.0F);
        ((FrameLayout.LayoutParams) llLeftFloat.getLayoutParams()).topMargin = topBarHeight + ViewUtil.dp2px(this, 20.0F);
        ((FrameLayout.LayoutParams) viewMqttErrorRoot.getLayoutParams()).topMargin = topBarHeight + ViewUtil.dp2px(this, 20.0F);

        updateScreenNameWidth();
    }

    /**
     * Sets up the room data and the controllers. It finishes at once when the SDK has no context
     * or listener, and then no presenter is ever created.
     */
    @RequiresApi(api = 3)
    @Override
    protected void initData() {
        // Nothing else in this activity is set up on this path, so onDestroy has to check
        // presenter for null before using it.
        if (EzmSDK.getContext() == null || EzmSDK.getEzmListener() == null) {
            finish();
            return;
        }
        // The room info comes as a Parcelable extra. It is null when the activity is started
        // through startRoomSimple.
        roomInfo = getIntent().getParcelableExtra("EXTRA_ROOM_INFO");
        // FLAG_SECURE blocks screenshots and screen recording of this window when the room denies
        // the screenshot permission. A null roomInfo leaves the window unsecured.
        if (roomInfo != null && !roomInfo.hasScreenShotPer()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // When the chat input hides, the raised-hand popup is shown again from its stored count,
        // and when the input shows, the popup is dismissed. The two never appear at the same time.
        inputView = new RoomInputViewHolder(llChatInputRoot, new RoomInputViewHolder.OnVisibilityChangeListener() {
            @Override
            public void onInputHidden() {
                refreshHandupPopup();
            }

            @Override
            public void onInputShown() {
                dismissHandupPopup();
            }
        });
        // The RoomPresenter reference is not stored here. The presenter field is assigned only in
        // setPresenter, and the lines below pass that field to the holders, so it has to be set by
        // the time they run.
        new RoomPresenter(this, groupView = new RoomViewHolder(llItemParent), chatView = new RoomChatViewHolder(flChatRoot), inputView, talkingView = new RoomTalkingViewHolder(viewTalkingRoot), callOutView = new RoomCallOutVideHolder(clCallOutRoot));
        //设置成员组对presenter的使用
        groupView.setPresenter(presenter);
        groupView.setChatView(chatView);
        //设置聊天组对输入组的使用
        chatView.setInputView(inputView);
        //设置输入组对presenter的使用
        inputView.setPresenter(presenter);
        callOutView.setPresenter(presenter);

        // Called only after the wiring above, because the posted task uses groupView and
        // presenter.
        init();
    }

    /**
     * Binds the views and sets up the first static state of the screen: keep-screen-on, a member
     * count of 1, status bar spacing and the whiteboard callbacks.
     */
    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Keeps the display awake for as long as this window is visible during a meeting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Shows a count of one, the local member, until the presenter reports the real number.
        setMemberCount(1);
        adjustForStatusBar();

        // 设置白板图片显示
        drawFrameLayout.setCustomImgShow(true);
        // 设置点击事件
        drawFrameLayout.setAction(new DrawFrameLayout.Action() {
            @Override
            public void onActionUp() {
                // A tap that ends on the whiteboard toggles the controls, the same as a tap on the
                // video.
                toggleControls();
            }
        });
        // The board is set to a fixed landscape layout.
        drawFrameLayout.isFixedLandscape(true);
        drawFrameLayout.setDrawActionEvent(new DrawActionEvent() {
            @Override
            public void onClean() {
                // The clear confirmation is cancelable only through its buttons, and only Confirm
                // calls clean on the board.
                if (clearBoardDialog == null) {
                    clearBoardDialog = new EZDialog.Builder(RoomActivity.this).setTitleRes(R.string.ys_mt_room_share_board_clean_title)
                            .setMessageRes(R.string.ys_mt_room_share_board_clean_msg)
                            .setPositiveButtonRes(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    drawFrameLayout.clean();
                                }
                            })
                            .setNegativeButtonRes(R.string.ezm_cancel, null)
                            .setCancelable2(false)
                            .create();
                }
                // Prevents a second show call while the dialog is already on screen.
                if (!clearBoardDialog.isShowing()) {
                    clearBoardDialog.show();
                }
            }
        });
    }

    /**
     * Top of the 0 to 10000 range of Drawable levels. The level-list icons here use 0 for the on
     * state and LEVEL_MAX for the off or muted state.
     */
    public static final int LEVEL_MAX = 10000;

    @Override
    public void setScreenLevel(int level) {
        // The presenter supplies the level. The drawable picks the frame for that level.
        ivScreenLevelState.getDrawable().setLevel(level);
    }

    @Override
    public void setMemberCount(int count) {
        // Formats the count into the member-management label, for example 5 becomes the manage
        // text with 5 in it.
        tvConfManage.setText(String.format(getString(R.string.ys_mt_imm_btn_manage_format), count));
    }

    /**
     * Shows the raised-hand count above the anchor, or hides it when the count is 0. The view tag
     * of the popup keeps the last count, and refreshHandupPopup reads it to redraw the popup
     * later.
     */
    @SuppressLint("NewApi")
    private void showHandupPopup(View anchor, int count) {
        // A count of 0 clears the tag, so a later refreshHandupPopup does nothing. Then the popup
        // is dismissed.
        if (count == 0) {
            if (handupPopup != null && handupPopup.getContentView() != null) {
                handupPopup.getContentView().setTag(null);
            }
            dismissHandupPopup();
            return;
        }
        // 显示弹窗前先复位控件位移
        if (llViewTop.getTranslationY() != 0) {
            // Brings the bars back onto the screen before showing the popup, so the anchor inside
            // the bottom bar is visible. While the popup is up, hideControls and toggleControls
            // return early, so the bars stay put.
            llViewTop.setTranslationY(0);
            cvFloat.setTranslationY(0);
            llLeftFloat.setTranslationY(0);
            viewBottom.setTranslationY(0);
            viewMqttErrorRoot.setTranslationY(0);
        }
        // The popup is built once. Later calls only change its text and show it again with the
        // sizes it already has.
        if (handupPopup == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.ys_mt_popup_handup, null);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击进入发言申请页面
                    AudioRequestActivity.start(RoomActivity.this);
                }
            });
            TextView tvHangupFormat = rootView.findViewById(R.id.tvHangupFormat);
            tvHangupFormat.setText(String.format(getResources().getString(R.string.ys_mt_room_handup_pop_format), count + ""));
            handupPopup = new PopupWindow();
            handupPopup.setContentView(rootView);
            // The popup is neither focusable nor outside-touchable, so touches outside it still
            // reach the activity and the chat input keeps its focus.
            handupPopup.setOutsideTouchable(false);
            handupPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            handupPopup.setFocusable(false);

            // Measured with UNSPECIFIED so it takes its natural size before it is shown. Width and
            // height are then set from that size.
            rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int height = rootView.getMeasuredHeight();//获取popupwindow高度
            int width = rootView.getMeasuredWidth();
            handupPopup.setWidth(width);
            // x offset (anchorWidth - popupWidth)/2 centers it over the anchor. The y offset
            // -(popupHeight + anchorHeight) + 10dp raises it above the anchor with a 10dp overlap.
            // Example: a 100x60 anchor and a 200x80 popup give x=-50 and y=-140px+10dp.
            handupPopup.setHeight(height);
            //弹窗显示在锚点上方
            handupPopup.showAsDropDown(anchor, (anchor.getMeasuredWidth() - width) / 2, -(height + anchor.getMeasuredHeight()) + ViewUtil.dp2px(this, 10.0F));
        } else {
            TextView tvHangupFormat = handupPopup.getContentView().findViewById(R.id.tvHangupFormat);
            tvHangupFormat.setText(String.format(getResources().getString(R.string.ys_mt_room_handup_pop_format), count + ""));
            // Same placement as the first show, but it uses the content view's laid-out width and
            // height from the earlier display.
            handupPopup.showAsDropDown(anchor, (anchor.getMeasuredWidth() - handupPopup.getContentView().getWidth()) / 2, -(handupPopup.getContentView().getHeight() + anchor.getMeasuredHeight()) + ViewUtil.dp2px(this, 10.0F));
        }
        // Stored after both paths, so a later refresh shows the same count again.
        handupPopup.getContentView().setTag(count);
    }

    private void refreshHandupPopup() {
        if (handupPopup != null && handupPopup.getContentView() != null && handupPopup.getContentView().getTag() != null) {
            // The tag holds an Integer, so parsing its toString gives back the count set in
            // showHandupPopup.
            int handupNum = Integer.parseInt(handupPopup.getContentView().getTag().toString());
            showHandupPopup(llManage, handupNum);
        }
    }

    @Override
    public void dismissHandupPopup() {
        // Only dismisses and leaves the tag alone, so the popup can come back through
        // refreshHandupPopup.
        if (handupPopup != null && handupPopup.isShowing()) {
            handupPopup.dismiss();
        }
    }

    @Override
    public void setHandUpCount(int handUpCount) {
        // Each count update goes through showHandupPopup anchored on llManage, so 0 hides the
        // popup and any other value shows it.
        showHandupPopup(llManage, handUpCount);
    }

    @Override
    public void requestCameraPermission(PermissionDialog.Callback callBack) {
        PermissionDialog.Companion.showRationaleDialog(this, EzmPermissionItem.CameraMeeting, callBack);
    }

    /**
     * Asks for the microphone through a rationale dialog and toggles the microphone once
     * permission is granted.
     */
    @Override
    public void requestMicrophonePermission() {
        // The dialog is hosted by the top activity only when that is RoomManageActivity, so it
        // appears over the management screen. Otherwise this activity hosts it.
        Activity activity = TOP_ACTIVITY;
        if (activity == null || !(activity instanceof RoomManageActivity)) {
            activity = this;
        }
        PermissionDialog.Companion.showRationaleDialog(activity, EzmPermissionItem.MicrophoneMeeting, new PermissionDialog.Callback() {
            @Override
            public void onGranted() {
                presenter.toggleMicro();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Disables the container, icon and label together, so the manage button looks and acts
     * disabled.
     */
    @Override
    public void disableManage() {
        llManage.setEnabled(false);
        ivConfManage.setEnabled(false);
        tvConfManage.setEnabled(false);
    }

    /**
     * Shows the three control areas again and resets the video scale type.
     */
    @SuppressLint("NewApi")
    @Override
    public void showRoomControls() {
        llViewTop.setVisibility(View.VISIBLE);
        viewBottom.setVisibility(View.VISIBLE);
        flFloatRoot.setVisibility(View.VISIBLE);
        vcsTextureView.setScaleType(2);
    }

    @SuppressLint("NewApi")
    @Override
    public void hideRoomControls() {
        llViewTop.setVisibility(View.GONE);
        viewBottom.setVisibility(View.GONE);
        flFloatRoot.setVisibility(View.GONE);
    }

    @Override
    public void setPictureInPictureButtonVisible(boolean visible) {
        ivScale.setVisibility(visible ?
                View.VISIBLE : View.GONE);
    }

    /**
     * A shown popup is dismissed and redrawn 500ms later, so its position is worked out again
     * after the new layout. Its count tag survives because dismissHandupPopup does not clear it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (handupPopup != null && handupPopup.isShowing()) {
            handupPopup.dismiss();
            vcsTextureView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshHandupPopup();
                }
            }, 500);
        }
        // Calls super before the re-measure and the presenter updates, so the new configuration is
        // in effect for them.
        super.onConfigurationChanged(newConfig);
        updateScreenNameWidth();
        // The video views are cleared for the new orientation, and then each holder adapts its own
        // layout to it.
        presenter.clearVideoView(newConfig.orientation);
        groupView.onOrientationChanged(newConfig.orientation);
        chatView.onOrientationChanged(newConfig.orientation);
        talkingView.adjustForOrientation(newConfig.orientation);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //region on
    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        // Closes the open dialogs and the popup, and closes the whiteboard connection, before the
        // presenter releases its resources.
        LG.log("RoomActivity===onDestroy");
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        dismissHandupPopup();
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        if (leaveDialog != null && leaveDialog.isShowing()) {
            leaveDialog.dismiss();
        }
        drawFrameLayout.close();
        // presenter is null when initData finished early, so it is checked here.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is passed on to the presenter after the framework's own handling.
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the stopped state lets the presenter turn on again any video it closed
        // automatically.
        presenter.reopenAutoClosedVideo();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity. It asks the presenter to leave, which can show a
        // leave dialog.
        presenter.requestLeave();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeated launch into the running room only hides the chat input. The new intent's
        // extras are not read.
        inputView.hideInput();
        LG.log("onNewIntent====");
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @SuppressLint("NewApi")
    @OnClick({R2.id.ivSoundState, R2.id.ivSwitchCamera
            , R2.id.tvLeave, R2.id.llMicro, R2.id.llCamera, R2.id.llShare, R2.id.llManage
            , R2.id.vcsTextureView, R2.id.clScreenVideoOff
            , R2.id.viewBottom, R2.id.llPictureInPicture, R2.id.ivScale, R2.id.clCallingNumber,
            R2.id.tvId
            , R2.id.ivShareDesktopCover})
    public void onViewClicked(View v) {
        // Taps on the video, the video-off cover and the share cover all toggle the controls. Each
        // other id goes to one presenter action, logged first.
        int id = v.getId();
        if (id == R.id.vcsTextureView || id == R.id.clScreenVideoOff || id == R.id.ivShareDesktopCover) {
            toggleControls();
            LG.log(LG.click("Screen"));
        } else if (id == R.id.tvLeave) {
            LG.log(LG.action("tvLeave===onLeave"));
            presenter.requestLeave();
        } else if (id == R.id.llMicro) {
            LG.log(LG.action("llMicro===toggleMicro"));
            presenter.toggleMicro();
        } else if (id == R.id.llCamera) {
            LG.log(LG.action("llCamera===toggleCamera"));
            // The camera icon is disabled only while toggleCamera runs, and it is enabled again
            // right after the call returns.
            ivCameraState.setEnabled(false);
            presenter.toggleCamera();
            ivCameraState.setEnabled(true);
        } else if (id == R.id.ivSoundState) {
            LG.log(LG.action("ivSoundState===toggleSound"));
            // Logs the state the speaker is leaving: off when it is on now, on when it is off now.
            // Then it toggles.
            if (presenter.isSpeakerOn()) {
                VcsLogTool.logSpeakerOff();
            } else {
                VcsLogTool.logSpeakerOn();
            }
            presenter.toggleSpeaker();
        } else if (id == R.id.llManage) {
            LG.log(LG.action("llManage===toMemberManage"));
            // Opens member management. Counts and the raised-hand popup are updated through the
            // setters while the room runs.
            presenter.openMemberManage();
        } else if (id == R.id.ivSwitchCamera) {
            LG.log(LG.action("ivSwitchCamera===switchCamera"));
            presenter.reverseCamera();
        } else if (id == R.id.llShare) {
            LG.log(LG.action("llShare"));
            // While a share runs, the button offers to stop it instead of opening the share dialog.
            if (presenter.promptStopShare()) {
                // 共享进行中，不再打开分享弹窗
            } else {
                showShareDialog(llShare);
            }
        } else if (id == R.id.viewBottom) {
            // 底部栏自身的点击不做处理
        } else if (id == R.id.llPictureInPicture) {
            LG.log(LG.action("llPictureInPicture===showMoreWindow"));
            presenter.cancelHideControls();
            showMoreDialog();
        } else if (id == R.id.ivScale) {
            // Picture-in-picture needs the overlay permission. If it is missing, it is requested,
            // and only a granted result goes on into picture-in-picture.
            LG.log(LG.action("ivScale"));
            //判断是否有悬浮窗权限
            if (PermissionUtil.getInstance().canDrawOverlays(this)) {
                //有悬浮窗权限的情况下
                presenter.enterPictureInPicture();
            } else {
                //如果没有悬浮窗权限则申请权限
                PermissionUtil.getInstance().requestOverlayPermission(this,
                        new PermissionUtil.PermissionCallBack() {
                            @Override
                            public void onResult(boolean grant) {
                                if (grant) {
                                    presenter.enterPictureInPicture();
                                }
                            }
                        });
            }
        } else if (id == R.id.clCallingNumber) {
            LG.log(LG.action("clCallingNumber===toMemberManageCalling"));
            presenter.openMemberManageCalling();
        } else if (id == R.id.tvId) {
            LG.log(LG.action("tvId===showMonitor"));
            presenter.showMonitorDialog();
        }
    }

    /**
     * Builds the more-options dialog on first use and shows it. Settings, the receive-video toggle
     * and beauty, which is behind the camera permission, are routed to the presenter.
     */
    private void showMoreDialog() {
        // The dialog and its click listener are created once and reused, so the listener always
        // works on the current presenter field.
        if (moreDialog == null) {
            moreDialog = new MtMoreDialog(this, new MtMoreDialog.OnClickListener() {
                @Override
                public void onSettingsClick() {
                    //会议设置
                    presenter.openMeetingSets();
                }

                @Override
                public void onReceiveVideoClick() {
                    //接收/停止接收他人视频
                    presenter.setReceivingVideo(
                            !presenter.isReceivingVideo());
                    // After flipping, the member tiles are refreshed when video is received again
                    // and hidden when it is not.
                    if (presenter.isReceivingVideo()) {
                        groupView.refreshItems();
                        moreDialog.showNotReceivingVideo();
                    } else {
                        groupView.hideItems();
                        moreDialog.showReceivingVideo();
                    }
                }

                @Override
                public void onBeautyClick() {
                    // Beauty needs the camera, so the rationale dialog comes first, and only a
                    // grant opens the preview through openImmediate.
                    PermissionDialog.Companion.showRationaleDialog(RoomActivity.this, EzmPermissionItem.CameraBeauty, new PermissionDialog.Callback() {
                        @Override
                        public void onGranted() {
                            presenter.openImmediate();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }
        // The listener is set again on every call so the receive-video and clickable state is read
        // from the presenter each time the dialog opens.
        moreDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Updates the dialog's receive-video label and its clickable state at each show,
                // so it follows changes made since the last time it was open.
                if (presenter.isReceivingVideo()) {
                    moreDialog.showReceivingVideo();
                } else {
                    moreDialog.showNotReceivingVideo();
                }
                if (presenter.isShareActive()) {
                    LG.log("disableClick=====");
                    moreDialog.disableClick();
                } else {
                    LG.log("enableClick=====");
                    moreDialog.enableClick();
                }
            }
        });
        // Shows the dialog each time it is called, even when it is the same instance as before.
        moreDialog.show();
    }

    /**
     * Opens the share options unless the room forbids screen sharing. Each option calls one
     * presenter share method.
     */
    @SuppressLint("NewApi")
    private void showShareDialog(View anchor) {
        // Only a room info that denies the permission blocks sharing. A null roomInfo lets the
        // dialog open.
        if (roomInfo != null && !roomInfo.hasShareScreenPer()) {
            showToast(R.string.ys_mt_room_share_forbidden);
            return;
        }
        // Built once. Later calls show the same dialog.
        if (shareDialog == null) {
            shareDialog = new MtShareDialog(this, new MtShareDialog.OnClickListener() {
                @Override
                public void onShareScreenClick() {
                    presenter.shareScreen();
                }

                @Override
                public void onShareBoardClick() {
                    presenter.shareWhiteboard();
                }

                @Override
                public void onSharePhotoClick() {
                    presenter.sharePhoto();
                }
            });
        }
        shareDialog.show();
    }
    //=============================================
    // endregion 系统方法
    //=============================================

    //=============================================
    // region 实现接口方法
    //=============================================
    @Override
    public void startShareBoard(String host, int port, String roomNo, String accountId, boolean isHost) {
        LG.log("[startShareBoard]===");
        // Connects the board with the default layout and then makes it visible, which makes
        // isShareBoardShowing return true.
        drawFrameLayout.startWithDefault(host, port, roomNo, accountId, isHost);
        flDrawParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void startSharePhoto(String host, int port, String roomNo, String accountId, boolean isHost, String photoUrl) {
        LG.log("[startSharePhoto]===" + photoUrl);
        // Removes the previous background at once, so an earlier photo does not show while the new
        // one loads.
        drawFrameLayout.getBackView().setImageBitmap(null);
        Glide.with(this).asBitmap().load(photoUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                LG.log("[startSharePhoto]===onResourceReady");
                // The load is asynchronous. If isShareActive has become false by the time it
                // finishes, the result is dropped.
                if (!presenter.isShareActive()) {
                    LG.log("[startSharePhoto]===onResourceReady===return");
                    return;
                }
                // 图片宽高比
                float ratio = (float) (bitmap.getWidth() * 1.0 / bitmap.getHeight());
                // Example: a 1920x1080 photo gives a ratio of about 1.78. The board is started
                // with that aspect ratio and then gets the bitmap as its background.
                flDrawParent.setVisibility(View.VISIBLE);
                drawFrameLayout.start(host, port, roomNo, accountId, ratio, isHost);
                drawFrameLayout.getBackView().setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Calls the base failure handling first, then applies the same share-state check
                // as on success.
                super.onLoadFailed(errorDrawable);
                LG.log("[startSharePhoto]===onLoadFailed");
                if (!presenter.isShareActive()) {
                    LG.log("[startSharePhoto]===onLoadFailed===return");
                    return;
                }
                // If the photo fails to load, a toast is shown and an empty whiteboard opens
                // instead, unless isShareActive is already false.
                showToast(R.string.ys_mt_room_share_load_fail_toast);
                startShareBoard(host, port, roomNo, accountId, isHost);
            }
        });
    }

    /**
     * The presenter renders the main video into this view.
     */
    @Override
    public EzmTextureView getVideoTextureView() {
        return vcsTextureView;
    }

    @Override
    public ImageView getShareDesktopCover() {
        return ivShareDesktopCover;
    }

    @Override
    public void setShareCoverVisible(boolean visible) {
        ivShareDesktopCover.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSoundState(boolean soundOn) {
        // Each change swaps the speaker icon and shows a toast with the new state.
        if (soundOn) {
            ivSoundState.setImageResource(R.drawable.ys_mt_svg_sound_on_24dp);
            showToast(R.string.ys_mt_room_toast_sound_on);
        } else {
            ivSoundState.setImageResource(R.drawable.ys_mt_svg_sound_off_24dp);
            showToast(R.string.ys_mt_room_toast_sound_off);
        }
    }

    @Override
    public void setAudioLevel(int level) {
        // The same level goes to both the full-screen and the small-window audio icons, so they
        // stay in step.
        ivScreenAudioState.getDrawable().setLevel(level);
        ivWindowAudioState.getDrawable().setLevel(level);
    }

    @Override
    public void setWindowAudioState(boolean audioOn) {
        // On maps to level 0 and off to LEVEL_MAX, the same as the other level-list icons.
        ivWindowAudioState.getDrawable().setLevel(audioOn ?
                0 : LEVEL_MAX);
    }

    @Override
    public void setCurrentName(String name) {
        tvCurrentName.setText(name);
    }

    @Override
    public void setPresenter(RoomContract.Presenter presenter) {
        // The only place presenter is assigned. It is used by initData's wiring and by every click
        // and event handler.
        this.presenter = presenter;
    }

    @Override
    public void stopShareBoard() {
        LG.log("[stopShareBoardPhoto]===");
        // Closes the board connection before hiding the layer, and hiding it makes
        // isShareBoardShowing false.
        drawFrameLayout.close();
        flDrawParent.setVisibility(View.GONE);
    }

    @Override
    public void setRoomNo(String roomNo) {
        tvId.setText(roomNo);
    }

    @Override
    public boolean isShareBoardShowing() {
        // Reports the layer's visibility, which startShareBoard, startSharePhoto and
        // stopShareBoard set.
        return flDrawParent.getVisibility() == View.VISIBLE;
    }

    @Override
    @SuppressLint("NewApi")
    public void showControls() {
        // Returns when the bar is already at 0, so showing does not replay the animation.
        if (llViewTop.getTranslationY() == 0) {
            return;
        }

        // The top views slide down from -topBarHeight and the bottom bar slides up from its own
        // height. All five run together for 300ms.
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After sliding in, the immersion bar is reset, which brings back the status bar
                // that hideControls hid.
                ImmersionBar.with(RoomActivity.this).reset().init();
            }
        });
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(llViewTop, "translationY", -topBarHeight, 0);
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(cvFloat, "translationY", -topBarHeight, 0);
        ObjectAnimator ani3 = ObjectAnimator.ofFloat(llLeftFloat, "translationY", -topBarHeight, 0);
        ObjectAnimator ani4 = ObjectAnimator.ofFloat(viewMqttErrorRoot, "translationY", -topBarHeight, 0);
        // Moves the bottom bar by its current height, so it ends exactly off the bottom edge or
        // back in place.
        ObjectAnimator ani5 = ObjectAnimator.ofFloat(viewBottom, "translationY", viewBottom.getHeight(), 0);
        set.play(ani1).with(ani5).with(ani2).with(ani3).with(ani4);
        set.setDuration(300);
        set.start();
    }

    @SuppressLint("NewApi")
    @Override
    public void hideControlsInstantly() {
        // This moves the same views as hideControls without animation.
        llViewTop.setTranslationY(-topBarHeight);
        // Sets the same end positions as hideControls without animating. The status bar and the
        // dialogs are not changed.
        cvFloat.setTranslationY(-topBarHeight);
        llLeftFloat.setTranslationY(-topBarHeight);
        viewMqttErrorRoot.setTranslationY(-topBarHeight);
        viewBottom.setTranslationY(viewBottom.getHeight());
    }

    @SuppressLint("NewApi")
    @Override
    public void hideControls() {
        // While the raised-hand popup is shown, the controls are never hidden, so its anchor stays
        // on screen.
        if (handupPopup != null && handupPopup.isShowing()) {
            return;
        }
        // Cancels any pending auto-hide before deciding, so a hide that has been scheduled does
        // not run a second time.
        presenter.cancelHideControls();
        // A negative offset means the bar is already hidden, so the animation is skipped.
        if (llViewTop.getTranslationY() < 0) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the bars are gone, the status bar is hidden, and the more and share dialogs
                // are dismissed, since their buttons are no longer visible.
                ImmersionBar.with(RoomActivity.this).reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                if (moreDialog != null && moreDialog.isShowing()) {
                    moreDialog.dismiss();
                }
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(llViewTop, "translationY", 0, -topBarHeight);
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(cvFloat, "translationY", 0, -topBarHeight);
        ObjectAnimator ani3 = ObjectAnimator.ofFloat(llLeftFloat, "translationY", 0, -topBarHeight);
        ObjectAnimator ani4 = ObjectAnimator.ofFloat(viewMqttErrorRoot, "translationY", 0, -topBarHeight);
        ObjectAnimator ani5 = ObjectAnimator.ofFloat(viewBottom, "translationY", 0, viewBottom.getHeight());
        set.play(ani1).with(ani5).with(ani2).with(ani3).with(ani4);
        set.setDuration(300);
        set.start();
    }

    @Override
    public void toggleControls() {
        // Taps do nothing while the chat input is open or the raised-hand popup is shown.
        if (inputView.isShowing()) {
            return;
        }

        if (handupPopup != null && handupPopup.isShowing()) {
            return;
        }
        // An offset of exactly 0 counts as shown. Any other offset, including one in the middle of
        // an animation, takes the show path.
        if (llViewTop.getTranslationY() == 0) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    public void showNewChatHint() {
        viewPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNewChatHint() {
        viewPoint.setVisibility(View.GONE);
    }

    @Override
    public void showMemberLeaveDialog() {
        // Created once with its leave callback, and each call shows it again.
        if (memberLeaveDialog == null) {
            memberLeaveDialog = new MemberLeaveDialog(this, new MemberLeaveDialog.OnLeaveListener() {
                @Override
                public void onLeave() {
                    presenter.leaveRoom(LG.action("showMemberLeaveDialog===onLeave"));
                }
            });
        }
        memberLeaveDialog.show();
    }

    @Override
    public void showLeaveDialog() {
        // Created once. The end-meeting choice asks for a second confirmation before the presenter
        // ends the meeting.
        if (leaveDialog == null) {
            leaveDialog = new LeaveDialog(this, new LeaveDialog.OnLeaveListener() {
                @Override
                public void onEndMeeting() {
                    // A new confirm dialog is built for each end request. Only Confirm calls
                    // endMeeting.
                    new EZDialog.Builder(RoomActivity.this).setTitleRes(R.string.ys_mt_room_dialog_end_meeting)
                            .setMessageRes(R.string.ys_mt_room_dialog_end_meeting_msg)
                            .setPositiveButtonRes(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.endMeeting();
                                }
                            }).setNegativeButtonRes(R.string.ezm_cancel, null).show();
                }

                @Override
                public void onLeave() {
                    presenter.leaveRoom(LG.action("showHostLeaveDialog===onLeave"));
                }
            });
        }
        leaveDialog.show();
    }

    @Override
    public void setShareState(boolean isShare, boolean disable) {
        // While sharing, the icon comes from the disable flag and the label shows the sharing
        // state. When not sharing, the normal off icon is shown.
        if (isShare) {
            ivShare.setImageResource(disable ? R.drawable.ys_mt_svg_share_on_disable_22_21dp : R.drawable.ys_mt_svg_share_on_22_21dp);
            tvShare.setText(R.string.ys_mt_imm_btn_share_on);
            // The more dialog is made clickable again only when it is currently showing.
            if (moreDialog != null && moreDialog.isShowing()) {
                moreDialog.enableClick();
            }
        } else {
            ivShare.setImageResource(R.drawable.ys_mt_svg_share_off_23_21dp);
            tvShare.setText(R.string.ys_mt_imm_btn_share_off);
        }
    }

    @Override
    public void setDurationText(String duration) {
        tvFlow.setText(duration);
    }

    @Override
    public void setLeaveText(int textRes) {
        tvLeave.setText(textRes);
    }

    @Override
    public TextView getWatermarkView() {
        return tvWatermark;
    }

    @Override
    public void setMicroState(boolean microOpen) {
        // Level 0 shows the open microphone and LEVEL_MAX the muted one. The label offers the
        // opposite action, close when the microphone is open.
        if (microOpen) {
            ivMicroState.getDrawable().setLevel(0);
            tvMicroState.setText(R.string.ys_mt_room_mem_manage_audio_close);
        } else {
            ivMicroState.getDrawable().setLevel(LEVEL_MAX);
            tvMicroState.setText(R.string.ys_mt_room_mem_manage_audio_open);
        }
    }

    @Override
    public void setMicroLevel(int level) {
        ivMicroState.getDrawable().setLevel(level);
    }

    @Override
    public void setKpsLevel(int level) {
        // Posted to the UI thread, so callers on other threads can update the icon.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Negative levels are clamped to 0, so the drawable never gets a level below zero.
                ivKpsLevel.getDrawable().setLevel(Math.max(level, 0));
            }
        });
    }

    @Override
    public void setCameraState(boolean videoOpen) {
        // The camera-flip button, the camera icon and the label change together. The label offers
        // the opposite action.
        if (videoOpen) {
            ivSwitchCamera.setVisibility(View.VISIBLE);
            ivCameraState.setImageResource(R.drawable.ys_mt_svg_video_on_33_30dp);
            tvCameraState.setText(R.string.ys_mt_room_mem_manage_video_close);
        } else {
            ivSwitchCamera.setVisibility(View.GONE);
            ivCameraState.setImageResource(R.drawable.ys_mt_svg_video_off_33_30dp);
            tvCameraState.setText(R.string.ys_mt_room_mem_manage_video_open);
        }
    }

    @Override
    public void requestCameraToggle() {
        // Shows the camera rationale first. Only a grant toggles the camera.
        PermissionDialog.Companion.showRationaleDialog(this, EzmPermissionItem.CameraMeeting, new PermissionDialog.Callback() {
            @Override
            public void onGranted() {
                presenter.toggleCamera();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void setCallingCount(int callingCount) {
        // Shows the card only for a positive count. Zero or a negative count hides it.
        if (callingCount > 0) {
            clCallingNumber.setVisibility(View.VISIBLE);
            tvCallingNumber.setText(String.format(
                    getResources().getString(R.string.ys_mt_room_calling_number_format), callingCount));
        } else {
            clCallingNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFloatCardVisible(boolean visible) {
        // The float card is not shown while the whiteboard layer is visible, but it can be hidden
        // at any time.
        if (visible && flDrawParent.getVisibility() != View.VISIBLE) {
            cvFloat.setVisibility(View.VISIBLE);
        } else if (!visible) {
            cvFloat.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScreenInfo(String portraitUrl, String name, boolean audioOn) {
        tvScreenName.setText(name);
        // Clears the old portrait before any new load, so an earlier member's image is not left
        // showing. The name text is the fallback.
        ivScreenAvatar.setImageDrawable(null);
        ivScreenAvatar.setText(name);
        // Glide is not started for an empty URL or while the activity is finishing, so no load is
        // bound to a page that is going away.
        if (!TextUtils.isEmpty(portraitUrl) && !presenter.isActivityFinishing()) {
            Glide.with(RoomActivity.this).load(portraitUrl).into(ivScreenAvatar);
        }
        // The audio state of the sharing member uses the same mapping: 0 when on, LEVEL_MAX when
        // muted.
        ivScreenAudioState.getDrawable().setLevel(audioOn ?
                0 : LEVEL_MAX);
    }

    @Override
    public void setScreenAccountStream(String accountId, boolean visible) {
        // The stream id label is shown with the given account id only when visible is true.
        // Otherwise it is removed from the layout.
        if (visible) {
            tvScreenAccountStreamId.setVisibility(View.VISIBLE);
            tvScreenAccountStreamId.setText(accountId);
        } else {
            tvScreenAccountStreamId.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoView() {
        vcsTextureView.setVisibility(View.VISIBLE);
        clScreenVideoOff.setVisibility(View.GONE);
    }

    @Override
    public void showScreenVideoOff() {
        // Clears the last frame before hiding the view, so no old picture shows when it becomes
        // visible again.
        vcsTextureView.clearPixels();
        // INVISIBLE rather than GONE keeps the texture view's size in the layout while the
        // video-off cover is shown.
        vcsTextureView.setVisibility(View.INVISIBLE);
        clScreenVideoOff.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMqttError() {
        LG.log("showMqttError======");
        // Only changes visibility. The banner's offset follows the control bars separately.
        viewMqttErrorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMqttError() {
        LG.log("hideMqttError======");
        viewMqttErrorRoot.setVisibility(View.GONE);
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter reach this activity as an Activity, for example to start other
        // screens.
        return this;
    }
    //=============================================
    // endregion 实现接口方法
    //=============================================

    //=============================================
    // region EventBus
    //=============================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtToggleAudioEvent event) {
        // Each subscriber runs on the main thread and passes its event to the matching presenter
        // method without changing it.
        presenter.onToggleAudio(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtToggleVideoEvent event) {
        presenter.onToggleVideo(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtCreateEvent event) {
        presenter.onRoomCreated(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMessageReadEvent event) {
        presenter.onMessageRead(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtOnWaitingBroadcast event) {
        presenter.onWaitingBroadcast(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtOnWaitingUpdate event) {
        presenter.onWaitingUpdate(event);
    }

    /**
     * Leaving the room is decided by the presenter, and this activity does not finish itself here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtExitRoomEvent event2) {
        presenter.onExitRoom(event2);
    }

    /**
     * Only the URI of the picked image is passed on. The presenter uploads it, and the shared
     * photo later comes back through startSharePhoto.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtAlbumResultEvent event) {
        presenter.uploadSharePhoto(event.mUri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtSwitchStimulationEvent event) {
        presenter.onStimulationSwitch(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtSwitchMemberToastEvent event) {
        presenter.onMemberToastSwitch(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtSwitchWaterMarkEvent event) {
        presenter.onWaterMarkSwitch(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtHandupHostCtrlEvent event) {
        presenter.onHandupHostControl(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtHandDownEvent event) {
        presenter.onHandDown(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtHandupRefuseEvent event) {
        presenter.onHandupRefused(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtHostRoomCtrlEvent event) {
        presenter.onHostControl(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtToggleSelfAudioEvent event) {
        presenter.onToggleSelfAudio(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtSetUnionHostEvent event) {
        presenter.onUnionHostSet(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtRecycleHostEvent event) {
        presenter.onHostRecycled(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtChangeHostEvent event) {
        presenter.onHostChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtAudioModeEvent event) {
        presenter.onAudioModeChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMuteEvent meetMuteEvent) {
        presenter.onRoomMuted(meetMuteEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtChangeNicknameEvent event) {
        presenter.onNicknameChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtToTestEvent event) {
        presenter.onTestEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtLanActionEvent event) {
        presenter.onLanAction(event);
    }

    /**
     * Connection changes go to the presenter, which can call showMqttError or hideMqttError on
     * this view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MtMqttConnectEvent event) {
        presenter.onMqttConnect(event);
    }
    //=============================================
    // endregion EventBus
    //=============================================
}
