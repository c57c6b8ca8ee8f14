// Stand-in for the host's activity medal: its level and image.
package com.yy.mobile.ui.actmedal.core;

public class ActMedalInfo {
    public final String level;
    public final String url;

    public ActMedalInfo(String level, String url) {
        this.level = level;
        this.url = url;
    }
}
