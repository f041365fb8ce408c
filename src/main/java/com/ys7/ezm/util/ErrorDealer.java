/*
 * Picks the network error message: no connection shows the unavailable text, otherwise the generic
 * network-error text; the throwable is not inspected.
 */
package com.ys7.ezm.util;

import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmSDK;

public class ErrorDealer {
    public static void showNetworkError(Throwable e) {
        if (!NetworkUtil.isConnected(EzmSDK.getContext())) {
            //无网络
            UIUtil.showNormalRes(R.string.ezm_login_failed_network_unavailable);
        } else {
            //网络不稳定
            UIUtil.showNormalRes(R.string.ezm_login_failed_network_error);
        }
    }
}
