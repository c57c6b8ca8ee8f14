/*
 * A single accessor through which a page hands its RedPacketItem to the controller.
 */
package com.yy.mobile.ui.redpacket;

/**
 * A red-packet page that the controller tracks: the page tells its category, packet and whether
 * it may be replaced now.
 */
public interface IRedPacketProperty {
    RedPacketItem getRedPacketProperty();
}
