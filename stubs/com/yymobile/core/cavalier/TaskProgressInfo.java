// Stand-in for the host's record of a task's progress (the server's answer to the progress query).
package com.yymobile.core.cavalier;

public class TaskProgressInfo {
    public int taskType;
    public int taskCount;
    public int completeCount;
    public int[] awardCount;
    public int value;
    public int upgradeValue;
    public int ispromote;
}
