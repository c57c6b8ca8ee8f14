// Stand-in for the SVGA player's dynamic content: the texts and images put into the movie's slots.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    private final Map<String, String> mTexts = new HashMap<>();
    private final Map<String, Bitmap> mImages = new HashMap<>();

    /**
     * The text paint is ignored here, unlike the SVGA player, which draws the text with it.
     */
    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        mTexts.put(forKey, text);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        mImages.put(forKey, bitmap);
    }

    /** The text put into the slot, or null. */
    public String getDynamicText(String forKey) {
        return mTexts.get(forKey);
    }
}
