// Stand-in for the host's image loader: resources and local files load for real; the network is
// not here, so a URL shows the loading (or default) image and a bitmap load of one fails. Loaded
// bitmaps are kept in a memory cache by key and size.
package com.yy.mobile.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageLoader {
    private static final LruCache<String, BitmapDrawable> sCache = new LruCache<>(64);

    public interface BitmapLoadListener {
        void onLoadFailed(Exception e);

        void onResourceReady(Bitmap bitmap);
    }

    private static boolean isLocal(String url) {
        return url != null && (url.startsWith("/") || url.startsWith("file://"));
    }

    private static String path(String url) {
        return url.startsWith("file://") ? url.substring("file://".length()) : url;
    }

    private static void show(ImageView view, String url, int loadingRes) {
        if (isLocal(url) && new File(path(url)).isFile()) {
            view.setImageBitmap(BitmapFactory.decodeFile(path(url)));
        } else if (loadingRes != 0) {
            view.setImageResource(loadingRes);
        }
    }

    public static void loadImage(ImageView view, String url) {
        show(view, url, 0);
    }

    public static void loadImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadImage(ImageView view, String url, int defaultRes) {
        show(view, url, defaultRes);
    }

    public static void loadImage(ImageView view, String url, int loadingRes, int blankRes) {
        show(view, url, url == null || url.isEmpty() ? blankRes : loadingRes);
    }

    public static void loadImage(String url, ImageView view, ImageConfig config, int loadingRes) {
        show(view, url, loadingRes);
    }

    public static void loadImage(String url, ImageView view, ImageConfig config, int loadingRes, int failRes) {
        show(view, url, isLocal(url) ? failRes : loadingRes);
    }

    public static void loadImageResource(int resId, ImageView view, ImageConfig config) {
        view.setImageResource(resId);
    }

    public static void loadImageBackgroundResource(int resId, View view, ImageConfig config) {
        view.setBackgroundResource(resId);
    }

    public static void loadBitmap(Context context, String url, BitmapLoadListener listener) {
        Bitmap bitmap = isLocal(url) ? BitmapFactory.decodeFile(path(url)) : null;
        if (bitmap != null) {
            listener.onResourceReady(bitmap);
        } else {
            listener.onLoadFailed(new FileNotFoundException(url));
        }
    }

    public static BitmapDrawable getBitmapFromCache(String key) {
        return sCache.get(key);
    }

    public static BitmapDrawable getBitmapFromCache(String key, ImageConfig config) {
        return sCache.get(key + "@" + config);
    }

    public static void addBitmapToCache(String key, BitmapDrawable drawable) {
        sCache.put(key, drawable);
    }

    public static void addBitmapToCache(String key, BitmapDrawable drawable, ImageConfig config) {
        sCache.put(key + "@" + config, drawable);
    }

    /** Keeps a bitmap drawable; other drawables are not kept. */
    public static void addBitmapToCache(String key, Drawable drawable, ImageConfig config) {
        if (drawable instanceof BitmapDrawable) {
            addBitmapToCache(key, (BitmapDrawable) drawable, config);
        }
    }

    public static void removeBitmapFromCache(String key, ImageConfig config) {
        sCache.remove(key + "@" + config);
    }

    public static BitmapDrawable getBitmapDrawableFromResource(int resId, ImageConfig config) {
        Context context = BasicConfig.getInstance().getAppContext();
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /** A load with transformations: a local file's bitmap goes through them; a URL shows the default image. */
    public static class Builder {
        private final ImageView mView;
        private final String mUrl;
        private final int mDefaultRes;
        private com.yy.mobile.imageloader.transform.YYBitmapTransformation[] mTransforms;

        private Builder(ImageView view, String url, int defaultRes) {
            mView = view;
            mUrl = url;
            mDefaultRes = defaultRes;
        }

        public static Builder obtain(ImageView view, String url, int defaultRes) {
            return new Builder(view, url, defaultRes);
        }

        public Builder setTransform(com.yy.mobile.imageloader.transform.YYBitmapTransformation[] transforms) {
            mTransforms = transforms;
            return this;
        }

        public void load() {
            if (isLocal(mUrl) && new File(path(mUrl)).isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(path(mUrl));
                if (mTransforms != null) {
                    for (com.yy.mobile.imageloader.transform.YYBitmapTransformation transform : mTransforms) {
                        bitmap = transform.transform(bitmap);
                    }
                }
                mView.setImageBitmap(bitmap);
            } else if (mDefaultRes != 0) {
                mView.setImageResource(mDefaultRes);
            }
        }
    }
}
