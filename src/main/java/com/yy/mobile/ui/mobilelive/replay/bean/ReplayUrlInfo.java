/*
 * Holds one replay segment's playback data on top of PlayerPlayInfo: program id, title, start
 * times, cid, sid, protocol type and a view count that starts at -1.
 */
package com.yy.mobile.ui.mobilelive.replay.bean;

import com.yy.mobile.sdkwrapper.player.vod.PlayerPlayInfo;

public class ReplayUrlInfo extends PlayerPlayInfo {
    public long startTime;
    public long trueUid;
    public String replayTitle;
    public String programId;
    public String loadingBackgroundImgUrl;
    public String storeReason;
    public long absoluteStartTime;
    public long cid;
    public long sid;
    public int replayProtocolType;
    public long viewCount = -1;
}
