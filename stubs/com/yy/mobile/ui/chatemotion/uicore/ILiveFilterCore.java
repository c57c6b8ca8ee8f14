// Stand-in for the host's core interface ILiveFilterCore (a core the host registers).
package com.yy.mobile.ui.chatemotion.uicore;

public interface ILiveFilterCore {
    boolean isGameWhiteListRoom(String sid);
}
