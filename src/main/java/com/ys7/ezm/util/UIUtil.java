/*
 * Every public method here ends in showNormalText, which posts a short toast on the SDK's context.
 * The resource variants resolve the string first, and the text variants pass it straight through,
 * so success and warning toasts look the same as plain ones.
 */
package com.ys7.ezm.util;

import android.widget.Toast;

import com.ys7.ezm.application.EzmSDK;

/**
 * Short toasts on the SDK context. Empty texts are not shown.
 */
public class UIUtil {

    public static void showNormalRes(int resId) {
        showNormalText(EzmSDK.getContext().getString(resId));
    }

    public static void showNormalResource(int resId) {
        showNormalRes(resId);
    }

    public static void showToastRes(int resId) {
        showNormalRes(resId);
    }

    public static void showNormalText(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Toast.makeText(EzmSDK.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        showNormalText(text);
    }

    public static void showSuccess(String text) {
        showNormalText(text);
    }

    public static void showWarn(String text) {
        showNormalText(text);
    }
}
