// Stand-in for the host's task helper: medal images from the image cache, drawn into chat text.
package com.yymobile.core.cavalier;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

import java.util.HashMap;

public class TaskCoreProxy {
    public static TaskCoreProxy newInstance() {
        return new TaskCoreProxy();
    }

    /** The cached image of the url, or null when it is not loaded. */
    public Drawable getMedalDrawableByUrl(String url) {
        return ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());
    }

    /**
     * Puts the medal image of the url (cached, else the default drawable) at the size given over
     * the first tag of the message's medal-wall or tail-light medals that the text holds.
     */
    public SpannableStringBuilder getMedalMessage(Context context, ChannelMessage message, SpannableStringBuilder text,
                                                  int defaultResId, int width, int height, String url) {
        for (HashMap<Integer, MedalBaseEntry> medals : message.medalEntryList.values()) {
            for (MedalBaseEntry entry : medals.values()) {
                int type = entry.getParserType();
                int start = text.toString().indexOf(entry.getNote());
                if ((type != 5 && type != 7) || start < 0) {
                    continue;
                }
                return setMedalSpan(context, text, start, start + entry.getNote().length(),
                        getMedalDrawableByUrl(url), defaultResId, width, height);
            }
        }
        return text;
    }

    /** Puts the drawable (else the default one) at the size given over the text from start to end. */
    public static SpannableStringBuilder setMedalSpan(Context context, SpannableStringBuilder text, int start, int end,
                                                      Drawable drawable, int defaultResId, int width, int height) {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(defaultResId);
        }
        drawable = drawable.getConstantState().newDrawable().mutate();
        drawable.setBounds(0, 0, width, height);
        for (ImageSpan old : text.getSpans(start, end, ImageSpan.class)) {
            text.removeSpan(old);
        }
        text.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
