/*
 * Sends the version query for the given appID through the XML Retrofit client. The request runs on
 * the IO scheduler, and the parsed VersionBody or the error reaches ysCallback on the Android main
 * thread.
 */
package com.ys7.enterprise.core.http.api.impl;

import android.annotation.SuppressLint;

import com.ys7.enterprise.core.http.api.VersionService;
import com.ys7.enterprise.core.http.callback.YsCallback;
import com.ys7.enterprise.core.http.factory.RetrofitXml;
import com.ys7.enterprise.core.http.response.app.VersionBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VersionApi {

    @SuppressLint("CheckResult")
    public static void query(String app, YsCallback<VersionBody> ysCallback) {
        RetrofitXml.getInstance().createService(VersionService.class).query(app)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ysCallback);
    }
}
