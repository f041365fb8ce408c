/*
 * Static entry point of the meeting SDK. init stores the application context, initializes storage
 * and the beauty renderer, saves the app credentials in EzmHelper and registers an
 * EzmLifecycleListener, which later answers busy and foreground queries. The host then registers
 * an EzmListener and optionally an EzmLifecycleCallback, sets the host, token and language, and
 * starts flows through with, which delegates to EzmHelper. Most setters forward to EzmHelper,
 * MtSets or RoomController.
 */
package com.ys7.ezm.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.faceunity.core.faceunity.FURenderManager;
import com.faceunity.core.utils.FULogger;
import com.faceunity.ui.FURenderer;
import com.tencent.mmkv.MMKV;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.event.MtExitRoomEvent;
import com.ys7.ezm.event.MtSwitchLanguage;
import com.ys7.ezm.http.MtRetrofit;
import com.ys7.ezm.http.YsCallback;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.strategy.RoomController;
import com.ys7.ezm.strategy.RoomStrategy;
import com.ys7.ezm.ui.CallInActivity;
import com.ys7.ezm.util.JSONUtil;
import com.ys7.ezm.util.LG;
import com.ys7.ezm.util.LanguageHelper;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class EzmSDK {
  /**
   * Busy states returned by getBusy; logout waits while the state is anything other than
   * BUSY_NONE.
   */
  public static final int BUSY_NONE = 0;
  public static final int BUSY_CALLING = 1;
  public static final int BUSY_CALLED = 2;
  public static final int BUSY_MEETING = 3;
  private static Context context;
  private static boolean debug;
  private static boolean isBeautyEnable;
  private static Handler ezmHandler;
  private static EzmListener ezmListener;
  private static EzmLifecycleListener ezmLifecycleListener;
  private static EzmLifecycleCallback ezmLifecycleCallback;

  private EzmSDK() {
  }

  /**
   * Wraps a base context in the language saved under KEY_LANGUAGE in the setting_preferences file;
   * when nothing is saved, null is passed to LanguageHelper.
   */
  public static Context attachBaseContext(Context context) {
    SharedPreferences sp = context.getSharedPreferences("setting_preferences",
        Context.MODE_PRIVATE);
    String language = sp.getString("KEY_LANGUAGE", null);
    return LanguageHelper.INSTANCE.withLanguage(language).wrapContext(context);
  }

  public static void flushHost() {
    MtRetrofit.getInstance().updateBaseUrl();
  }

  /**
   * The checks run in priority order. An open CallInActivity gives BUSY_CALLED, and a callback
   * reporting isCalling gives BUSY_CALLING. Any other registered callback gives BUSY_MEETING, so
   * BUSY_NONE comes back only when neither holds.
   */
  public static int getBusy() {
    if (ezmLifecycleListener != null && ezmLifecycleListener.isActivityRunning(
        CallInActivity.class.getSimpleName())) {
      return BUSY_CALLED;
    }
    if (ezmLifecycleCallback != null && ezmLifecycleCallback.isCalling()) {
      return BUSY_CALLING;
    }
    if (ezmLifecycleCallback != null) {
      return BUSY_MEETING;
    }
    return BUSY_NONE;
  }

  public static Context getContext() {
    return context;
  }

  public static Handler getEzmHandler() {
    // Created lazily on the main looper with double-checked locking, so delayed work posted here,
    // such as logout retries, runs on the main thread.
    if (ezmHandler == null) {
      synchronized (EzmSDK.class) {
        if (ezmHandler == null) {
          ezmHandler = new Handler(Looper.getMainLooper());
        }
      }
    }
    return ezmHandler;
  }

  protected static EzmLifecycleCallback getEzmLifecycleCallback() {
    return ezmLifecycleCallback;
  }

  public static EzmListener getEzmListener() {
    return ezmListener;
  }

  @SuppressLint("NewApi")
  public static void init(Application app, String appKey, String appId, byte[] beautyJson) {
    // Only the first init stores the context and later calls keep it, though setContext can still
    // replace it.
    if (context == null) {
      context = app.getApplicationContext();
    }

    MMKV.initialize(app);

    LG.info("MeetingSDK===init===application:" + app.hashCode());
    debug = DebugConfig.getInstance().isDebug();
    DebugConfig.getInstance().setEcpa(false);
    // Beauty counts as enabled only for a non-null, non-empty array.
    isBeautyEnable = beautyJson != null && beautyJson.length > 0;
    if (isBeautyEnable) {
      FURenderer.F()
          .y(app, beautyJson);
    } else {
      // 未提供美颜数据时使用空数据初始化
      FURenderer.F().y(app, new byte[1255]);
    }
    FURenderer.F().H();
    FURenderManager.k(FULogger.LogLevel.OFF);
    FURenderManager.j(FULogger.LogLevel.OFF);

    EzmHelper.getInstance().setAppKey(appKey);
    EzmHelper.getInstance().setAppId(appId);
    // A new listener is created, registered and stored on every init call.
    app.registerActivityLifecycleCallbacks(
        ezmLifecycleListener = new EzmLifecycleListener());
  }

  public static boolean isAppForeground() {
    return ezmLifecycleListener != null && ezmLifecycleListener.isAppForeground();
  }

  public static boolean isBeautyEnable() {
    return isBeautyEnable;
  }

  public static boolean isDebug() {
    return debug;
  }

  /**
   * token为空视为未登录
   */
  public static boolean isLogin() {
    return !TextUtils.isEmpty(MtSets.getToken());
  }

  public static void logout() {
    LG.info("[EzmSDK]logout===");

    MeetingApi.logout(new YsCallback<BaseResponse>() {
      @Override
      public void onNext(@NotNull BaseResponse baseResponse) {
        LG.info("[EzmSDK]logout===" + JSONUtil.toJson(baseResponse));
      }
    });
    EventBus.getDefault().post(new MtExitRoomEvent());

    // While busy, the token is kept and logout runs again after 1000 ms, which sends the logout
    // request and posts MtExitRoomEvent again. Any registered lifecycle callback reads as
    // BUSY_MEETING, so retries continue as long as one is set.
    if (getBusy() != BUSY_NONE) {
      LG.info("[EzmSDK]logout===busy===");

      // 忙碌时稍后重试
      getEzmHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          logout();
        }
      }, 1000);
    } else {
      LG.info("[EzmSDK]logout===setToken null===");
      EzmHelper.getInstance().setToken(null);
    }
  }

  public static void onConfigurationChanged(Application app) {
    LanguageHelper.INSTANCE.applyLocale(app);
  }

  /**
   * Removing the dashes gives a 32-character hexadecimal string.
   */
  public static String randomUUID() {
    return UUID.randomUUID().toString().replaceAll("-", "");
  }

  /**
   * 注册EzmListener 用于获取回调
   */
  public static void register(EzmListener listener) {
    ezmListener = listener;
  }

  public static void setAutoRelease(boolean autoRelease) {
    LG.info("[EzmSDK]setAutoRelease===" + autoRelease);
    EzmHelper.getInstance().setAutoRelease(autoRelease);
  }

  public static void setContext(Context context) {
    EzmSDK.context = context;
  }

  public static void setDebug(boolean debug) {
    EzmSDK.debug = debug;
    DebugConfig.getInstance().setDebug(debug);
  }

  public static void setEzmLifecycleCallback(EzmLifecycleCallback callback) {
    ezmLifecycleCallback = callback;
  }

  /**
   * 设置接口地址
   */
  public static void setHost(String host) {
    LG.info("[EzmSDK]setHost===" + host);
    // Only a changed host updates the stored default, rebuilds the base URL and calls
    // startVcsLogger; setting the same host again does nothing.
    if (!TextUtils.equals(host, MtSets.getHostDefault())) {
      MtSets.setHostDefault(host);
      flushHost();
      EzmHelper.getInstance().startVcsLogger();
    }
  }

  public static void setLanguage(String language) {
    LG.info("[EzmSDK]setLanguage===" + language);
    MtSets.setLanguage(language);
    // The language is saved before the context is re-localized, and MtSwitchLanguage is posted
    // last so subscribers see the new context.
    setContext(LanguageHelper.INSTANCE.withLanguage(language).applyAppLocale(getContext()));
    EventBus.getDefault().post(new MtSwitchLanguage());
  }

  /**
   * 设置自定义房间策略
   */
  public static void setRoomStrategy(RoomStrategy roomStrategy) {
    RoomController.getInstance().setRoomStrategy(roomStrategy);
  }

  /**
   * 设置服务线路
   */
  public static void setServerLine(String serverLine, SwitchLineListener callback) {
    EzmHelper.getInstance().setServerLine(serverLine, callback);
  }

  public static void setToken(String token) {
    EzmHelper.getInstance().setToken(token);
  }

  public static EzmHelper with(String operationCode) {
    LG.info("[EzmSDK]with===" + operationCode);
    return EzmHelper.getInstance().with(operationCode);
  }
}
