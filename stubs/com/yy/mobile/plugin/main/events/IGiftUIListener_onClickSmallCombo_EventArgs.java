// Stand-in for the host's event: a small gift was sent from the gift panel's combo (the same gift can be sent again).
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onClickSmallCombo_EventArgs {
    public IGiftUIListener_onClickSmallCombo_EventArgs() {
    }
}
