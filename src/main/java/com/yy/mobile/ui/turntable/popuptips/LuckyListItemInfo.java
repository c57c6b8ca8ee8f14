/*
 * The popup fills one of these per row and hands it to LuckyListItemView; all values except rank
 * stay strings.
 */
package com.yy.mobile.ui.turntable.popuptips;

/**
 * One row of the lucky list: the gift (type "1" is red diamonds, else the gift config id), the
 * winner's name, the amount grabbed and the rank (1 to 3; 0 for the viewer's own row below them).
 */
public class LuckyListItemInfo {
    public String giftType;
    public String id;
    public String name;
    public String num;
    public int rank;
}
