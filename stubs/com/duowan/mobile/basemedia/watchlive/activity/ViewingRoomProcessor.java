// Stand-in for the host's template framework: the process-wide record of the viewing room open now.
package com.duowan.mobile.basemedia.watchlive.activity;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.Scene;

public class ViewingRoomProcessor implements ViewingRoomApi<IChannelBaseParam> {
    private static final ViewingRoomProcessor INSTANCE = new ViewingRoomProcessor();

    private IViewingRoom<IChannelBaseParam> mRoom;

    public static ViewingRoomProcessor getInstance() {
        return INSTANCE;
    }

    @Override
    public void enterRoom(IViewingRoom<IChannelBaseParam> room) {
        mRoom = room;
    }

    @Override
    public void leaveRoom(IViewingRoom<IChannelBaseParam> room) {
        if (mRoom == room) {
            mRoom = null;
        }
    }

    @Override
    public Scene getCurrentScene() {
        return mRoom == null ? null : mRoom.getCurrentScene();
    }

    /** The parameters of the room open now, or null. */
    public IChannelBaseParam getCurrentParam() {
        return mRoom == null ? null : mRoom.getParam();
    }
}
