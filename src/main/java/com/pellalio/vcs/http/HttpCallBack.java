/*
 * Empty-hook callback for HTTP results; subclasses override only the hooks they need for the
 * parsed bean.
 */
package com.pellalio.vcs.http;

import com.pellalio.vcs.bean.BaseBean;

public abstract class HttpCallBack<T extends BaseBean> {

    public void onNetError() {
    }

    public void onServerError(final String errMsg) {
    }

    public void onSucceed(final T result) {
    }

    public void onComplete(final boolean isSuccess) {
    }


}
