// Stand-in for the host's API type (the plug-in implements it): the live template's settings.
package com.yy.mobile.liveapi;

public abstract class LiveTemplateConfigApi {
    /** The message shown when the viewer swipes to the next room. */
    public static class SwipNextMsg {
        public String msg;
    }

    public abstract void setSwipToNextMsg(SwipNextMsg msg);
}
