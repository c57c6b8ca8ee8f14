// Stand-in for the host's activity medal of a user: its image (url) and the tag in chat text that
// the image goes over.
package com.yy.mobile.ui.actmedal.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yymobile.core.channel.ChannelMessage;

public class ActMedalInfo {
    public String url;
    private final String mTag;

    public ActMedalInfo(String url, String tag) {
        this.url = url;
        mTag = tag;
    }

    /**
     * Puts the medal's image (the cached bitmap of its url, else the default drawable) at the
     * size given over the medal's tag in the text.
     */
    public SpannableStringBuilder getMedalMessage(Context context, ChannelMessage message, SpannableStringBuilder text,
                                                  int defaultResId, int width, int height) {
        int start = text.toString().indexOf(mTag);
        if (start < 0) {
            return text;
        }
        Drawable drawable = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());
        if (drawable == null) {
            drawable = context.getResources().getDrawable(defaultResId);
        }
        drawable = drawable.getConstantState().newDrawable().mutate();
        drawable.setBounds(0, 0, width, height);
        for (ImageSpan old : text.getSpans(start, start + mTag.length(), ImageSpan.class)) {
            text.removeSpan(old);
        }
        text.setSpan(new ImageSpan(drawable), start, start + mTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
