// Stand-in for the host's face sticker description.
package com.yymobile.core.mobilelive;

public class StickerInfo {
    public int id;
}
