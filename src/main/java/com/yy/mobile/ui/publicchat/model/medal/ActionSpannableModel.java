/*
 * Builds the chat-line decoration for an activity medal attached to a message. getSpannable first
 * refreshes isIcnShow through checkIconVisible, then either strips the entry's note text from the
 * builder or has the entry's medal info render the medal from its image URL. When the image is not
 * cached, a 1 by 1 placeholder render is returned at once. An asynchronous load then re-renders
 * message.spannable at full size and notifies the registered cache-update listener.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTailEntry;

/**
 * 活动徽章的Model
 */
public class ActionSpannableModel extends BasePublicChatMedalModel {
    private static final String TAG = "ActionSpannableModel";
    
    /**
     * 活动徽章 & 点点徽章 高
     */
    private int height = ICoreManagerBase.getCore(IActMedalCore.class)
            .getMedalHeight(BasicConfig.getInstance().getAppContext());

    /**
     * Medal width in pixels, read once per instance from the activity-medal core; used with height
     * only for full-size renders.
     */
    private int width = ICoreManagerBase.getCore(IActMedalCore.class)
            .getMedalWidth(BasicConfig.getInstance().getAppContext());

    /**
     * Told after an asynchronous load replaces message.spannable so the owner can refresh its
     * cached chat rows; may stay null.
     */
    private IChatCacheUpdateListener mIChatCacheUpdateListener;

    @Override
    public void setIChatCacheUpdateListener(IChatCacheUpdateListener lister) {
        mIChatCacheUpdateListener = lister;
    }

    @SuppressLint("ImageLoader")
    @Override
    public SpannableStringBuilder getSpannable(final ChannelMessage message, final Spannable spannable,
                                               MedalBaseEntry entity) {
        checkIconVisible(message);
        final MedalTailEntry mEntity = (MedalTailEntry) entity;
        final SpannableStringBuilder stringBuilder = (SpannableStringBuilder) spannable;
        final String url = mEntity.getActMedalInfo().url;
        // With no URL, or when the message's channel hides icons, the note text is dropped
        // instead. Only its first occurrence is removed, and if the note is absent the builder is
        // returned unchanged.
        if (FP.empty(url) || !isIcnShow) {
            int start = stringBuilder.toString().indexOf(mEntity.getNote());
            if (start > -1) {
                stringBuilder.replace(start, start + mEntity.getNote().length(), "");
            }
            return stringBuilder;
        }
        SpannableStringBuilder builder;
        // A cache hit lets the medal render at full size synchronously; a miss takes the
        // placeholder-plus-load branch.
        Drawable drawable = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());
        if (drawable == null) {
            // Rendered at size 1 by 1 so the line can be shown now without waiting for the network
            // image.
            builder = mEntity.getActMedalInfo().getMedalMessage(mContext,
                    message, stringBuilder, R.drawable.xunzhang_default_bitmap, 1, 1);
            //底图+图标
            final Resources resources = mContext.getResources();
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url,
                    new ImageLoader.BitmapLoadListener() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap) {
                            if (bitmap != null) {
                                ImageLoader.addBitmapToCache(url, new BitmapDrawable(resources, bitmap),
                                        ImageConfig.smallImageConfig());
                                // The callback may run after getSpannable has returned, so it
                                // re-renders into the captured stringBuilder and stores the result
                                // on the message instead of returning it.
                                if (mContext != null) {
                                    try {
                                        message.spannable = mEntity.getActMedalInfo().getMedalMessage(mContext,
                                                message, stringBuilder, R.drawable.xunzhang_default_bitmap, width, height);
                                        if (mIChatCacheUpdateListener != null) {
                                            mIChatCacheUpdateListener.onUpdateCallback();
                                        }
                                    } catch (Throwable throwable) {
                                        MLog.error(TAG, throwable);
                                        MLog.error(TAG, stringBuilder.toString());
                                    }
                                }
                            }
                        }

                        // A failed load is ignored; the 1 by 1 placeholder render remains.
                        @Override
                        public void onLoadFailed(final Exception e) {
                        }
                    });
        } else {
            builder = mEntity.getActMedalInfo().getMedalMessage(mContext, message,
                    stringBuilder, R.drawable.xunzhang_default_bitmap, width, height);
        }

        return builder;
    }
}
