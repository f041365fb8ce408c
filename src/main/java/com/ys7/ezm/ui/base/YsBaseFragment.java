/*
 * Base fragment that inflates provideLayoutId in onCreateView and calls initView, then initData,
 * once the view exists. EventBus registration happens in onCreate only when a subclass overrides
 * registerEventBus to return true, and it is undone in onDestroy. Waiting dialogs go through the
 * hosting activity, and toasts go through UIUtil.
 */
package com.ys7.ezm.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ys7.ezm.ui.widget.WaitingDialog;
import com.ys7.ezm.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class YsBaseFragment extends Fragment {

    /**
     * 关闭等待框
     */
    public void dismissWaitingDialog() {
        WaitingDialog.dismiss(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(registerEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                // A subclass that opts in must declare at least one @Subscribe method, because
                // EventBus throws when it registers an object that has none.
                EventBus.getDefault().register(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(provideLayoutId(), null);
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation, so initView can find the views of provideLayoutId's layout.
        initView();
        initData();
    }

    /**
     * 生成一个toast
     *
     * @param strResId 字符串资源Id
     */
    public void showToast(@StringRes int strResId) {
        UIUtil.showNormalRes(strResId);
    }

    /**
     * 不设置文字的等待框
     */
    public void showWaitingDialog() {
        // Fragment waiting dialogs pass isCancelable false, while YsBaseActivity's default is
        // true.
        WaitingDialog.show(getActivity(), null, false);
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
        WaitingDialog.show(getActivity(), hintMsg, false);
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
     * 判断是否注册事件，默认为不注册
     * @return
     */
    protected boolean registerEventBus() {
        return false;
    }
}
