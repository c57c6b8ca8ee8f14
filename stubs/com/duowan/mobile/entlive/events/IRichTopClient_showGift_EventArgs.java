// Stand-in for the host's event: a rich-top page asked for the gift panel.
package com.duowan.mobile.entlive.events;

public class IRichTopClient_showGift_EventArgs {
    public IRichTopClient_showGift_EventArgs() {
    }
}
