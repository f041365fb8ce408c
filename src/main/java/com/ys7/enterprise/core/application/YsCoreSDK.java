/*
 * A lazily created singleton that holds the application context and a debug flag; getContext
 * returns null until init has run. The Logger adapter installed by init reads debug on every log
 * call, so setDebug turns Logger output on or off whether it is called before or after init.
 */
package com.ys7.enterprise.core.application;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class YsCoreSDK {

    private static YsCoreSDK instance;
    private Context context;
    private boolean debug = false;
    private YsCoreSDK(){}

    public static YsCoreSDK getInstance(){
        if (instance == null){
            instance = new YsCoreSDK();
        }
        return instance;
    }

    public Context getContext(){
        return context;
    }

    public void init(Application application){
        Logger.addLogAdapter(new AndroidLogAdapter(){
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return debug;
            }
        });
        // Stores the application-wide context, which outlives any single activity.
        this.context = application.getApplicationContext();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
