// Stand-in for the host's web dialog record: which page to show, at which ui level, with what data.
package com.yymobile.core.webdialog;

public class WebDialogDataInfo {
    /** The dialog layer above everything in the room. */
    public static final int VIEW_STYLE_TOP = 1;
    /** The dialog layer of the answer card, below the top one. */
    public static final int VIEW_STYLE_DOWN_ANSWCARD = 2;

    public String tagName;
    public String url;
    public int priority;
    public int uiLevel;
    public int state;
    public String data;

    public WebDialogDataInfo(String tagName, String url, int priority, int uiLevel, int state, String data) {
        this.tagName = tagName;
        this.url = url;
        this.priority = priority;
        this.uiLevel = uiLevel;
        this.state = state;
        this.data = data;
    }
}
