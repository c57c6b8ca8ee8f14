// Stand-in for the host's event: the video views moved (the first and second mic's sites).
package com.yy.mobile.event.video;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

public class MediaVideoViewSiteChangeEvent {
    public MediaVideoViewSite firstMicVideoViewSite;
    public MediaVideoViewSite secondMicVideoViewSite;
}
