/*
 * Static, synchronized list of open activities in the order they were added, used to finish them
 * all or to unwind back to a named one. Activities enter and leave only through addActivity and
 * removeActivity, and the list holds them until removed.
 */
package com.selmelia.weike.android.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开界面的栈
 */
public abstract class ActivityManager {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public static synchronized void finishAllActivity() {
        // Looping over a copy keeps the loop unaffected by changes made to the list while it runs.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 回到栈中最近的某个界面（按类名），关闭其上的所有界面
     */
    public static synchronized void backToActivity(String simpleClassName) {
        // Walks from the newest entry and stops at the first matching simple class name, leaving
        // it and everything below. For [A, B, C] with "A", C and B are finished and removed and A
        // stays; with no match every activity is finished and removed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().getSimpleName().equals(simpleClassName)) {
                return;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(i);
        }
    }
}
