// Stand-in for the host's noble emotion config: the emotions the host read from the noble server's
// config (that server is not here: the list starts empty and the host fills it) and the images
// loaded for them, kept by url.
package com.yymobile.core.noble.emotion;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NobleEmotionParser {
    private static final NobleEmotionParser INSTANCE = new NobleEmotionParser();

    private final List<ChatEmotion> mEmotions = new CopyOnWriteArrayList<>();
    private final Map<String, Bitmap> mBitmaps = new ConcurrentHashMap<>();

    public static NobleEmotionParser getInstance() {
        return INSTANCE;
    }

    public List<ChatEmotion> getChatEmotions() {
        return mEmotions;
    }

    public Bitmap getNobleBitmapFromCache(String url) {
        return url == null ? null : mBitmaps.get(url);
    }

    public void saveNobleEmotionBitmapToCache(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            mBitmaps.put(url, bitmap);
        }
    }
}
