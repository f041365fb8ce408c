package com.ys7.enterprise.core.http.callback;

/**
 * The same callback as com.ys7.ezm.http.YsCallback, under the name the enterprise http code uses.
 */
public abstract class YsCallback<T> extends com.ys7.ezm.http.YsCallback<T> {
}
