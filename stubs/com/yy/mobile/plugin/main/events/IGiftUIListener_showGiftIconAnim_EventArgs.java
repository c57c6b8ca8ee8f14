// Stand-in for the host's event: play the gift icon's animation (type 0: after a guide).
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_showGiftIconAnim_EventArgs {
    public int type;
}
