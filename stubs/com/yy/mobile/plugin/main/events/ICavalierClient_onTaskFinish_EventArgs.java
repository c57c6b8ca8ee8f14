// Stand-in for the host's event: the server says a task was finished (hint type 1/2 tip, 3 red dot).
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskFinish_EventArgs {
    private final int mHintType;
    private final int mCurrentTaskId;
    private final int mNextTaskId;
    private final String mCurrentTaskName;
    private final String mTaskTypeName;

    public ICavalierClient_onTaskFinish_EventArgs(int hintType, int currentTaskId, int nextTaskId, String currentTaskName, String taskTypeName) {
        mHintType = hintType;
        mCurrentTaskId = currentTaskId;
        mNextTaskId = nextTaskId;
        mCurrentTaskName = currentTaskName;
        mTaskTypeName = taskTypeName;
    }

    public int getHintType() {
        return mHintType;
    }

    public int getCurrentTaskId() {
        return mCurrentTaskId;
    }

    public int getNextTaskId() {
        return mNextTaskId;
    }

    public String getCurrentTaskName() {
        return mCurrentTaskName;
    }

    public String getTaskTypeName() {
        return mTaskTypeName;
    }
}
