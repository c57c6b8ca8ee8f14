/*
 * Renders an activity medal into a chat message's span text, using the medal URL from a tail
 * entry. getSpannable first looks for the image in the ImageLoader cache. On a miss it builds the
 * message with the default drawable at a 1 by 1 size and starts an asynchronous load that fills
 * the cache, so a later call for the same URL takes the cached branch at full medal size. The
 * shared MedalCenter act-medal flag is set true on entry and cleared on a cache hit or in the load
 * callbacks; the static ActMedalInfo failure flag stops further loads after a failure.
 */
package com.yy.live.module.giftdanmu.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.live.module.giftdanmu.model.listener.IAppendDanMuListener;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.actmedal.core.ActMedalInfo;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalCenter;
import com.yymobile.core.medal.MedalTailEntry;

public class ActionDanMuModel extends BaseDanMuModel {
    /**
     * Medal size is read from the activity medal core once per instance; only the cache-hit branch
     * uses width and height.
     */
    private int height = ICoreManagerBase.getCore(IActMedalCore.class).getMedalHeight(BasicConfig.getInstance().getAppContext());
    private int width = ICoreManagerBase.getCore(IActMedalCore.class).getMedalWidth(BasicConfig.getInstance().getAppContext());
    private IAppendDanMuListener mIAppendDanMuListener;

    @Override
    public void setAppendDanMuListener(IAppendDanMuListener action) {
        mIAppendDanMuListener = action;
    }

    @Override
    public Spannable getSpannable(final ChannelMessage message, Spannable model, MedalBaseEntry entity) {
        // Marks the act medal as pending; it is reset on a cache hit, on load failure, and when a
        // non-null bitmap arrives.
        MedalCenter.getInstance().setActMedal(true);
        final String url = ((MedalTailEntry) entity).getActMedalInfo().url;

        // The key is the URL plus the small image config, the same key onResourceReady stores
        // under, so a successful load turns the next call into a hit.
        final Drawable medalDraw = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());

        // User has valid medal, before act medal image received.
        if (medalDraw == null) {
            // Placeholder rendering: the default drawable is passed with a 1 by 1 size instead of
            // the medal width and height.
            model = ((MedalTailEntry) entity).getActMedalInfo().getMedalMessage(mContext, message, (SpannableStringBuilder) model,
                    R.drawable.xunzhang_default_bitmap, 1, 1);

            // After any load has failed, the static flag is true and no new load is started from
            // here for any URL.
            if (!ActMedalInfo.isFailedLoadMedalImage) {

                ActMedalInfo.isFailedLoadMedalImage = false;
                final Resources resources = BasicConfig.getInstance().getAppContext().getResources();
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {

                    @Override
                    public void onLoadFailed(Exception e) {

                        // Records the failure in the static field shared by all instances and
                        // clears the pending act-medal flag.
                        ActMedalInfo.isFailedLoadMedalImage = true;
                        MedalCenter.getInstance().setActMedal(false);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap) {

                        // A null bitmap leaves both the cache and the act-medal flag untouched.
                        if (bitmap != null) {
                            ImageLoader.addBitmapToCache(url, new BitmapDrawable(resources, bitmap), ImageConfig.smallImageConfig());
                            MedalCenter.getInstance().setActMedal(false);
                        }
                    }
                });
            }
        } else {
            // Cache hit: the same call as the miss branch, but with the medal core's width and
            // height.
            model = ((MedalTailEntry) entity).getActMedalInfo().getMedalMessage(mContext, message, (SpannableStringBuilder) model,
                    R.drawable.xunzhang_default_bitmap, width, height);
            MedalCenter.getInstance().setActMedal(false);
        }
        return model;
    }
}
