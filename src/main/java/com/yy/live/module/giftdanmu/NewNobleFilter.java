/*
 * Replaces noble emotion shortcuts, written as '#' plus two digits, with image spans. For each
 * match it looks up the shortcut's PNG URL in NobleEmotionParser's emotion list and reads the
 * bitmap from that parser's cache. A cached bitmap becomes a span at once. A missing one starts a
 * download that only fills the cache, so the shortcut stays as text until the text is parsed
 * again. Both parseSpannable overloads end in strToEmotion.
 */
package com.yy.live.module.giftdanmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.richtext.BaseRichTextFilter;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.noble.emotion.ChatEmotion;
import com.yymobile.core.noble.emotion.NobleEmotionParser;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewNobleFilter extends BaseRichTextFilter {
    private Pattern mPattern;
    GIFInterruptListener mGifListener;

    public NewNobleFilter() {
        // Exactly two digits follow '#': in "#123" only "#12" matches and the "3" stays as text.
        mPattern = Pattern.compile("#\\d{2}");
    }

    private void inits(Bitmap bitmap) {
    }

    public void strToEmotion(Spannable sourceSpannable, Context context) {
        Matcher matcher = mPattern.matcher(sourceSpannable);
        List<ChatEmotion> chatEmotions = NobleEmotionParser.getInstance().getChatEmotions();

        while (matcher.find()) {
            // An unknown shortcut gives an empty URI, which then goes through the cache lookup
            // and, on a miss, through the loader like any other.
            final String uri = getGifByNobleEmotion(chatEmotions, matcher.group());

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("NobleEmotionFilter", "uri = " + uri + " matcher.group() = " + matcher.group());
            }

            Bitmap bitmap = NobleEmotionParser.getInstance().getNobleBitmapFromCache(uri);
            BitmapDrawable bitmapDrawable = null == bitmap ? null : new BitmapDrawable(bitmap);
            if (bitmapDrawable != null) {
                // Bounds start 5 px in and reach three times the intrinsic size; for example, an
                // intrinsic 20x20 drawable is drawn in (5,0)-(60,60).
                bitmapDrawable.setBounds(5, 0, bitmapDrawable.getIntrinsicWidth() * 3, bitmapDrawable.getIntrinsicHeight() * 3);
                CustomImageSpan ivs = new CustomImageSpan(bitmapDrawable, 2.0F);
                sourceSpannable.setSpan(ivs, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("NobleEmotionFilter", " download  uri = " + uri + " matcher.group() = " + matcher.group());
                }
                // The load uses the application context rather than the one passed in. On success
                // the bitmap is only cached, and the current spannable is left unchanged.
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), uri, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onResourceReady(Bitmap src) {
                        NobleEmotionParser.getInstance().saveNobleEmotionBitmapToCache(uri, src);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        MLog.info("NobleEmotionFilter", "NOBLE EMOTION DOWNLOAD ERROR!");
                    }
                });
            }
        }
    }

    private String getFilePath(String url) {
        int separatorChar = url.lastIndexOf(File.separatorChar);
        String fileName = url;
        if (separatorChar != -1) {
            fileName = url.substring(separatorChar + 1);
        }
        String filePath = BasicConfig.getInstance().getConfigDir().getAbsolutePath()
                + File.separator + fileName;
        return filePath;
    }

    public void setGifListener(GIFInterruptListener listener) {
        this.mGifListener = listener;
    }

    public interface GIFInterruptListener {
        void interrupt(String uri, Spannable sourceSpannable, int start, int end);
    }

    /**
     * Scans the list with a case-insensitive shortcut match, so if several emotions share a
     * shortcut the last one wins. A null or empty list returns the empty string.
     */
    private String getGifByNobleEmotion(List<ChatEmotion> chatEmotions, String group) {

        String uri = "";
        if (chatEmotions != null && chatEmotions.size() > 0 && group != null) {

            for (ChatEmotion chatEmotion : chatEmotions) {
                if (group.equalsIgnoreCase(chatEmotion.getShortcut())) {
                    uri = chatEmotion.getUrlPngMob();
                }
            }
        }
        return uri;
    }

    @Override
    public void parseSpannable(Context context, Spannable spannable, int maxWidth) {
        parseSpannable(context, spannable, maxWidth,null);
    }

    /**
     * Ignores the width and the extra object. The context is passed on, but strToEmotion does not
     * use it.
     */
    @Override
    public void parseSpannable(Context context, Spannable spannable, int i, Object o) {
        strToEmotion(spannable, context);
    }

}
