/*
 * Holds layout state for stream light items: which screen areas are locked, margin rects for each
 * orientation, and display flags. The point's x is read in portrait and its y in landscape.
 * setPoint and onOrientationChanges keep areaStateArray in step with the current axis, and isLock
 * reads and updates the same array.
 */
package com.yy.mobile.ui.streamlight;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Screen area point.
 * Rect margin.
 */
public class StreamLightProxy {
    //the origin of stream light item's top pos.
    public static final int OriginTopPos = 10;
    //only the bottom of stream light.
    public static final int OnlyShowBottomStreamLight = 1;
    //only the top of stream light.
    public static final int OnlyShowTopStreamLight = 2;
    //all the area of stream light.
    public static final int ShowAllStreamLight = 3;

    private boolean isGiftUIShowNeedOffset = false;
    //the new stream light show in the top.
    private boolean reverseOrderStreamlightPos = false;
    private boolean cancleFreeGiftStreamLightLimit = false;
    private boolean isTopPannel = false;
    private boolean isPhoneBottomOrigin = false;
    /**
     * Both axes start at ShowAllStreamLight, so nothing is locked until setPoint is called.
     */
    private Point point = new Point(ShowAllStreamLight, ShowAllStreamLight);

    private Rect baseMargin;
    //the offset space of stream light that need are reserved in landscape.
    private Rect offsetMarginLandscape = new Rect(0, 0, 0, 0);
    //the offset space of stream light that need are reserved in portrait.
    private Rect offsetMarginPortrait = new Rect(0, 0, 0, 0);
    private boolean isLandspace = false;

    /**
     * Index 0 marks the bottom area locked and index 1 the top area; 1 means locked and 0 means
     * free.
     */
    private int[] areaStateArray = new int[]{0, 0};

    public StreamLightProxy() {
        // baseMargin starts as the same object as the portrait rect, so zeroing one in reset also
        // zeroes the other.
        baseMargin = offsetMarginPortrait;
    }

    public int[] getAreaStateArray() {
        return areaStateArray;

    }

    /**
     * set stream light show pos.
     *
     * @param point the stream light show point.
     */
    public void setPoint(Point point) {
        if (point == null) return;
        // The caller's Point is kept by reference, so reset later writes into that same object.
        this.point = point;
        if (isLandspace)
            setAreaStateArray(point.y);
        else
            setAreaStateArray(point.x);
    }

    /**
     * Values other than 1, 2 or 3 leave the array unchanged. Setting one area to locked does not
     * clear the other, so 1 followed by 2 gives {1, 1}, and only 3 frees both.
     */
    private void setAreaStateArray(int value) {
        if (value == OnlyShowBottomStreamLight) {
            areaStateArray[0] = 1;
        } else if (value == OnlyShowTopStreamLight) {
            areaStateArray[1] = 1;
        } else if (value == ShowAllStreamLight) {
            areaStateArray[0] = 0;
            areaStateArray[1] = 0;
        }
    }

    public void reset() {
        areaStateArray[0] = 0;
        areaStateArray[1] = 0;

        offsetMarginLandscape.left = 0;
        offsetMarginLandscape.top = 0;
        offsetMarginLandscape.bottom = 0;
        offsetMarginLandscape.right = 0;

        offsetMarginPortrait.left = 0;
        offsetMarginPortrait.top = 0;
        offsetMarginPortrait.bottom = 0;
        offsetMarginPortrait.right = 0;

        // 3 is ShowAllStreamLight on both axes.
        point.x = 3;
        point.y = 3;

        // baseMargin can be null after setOffsetMarginLandscape(null).
        if(baseMargin!=null) {

            baseMargin.left = 0;
            baseMargin.top = 0;
            baseMargin.right = 0;
            baseMargin.bottom = 0;
        }

        // isTopPannel and isPhoneBottomOrigin keep their values across reset.
        isGiftUIShowNeedOffset = false;
        reverseOrderStreamlightPos = false;
        cancleFreeGiftStreamLightLimit = false;
    }

    /**
     * Switches the active margin rect and recomputes the area flags from the axis that belongs to
     * the new orientation.
     */
    public void onOrientationChanges(boolean isLandscape) {
        isLandspace = isLandscape;
        if (isLandscape) {
            baseMargin = offsetMarginLandscape;
            setAreaStateArray(point.y);
        } else {
            baseMargin = offsetMarginPortrait;
            setAreaStateArray(point.x);
        }
    }

    /**
     * Makes the new rect the base margin whatever the current orientation, and accepts null.
     */
    public void setOffsetMarginLandscape(Rect margin) {
        offsetMarginLandscape = margin;
        baseMargin = margin;
    }

    public void setOffsetMarginPortrait(Rect margin) {
        // A null rect is ignored here, and the previous portrait rect and base margin stay.
        if (margin == null) return;
        offsetMarginPortrait = margin;
        baseMargin = margin;
    }

    public Rect getBaseMargin() {
        return baseMargin;
    }

    //index is stream light item index.
    //    return: whether the area of this item is locked.
    public boolean isLock(int inedx) {
        if (point == null) return false;
        // In show-all mode, index 2 clears the top flag and returns false. Index 1 returns false
        // without touching the bottom flag, because the guard needs an index above 1.
        if (point.x == ShowAllStreamLight && !isLandspace || point.y == ShowAllStreamLight && isLandspace) {
            if (inedx > 1 && inedx <= areaStateArray.length) {
                areaStateArray[inedx - 1] = 0;
            }
            return false;
        } else if ((point.x == OnlyShowBottomStreamLight || point.y == OnlyShowBottomStreamLight) && inedx == 1) {
            areaStateArray[0] = 1;
            return true;
        } else if ((point.x == OnlyShowTopStreamLight || point.y == OnlyShowTopStreamLight) && inedx == 2) {
            areaStateArray[1] = 1;
            return true;
        } else
            return false;
    }

    public boolean isGiftUIShowNeedOffset() {
        return isGiftUIShowNeedOffset;
    }

    public void setGiftUIShowNeedOffset(boolean giftUIShowNeedOffset) {
        isGiftUIShowNeedOffset = giftUIShowNeedOffset;
    }

    public boolean isReverseOrderStreamlightPos() {
        return reverseOrderStreamlightPos;
    }

    public void setReverseOrderStreamlightPos(boolean reverseOrderStreamlightPos) {
        this.reverseOrderStreamlightPos = reverseOrderStreamlightPos;
    }

    public boolean isCancleFreeGiftStreamLightLimit() {
        return cancleFreeGiftStreamLightLimit;
    }

    public void setCancleFreeGiftStreamLightLimit(boolean cancleFreeGiftStreamLightLimit) {
        this.cancleFreeGiftStreamLightLimit = cancleFreeGiftStreamLightLimit;
    }

    public boolean isTopPannel() {
        return isTopPannel;
    }

    public void setTopPannel(boolean topPannel) {
        isTopPannel = topPannel;
    }

    public boolean isPhoneBottomOrigin() {
        return isPhoneBottomOrigin;
    }

    public void setPhoneBottomOrigin(boolean phoneBottomOrigin) {
        isPhoneBottomOrigin = phoneBottomOrigin;
    }
}
