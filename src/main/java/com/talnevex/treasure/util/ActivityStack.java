/*
 * Tracks activities in two static lists, a general one and one for login-flow screens, so that a
 * whole group can be finished at once. Activities join and leave through the add and remove
 * methods. Any class whose simple name is MainActivity is never recorded in either list. Matching
 * is by simple class name. Finishing an activity does not take it out of a list, so entries stay
 * until remove is called for them.
 */
package com.talnevex.treasure.util;

import android.app.Activity;
import android.content.Intent;

import com.talnevex.treasure.activity.LoginActivity;
import com.talnevex.treasure.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities的栈管理
 */
public class ActivityStack {
    private static List<Activity> activities = new ArrayList<>();
    private static List<Activity> loginActivities = new ArrayList<>();
    private static String MAIN_ACTIVITY_NAME = "MainActivity";
    private static String LOGIN_ACTIVITY_NAME = "LoginActivity";

    private ActivityStack() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void addActivity(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        // Skips MainActivity by simple name and ignores an activity that is already present, so
        // repeated calls add it only once.
        if (!MAIN_ACTIVITY_NAME.equals(activityName) && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void addLoginActivity(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        if (!MAIN_ACTIVITY_NAME.equals(activityName) && !loginActivities.contains(activity)) {
            loginActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static void removeLoginActivity(Activity activity) {
        if (loginActivities.contains(activity)) {
            loginActivities.remove(activity);
        }

    }

    public static void finishAll() {
        for (Activity activity : activities) {
            // Skips activities that are already finishing. Finished entries stay in the list.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishAllLoginActivities() {
        // Covers only activities registered through addLoginActivity.
        for (Activity activity : loginActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity with the same simple class name, including the passed one if
     * it was added.
     */
    public static void finishSameClass(BaseActivity activity) {
        String className = activity.getClass().getSimpleName();
        for (Activity a : activities) {
            if (a.getClass().getSimpleName().equals(className)) {
                a.finish();
            }
        }
    }

    /**
     * A name with no tracked match finishes nothing.
     */
    public static void finishByName(String name) {
        for (Activity a : activities) {
            if (a.getClass().getSimpleName().equals(name)) {
                a.finish();
            }
        }
    }

    /**
     * Only launches the login screen; nothing is finished and no stored data is cleared.
     */
    public static void startLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
