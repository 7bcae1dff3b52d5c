/*
 * Tracks whether the app is in the foreground by counting started activities. handlerAppBackground
 * seeds that count with the activities already known to the framework's ActivityThread, which it
 * reads through reflection, and then registers lifecycle callbacks. A start counts as a hot start
 * when it brings the count from 0 to 1 after the app had dropped to 0 at least once. In that case
 * it stamps receptionTime and sets isHotStart. The counters are static and live for the whole
 * process.
 */
package com.ja.yr.module.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Number of activities started but not yet stopped, seeded by initActivityCount; 0 means no
     * activity is visible.
     */
    private static int activityCount;
    /**
     * Set to true on the first return from the background; nothing in this class sets it back to
     * false.
     */
    public volatile static boolean isHotStart = false;
    /**
     * Becomes true the first time the count drops to 0 and stays true, so every later 0-to-1 start
     * is treated as a hot start.
     */
    private static volatile boolean isAlreadyBackground = false;
    /**
     * Time in milliseconds of setup or of the latest hot start.
     */
    private static long receptionTime;

    public static void handlerAppBackground(Application application) {
        initActivityCount();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Trace with one activity: start makes the count 1, stop makes it 0 and sets
                // isAlreadyBackground, and the next start sees 0 with the flag set, so it records
                // the time and marks a hot start before the count returns to 1.
                if (activityCount == 0 && isAlreadyBackground) {
                    receptionTime = System.currentTimeMillis();
                    isHotStart = true;
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    isAlreadyBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Runs before the callbacks are registered, so activities that were already started are
     * counted, and their later stops do not push the count below zero.
     */
    private static void initActivityCount() {
        activityCount = getAllActivities().size();
        receptionTime = System.currentTimeMillis();
    }

    /**
     * Reads ActivityThread's private mActivities map and takes each record's "activity" field. Any
     * reflection failure is printed and stops the loop, so the result can be empty or hold only
     * the entries read before the failure.
     */
    private static List<Activity> getAllActivities() {
        List<Activity> activityList = new ArrayList<>();
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod =
                    activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Field activitiesFiled = activityThreadClass.getDeclaredField("mActivities");
            activitiesFiled.setAccessible(true);
            Map activities = (Map) activitiesFiled.get(currentActivityThread);
            if (activities != null) {
                for (Iterator en = activities.entrySet().iterator(); en.hasNext(); ) {
                    Map.Entry activityRecordEntry = (Map.Entry) en.next();
                    Object activityRecord = activityRecordEntry.getValue();
                    Class activityRecordClass = activityRecord.getClass();
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    activityList.add(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityList;
    }

}
