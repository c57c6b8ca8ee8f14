/*
 * Renders a user's medal-wall medal in place of the entry's note text in a chat line. getSpannable
 * resolves the user's highest-priority medal-wall medal id to an image URL through the task core.
 * It hands off to parseMedalWallMedal if the icon is visible, the URL is non-empty and the note
 * range fits; otherwise it deletes the note. parseMedalWallMedal renders from the image cache when
 * it can. On a miss it renders a 1 by 1 placeholder, loads the image asynchronously, then
 * re-renders message.spannable at full size and notifies the cache-update listener.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.TaskCoreProxy;
import com.yymobile.core.cavalier.TaskProtocol;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTailEntry;

/**
 * 勋章墙徽章的Model
 */
public class MedalWallSpannableModel extends BasePublicChatMedalModel {

    /**
     * 活动徽章 & 点点徽章 高
     */
    private int height = ICoreManagerBase.getCore(IActMedalCore.class)
            .getMedalHeight(BasicConfig.getInstance().getAppContext());

    /**
     * Width in pixels from the activity-medal core, the same source activity medals use; applied
     * only to full-size renders.
     */
    private int width = ICoreManagerBase.getCore(IActMedalCore.class)
            .getMedalWidth(BasicConfig.getInstance().getAppContext());

    /**
     * Told after the asynchronous load replaces message.spannable; when null, nothing is notified.
     */
    private IChatCacheUpdateListener mIChatCacheUpdateListener;

    private static final String TAG = "MedalWallSpannableModel";

    @Override
    public void setIChatCacheUpdateListener(IChatCacheUpdateListener lister) {
        mIChatCacheUpdateListener = lister;
    }

    @Override
    public SpannableStringBuilder getSpannable(final ChannelMessage message, Spannable spannable, MedalBaseEntry entity) {

        checkIconVisible(message);

        final MedalTailEntry mEntity = (MedalTailEntry) entity;

        SpannableStringBuilder stringBuilder = (SpannableStringBuilder) spannable;

        // Only the first occurrence of the note counts; end has no meaning when start is -1, which
        // the check below guards.
        int start = stringBuilder.toString().indexOf(mEntity.getNote());
        int end = start + mEntity.getNote().length();

        if (start > -1) {
            int medalWallMedalId = mEntity.getUserMedalWallMaxPriorityId();
            // A null or empty URL from the task core sends control to the branch that deletes the
            // note.
            final String url = ICoreManagerBase.getCore(ITaskCore.class).getMedalIdUrl(medalWallMedalId, TaskProtocol.MEDAL_TYPE.MOB_TAILLIGHT);

            if (isIcnShow && !TextUtils.isEmpty(url) && CheckIndexUtils.isSafeRange(start, end, spannable.length())) {
                // Reassigned, though parseMedalWallMedal returns the same builder object it was
                // given.
                stringBuilder = parseMedalWallMedal(mContext, message, stringBuilder, url);
            } else {
                stringBuilder.replace(start, end, "");
            }
        }

        return stringBuilder;
    }

    @SuppressLint("ImageLoader")
    private SpannableStringBuilder parseMedalWallMedal(final Context context, final ChannelMessage message, final SpannableStringBuilder spannable, final String url) {
        final SpannableStringBuilder builder = spannable;
        Drawable drawable = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());
        if (drawable == null) {
            // Rendered at size 1 by 1 as a placeholder; the return value is not used, and this
            // method returns the builder it received.
            TaskCoreProxy.newInstance().getMedalMessage(context,
                    message, spannable, R.drawable.xunzhang_default_bitmap, 1, 1,url);
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url,
                    new ImageLoader.BitmapLoadListener() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap) {
                            if (bitmap != null) {
                                BitmapDrawable medalWallDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext()
                                        .getResources(), bitmap);
                                ImageLoader.addBitmapToCache(url, medalWallDrawable,
                                        ImageConfig.smallImageConfig());
                                // The callback may run after getSpannable has returned, so it
                                // renders into the captured builder and stores the result on the
                                // message.
                                if (context != null) {
                                    try {
                                        message.spannable = TaskCoreProxy.newInstance().getMedalMessage(context,
                                                message, builder, R.drawable.xunzhang_default_bitmap, width, height,url);
                                        if (mIChatCacheUpdateListener != null) {
                                            mIChatCacheUpdateListener.onUpdateCallback();
                                        }
                                    } catch (Throwable throwable) {
                                        MLog.error(TAG, throwable);
                                        MLog.error(TAG, builder.toString());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(final Exception e) {
                        }
                    });
        } else {
            // Cache hit: the full-size render runs synchronously and, as in the miss branch, its
            // return value is not used.
            TaskCoreProxy.newInstance().getMedalMessage(context,
                    message, builder, R.drawable.xunzhang_default_bitmap, width, height,url);
        }
        return spannable;
    }

}
