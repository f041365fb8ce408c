package com.ys7.ezm.ui.base;

import android.app.Activity;

import androidx.annotation.StringRes;

/**
 * T is the presenter type passed to setPresenter. The dialog and toast methods match the helpers
 * in the base activity and fragment.
 */
public interface YsBaseView<T> {

    void finish();

    /**
     * 获取当前的Activity
     *
     * @return Activity 的实例
     */
    Activity getActivity();

    /**
     * 设置Presenter
     *
     * @param presenter Presenter
     */
    void setPresenter(T presenter);

    /**
     * 关闭等待框
     */
    void dismissWaitingDialog();

    /**
     * 生成一个toast
     *
     * @param strResId 字符串资源Id
     */
    void showToast(@StringRes int strResId);

    /**
     * 弹出一个不带文字的等待框
     */
    void showWaitingDialog();

    /**
     * 生成一个toast
     *
     * @param text 提示文字
     */
    void showToast(String text);

    /**
     * 弹出一个等待框
     *
     * @param hintMsg 提示文字
     */
    void showWaitingDialog(String hintMsg);

    /**
     * 弹出一个等待框
     *
     * @param hintMsg      提示文字
     * @param isCancelable 是否可取消
     */
    void showWaitingDialog(String hintMsg, boolean isCancelable);
}
