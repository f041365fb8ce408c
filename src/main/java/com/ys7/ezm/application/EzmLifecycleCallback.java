package com.ys7.ezm.application;

/**
 * Ezm 生命周期监听器
 */
public interface EzmLifecycleCallback {

  /**
   * 页面恢复时回调
   */
  void onActivityResumed(String activityName);

  /**
   * 会议切前后台
   *
   * @param onBackground true on background
   */
  void onBackground(boolean onBackground);

  /**
   * 当前是否正在呼叫
   */
  boolean isCalling();
}
