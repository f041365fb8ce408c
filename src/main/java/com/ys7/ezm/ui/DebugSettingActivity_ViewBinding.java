/*
 * The activity's views and click handling are wired by looking up each view by id in a source
 * view, assigning it to the activity's field, and attaching listeners that forward taps to the
 * activity's onClick. ButterKnife.bind(activity) creates this object, and the constructor does all
 * the binding at once. unbind reverses it by clearing every field and listener. The view-handle
 * fields hold only the clickable rows, kept so unbind can detach their listeners.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class DebugSettingActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a second unbind call is detected.
   */
  private DebugSettingActivity target;

  /**
   * Each row handle is kept only so unbind can remove its click listener.
   */
  private View viewRemoteDebug;

  private View viewLoading;

  private View viewDelayAdaptation;

  private View viewQualityMonitoring;

  private View viewDownStreamGap;

  private View viewQualityFix;

  private View viewAudioEncode;

  private View viewShowLogcat;

  private View viewCopyToken;

  private View viewVideoParam;

  /**
   * This binds against the activity's decor view, so every id must be found somewhere in the
   * activity's window.
   */
  @UiThread
  public DebugSettingActivity_ViewBinding(DebugSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugSettingActivity_ViewBinding(final DebugSettingActivity target, View source) {
    this.target = target;

    // This holds each clickable row in turn while its listener is attached.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the stated class,
    // and the quoted name goes into that error. A layout change that drops or retypes a view
    // therefore fails here at bind time rather than later as a null field.
    target.swLogcat = Utils.findRequiredViewAsType(source, R.id.swLogcat, "field 'swLogcat'", Switch.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    target.tvDelayAdaptation = Utils.findRequiredViewAsType(source, R.id.tvDelayAdaptation, "field 'tvDelayAdaptation'", TextView.class);
    target.tvQualityMonitoring = Utils.findRequiredViewAsType(source, R.id.tvQualityMonitoring, "field 'tvQualityMonitoring'", TextView.class);
    target.tvDownStreamGap = Utils.findRequiredViewAsType(source, R.id.tvDownStreamGap, "field 'tvDownStreamGap'", TextView.class);
    target.tvQualityFix = Utils.findRequiredViewAsType(source, R.id.tvQualityFix, "field 'tvQualityFix'", TextView.class);
    target.tvAudioEncode = Utils.findRequiredViewAsType(source, R.id.tvAudioEncode, "field 'tvAudioEncode'", TextView.class);
    target.swCallMode = Utils.findRequiredViewAsType(source, R.id.swCallMode, "field 'swCallMode'", Switch.class);
    target.swNetAdapt = Utils.findRequiredViewAsType(source, R.id.swNetAdapt, "field 'swNetAdapt'", Switch.class);
    target.swLanListen = Utils.findRequiredViewAsType(source, R.id.swLanListen, "field 'swLanListen'", Switch.class);
    target.swAudioTest = Utils.findRequiredViewAsType(source, R.id.swAudioTest, "field 'swAudioTest'", Switch.class);
    target.swMqttLog = Utils.findRequiredViewAsType(source, R.id.swMqttLog, "field 'swMqttLog'", Switch.class);
    target.swPassThroughLog = Utils.findRequiredViewAsType(source, R.id.swPassThroughLog, "field 'swPassThroughLog'", Switch.class);
    target.swSaveAudioFile = Utils.findRequiredViewAsType(source, R.id.swSaveAudioFile, "field 'swSaveAudioFile'", Switch.class);
    target.swMqttAutoRelease = Utils.findRequiredViewAsType(source, R.id.swMqttAutoRelease, "field 'swMqttAutoRelease'", Switch.class);
    target.swVcsLogUpload = Utils.findRequiredViewAsType(source, R.id.swVcsLogUpload, "field 'swVcsLogUpload'", Switch.class);
    target.swEcpa = Utils.findRequiredViewAsType(source, R.id.swEcpa, "field 'swEcpa'", Switch.class);
    target.etAudioTestStart = Utils.findRequiredViewAsType(source, R.id.etAudioTestStart, "field 'etAudioTestStart'", EditText.class);
    target.etAudioTestEnd = Utils.findRequiredViewAsType(source, R.id.etAudioTestEnd, "field 'etAudioTestEnd'", EditText.class);
    target.etNicknameEn = Utils.findRequiredViewAsType(source, R.id.etNicknameEn, "field 'etNicknameEn'", EditText.class);
    target.tvToken = Utils.findRequiredViewAsType(source, R.id.tvToken, "field 'tvToken'", TextView.class);
    target.tvSdkVersion = Utils.findRequiredViewAsType(source, R.id.tvSdkVersion, "field 'tvSdkVersion'", TextView.class);
    // Rows use findRequiredView because only the click matters, not a typed field. The quoted text
    // names the handler in the missing-view error.
    view = Utils.findRequiredView(source, R.id.llRemoteDebug, "method 'onClick'");
    viewRemoteDebug = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap cannot open the same sub-screen twice. doClick passes the tapped view so
    // onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLoading, "method 'onClick'");
    viewLoading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDelayAdaptation, "method 'onClick'");
    viewDelayAdaptation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llQualityMonitoring, "method 'onClick'");
    viewQualityMonitoring = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDownStreamGap, "method 'onClick'");
    viewDownStreamGap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llQualityFix, "method 'onClick'");
    viewQualityFix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The encoder row is forwarded the same way, and onClick then opens the picker dialog.
    view = Utils.findRequiredView(source, R.id.llAudioEncode, "method 'onClick'");
    viewAudioEncode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShowLogcat, "method 'onClick'");
    viewShowLogcat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCopyToken, "method 'onClick'");
    viewCopyToken = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last row bound. After it, each of the ten ids in the activity's @OnClick list
    // has a listener.
    view = Utils.findRequiredView(source, R.id.llVideoParam, "method 'onClick'");
    viewVideoParam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared first, so a second call throws IllegalStateException. Then
    // every bound field is nulled and each row listener is detached, so the views and the activity
    // stop holding each other.
    DebugSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swLogcat = null;
    target.tvLoading = null;
    target.tvDelayAdaptation = null;
    target.tvQualityMonitoring = null;
    target.tvDownStreamGap = null;
    target.tvQualityFix = null;
    target.tvAudioEncode = null;
    target.swCallMode = null;
    target.swNetAdapt = null;
    target.swLanListen = null;
    target.swAudioTest = null;
    target.swMqttLog = null;
    target.swPassThroughLog = null;
    target.swSaveAudioFile = null;
    target.swMqttAutoRelease = null;
    target.swVcsLogUpload = null;
    target.swEcpa = null;
    target.etAudioTestStart = null;
    target.etAudioTestEnd = null;
    target.etNicknameEn = null;
    target.tvToken = null;
    target.tvSdkVersion = null;

    // Row listeners are removed before the handles are dropped, because each
    // DebouncingOnClickListener reaches the activity through target.
    viewRemoteDebug.setOnClickListener(null);
    viewRemoteDebug = null;
    viewLoading.setOnClickListener(null);
    viewLoading = null;
    viewDelayAdaptation.setOnClickListener(null);
    viewDelayAdaptation = null;
    viewQualityMonitoring.setOnClickListener(null);
    viewQualityMonitoring = null;
    viewDownStreamGap.setOnClickListener(null);
    viewDownStreamGap = null;
    viewQualityFix.setOnClickListener(null);
    viewQualityFix = null;
    viewAudioEncode.setOnClickListener(null);
    viewAudioEncode = null;
    viewShowLogcat.setOnClickListener(null);
    viewShowLogcat = null;
    viewCopyToken.setOnClickListener(null);
    viewCopyToken = null;
    viewVideoParam.setOnClickListener(null);
    viewVideoParam = null;
  }
}
