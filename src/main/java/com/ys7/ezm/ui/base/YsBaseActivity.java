/*
 * Base activity that fixes the startup order for subclasses. onCreate registers with the default
 * EventBus when registerEventBus allows it (default yes), styles the status bar in preOnCreate,
 * sets the layout when provideLayoutId is non-zero, then calls initView and initData. The context
 * is wrapped with the stored language and font scale is pinned to 1. A language-switch event
 * recreates the activity so the new language applies. The resumed activity is kept in
 * TOP_ACTIVITY, and helpers show toasts, waiting dialogs and fragments.
 */
package com.ys7.ezm.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ys7.ezm.R;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.event.MtSwitchLanguage;
import com.ys7.ezm.ui.widget.WaitingDialog;
import com.ys7.ezm.util.LanguageHelper;
import com.ys7.ezm.util.StatusBarUtil;
import com.ys7.ezm.util.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class YsBaseActivity extends FragmentActivity {

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so vector
        // drawables can be used from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 存放启动的最顶上的Activity
     */
    public static Activity TOP_ACTIVITY = null;

    @Override
    @SuppressLint("NewApi")
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Only the requested uiMode survives. Every other setting is copied from the base
            // context's configuration, so the override keeps the language and settings already
            // applied there.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before super means every resource of this activity follows the language stored
        // in MtSets.
        super.attachBaseContext(LanguageHelper.INSTANCE.withLanguage(MtSets.getLanguage()).wrapContext(newBase));
    }

    /**
     * 关闭等待框
     */
    public void dismissWaitingDialog() {
        WaitingDialog.dismiss(this);
    }

    /**
     * 固定字体缩放为1，不随系统字体大小变化
     */
    @Override
    @RequiresApi(17)
    public Resources getResources() {
        Resources resources = super.getResources();
        // E.g. with a system font scale of 1.3, the scale is set to 1 and resources from a new
        // configuration context are returned, so sp text keeps its designed size.
        if (resources.getConfiguration().fontScale != 1) {
            resources.getConfiguration().fontScale = 1;
            Context configurationContext = createConfigurationContext(resources.getConfiguration());
            resources = configurationContext.getResources();
        }
        return resources;
    }

    /**
     * 隐藏fragment
     * @param fragment 要隐藏的fragment
     */
    public void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment);
        // commit is asynchronous; the hide takes effect when the fragment manager runs its pending
        // transactions.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared here and set again by whichever YsBaseActivity resumes next.
        TOP_ACTIVITY = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (registerEventBus()) {
            // The isRegistered check avoids EventBus's error on double registration. Registering
            // succeeds because this class declares the @Subscribe method onMessageEvent.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        preOnCreate();

        if (provideLayoutId() != 0) {
            setContentView(provideLayoutId());
        }

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NewApi")
    public void onMessageEvent(MtSwitchLanguage event) {
        // Delivered on the main thread. recreate runs attachBaseContext again, which applies the
        // new language.
        recreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TOP_ACTIVITY = this;
    }

    /**
     * 创建Activity后立即执行的方法
     * 可以先初始化一些设置在执行initView()
     */
    protected void preOnCreate() {
        // From API 23, the light status bar flag makes the status icons dark to suit the white bar
        // color set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.ezm_white);
        }
    }

    /**
     * 显示fragment
     * @param containerId fragment 容器
     * @param fragment 要显示的fragment
     */
    public void showFragment(int containerId, Fragment fragment) {
        if (fragment == null) return;
        // An already visible fragment is left alone. Otherwise replace removes the other fragments
        // in the container, and show undoes any earlier hide.
        if (fragment.isVisible()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * 生成一个toast
     *
     * @param strResId 字符串资源Id
     */
    public void showToast(@StringRes int strResId) {
        UIUtil.showNormalRes(strResId);
    }

    public void showToastSuccess(String str) {
        UIUtil.showSuccess(str);
    }

    public void showToastWarn(String str) {
        UIUtil.showWarn(str);
    }

    /**
     * 不设置文字的等待框
     */
    public void showWaitingDialog() {
        // These variants are cancelable by default, unlike YsBaseFragment's.
        showWaitingDialog(null, true);
    }

    public void showToast(String str) {
        UIUtil.showNormalText(str);
    }

    /**
     * 带文字的等待框
     *
     * @param hintMsg 提示文字
     */
    public void showWaitingDialog(String hintMsg) {
        showWaitingDialog(hintMsg, true);
    }

    /**
     * 带文字的等待框
     *
     * @param hintMsg 提示文字
     */
    public void showWaitingDialog(String hintMsg, boolean isCancelable) {
        WaitingDialog.show(this, hintMsg, isCancelable);
    }

    /**
     * 获取内容layout布局id
     * @return 布局id
     */
    protected abstract int provideLayoutId();

    /**
     * 初始化布局内的View
     */
    protected abstract void initView();

    /**
     * 初始化数据，加载数据
     */
    protected abstract void initData();

    /**
     * 判断是否注册事件，默认为注册
     * @return
     */
    protected boolean registerEventBus() {
        return true;
    }

}
