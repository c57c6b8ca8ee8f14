/*
 * A plain data holder whose one public field is set and read directly.
 */
package com.yy.share;

/**
 * The share server's description of a live room to share: its thumb picture.
 */
public class ShareDescInfo {
    public String thumb;
}
