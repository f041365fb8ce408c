/*
 * Keeps a static registry of Activity instances that callers add with put and drop with remove,
 * and finishes them by simple class name or by reference. Finishing an activity here leaves its
 * entry in the list; only remove takes it out.
 */
package com.ys7.enterprise.core.application;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LifecycleList {

    private static List<Activity> LIST = new ArrayList<>();

    /**
     * Returns the shared list itself, so changes the caller makes affect every other method here.
     */
    public static List<Activity> getLIST() {
        return LIST;
    }


    /**
     * Every registered instance whose simple class name matches is finished, not just the first.
     */
    public static void kill(String activityName){
        for (Activity activity : LIST){
            if (TextUtils.equals(activityName, activity.getClass().getSimpleName())){
                activity.finish();
            }
        }
    }

    /**
     * Compares references, so other instances of the same class are also finished.
     */
    public static void killOther(Activity activity){
        for (Activity item : LIST){
            if (item != activity){
                item.finish();
            }
        }
    }

    public static void killOther(String activityName){
        for (Activity activity : LIST){
            if (!TextUtils.equals(activityName, activity.getClass().getSimpleName())){
                activity.finish();
            }
        }
    }

    public static void put(Activity activity){
        LIST.add(activity);
    }

    public static void remove(Activity activity){
        LIST.remove(activity);
    }

    public static boolean activityExist(Activity activity){
        return LIST.indexOf(activity) != -1;
    }

    public static boolean activityExist(String activityName){
        boolean isExists = false;
        for (Activity activity : LIST){
            if (TextUtils.equals(activityName, activity.getClass().getSimpleName())){
                isExists = true;
            }
        }
        return isExists;
    }

}
