// Stand-in for the host's portrait helpers: the kinds of portrait; a portrait is its url (the
// host's numbered system portraits are not here), loaded through the image loader.
package com.yy.mobile.ui.home;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;

public class FaceHelperFactory {
    public enum FaceType {
        FriendFace
    }

    /** The portrait's url, or null without one. */
    public static String getFriendHeadUrl(String url, int index) {
        return url == null || url.isEmpty() ? null : url;
    }

    public static void loadFace(String url, int index, FaceType type, RecycleImageView view, ImageConfig config, int defaultRes) {
        String head = getFriendHeadUrl(url, index);
        ImageLoader.loadImage(head == null ? "" : head, view, config, defaultRes);
    }
}
