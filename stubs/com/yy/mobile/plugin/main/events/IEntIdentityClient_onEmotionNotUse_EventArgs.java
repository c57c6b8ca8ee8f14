// Stand-in for the host's event: whether the user may use noble emoticons now.
package com.yy.mobile.plugin.main.events;

public class IEntIdentityClient_onEmotionNotUse_EventArgs {
    public final boolean canUse;

    public IEntIdentityClient_onEmotionNotUse_EventArgs(boolean canUse) {
        this.canUse = canUse;
    }
}
