// Stand-in for the host's event: the media SDK's loss notice: its statistics by key (MediaVideoMsgWrapper.ViewerLossNotifyKeyWrapper).
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

public class VideoViewLossNotifyInfoEventArgs {
    public Map<Integer,Integer> statMap;

    public VideoViewLossNotifyInfoEventArgs(Map<Integer,Integer> statMap) {
        this.statMap = statMap;
    }
}
