// Stand-in for the host's core interface ICavalierCore (a core the host registers).
package com.yymobile.core.cavalier;

public interface ICavalierCore {
    void reportDeviceId();

    void queryTaskList(long uid);

    void queryCavalierInfo(long uid);

    void queryTaskRewardList();

    void queryTaskProgress(long uid);

    /** The diamonds of the new-user hint waiting for a guest; -1 when there is none. */
    int getNickCount();

    void clearNickCount();

    /** The server's date of the task week, for the task pages. */
    String getDateStr();

    boolean getIconRedDotState();

    void setIconRedDotState(boolean shown);

    boolean isWeakAppStarStateEffect();

    void setAppStarStateEffect(boolean weak);

    /** The user's knight medal, or null when unknown. */
    CavalierInfo getCavalierInfoByUid(long uid);
}
