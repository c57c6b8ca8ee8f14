// Stand-in for the host's noble emoticon config: the config comes from the noble server, which is
// not here, so there is none until the host hands one in through receive(); the images loaded for
// the emoticons are kept by url.
package com.yymobile.core.noble.emotion;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NobleEmotionParser {
    private static final NobleEmotionParser INSTANCE = new NobleEmotionParser();

    private volatile List<ChatEmotion> mChatEmotions;
    private volatile String mSendFrequency;
    private final Map<String, Bitmap> mBitmaps = new ConcurrentHashMap<>();

    public static NobleEmotionParser getInstance() {
        return INSTANCE;
    }

    /** The config the server sent: the emoticons (null: none) and the seconds between sends. */
    public void receive(List<ChatEmotion> emotions, String sendFrequency) {
        mChatEmotions = emotions == null ? null : new ArrayList<>(emotions);
        mSendFrequency = sendFrequency;
    }

    /** The emoticons, or null while no config came. */
    public List<ChatEmotion> getChatEmotions() {
        return mChatEmotions;
    }

    public String getSendFrequency() {
        return mSendFrequency;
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
