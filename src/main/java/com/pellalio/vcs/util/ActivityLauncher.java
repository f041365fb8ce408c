/*
 * Starts activities for result and hands the outcome to a Callback, by routing the request through
 * a headless router fragment attached to the caller's activity. A plain Activity gets a
 * RouterFragmentApp in the framework fragment manager, and a FragmentActivity gets a
 * RouterFragment in the support fragment manager. Either fragment is found by one fixed tag and
 * added only when absent, so repeated init calls on one activity reuse it. Call init first, then
 * startActivityForResult forwards the intent and callback to whichever fragment was attached.
 */
package com.pellalio.vcs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActivityLauncher {
    private Context mContext;
    /**
     * Doubles as the fragment tag in both managers, so lookup and add must use the same value.
     */
    private static final String TAG = "ActivityLauncher";
    private RouterFragmentApp mRouterFragmentApp;
    private RouterFragment mRouterFragment;

    private RouterFragmentApp findRouterFragment(Activity activity) {
        return (RouterFragmentApp) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    private ActivityLauncher(Activity activity) {
        this.mContext = activity;
        this.mRouterFragmentApp = this.getRouterFragment(activity);
    }

    private ActivityLauncher(FragmentActivity activity) {
        this.mContext = activity;
        this.mRouterFragment = this.getRouterFragment(activity);
    }

    private RouterFragmentApp getRouterFragment(Activity activity) {
        RouterFragmentApp routerFragment = this.findRouterFragment(activity);
        if (routerFragment == null) {
            routerFragment = RouterFragmentApp.newInstance();
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            // Adding through commitAllowingStateLoss still goes through after the activity has
            // saved its state. Executing pending transactions right away attaches the fragment
            // before it is returned, so the next findRouterFragment sees it.
            fragmentManager.beginTransaction().add(routerFragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        return routerFragment;
    }

    private RouterFragment findRouterFragment(FragmentActivity activity) {
        return (RouterFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    private RouterFragment getRouterFragment(FragmentActivity activity) {
        RouterFragment routerFragment = this.findRouterFragment(activity);
        if (routerFragment == null) {
            routerFragment = RouterFragment.newInstance();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(routerFragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        return routerFragment;
    }

    public static ActivityLauncher init(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    public static ActivityLauncher init(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public void startActivityForResult(Class<?> clazz, ActivityLauncher.Callback callback) {
        this.startActivityForResult(new Intent(this.mContext, clazz), callback);
    }

    public void startActivityForResult(Intent intent, ActivityLauncher.Callback callback) {
        // Each constructor sets only one of the two fragment fields, so this branch picks the
        // support path for a FragmentActivity.
        if (this.mRouterFragment != null) {
            this.mRouterFragment.startActivityForResult(intent, callback);
        } else {
            if (this.mRouterFragmentApp == null) {
                throw new RuntimeException("please do init first!");
            }

            this.mRouterFragmentApp.startActivityForResult(intent, callback);
        }

    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }
}
