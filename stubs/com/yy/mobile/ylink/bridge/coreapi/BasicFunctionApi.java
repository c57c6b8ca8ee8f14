// Stand-in for the host's API (implemented by the host or another plug-in): the room's basic functions.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.util.log.MLog;

public interface BasicFunctionApi {
    void setIsInLiveComponentDataHolder(boolean inLiveComponent);

    /** The host's room settings page (not here: the request is logged). */
    default void navToLiveRoomSetting(Activity activity, long topSid, long subSid) {
        MLog.info("BasicFunctionApi", "navToLiveRoomSetting %d/%d", topSid, subSid);
    }

    /** The host's room manage page (not here: the request is logged). */
    default void navToLiveRoomManage(Activity activity, long topSid, long subSid) {
        MLog.info("BasicFunctionApi", "navToLiveRoomManage %d/%d", topSid, subSid);
    }

    /** The host's private chat with the user (not here: the request is logged). */
    default void showPrivateChatComponent(FragmentManager fragmentManager, long uid) {
        MLog.info("BasicFunctionApi", "showPrivateChatComponent %d", uid);
    }
}
