// Stand-in for the host's event: a page or a button asks to open the true-love treasure.
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_openTreasure_EventArgs {
}
