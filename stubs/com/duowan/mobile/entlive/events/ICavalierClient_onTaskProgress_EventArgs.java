// Stand-in for the live SDK's event: the server's answer to the task progress query.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.cavalier.TaskProgressInfo;
import java.util.List;

public class ICavalierClient_onTaskProgress_EventArgs {
    public final int mResult;
    public final List<TaskProgressInfo> mTaskList;

    public ICavalierClient_onTaskProgress_EventArgs(int result, List<TaskProgressInfo> taskList) {
        mResult = result;
        mTaskList = taskList;
    }
}
