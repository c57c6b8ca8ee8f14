// Stand-in for the host's event: the replay paused.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplayPause_EventArgs {
    public IMobileLiveReplayClient_onReplayPause_EventArgs() {
    }
}
