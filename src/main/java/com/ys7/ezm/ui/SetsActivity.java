/*
 * Shows the meeting settings screen: every resume re-reads stored values from MtSets and
 * DebugConfig into labels and switches, and row clicks open a sub-settings screen or call a
 * SetsController hook. The two switches write MtSets first and then post an EventBus event. Ten
 * quick taps on the title text turn on developer mode and reveal the debug row. If no server line
 * group is stored, onResume fetches the list and saves the first default group, after which later
 * resumes read it from MtSets without a request.
 */
package com.ys7.ezm.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.event.MtSwitchAudioDisplayEvent;
import com.ys7.ezm.event.MtSwitchStimulationEvent;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtBaseListData;
import com.ys7.ezm.http.response.bean.MtLineGroup;
import com.ys7.ezm.strategy.SetsController;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.LanguageHelper;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SetsActivity extends YsBaseActivity {

    @BindView(R2.id.tvResolution)
    TextView tvResolution;
    @BindView(R2.id.tvHost)
    TextView tvHost;
    @BindView(R2.id.tvDecode)
    TextView tvDecode;
    @BindView(R2.id.tvSample)
    TextView tvSample;
    @BindView(R2.id.tvServerLine)
    TextView tvServerLine;
    @BindView(R2.id.tvLanguageCur)
    TextView tvLanguageCur;
    @BindView(R2.id.swVoice)
    Switch swVoice;
    @BindView(R2.id.swAudioDisplay)
    Switch swAudioDisplay;
    @BindView(R2.id.llDebug)
    LinearLayout llDebug;
    @BindView(R2.id.llFeedback)
    LinearLayout llFeedback;
    @BindView(R2.id.llNetwork)
    LinearLayout llNetwork;
    @BindView(R2.id.llCertificate)
    LinearLayout llCertificate;
    @BindView(R2.id.llProtection)
    LinearLayout llProtection;
    @BindView(R2.id.llRevokePolicy)
    LinearLayout llRevokePolicy;

    @BindView(R2.id.titleBar)
    MtTitleBar titleBar;

    /**
     * Taps counted toward the ten-tap debug unlock; reset to 0 whenever a new 3-second window
     * opens.
     */
    private int clickCount = 0;
    /**
     * Start time in ms of the current tap window, not of the latest tap. The initial 0 makes the
     * first tap always open a new window.
     */
    private long lastClickTime = 0L;

    public static void launch(Activity from) {
        from.startActivity(new Intent(from, SetsActivity.class));
    }

    @Override
    protected void initData() {
        //登录了之后才能显示的内容在这初始化一下
        if (EzmSDK.isLogin()) {
            // Rows that need a signed-in user; the else branch hides them with GONE so they take
            // no space.
            llNetwork.setVisibility(View.VISIBLE);
            llFeedback.setVisibility(View.VISIBLE);
            llProtection.setVisibility(View.VISIBLE);
            llRevokePolicy.setVisibility(View.VISIBLE);
        } else {
            llNetwork.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
            llProtection.setVisibility(View.GONE);
            llRevokePolicy.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields; every listener below dereferences them, so this must run
        // first.
        ButterKnife.bind(this);

        // onResume calls setChecked after this listener is set. A stored value that differs from
        // the switch's current state therefore also runs this listener, saving the same value
        // again and posting the event.
        swVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is saved before the event goes out, so MtSets already holds the new
                // value when the event is posted.
                MtSets.setVoiceStimulation(isChecked);
                EventBus.getDefault().post(new MtSwitchStimulationEvent(isChecked));
            }
        });

        swAudioDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MtSets.setAudioDisplay(isChecked);
                EventBus.getDefault().post(new MtSwitchAudioDisplayEvent(isChecked));
            }
        });

        // Returning false on every path leaves the touch unconsumed, so the title text still gets
        // its normal handling.
        titleBar.getTvNavTittle().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //调试开关已打开，不让点
                if (llDebug.getVisibility() == View.VISIBLE) {
                    // Once the debug row is visible no more taps are counted, which also keeps the
                    // toast from repeating.
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A window lasts 3000 ms from its first tap. Taps at 0, 300, …, 2700 ms put
                    // the tenth inside the window and unlock. A tenth tap at 3100 ms instead opens
                    // a new window and restarts the count at 1.
                    if (System.currentTimeMillis() - lastClickTime > 3000) {
                        lastClickTime = System.currentTimeMillis();
                        clickCount = 0;
                    }
                    clickCount++;
                    // Equality, not >=, so the unlock runs once; the visibility check above then
                    // blocks further counting.
                    if (clickCount == 10) {
                        showToast(R.string.ys_mt_my_debug_toast);
                        llDebug.setVisibility(View.VISIBLE);
                        DebugConfig.getInstance().setDeveloperMode(true);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only 180, 480, 720 and 1080 have labels; any other height leaves the label's current
        // text unchanged.
        int resolutionHeight = MtSets.getResolutionHeight();
        switch (resolutionHeight) {
            case 180:
                tvResolution.setText(R.string.ys_mt_my_resolution_180P);
                break;
            case 480:
                tvResolution.setText(R.string.ys_mt_my_resolution_480P);
                break;
            case 720:
                tvResolution.setText(R.string.ys_mt_my_resolution_720P);
                break;
            case 1080:
                tvResolution.setText(R.string.ys_mt_my_resolution_1080P);
                break;
            default:
                break;
        }
        tvHost.setText(MtSets.getHostDefault());
        // 0 shows hardware and 1 shows software; any other value changes nothing.
        int decodeType = MtSets.getDecodeType();
        switch (decodeType) {
            case 0:
                tvDecode.setText(R.string.ys_mt_my_decode_hardware);
                break;
            case 1:
                tvDecode.setText(R.string.ys_mt_my_decode_software);
                break;
        }
        // Raw rate plus unit; for example, 44100 gives "44100Hz".
        tvSample.setText(MtSets.getAudioSample() + "Hz");
        swVoice.setChecked(MtSets.isVoiceStimulation());
        swAudioDisplay.setChecked(MtSets.isAudioDisplay());
        // Read from DebugConfig on every resume, so the row stays visible after the tap unlock and
        // hides again if developer mode is off.
        llDebug.setVisibility(DebugConfig.getInstance().isDeveloperMode() ? View.VISIBLE : View.GONE);
        // Compared by reference with Locale.ENGLISH. Any other result, including an equal but
        // distinct Locale object, shows the Chinese label.
        if (LanguageHelper.INSTANCE.withLanguage(MtSets.getLanguage()).getLocale() == Locale.ENGLISH) {
            tvLanguageCur.setText(R.string.ys_mt_my_language_en);
        } else {
            tvLanguageCur.setText(R.string.ys_mt_my_language_zh);
        }
        // A null group means none is stored yet; the fetched default is saved so the next resume
        // takes the else branch.
        MtLineGroup lineGroup = MtSets.getLineGroup();
        if (lineGroup == null) {
            MeetingApi.listLineGroups(new YsCallback<BaseResponse<MtBaseListData<MtLineGroup>>>() {
                @Override
                public void onError(Throwable throwable) {
                    LG.error("getLineList error:" + throwable.getMessage());
                }

                @Override
                public void onNext(@NonNull BaseResponse<MtBaseListData<MtLineGroup>> response) {
                    if (response.succeed()) {
                        // Null data or items, an empty list, or a list with no is_default == 1
                        // entry store nothing and leave tvServerLine unchanged. In those cases the
                        // request runs again on every resume.
                        List<MtLineGroup> items = response.data == null ? null : response.data.items;
                        if (items != null && items.size() > 0) {
                            for (MtLineGroup item : items) {
                                if (item.is_default == 1) {
                                    MtSets.setLineGroup(item);
                                    showServerLine(item);
                                    // Stops at the first default group; any later default groups
                                    // are ignored.
                                    return;
                                }
                            }
                        }
                    } else {
                        LG.error("getLineList fail:" + response.msg);
                    }
                }
            });
        } else {
            showServerLine(lineGroup);
        }
    }

    private void showServerLine(MtLineGroup group) {
        // Shows only the group's name field.
        tvServerLine.setText(group.name);
    }

    @OnClick({R2.id.llHistory, R2.id.llResolution, R2.id.llDecode, R2.id.llDebug, R2.id.llSample, R2.id.llHost, R2.id.llFeedback,
            R2.id.llNetwork, R2.id.llPrivateList, R2.id.llThirdList, R2.id.llAuthorization, R2.id.llLanguage, R2.id.llServerLine,
            R2.id.llCertificate, R2.id.llProtection, R2.id.llRevokePolicy, R2.id.llPermissionList})
    public void onViewClicked(View view) {
        // Compares against R.id in an if chain while the annotation uses R2 ids, the ButterKnife
        // pattern for library modules whose R ids are not compile-time constants.
        if (view.getId() == R.id.llHistory) {
            HistoryActivity.launch(this);
        } else if (view.getId() == R.id.llResolution) {
            ResolutionSetsActivity.start(this);
        } else if (view.getId() == R.id.llDecode) {
            DecodeSetsActivity.launch(this);
        } else if (view.getId() == R.id.llSample) {
            SampleSetsActivity.start(this);
        } else if (view.getId() == R.id.llHost) {
            HostSetsActivity.start(this);
        } else if (view.getId() == R.id.llFeedback) {
            FeedbackActivity.launch(this);
        } else if (view.getId() == R.id.llDebug) {
            DebugSettingActivity.launch(this);
        } else if (view.getId() == R.id.llNetwork) {
            TestConfigActivity.launch(this);
        } else if (view.getId() == R.id.llPrivateList) {
            // Each hook entry does nothing when no SetsController action is set.
            if (SetsController.INSTANCE.getAction() != null) {
                SetsController.INSTANCE.getAction().onCollectionList(this);
            }
        } else if (view.getId() == R.id.llThirdList) {
            if (SetsController.INSTANCE.getAction() != null) {
                SetsController.INSTANCE.getAction().onSharedList(this);
            }
        } else if (view.getId() == R.id.llAuthorization) {
            if (SetsController.INSTANCE.getAction() != null) {
                SetsController.INSTANCE.getAction().onAuthorization(this);
            }
        } else if (view.getId() == R.id.llLanguage) {
            LanguageSetsActivity.start(this);
        } else if (view.getId() == R.id.llServerLine) {
            LineSetsActivity.start(this);
        } else if (view.getId() == R.id.llCertificate) {
            if (SetsController.INSTANCE.getAction() != null) {
                SetsController.INSTANCE.getAction().onCertificate(this);
            }
        } else if (view.getId() == R.id.llProtection) {
            if (SetsController.INSTANCE.getAction() != null) {
                SetsController.INSTANCE.getAction().onProtection(this);
            }
        } else if (view.getId() == R.id.llRevokePolicy) {
            //注销政策
            if (SetsController.INSTANCE.getAction() != null) {
                SetsController.INSTANCE.getAction().onRevokePolicy(this);
            }
        } else if (view.getId() == R.id.llPermissionList) {
            if (SetsController.INSTANCE.getAction() != null) {
                SetsController.INSTANCE.getAction().onPermissionList(this);
            }
        }
    }

    @Override
    protected int provideLayoutId() {
        // Must contain every id bound by this activity, or binding fails inside initView.
        return R.layout.ys_mt_activity_sets;
    }
}
