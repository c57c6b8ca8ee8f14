/*
 * Draws a true-love fan medal over the entry's note in a chat message. CBA channel entries with a
 * group medal name use a special drawable from TreasureMedal. Other entries compose a background
 * and a fans-level foreground with the group medal name. The background is the cached remote image
 * at 47 by 15 dp when present, or else a local one picked by group level. On a miss, an
 * asynchronous load resizes and caches the remote image for later calls. The resulting drawable
 * becomes an image span over the note, or is prepended along with the note.
 */
package com.yy.live.module.giftdanmu.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTrueLoveEntry;

public class TrueLoveDanMuModel extends BaseDanMuModel {
    @Override
    public Spannable getSpannable(ChannelMessage message, Spannable model, MedalBaseEntry mMedalEntity) {

        final MedalTrueLoveEntry entity = (MedalTrueLoveEntry) mMedalEntity;
        // When isIcnShow is false or the entry is null, the text is returned unchanged.
        if (isIcnShow && entity != null) {

            int levelFans = 0;
            int level = 0;
            final String medalmsg = entity.getNote();
            Drawable drawable = null;
            int start;
            int Length;
            //CBA頻道勋章
            if (entity.isCBA && !FP.empty(entity.treasureGroupMedalName)) {
                //团数据
                drawable = TreasureMedal.instance().getSpecialMedalDrawable(entity.trueLoveLevel, entity.treasureGroupMedalName, mContext);
            } else {
                //专属勋章
                if (!StringUtils.isEmpty(entity.treasureGroupLevelV2)) {
                    // A non-empty value must be numeric, or Integer.valueOf throws
                    // NumberFormatException; an empty value keeps level 0.
                    level = Integer.valueOf(entity.treasureGroupLevelV2);
                }
                //团徽
                if (!StringUtils.isEmpty(entity.treasureFansLevelV2)) {

                    levelFans = Integer.valueOf(entity.treasureFansLevelV2);

                }
                String url = entity.treasureBgUrlV2MO;
                // The cache key includes this 47 by 15 dp config; the load callback stores under
                // the same config, so the next call for the URL hits.
                final ImageConfig imageConfig = new ImageConfig(
                        (int) ResolutionUtils.convertDpToPixel(47.0F, mContext),
                        (int) ResolutionUtils.convertDpToPixel(15.0F, mContext));

                final Drawable medalDraw = ImageLoader.getBitmapFromCache(url, imageConfig);

                if (medalDraw == null) {

                    //未获取新背景时显示本地专属勋章背景
                    Drawable background = TreasureMedal.instance().getTrueloveLvBg(level, mContext);
                    Drawable fore = TreasureMedal.instance().getTrueloveFanslvImg(levelFans, mContext);
                    drawable = TreasureMedal.instance().getTrueloveBg(background, fore, entity.treasureGroupMedalName, mContext);

                    // Each cache miss starts a load; failures are ignored, and this call keeps the
                    // local background.
                    ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {

                        @Override
                        public void onLoadFailed(Exception e) {

                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            if (bitmap != null) {
                                // The bitmap is resized to the same 47 by 15 dp before caching,
                                // e.g. 141 by 45 pixels at a density of 3.
                                Drawable newbackground = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), TreasureMedal.instance().getResizedBitmap(bitmap, (int) ResolutionUtils.convertDpToPixel(47.0F, mContext),
                                        (int) ResolutionUtils.convertDpToPixel(15.0F, mContext)));
                                ImageLoader.addBitmapToCache(url, newbackground, imageConfig);
                            }
                        }
                    });
                } else {
                    // Cache hit: the remote image replaces the level-based background, while the
                    // fans-level foreground still comes from TreasureMedal.
                    Drawable background = medalDraw;
                    Drawable forground = TreasureMedal.instance().getTrueloveFanslvImg(levelFans, mContext);
                    drawable = TreasureMedal.instance().getTrueloveBg(background, forground, entity.treasureGroupMedalName, mContext);
                }
            }

            CustomImageSpan customImageSpan = null;
            // The index is computed before the drawable check but is used only when a drawable
            // exists.
            start = model.toString().indexOf(medalmsg);
            if (drawable != null) {
                // Bounds use the drawable's intrinsic size rather than a fixed icon size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                customImageSpan = new CustomImageSpan(
                        drawable, 2, 0, ResolutionUtils.convertDpToPixel(6.0F, mContext));
                // Note absent: a builder holding the note under the span is prepended to the text.
                if (start < 0) {
                    final SpannableStringBuilder sb = new SpannableStringBuilder(medalmsg);
                    sb.setSpan(customImageSpan, 0, medalmsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    model = sb.append(model);
                } else if (start > -1 && CheckIndexUtils.isSafeRange(start, (Length = start + medalmsg.length()), model.length())) {
                    // The span is set on the passed-in spannable in place, only after the range
                    // check passes.
                    model.setSpan(customImageSpan, start, Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return model;
    }

}
