// Stand-in for the host's activity manager: keeps the names of the activities it reports.
package com.yy.mobile.ui.activity;

import java.util.LinkedHashSet;
import java.util.Set;

public class GlobalActivityManager {
    public static final GlobalActivityManager INSTANCE = new GlobalActivityManager();

    private final Set<String> mActivitiesToReport = new LinkedHashSet<>();

    public void addActivityToReport(String activityName) {
        mActivitiesToReport.add(activityName);
    }
}
