// Stand-in for the host's activity medal of a user: its level and image (url), drawn over the
// medal's tag in chat text.
package com.yy.mobile.ui.actmedal.core;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yymobile.core.cavalier.TaskCoreProxy;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTailEntry;

import java.util.HashMap;

public class ActMedalInfo {
    /** Set once an activity medal's image failed to load; later messages do not try again. */
    public static volatile boolean isFailedLoadMedalImage;

    public final String level;
    public final String url;

    public ActMedalInfo(String level, String url) {
        this.level = level;
        this.url = url;
    }

    /**
     * Puts the medal's image (the cached bitmap of its url, else the default drawable) at the
     * size given over the tag (note) of the message's medal entry that carries this medal.
     */
    public SpannableStringBuilder getMedalMessage(Context context, ChannelMessage message, SpannableStringBuilder text,
                                                  int defaultResId, int width, int height) {
        for (HashMap<Integer, MedalBaseEntry> medals : message.medalEntryList.values()) {
            for (MedalBaseEntry entry : medals.values()) {
                int start = text.toString().indexOf(entry.getNote());
                if (!(entry instanceof MedalTailEntry) || ((MedalTailEntry) entry).getActMedalInfo() != this || start < 0) {
                    continue;
                }
                return TaskCoreProxy.setMedalSpan(context, text, start, start + entry.getNote().length(),
                        ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig()), defaultResId, width, height);
            }
        }
        return text;
    }
}
