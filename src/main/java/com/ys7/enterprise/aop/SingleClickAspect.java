/*
 * Wraps each execution of OnClickListener.onClick matched by the pointcut and drops a click within
 * 300 ms of the last one let through. One static timestamp is shared by all listeners, and handler
 * exceptions are logged and sent to CrashHandler rather than rethrown.
 */
package com.ys7.enterprise.aop;

import com.ys7.enterprise.core.util.CrashHandler;
import com.ys7.ezm.util.LG;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SingleClickAspect {
    // 返回每对连续点击之间毫秒的时间
    private static final Long FILTER_TIME = 300L;
    // 最后一次点击时间
    private static Long sLastClick = 0L;

    /**
     * 处理逻辑，环绕执行
     *
     * @param joinPoint 切点
     */
    @Around("execution(* android.view.View.OnClickListener.onClick(..))")
    public void singleClickHook(ProceedingJoinPoint joinPoint) {
        // 当前点击事件与上次点击事件之间的差异
        if (Math.abs(System.currentTimeMillis() - sLastClick) < FILTER_TIME) {
            LG.debug("====double click====");
            // Dropped clicks leave sLastClick unchanged, so clicks at 1000, 1200 and 1350 ms run
            // the first and third.
            return;
        }
        sLastClick = System.currentTimeMillis();
        try {
            //执行原方法
            joinPoint.proceed();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashHandler.getInstance().onException(throwable);
        }
    }
}
