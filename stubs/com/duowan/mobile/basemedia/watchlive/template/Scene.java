// Stand-in for the host's template framework: the kinds of scene a room can show.
package com.duowan.mobile.basemedia.watchlive.template;

public enum Scene {
    ENTERTAINMENT,
    GENERAL,
    REPLAY
}
