// Stand-in for the host's event: the media SDK found no video stream from the anchor.
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

public class NoVideoStreamEvent {
}
