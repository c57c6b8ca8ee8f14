// Stand-in for the host's plug-in framework: other plug-ins' actions are not here, so an action
// started is recorded and logged.
package com.yy.android.small;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class Small {
    private static final List<Intent> sStartedActions = new ArrayList<>();

    public static synchronized void startAction(Intent intent, Context context) {
        MLog.info("Small", "startAction %s", intent.getAction());
        sStartedActions.add(intent);
    }

    /** An action that draws in the given view group (another plug-in's view). */
    public static synchronized void startAction(Intent intent, Context context, ViewGroup parent) {
        MLog.info("Small", "startAction %s in %s", intent.getAction(), parent);
        sStartedActions.add(intent);
    }

    /** The actions started so far, oldest first. */
    public static synchronized List<Intent> getStartedActions() {
        return new ArrayList<>(sStartedActions);
    }
}
