// Stand-in for the host's event: pulse the "more" icon (a gift effect was got).
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_showMoreIconAnim_EventArgs {
}
