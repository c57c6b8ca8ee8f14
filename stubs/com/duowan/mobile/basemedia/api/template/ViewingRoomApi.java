// Stand-in for the host's template framework: keeps the viewing room that is open now.
package com.duowan.mobile.basemedia.api.template;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.Scene;

public interface ViewingRoomApi<P> {
    void enterRoom(IViewingRoom<P> room);

    void leaveRoom(IViewingRoom<P> room);

    /** The scene of the room open now, or null when none is. */
    Scene getCurrentScene();
}
