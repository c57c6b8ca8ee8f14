/*
 * Collects the text in one SpannableStringBuilder and remembers where the most recent append
 * began, so setBold spans only that part. create returns the same live builder, not a copy, so
 * appends made after create still change the returned text.
 */
package com.yy.mobile.ui.nobleSeat.core;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

/**
 * Builds a styled text part by part: {@code getBuilder("a").append("b").setBold().create()} gives
 * "ab" with "b" bold. A style applies to the part added last.
 */
public class SpannableStringUtils {
    public static Builder getBuilder(String text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mText = new SpannableStringBuilder();
        /**
         * Start offset of the last appended part. setBold spans from here to the current end.
         */
        private int mPartStart;

        Builder(String text) {
            append(text);
        }

        public Builder append(String text) {
            mPartStart = mText.length();
            // A null part is appended as empty text.
            mText.append(text == null ? "" : text);
            return this;
        }

        public Builder setBold() {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from growing into the bold range.
            mText.setSpan(new StyleSpan(Typeface.BOLD), mPartStart, mText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return mText;
        }
    }
}
