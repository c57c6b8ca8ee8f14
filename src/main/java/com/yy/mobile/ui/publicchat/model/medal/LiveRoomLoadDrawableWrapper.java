/*
 * Process-wide singleton that loads drawable resources. When a flag set for one device brand on
 * API level 25 is on and the caller is off the main thread, the load is moved onto the main
 * thread. In that case getDrawableWithCache blocks the caller until the main thread produces the
 * drawable, then keeps it in a map keyed by resource id. init and uninit tie that map to a tag, so
 * only the owner holding the tag clears it. getFixedSizeNobleImageSafely uses the same blocking
 * pattern for scaled bitmaps and holds only the latest result, weakly.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public enum LiveRoomLoadDrawableWrapper {

  INSTANCE;

  private static final String TAG = "LiveRoomLoadDrawableWrapper";
  /**
   * Computed once when the enum is initialized; when false, every load runs on the calling thread.
   */
  private boolean mNeedWrapper = Build.BRAND.contains("vivo") && Build.VERSION.SDK_INT == 25;
  /**
   * Filled only on the main-thread path; a concurrent map because worker threads read and write
   * it.
   */
  private Map<Integer, Drawable> mCachedDrawableMap = new ConcurrentHashMap<>();
  private WeakReference<Drawable> mCachedFixSizeDrawable = null;
  /**
   * Owner tag set by init; uninit clears the cache only when given the same tag, compared ignoring
   * case.
   */
  private String mTag = "";

  public void init(@NotNull String tag) {
    mTag = tag;
  }

  public void uninit(@NotNull String tag) {
    if (tag.equalsIgnoreCase(mTag)) {
      MLog.info(TAG, "clear map");
      mCachedDrawableMap.clear();
    }
  }

  public boolean isMustChangeToUiThread() {
    return mNeedWrapper && (Looper.myLooper() != Looper.getMainLooper());
  }

  public Drawable getDrawableWithCache(Context context, final int res) {
    // A null context or resource id 0 returns null without touching the cache.
    if (null == context || res == 0) {
      return null;
    }
    if (LiveRoomLoadDrawableWrapper.INSTANCE.isMustChangeToUiThread()) {
      if (mCachedDrawableMap.containsKey(res)) {
        MLog.debug(TAG, "get res from cache map");
        return mCachedDrawableMap.get(res);
      } else {
        // blockingSubscribe holds this worker thread until the main thread emits. On error nothing
        // is stored, the lookup below yields null, and a later call for the same id tries again.
        getDrawableInMainThread(context, res).blockingSubscribe(new Consumer<Drawable>() {
          @Override
          public void accept(Drawable drawable) throws Exception {
            MLog.info(TAG, "get drawable from uiThread");
            mCachedDrawableMap.put(res, drawable);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            MLog.warn(TAG, "get null drawable from uiThread ");
          }
        });
        return mCachedDrawableMap.get(res);
      }
    } else {
      // On the main thread, or when the flag is off, resources are read directly and nothing is
      // cached.
      return context.getResources().getDrawable(res);
    }
  }

  public Flowable<Drawable> getDrawableInMainThread(final Context context, final int res) {
    return Single.create(new SingleOnSubscribe<Drawable>() {
      @Override
      public void subscribe(SingleEmitter<Drawable> emitter) throws Exception {
        // Runs on the main thread because of subscribeOn below; a null drawable becomes an error
        // so subscribers see failure rather than a null value.
        final Drawable drawable = context.getResources().getDrawable(res);
        MLog.info(TAG, "get resource change to main thread res = %d", res);
        if (drawable != null) {
          emitter.onSuccess(drawable);
        } else {
          emitter.onError(new Exception("get drawable return null"));
        }
      }
    }).toFlowable()
        .subscribeOn(AndroidSchedulers.mainThread());
  }

  public Drawable getFixedSizeNobleImageSafely(final int reSource, final int w, final int h, final Context context) {
    if (INSTANCE.isMustChangeToUiThread()) {
      Single.create(new SingleOnSubscribe<Drawable>() {
        @Override
        public void subscribe(SingleEmitter<Drawable> emitter) throws Exception {
          MLog.info(TAG, "get resource change to main thread res = %d", reSource);
          final Drawable drawable = getFixedSizedNobleImage(reSource, w, h, context);
          if (drawable != null) {
            emitter.onSuccess(drawable);
          } else {
            emitter.onError(new Exception("get drawable return null"));
          }
        }
      }).toFlowable()
          .subscribeOn(AndroidSchedulers.mainThread())
          .blockingSubscribe(new Consumer<Drawable>() {
        @Override
        public void accept(Drawable drawable) throws Exception {
          // Only the newest scaled drawable is kept, and only by weak reference, so the get below
          // can return null once it has been collected.
          if (mCachedFixSizeDrawable != null) {
            mCachedFixSizeDrawable.clear();
          }
          mCachedFixSizeDrawable = new WeakReference<Drawable>(drawable);
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          if (mCachedFixSizeDrawable != null) {
            mCachedFixSizeDrawable.clear();
            mCachedFixSizeDrawable = null;
          }
          MLog.warn(TAG, "get null drawable from uiThread ");
        }
      });
      if (mCachedFixSizeDrawable != null) {
        MLog.info(TAG, "return drawable");
        return mCachedFixSizeDrawable.get();
      } else {
        MLog.info(TAG, "return null");
        return null;
      }
    } else {
      return getFixedSizedNobleImage(reSource, w, h, context);
    }
  }


  /**
   * Scales the resource bitmap to w by h, given in dp, and caches the result under a key made from
   * the resource id, pixel width and pixel height joined together. For example, resource 12 at 30
   * by 20 px gives "123020". A base image without a bitmap is returned unscaled; a null base image
   * gives null.
   */
  private Drawable getFixedSizedNobleImage(int reSource, int w, int h, Context context) {
    BitmapDrawable baseImage = null;
    BitmapDrawable reSize = null;
    baseImage = ImageLoader.getBitmapDrawableFromResource(reSource, ImageConfig.fullImageConfig());
    int tw = (int) ResolutionUtils.convertDpToPixel(w, context);
    int th = (int) ResolutionUtils.convertDpToPixel(h, context);
    if (baseImage != null && baseImage.getBitmap() != null) {
      reSize = ImageLoader.getBitmapFromCache(reSource + "" + tw + th);
      if (reSize == null){
        Bitmap bitmap = baseImage.getBitmap();
        bitmap = Bitmap.createScaledBitmap(bitmap, tw, th, true);
        reSize = new BitmapDrawable(context.getResources(), bitmap);
        ImageLoader.addBitmapToCache(reSource + "" + tw + th, reSize);
      }
      reSize.setBounds(0, 0, reSize.getIntrinsicWidth(), reSize.getIntrinsicHeight());
    }
    return reSize != null ? reSize : baseImage;
  }

}
