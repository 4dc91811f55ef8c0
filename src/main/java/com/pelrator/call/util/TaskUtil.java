/*
 * Finds and reorders the device's running tasks, telling the phone app's tasks apart from all
 * others by the package of each task's base activity, which must match one of the two package
 * constants. Lookups scan the short most-recent-first list from getRunningTasks and return either
 * the first non-phone task or the first phone task. Moving a task goes through the public
 * ActivityManager call on newer platforms and the hidden IActivityManager interface otherwise.
 * Failures in the hidden calls are printed and ignored. sendHomeKey starts the home screen instead
 * of moving a known task.
 */
package com.pelrator.call.util;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

public class TaskUtil
{
    public static final String PHONE_APP_PKG1 = "com.android.phone";
    public static final String PHONE_APP_PKG2 = "com.google.android.dialer";
    /**
     * Evaluated once at class load; moveTaskToFront uses it to choose the public API path over the
     * hidden interface.
     */
    public static boolean API12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;

    public static ActivityManager.RunningTaskInfo getPresentTaskInfo(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = null;
        // Only the ten most recent tasks are checked, newest first, so the result is the most
        // recent non-phone task among them, or null if all ten belong to the phone packages.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo t : tasks) {
        	String pkg = t.baseActivity.getPackageName();
        	if (!isPhoneTask(pkg)) {
        		task = t;
        		break;
        	}
        }
        // The match uses baseActivity but the log shows topActivity, so the logged package can
        // differ from the one tested.
        Util.log(null, "getPresentTaskInfo: %s", task == null ? null : task.topActivity.getPackageName());
        return task;
    }
    public static void moveTaskToFront(Context context, ActivityManager.RunningTaskInfo task) {
        if (context == null || task == null)
            return;
        Util.log(null, "moveTaskToFront: %s", task.topActivity.getPackageName());
        moveTaskToFront(context, task.id);
    }
    public static void moveTaskToFront(Context context, int id) {
        if (API12) {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // MOVE_TASK_NO_USER_ACTION asks the system not to treat the move as a user-initiated
            // switch.
            am.moveTaskToFront(id, ActivityManager.MOVE_TASK_NO_USER_ACTION);
        } else {
            // Older platforms only expose this through the hidden activity manager interface
            try {
                IActivityManager am = ActivityManagerNative.getDefault();
                am.moveTaskToFront(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    public static void moveTaskToBack(Context context, int id) {
        try {
            IActivityManager am = ActivityManagerNative.getDefault();
            // Only the hidden interface is used here, whatever the API level; any throwable,
            // including a missing method, is printed and swallowed.
            am.moveTaskToBack(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void moveTaskBackwards(Context context, int id) {
        try {
            IActivityManager am = ActivityManagerNative.getDefault();
            am.moveTaskBackwards(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static void movePhoneTaskToFront(Context context)
    {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            String pkg = task.baseActivity.getPackageName();
            // Stops at the first phone task, so with several phone tasks only the most recent is
            // brought forward.
            if (isPhoneTask(pkg)) {
                Util.log(null, "movePhoneTaskToFront: %s", pkg);
                moveTaskToFront(context, task.id);
                break;
            }
        }
    }
    public static final boolean isPhoneTask(String pkg) {
        return PHONE_APP_PKG1.equals(pkg) 
                || PHONE_APP_PKG2.equals(pkg);
    }
    public static ActivityManager.RunningTaskInfo getPhoneTask(Context context) {
        Util.log(null, "getPhoneTask");
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Searches only the five most recent tasks, fewer than the other lookups, and returns null
        // when no phone task is among them.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(5);
        for (ActivityManager.RunningTaskInfo task : tasks)
            if (isPhoneTask(task.baseActivity.getPackageName())) {
                return task;
            }
        return null;
    }
    public static void sendHomeKey(Context context) {
        Util.log(null, "sendHomeKey");
        Intent home = new Intent();
        home.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is required when starting an activity from a non-activity context.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(home);
    }
}
