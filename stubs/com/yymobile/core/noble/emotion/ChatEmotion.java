// Stand-in for the host's noble emotion config: one noble emotion, its shortcut in chat text
// ("#12") and its image.
package com.yymobile.core.noble.emotion;

public class ChatEmotion {
    private final String mShortcut;
    private final String mUrlPngMob;

    public ChatEmotion(String shortcut, String urlPngMob) {
        mShortcut = shortcut;
        mUrlPngMob = urlPngMob;
    }

    public String getShortcut() {
        return mShortcut;
    }

    public String getUrlPngMob() {
        return mUrlPngMob;
    }
}
