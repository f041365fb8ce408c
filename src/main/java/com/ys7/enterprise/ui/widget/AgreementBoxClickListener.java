/*
 * Toggles the agreement check box of an EzmProtocolAssertView between its checked and unchecked
 * icons, and drops clicks that come too soon after the previous one. onClick builds an AspectJ
 * join point from the static part made once in the class initializer. It then passes that join
 * point and the SingleClickAspect instance to onClickAround. onClickAround compares the current
 * time with a last-click timestamp held by SingleClickAspect rather than by this listener, and
 * calls toggleChecked only when enough time has passed.
 */
package com.ys7.enterprise.ui.widget;

import android.view.View;

import com.ys7.enterprise.R;
import com.ys7.enterprise.aop.SingleClickAspect;
import com.ys7.enterprise.core.util.CrashHandler;
import com.ys7.ezm.util.LG;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** Click listener of the agreement check box, guarded by SingleClickAspect. */
class AgreementBoxClickListener implements View.OnClickListener {
    /**
     * Describes the onClick method-execution join point; it is built once in the static
     * initializer and reused for every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final EzmProtocolAssertView assertView;

    static {
        initStaticPart();
    }

    AgreementBoxClickListener(EzmProtocolAssertView assertView) {
        this.assertView = assertView;
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("AgreementBoxClickListener.java", AgreementBoxClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ys7.enterprise.ui.widget.AgreementBoxClickListener",
                "android.view.View", "v", "", "void"), 71);
    }

    /**
     * Reads the current state and flips it, pairing each state with its icon string: a checked box
     * gets the unselected icon with false, and an unchecked box gets the selected icon with true.
     */
    private static final void toggleChecked(AgreementBoxClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.assertView.checkBox.isChecked()) {
            listener.assertView.checkBox.setIconChecked(listener.assertView.getResources().getString(R.string.ezm_icon_cbx_nor), false);
        } else {
            listener.assertView.checkBox.setIconChecked(listener.assertView.getResources().getString(R.string.ezm_icon_selected), true);
        }
    }

    // Ignores a click that follows the previous one within the aspect's filter time
    private static final void onClickAround(AgreementBoxClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: if the filter time were 500 ms and the last accepted click were at 1000, a
        // click at 1300 is dropped and one at 1500 is accepted. Math.abs also accepts a click when
        // the clock has moved back by at least the filter time.
        if (Math.abs(System.currentTimeMillis()
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_ys7_enterprise_aop_SingleClickAspect$com_ys7_enterprise_aop_SingleClickAspect$sLastClick()
                .longValue())
                >= SingleClickAspect.ajc$inlineAccessFieldGet$com_ys7_enterprise_aop_SingleClickAspect$com_ys7_enterprise_aop_SingleClickAspect$FILTER_TIME()) {
            // The timestamp is updated before toggling, so a click still counts as the last one
            // even if toggleChecked throws.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_ys7_enterprise_aop_SingleClickAspect$com_ys7_enterprise_aop_SingleClickAspect$sLastClick(System.currentTimeMillis());
            try {
                toggleChecked(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // Failures are printed and reported to CrashHandler, and are not propagated to the
                // view's click dispatch.
                CrashHandler.getInstance().onException(e);
            }
        } else {
            LG.log("====double click====");
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
