// Stand-in for the host's event: a page asks to dismiss the room's web dialog ({"flag", "animated", "duration"}).
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onDismissWebDialog_EventArgs {
    private final String mParam;

    public IMobileLiveClient_onDismissWebDialog_EventArgs(String param) {
        mParam = param;
    }

    public String getParam() {
        return mParam;
    }
}
