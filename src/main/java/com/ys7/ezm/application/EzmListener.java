package com.ys7.ezm.application;

import android.app.Activity;
import android.app.NotificationChannel;

import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.http.response.bean.MtGetMemberBean;
import com.ys7.ezm.http.response.bean.MtMemBean;

import java.util.ArrayList;

/**
 * Ezm 相关回调接口
 */
public interface EzmListener {

  /**
   * 获取推送所使用的Channel
   */
  NotificationChannel requestCallChannel();

  /**
   * 获取Logo
   */
  int requestLogo();

  /**
   * 获取用户名称
   */
  String requestUsername();

  /**
   * 获取用户名称En
   */
  String requestUsernameEn();

  /**
   * 获取用户头像
   */
  String requestAvatar();

  /**
   * 是否使用自定义的通讯录
   *
   * @return true 使用自定义通讯录
   */
  boolean useCustomContactList();

  /**
   * 请求通讯录
   *
   * @param activity Activity
   * @param masters 主持人集合
   * @param admins 管理员集合
   * @param conference 会议对象
   * @param callback 人员信息回调
   */
  void requestContactList(Activity activity, ArrayList<MtMemBean> masters,
      ArrayList<MtMemBean> admins,
      MtConference conference, MemberInfoListener callback);

  /**
   * 保存会中通讯录
   *
   * @param conference 会议对象
   * @param contacts 保存通讯录
   */
  void onSaveContactList(MtConference conference, ArrayList<MtGetMemberBean> contacts);

  /**
   * 获取人员信息
   *
   * @param contacts 需要获取人员信息的集合
   * @param callback 人员信息回调
   */
  void requestMemberInfo(ArrayList<MtMemBean> contacts, MemberInfoListener callback);

  void onCallNotification();

  /**
   * EzmSDK.logout does not call this method.
   */
  void logout();

  /**
   * 被踢出
   */
  void onKickOut();

  /**
   * 会议创建成功
   */
  void onMeetingCreated(MtConference conference);

  /**
   * 立即会议创建成功
   */
  void onImmediateMeetingCreated(MtConference conference);

  /**
   * 进入会议室
   */
  void onEnterRoom(MtConference conference);

  /**
   * 会议结束
   *
   * @param roomStatus 会议状态
   */
  void onMeetingEnd(int roomStatus);

  /**
   * 退出会议室
   */
  void onExitRoom(MtConference conference);

  /**
   * token过期
   */
  void onTokenExpired(RefreshTokenListener callback);

  /**
   * 重新呼叫
   *
   * @param operationCode 场景码
   * @param callId 拨打Id
   * @param conference 会议对象
   */
  void onReCall(String operationCode, String callId, MtConference conference);

  /**
   * App是否在前台
   */
  boolean isAppForeground();

  /**
   * 分享
   *
   * @param activity 当前页面
   * @param conference 会议对象
   */
  void requestShare(Activity activity, MtConference conference);
}
