// Stand-in for the host's event: the user swiped the room vertically (to another channel).
package com.duowan.mobile.entlive.events;

public class ITouchComponentClient_onSwipeVertical_EventArgs {
    public ITouchComponentClient_onSwipeVertical_EventArgs() {
    }
}
