// Stand-in for the host's event type: a common revenue notice of the live component.
package com.yy.mobile.liveapi.commonnotice.event;

public class EarnigCommonRxEvent {
    public EarnigCommonRxEvent() {
    }
}
