/*
 * Has effect only once passed to Application.registerActivityLifecycleCallbacks; activities
 * created before that are never put.
 */
package com.ys7.enterprise.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ys7.enterprise.core.application.LifecycleList;

/**
 * Keeps LifecycleList in step with the live activities (created → put, destroyed → remove).
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleList.put(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration change destroys and recreates an activity, so the old instance is
        // removed here and the new one is put by onActivityCreated.
        LifecycleList.remove(activity);
    }
}
