// Stand-in for the host's live filter core: the white lists come from the server, which is not
// here, so they are empty.
package com.yy.mobile.ui.chatemotion.uicore;

import java.util.HashSet;
import java.util.Set;

public class LiveFilterCoreImpl implements ILiveFilterCore {
    private final Set<String> mGameWhiteList = new HashSet<>();

    @Override
    public boolean isGameWhiteListRoom(String sid) {
        return mGameWhiteList.contains(sid);
    }
}
