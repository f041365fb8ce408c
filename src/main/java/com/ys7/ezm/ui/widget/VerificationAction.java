/*
 * Contract for a verification-code input widget. Callers set the number of digits, the spacing and
 * the underline height, pass colour resource ids for the underlines and the selected background,
 * and register a listener that receives both the whole input and each text change.
 */
package com.ys7.ezm.ui.widget;

import androidx.annotation.ColorRes;

public interface VerificationAction {

    /** 设置数字位数 */
    void setFigures(int figures);

    /** 设置margin */
    void setVerCodeMargin(int margin);

    /** 底部线条的高度 */
    void setBottomLineHeight(int height);

    /** 底部选中的线条颜色 */
    void setBottomSelectedColor(@ColorRes int colorId);

    /** 底部普通的线条颜色 */
    void setBottomNormalColor(@ColorRes int colorId);

    /** 底部选中的背景颜色 */
    void setSelectedBackgroundColor(@ColorRes int colorId);

    interface OnVerificationCodeChangedListener{
        /** 验证码输入中 */
        void onCodeInput(CharSequence input);
        /** 当输入验证码改变时回调 */
        void onCodeTextChanged(CharSequence s, int start, int before, int count);
    }

    /** 监听验证码的改变 */
    void setOnVerificationCodeChangedListener(VerificationAction.OnVerificationCodeChangedListener listener);
}
