// Stand-in for the host's event: the video views were laid out anew.
package com.yy.mobile.event.video;

public class MediaVideoViewSiteChangeEvent {
}
