/*
 * Plain holder for one red packet entry; by default the entry may be replaced.
 */
package com.yy.mobile.ui.redpacket;

public class RedPacketItem {
    public PageCategory category;
    public String className ;
    public long showTime;
    public String redPacketId;
    public boolean isNeedReplace = true;//是否需要替换该红包
}
