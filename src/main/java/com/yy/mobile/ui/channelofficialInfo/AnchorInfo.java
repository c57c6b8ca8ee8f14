/*
 * Plain holder for one anchor, with public fields set and read directly and no logic of its own.
 */
package com.yy.mobile.ui.channelofficialInfo;

/**
 * 官频主播列表中的一个主播
 */
public class AnchorInfo {
    public long uid;
    public String avatar;
    public String name;
    public String desc;
    /** When the anchor's show starts, in milliseconds since the epoch. */
    public long startTime;
    /** The anchor now on the top mic; the roster lists it first. */
    public boolean isCurrent;
    /** Whether the user follows the anchor. */
    public boolean isSubscribe;
}
