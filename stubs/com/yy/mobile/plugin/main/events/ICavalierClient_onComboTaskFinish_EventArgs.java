// Stand-in for the host's event: the server says the user finished a combo task level.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onComboTaskFinish_EventArgs {
    public ICavalierClient_onComboTaskFinish_EventArgs() {
    }
}
