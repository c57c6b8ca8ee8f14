// Stand-in for the host's common tip: its text, the page it opens, and whether that page is full screen.
package com.yy.mobile.ui.commontip.core;

public class CommonTipInfo {
    public String txt;
    public String url;
    public boolean isFullScreenWeb;
}
