// Stand-in for the host's event: a replay segment played to its end.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplayNormalEnd_EventArgs {
    public IMobileLiveReplayClient_onReplayNormalEnd_EventArgs() {
    }
}
