/*
 * Debug settings screen that mirrors the shared DebugConfig singleton and a few SDK switches into
 * switches, text fields and labels, and writes user edits straight back. initView binds the views
 * and attaches listeners. Each listener updates the config, and some also call the SDK, the UDP
 * client, the server helper or the log uploader right away. onResume reloads every control from
 * current state, so values changed on sub-screens opened from onClick appear on return. onClick
 * routes row taps to those sub-screens, an audio encoder picker dialog, a floating real-time log
 * service and a token copy.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellalio.vcs.VcsServer;
import com.pellalio.vcs.util.VcsLogUtil;
import com.ys7.ezm.R;
import com.ys7.ezm.R2;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.service.RealTimeLogService;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.util.PermissionUtil;
import com.ys7.ezm.util.UDPClient;
import com.ys7.ezm.util.UIUtil;

public class DebugSettingActivity extends YsBaseActivity {


    /**
     * ButterKnife injects views into these package-private fields through
     * DebugSettingActivity_ViewBinding, so the fields stay null until initView has called bind.
     */
    @BindView(R2.id.swLogcat)
    Switch swLogcat;
    @BindView(R2.id.tvLoading)
    TextView tvLoading;
    @BindView(R2.id.tvDelayAdaptation)
    TextView tvDelayAdaptation;
    @BindView(R2.id.tvQualityMonitoring)
    TextView tvQualityMonitoring;
    @BindView(R2.id.tvDownStreamGap)
    TextView tvDownStreamGap;
    @BindView(R2.id.tvQualityFix)
    TextView tvQualityFix;
    @BindView(R2.id.tvAudioEncode)
    TextView tvAudioEncode;
    @BindView(R2.id.swCallMode)
    Switch swCallMode;
    @BindView(R2.id.swNetAdapt)
    Switch swNetAdapt;
    @BindView(R2.id.swLanListen)
    Switch swLanListen;
    @BindView(R2.id.swAudioTest)
    Switch swAudioTest;
    @BindView(R2.id.swMqttLog)
    Switch swMqttLog;
    @BindView(R2.id.swPassThroughLog)
    Switch swPassThroughLog;
    @BindView(R2.id.swSaveAudioFile)
    Switch swSaveAudioFile;
    @BindView(R2.id.swMqttAutoRelease)
    Switch swMqttAutoRelease;
    @BindView(R2.id.swVcsLogUpload)
    Switch swVcsLogUpload;
    @BindView(R2.id.swEcpa)
    Switch swEcpa;
    @BindView(R2.id.etAudioTestStart)
    EditText etAudioTestStart;
    @BindView(R2.id.etAudioTestEnd)
    EditText etAudioTestEnd;
    @BindView(R2.id.etNicknameEn)
    EditText etNicknameEn;
    @BindView(R2.id.tvToken)
    TextView tvToken;

    @BindView(R2.id.tvSdkVersion)
    TextView tvSdkVersion;

    /**
     * This is a plain explicit intent with no extras, because the screen reads everything it shows
     * from shared singletons.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DebugSettingActivity.class));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.ezm_activity_debug_sets;
    }

    @Override
    protected void initData() {
        // This line dereferences bound views, so it needs ButterKnife.bind in initView to have run
        // first. The token is shown unchanged, and the llCopyToken row can copy it.
        tvToken.setText(EzmHelper.getInstance().getToken());
        // The version label is a fixed string and is not read from the SDK at runtime.
        tvSdkVersion.setText("当前版本V1.0.0_1.5.8_1.2.5-31-ecpa11");
    }

    @Override
    protected void initView() {
        // This must come before the listener setup below, because every field used there is null
        // until bind injects it.
        ButterKnife.bind(this);

        swCallMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.getInstance().setCallMode(isChecked);
            }
        });

        swLogcat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EzmSDK.setDebug(isChecked);
            }
        });

        swNetAdapt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.getInstance().setNetAdapt(isChecked);
            }
        });

        swLanListen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The UDP listener starts or stops at once. onResume sets this switch from
                // UDPClient's running flag rather than from the stored setting, so it shows
                // whether the listener is actually running.
                DebugConfig.getInstance().setLanListen(isChecked);
                if (isChecked) {
                    UDPClient.INSTANCE.start();
                } else {
                    UDPClient.INSTANCE.stop();
                }
            }
        });

        swAudioTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.getInstance().setSoft3A(isChecked);
            }
        });

        etAudioTestStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // parseInt throws on empty or non-numeric text, and the catch swallows that.
                    // The stored level therefore keeps its last valid value: clearing "12" to ""
                    // leaves level 1 at 12 until a number is typed again.
                    DebugConfig.getInstance().setExtDeepLevel1(Integer.parseInt(editable.toString()));
                } catch (Exception e) {

                }
            }
        });

        etAudioTestEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // This field follows the same parsing rule as the start field and feeds the
                    // second level.
                    DebugConfig.getInstance().setExtDeepLevel2(Integer.parseInt(editable.toString()));
                } catch (Exception e) {

                }
            }
        });

        etNicknameEn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name is stored on every keystroke with no trimming or validation, so an
                // empty field stores an empty string.
                DebugConfig.getInstance().setNicknameEn(editable.toString());
            }
        });


        swMqttLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.getInstance().setShowMqttLog(isChecked);
                // Both the stored flag and the live MQTT logger are switched, so the change
                // applies without a restart.
                VcsServer.getInstance().enableMqttLog(isChecked);
            }
        });

        swPassThroughLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.getInstance().setShowPassThroughLog(isChecked);
            }
        });

        swSaveAudioFile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.getInstance().setSaveAudioFile(isChecked);
            }
        });

        swMqttAutoRelease.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.getInstance().setMqttAutoRelease(isChecked);
                EzmSDK.setAutoRelease(isChecked);
                // With auto-release on and no busy session (getBusy() == 0), the server stops now.
                // On while busy only records the setting and leaves the server running. Off always
                // calls startServer.
                if (isChecked && EzmSDK.getBusy() == 0) {
                    EzmHelper.getInstance().stopServer();
                } else if (!isChecked) {
                    EzmHelper.getInstance().startServer();
                }
            }
        });

        swVcsLogUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.getInstance().setShowVcsLogUpload(isChecked);
                // The flag is read back from DebugConfig after storing it, so the uploader follows
                // the value the config actually keeps.
                VcsLogUtil.getInstance().setEnable(DebugConfig.getInstance().isShowVcsLogUpload());
            }
        });

        swEcpa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.getInstance().setEcpa(isChecked);
            }
        });

    }

    /**
     * One handler serves all the rows listed here. It dispatches on the tapped view's id compared
     * against R.id, while the annotation names the same ids through R2.
     */
    @SuppressLint("NewApi")
    @OnClick({R2.id.llRemoteDebug, R2.id.llLoading, R2.id.llDelayAdaptation, R2.id.llQualityMonitoring,
            R2.id.llDownStreamGap, R2.id.llQualityFix, R2.id.llAudioEncode,
            R2.id.llShowLogcat, R2.id.llCopyToken, R2.id.llVideoParam})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llRemoteDebug) {
            RemoteDebugActivity.start(this);
        } else if (id == R.id.llLoading) {
            LoadingGapActivity.start(this);
        } else if (id == R.id.llDelayAdaptation) {
            DelayAdaptationActivity.start(this);
        } else if (id == R.id.llQualityMonitoring) {
            QualityMonitoringActivity.start(this);
        } else if (id == R.id.llDownStreamGap) {
            DownStreamGapActivity.launch(this);
        } else if (id == R.id.llQualityFix) {
            QualityFixActivity.start(this);
        } else if (id == R.id.llAudioEncode) {
            // The stored type maps to a dialog index: 0 means aac at index 0, and any other value
            // is treated as opus at index 1.
            audioEncodeIndex = (DebugConfig.getInstance().getAudioEncodeType() == 0 ? 0 : 1);
            // This final copy lets the confirm handler tell whether the choice changed.
            // audioEncodeIndex itself is a field so the anonymous item listener can update it.
            final int INIT_INDEX = audioEncodeIndex;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择音频编码格式")
                    .setSingleChoiceItems(new String[]{"aac", "opus"}, audioEncodeIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This only records the tap. Nothing is stored until the positive
                            // button, and cancel leaves the config untouched. The next open resets
                            // the index from the config.
                            audioEncodeIndex = which;
                        }
                    })
                    .setNegativeButton(R.string.ezm_cancel, null)
                    .setPositiveButton(R.string.ezm_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The write is skipped when the pick matches the opening choice, such
                            // as type 0 with aac confirmed. Picking opus from aac gives 1 != 0, so
                            // the opus type is stored and the label is refreshed from the config.
                            if (audioEncodeIndex != INIT_INDEX) {
                                // 0 selects aac; any other value is the opus encoder type
                                DebugConfig.getInstance().setAudioEncodeType(audioEncodeIndex == 0 ?
                                        0 : 1398100047);
                                tvAudioEncode.setText(DebugConfig.getInstance().getAudioEncodeType() == 0 ? "aac" : "opus");
                            }
                        }
                    })
                    .create().show();
        } else if (id == R.id.llShowLogcat) {
            // This stops a second floating log window from starting while the service reports that
            // it is running.
            if (RealTimeLogService.isRunning) {
                return;
            }
            // Drawing over other apps needs the overlay permission. If it is granted, the service
            // starts at once on EzmSDK's context. Otherwise it starts only after the request
            // callback reports success, and a refusal does nothing.
            if (PermissionUtil.getInstance().canDrawOverlays(this)) {
                Intent intent = new Intent(this, RealTimeLogService.class);
                EzmSDK.getContext().startService(intent);
            } else {
                PermissionUtil.getInstance().requestOverlayPermission(this, new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onResult(boolean hasPermission) {
                        if (hasPermission) {
                            Intent intent = new Intent(DebugSettingActivity.this, RealTimeLogService.class);
                            EzmSDK.getContext().startService(intent);
                        }
                    }
                });
            }
        } else if (id == R.id.llCopyToken) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", EzmHelper.getInstance().getToken());
            // getSystemService may return null. In that case nothing is copied and no toast
            // appears.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                UIUtil.showNormalText("已复制token");
            }
        } else if (id == R.id.llVideoParam) {
            VideoParamSetsActivity.start(this);
        }
    }

    /**
     * The dialog selection is shared between the item and confirm listeners and only has meaning
     * while the encoder dialog is open.
     */
    private int audioEncodeIndex = 0;

    @Override
    protected void onResume() {
        // Every control is reloaded each time the screen returns to the front. setText always
        // re-runs the text watchers, which store the same value again. setChecked re-runs a switch
        // listener only when the state changes, and for auto-release that can start or stop the
        // server.
        super.onResume();
        swCallMode.setChecked(DebugConfig.getInstance().isCallMode());
        swLanListen.setChecked(UDPClient.INSTANCE.getRunning());
        swLogcat.setChecked(DebugConfig.getInstance().isDebug());
        swNetAdapt.setChecked(DebugConfig.getInstance().isNetAdapt());
        swAudioTest.setChecked(DebugConfig.getInstance().isSoft3A());

        swMqttLog.setChecked(DebugConfig.getInstance().isShowMqttLog());
        swPassThroughLog.setChecked(DebugConfig.getInstance().isShowPassThroughLog());

        swSaveAudioFile.setChecked(DebugConfig.getInstance().isSaveAudioFile());
        swMqttAutoRelease.setChecked(DebugConfig.getInstance().isMqttAutoRelease());
        swVcsLogUpload.setChecked(DebugConfig.getInstance().isShowVcsLogUpload());
        swEcpa.setChecked(DebugConfig.getInstance().isEcpa());
        // The labels carry their units here: the loading gap in ms and the downstream gap in
        // seconds.
        tvLoading.setText(DebugConfig.getInstance().getLoadingGap() + "ms");
        tvDelayAdaptation.setText(String.valueOf(DebugConfig.getInstance().getDelayAdaptation()));
        tvDownStreamGap.setText(DebugConfig.getInstance().getDownStreamGap() + "s");
        tvQualityFix.setText(DebugConfig.getInstance().getQualityFix());
        tvAudioEncode.setText(DebugConfig.getInstance().getAudioEncodeType() == 0 ? "aac" : "opus");

        etAudioTestStart.setText(String.valueOf(DebugConfig.getInstance().getExtDeepLevel1()));
        etAudioTestEnd.setText(String.valueOf(DebugConfig.getInstance().getExtDeepLevel2()));
        etNicknameEn.setText(DebugConfig.getInstance().getNicknameEn());
    }
}
