/*
 * Plain holder for one programme in the official channel's preview list. Its public fields carry
 * no checks, so viewType and previewType hold whatever values the source set.
 */
package com.yy.mobile.ui.channelofficialInfo;

/**
 * 官频节目预告列表中的一个节目
 */
public class ProgramPreItemInfo {
    public int eventId;
    /** The row type of the list, 0 to 2. */
    public int viewType;
    /** Whether the user has reserved the programme. */
    public boolean isFollow;
    /** How many users have reserved it. */
    public int fans;
    /** When the programme starts, in milliseconds since the epoch. */
    public long timeStart;
    public String title;
    public String biz;
    /** The anchor of the programme. */
    public long uid;
    public String desc;
    public String cycleTips;
    public String thumb;
    /** 1: the preview has a video. */
    public int previewType;
    public String video;
}
