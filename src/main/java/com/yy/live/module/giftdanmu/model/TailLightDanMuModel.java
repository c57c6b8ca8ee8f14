package com.yy.live.module.giftdanmu.model;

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
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.TaskCoreProxy;
import com.yymobile.core.cavalier.TaskProtocol;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTailEntry;

public class TailLightDanMuModel extends BaseDanMuModel {

    private int height = ICoreManagerBase.getCore(IActMedalCore.class).getMedalHeight(BasicConfig.getInstance().getAppContext());
    private int width = ICoreManagerBase.getCore(IActMedalCore.class).getMedalWidth(BasicConfig.getInstance().getAppContext());

    private IAppendDanMuListener mIAppendDanMuListener;

    @Override
    public void setAppendDanMuListener(IAppendDanMuListener action) {
        mIAppendDanMuListener = action;
    }

    /**
     * Same flow as the medal wall model, but the url comes from getTailLightIdUrl for the same id.
     */
    @Override
    public Spannable getSpannable(ChannelMessage message, Spannable model, MedalBaseEntry entity) {
        final int medalWallMedalId = ((MedalTailEntry) entity).getUserMedalWallMaxPriorityId();
        final String url = ICoreManagerBase.getCore(ITaskCore.class).getTailLightIdUrl(
                medalWallMedalId, TaskProtocol.MEDAL_TYPE.MOB_TAILLIGHT);
        model = TaskCoreProxy.newInstance().getMedalMessage(mContext, message, (SpannableStringBuilder) model,
                R.drawable.xunzhang_default_bitmap, width, height,url);

        Drawable medalDraw;
        medalDraw = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig());
        if (medalDraw == null) {
            // A load failure is ignored, and every message keeps retrying until a bitmap is
            // cached.
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {

                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onResourceReady(Bitmap bitmap) {

                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                        ImageLoader.addBitmapToCache(url, bitmapDrawable, ImageConfig.smallImageConfig());
                    }
                }
            });
        }
        return model;
    }
}
