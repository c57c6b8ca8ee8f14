// Stand-in for the host's activity manager: the activity in front, as the host's base activity
// reports it.
package com.yy.mobile.util.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class YYActivityManager {
    public static final YYActivityManager INSTANCE = new YYActivityManager();

    private WeakReference<Activity> mCurrent = new WeakReference<>(null);

    public Activity getCurrentActivity() {
        return mCurrent.get();
    }

    public void setCurrentActivity(Activity activity) {
        mCurrent = new WeakReference<>(activity);
    }

    /** Callbacks told of the host's activities (the app's lifecycle callbacks, through the current application). */
    public void registerActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregisterActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().unregisterActivityLifecycleCallbacks(callbacks);
    }

    private static android.app.Application getApplication() {
        return (android.app.Application) com.yy.mobile.config.BasicConfig.getInstance().getAppContext().getApplicationContext();
    }
}
