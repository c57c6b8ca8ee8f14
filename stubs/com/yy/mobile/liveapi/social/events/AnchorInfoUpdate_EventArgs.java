// Stand-in for the voice room's event: the anchor on the mic changed (uid 0: nobody on the mic).
package com.yy.mobile.liveapi.social.events;

public class AnchorInfoUpdate_EventArgs {
    public final long uid;

    public AnchorInfoUpdate_EventArgs(long uid) {
        this.uid = uid;
    }
}
