// Stand-in for the host's portrait loading: a URL loads through the image loader; a built-in face
// index is the host's art (not here), so the default portrait shows.
package com.yy.mobile.ui.home;

import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;

public class BasicFaceHelper {
    public static void loadFace(String url, int faceIndex, FaceHelperFactory.FaceType type, ImageView view,
                                ImageConfig config, int defaultRes) {
        ImageLoader.loadImage(url, view, config, defaultRes);
    }
}
