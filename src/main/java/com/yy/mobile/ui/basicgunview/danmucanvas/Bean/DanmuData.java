/*
 * A value holder for one danmaku message: its text, colors, lane, sender and flags. Its natural
 * order puts higher priority first. Each constructor fills in defaults, and the default text size
 * is always 16.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.Bean;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

public class DanmuData implements Comparable<DanmuData> {
    public int priority;
    public Spannable span;
    public String pureText;
    public int textColor;
    public int textSize;
    public Drawable bgDrawable;
    public int type;
    public long senderUid;
    public int lineNum;
    public int backGround;
    public String contend;
    public int mDuration = 5000;
    public boolean isAir;
    public boolean isReplay;
    public boolean isGiftMessage;


    /**
     * Sets the defaults used when a subclass builds the object field by field.
     */
    protected DanmuData () {
        priority = 0;
        textColor = Color.rgb(240, 202, 3);
        textSize = 16;
        backGround = 0xCC252525;
        isReplay = false;
        isAir = false;
        isGiftMessage = false;
        pureText = "";
    }

    public DanmuData(Spannable span,String puretext, int laneNumber, long senderUid, boolean isReplay) {
        this.span = span;
        lineNum = laneNumber;
        this.senderUid = senderUid;
        this.isGiftMessage = false;
        isAir = false;
        this.isReplay = isReplay;
        priority = 0;
        textColor = Color.rgb(240, 202, 3);
        textSize = 16;
        backGround = 0xCC252525;
        pureText = puretext;

    }
    /**
     * This constructor and the next differ only in parameter order. Both leave isReplay, isAir and
     * isGiftMessage at false and contend at null.
     */
    public DanmuData(Spannable span,String puretext, int laneNumber, long senderUid, int priority, int textColor) {
        this.span = span;
        lineNum = laneNumber;
        this.senderUid = senderUid;
        this.priority = priority;
        this.textColor = textColor;
        this.textSize = 16;
        this.backGround = 0xCC252525;
        pureText = puretext;
    }
    public DanmuData(Spannable span,String puretext, int priority, int textColor, int laneNumber, long senderUid) {
        this.span = span;
        lineNum = laneNumber;
        this.senderUid = senderUid;
        this.priority = priority;
        this.textColor = textColor;
        this.textSize = 16;
        this.backGround = 0xCC252525;
        pureText = puretext;
    }
    /**
     * The only constructor that takes the background color and content from the caller instead of
     * using the 0xCC252525 default.
     */
    public DanmuData(Spannable span,String puretext, int priority, int textColor, int laneNumber, long senderUid, boolean isReplay, String content, int backGround) {
        this.span = span;
        this.priority = priority;
        this.textColor = textColor;
        lineNum = laneNumber;
        this.senderUid = senderUid;
        contend = content;
        this.isReplay = isReplay;
        this.textSize = 16;
        this.backGround = backGround;
        pureText = puretext;
    }
    @Override
    public int compareTo(DanmuData d2) {
        if (d2 == null) {
            return priority;
        }
        return d2.priority - priority;
    }


}
