// Stand-in for the host's noble emoticon: its id, the shortcut typed in chat ("#NN") and images.
package com.yymobile.core.noble.emotion;

public class ChatEmotion {
    private final String mId;
    private final String mShortcut;
    private final String mUrlPngMob;
    private final String mUrlGifMob;

    public ChatEmotion(String id, String shortcut, String urlPngMob, String urlGifMob) {
        mId = id;
        mShortcut = shortcut;
        mUrlPngMob = urlPngMob;
        mUrlGifMob = urlGifMob;
    }

    public String getId() {
        return mId;
    }

    public String getShortcut() {
        return mShortcut;
    }

    public String getUrlPngMob() {
        return mUrlPngMob;
    }

    public String getUrlGifMob() {
        return mUrlGifMob;
    }
}
