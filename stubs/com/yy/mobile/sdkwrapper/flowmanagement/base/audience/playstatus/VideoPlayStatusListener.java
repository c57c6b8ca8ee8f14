// Stand-in for the media SDK's listener of a video's play status (marker: no status is played here).
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

public interface VideoPlayStatusListener {
}
