// Stand-in for the host's event: hide the gift panel.
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onHideGiftComponent_EventArgs {
}
