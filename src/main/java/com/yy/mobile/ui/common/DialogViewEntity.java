/*
 * Plain data holder for a dialog request: one of the two type constants, a URL, and how that URL
 * is formed. It also holds anchor and chest details, two size pairs, and a close-button flag.
 */
package com.yy.mobile.ui.common;

public class DialogViewEntity {

    public static final int WeekStarType = 1;
    public static final int NormalType = 2;

    public int type;

    public String url = "";
    public int urlType; //0:url需要拼参数  1：url是已经拼好了参数
    public int danGrade;
    public String anchorNick = "";
    public long anchorid;
    public String chestId = "";
    public int pw;
    public int ph; // > 0 有效

    public int lw;
    public int lh; // > 0 有效

    public boolean needCloseButton = false; // true 需要关闭按钮, false : 不需要

}
