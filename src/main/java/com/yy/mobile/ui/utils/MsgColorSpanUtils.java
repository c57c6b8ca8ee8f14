/*
 * Colors a range of message text with a ForegroundColorSpan. The color goes either onto a builder
 * the caller supplies or onto a new builder made from a ChannelMessage's text.
 */
package com.yy.mobile.ui.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.yymobile.core.channel.ChannelMessage;

public class MsgColorSpanUtils {

    /**
     * Modifies and returns the same builder. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
     * edge of the range uncolored. setSpan throws if start or end falls outside the text.
     */
    public static SpannableStringBuilder setColorSpan(SpannableStringBuilder stringBuilder, int foregroundColor, int start , int end) {
        stringBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * The message itself is left untouched; the span is applied to a new builder holding a copy of
     * message.text.
     */
    public static SpannableStringBuilder setNewInstanceColorSpan(ChannelMessage message, int foregroundColor, int start , int end) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(message.text);
        stringBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }
}
