/*
 * Holds one pending leave Intent and delivers it from the next activity that comes to the
 * foreground. Storing an intent registers lifecycle callbacks with YYActivityManager, and storing
 * null unregisters them. The callbacks drop the intent once an activity of its target class is
 * created, and otherwise launch it from the first other activity that starts, then clear it so it
 * runs at most once.
 */
package com.yy.mobile.ui.mobilelive;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

public enum MobileLiveLeaveManager {

    INSTANCE;

    private static final String TAG = "MobileLiveLeaveManager";

    /**
     * Shared between setLeaveIntent and the callbacks; while it is non-null the callbacks stay
     * registered.
     */
    private Intent lastLeaveIntent;

    public void setLeaveIntent(Intent leaveIntent) {
        MLog.info(TAG, "setLeaveIntent() called with: leaveIntent = [" + leaveIntent + "]");
        this.lastLeaveIntent = leaveIntent;
        // Unregistering first keeps repeated calls from registering the same callbacks twice.
        YYActivityManager.INSTANCE.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        if (lastLeaveIntent != null) {
            YYActivityManager.INSTANCE.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            MLog.info(TAG, "onActivityCreated() called with: activity = [" + activity + "], savedInstanceState = [" + savedInstanceState + "]");
            if (lastLeaveIntent != null) {
                // The intent needs an explicit component, since its class name is read here and
                // again when onActivityStarted relaunches it.
                if (activity.getClass().getName().equals(lastLeaveIntent.getComponent().getClassName())) {
                    MobileLiveLeaveManager.this.setLeaveIntent(null);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            MLog.info(TAG, "onActivityStarted() called with: activity = [" + activity + "]");
            if (lastLeaveIntent != null) {
                if (!activity.getClass().getName().equals(lastLeaveIntent.getComponent().getClassName())) {
                    // setComponent returns the same intent, now bound to the starting activity's
                    // package with the target class name.
                    activity.startActivity(lastLeaveIntent.setComponent(new ComponentName(activity, lastLeaveIntent.getComponent().getClassName())));
                    MobileLiveLeaveManager.this.setLeaveIntent(null);
                }
            }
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

        }
    };
}
