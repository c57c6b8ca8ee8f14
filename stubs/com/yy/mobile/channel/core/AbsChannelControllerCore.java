// Stand-in for the host's channel controller core (a core of another template that may take over
// the room's menus; none is registered here).
package com.yy.mobile.channel.core;

import android.support.v4.app.FragmentManager;

public abstract class AbsChannelControllerCore {
    public abstract boolean isInterceptShowSlideFunctionsComponent();

    public abstract boolean isInterceptPrivateChatComponent(long uid, FragmentManager fragmentManager);

    /** Whether the template draws the portrait itself; none here does. */
    public boolean isInterceptShowVivoPortrait(String url, com.yy.mobile.image.RecycleImageView view) {
        return false;
    }

    public abstract boolean isInterceptToMobileLiveReplayLeaveActivity(android.content.Context context, android.os.Parcelable replayLeaveInfo);

    /** True when the template shows the user's card its own way. */
    public abstract boolean isInterceptShowPersonalCard(long uid, boolean isAnchor, int from, FragmentManager fragmentManager, boolean isLandscape);
}
