package com.yy.live.module.giftdanmu;

/**
 * The base of the danmaku helpers of a room.
 */
public class DanMuUtil {
}
