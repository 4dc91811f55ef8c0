/*
 * Checks TaskUtil under Robolectric, where RaiseShadow logs each moveTaskToFront as "id/flags"
 * instead of acting on it. Tests that read the log call setTasks first, which empties the log and
 * sets the running tasks in the given order, so argument order decides which task a lookup meets
 * first.
 */
package com.pelrator.call.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskUtilTest.RaiseShadow.class)
public class TaskUtilTest {
    /** Records the raises that the platform's task service under Robolectric does not. */
    @Implements(ActivityManager.class)
    public static class RaiseShadow extends ShadowActivityManager {
        /**
         * Static, so tests read it without the shadow instance; it outlives each test and only
         * setTasks empties it.
         */
        static final List<String> raised = new ArrayList<>();

        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            // Task 2 raised with MOVE_TASK_NO_USER_ACTION is logged as "2/" followed by that
            // flag's value.
            raised.add(taskId + "/" + flags);
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final ActivityManager.RunningTaskInfo other = task(1, "com.example.app");
    private final ActivityManager.RunningTaskInfo phone = task(2, TaskUtil.PHONE_APP_PKG2);

    private static ActivityManager.RunningTaskInfo task(int id, String pkg) {
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.id = id;
        // Base and top activity share one component in package pkg, so either field names the same
        // app.
        t.baseActivity = t.topActivity = new ComponentName(pkg, pkg + ".Main");
        return t;
    }

    private void setTasks(ActivityManager.RunningTaskInfo... tasks) {
        RaiseShadow.raised.clear();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(tasks));
    }

    @Test
    public void findsAndRaisesThePhoneTask() {
        setTasks(other, phone);
        assertSame(phone, TaskUtil.getPhoneTask(context));
        TaskUtil.movePhoneTaskToFront(context);
        // Exactly one raise, of the phone task, with the no-user-action flag.
        assertEquals(Arrays.asList("2/" + ActivityManager.MOVE_TASK_NO_USER_ACTION), RaiseShadow.raised);
        assertTrue(TaskUtil.isPhoneTask(TaskUtil.PHONE_APP_PKG1));
        // Only the exact package counts: a longer name with it as prefix, and null, give false.
        assertFalse(TaskUtil.isPhoneTask(TaskUtil.PHONE_APP_PKG1 + ".ui"));
        assertFalse(TaskUtil.isPhoneTask(null));
    }

    @Test
    public void raisesThePresentTaskAgain() {
        // The phone task is listed first, yet the present task must come out as the other one.
        setTasks(phone, other);
        ActivityManager.RunningTaskInfo present = TaskUtil.getPresentTaskInfo(context);
        assertSame(other, present);
        // A null task raises nothing; the log holds only the second call's raise.
        TaskUtil.moveTaskToFront(context, null);
        TaskUtil.moveTaskToFront(context, present);
        assertEquals(Arrays.asList("1/" + ActivityManager.MOVE_TASK_NO_USER_ACTION), RaiseShadow.raised);
    }

    @Test
    public void findsNoPresentTaskAmongPhoneTasksOnly() {
        setTasks(phone, task(3, TaskUtil.PHONE_APP_PKG1));
        assertNull(TaskUtil.getPresentTaskInfo(context));
    }

    @Test
    public void catchesTheHiddenInterfacesFailures() {
        // Passes only if none of these calls throws.
        TaskUtil.moveTaskToBack(context, 1);
        TaskUtil.moveTaskBackwards(context, 1);
        // A static flag that changes which path moveTaskToFront(context, int) takes; finally sets
        // it back to true so later tests see it unchanged.
        TaskUtil.API12 = false;
        try {
            TaskUtil.moveTaskToFront(context, 1);
        } finally {
            TaskUtil.API12 = true;
        }
    }

    @Test
    public void sendsTheUserHome() {
        TaskUtil.sendHomeKey(context);
        Intent home = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Compared with equals, so any flag beyond these two fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, home.getFlags());
    }
}
