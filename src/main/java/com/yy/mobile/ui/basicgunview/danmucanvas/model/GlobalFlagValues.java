/*
 * Both counters start at zero; one instance per context is shared, through the item's flags, by
 * every item DanmakuView adds.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model;

/**
 * Flags shared by the items of a danmaku context: an item whose copy differs from these is out of
 * date (to be measured again, or no longer shown).
 */
public class GlobalFlagValues {
    public int measureRestFlag = 0;
    public int visibleRestFlag = 0;
}
