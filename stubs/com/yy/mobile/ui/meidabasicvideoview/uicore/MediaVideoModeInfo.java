// Stand-in for the host's video view mode flags.
package com.yy.mobile.ui.meidabasicvideoview.uicore;

public class MediaVideoModeInfo {
    /** The chat is laid out for a special video layout. */
    public boolean mNeedSpecialDeal;
}
