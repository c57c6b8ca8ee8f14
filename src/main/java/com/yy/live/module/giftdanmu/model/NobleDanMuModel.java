/*
 * Draws a noble icon over the entry's note in a chat message. The icon level comes from the entry.
 * If noble level and act noble type are both zero or below, a positive vulgar level is used, or
 * else no icon. Otherwise the noble level is used, or the act noble type when the noble level is
 * exactly zero. The drawable becomes an image span over the note where the text contains it, or is
 * prepended as a new note segment when the note is absent.
 */
package com.yy.live.module.giftdanmu.model;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.yy.mobile.ui.publicchat.model.medal.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.config.PublicChatUtils;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalNobleEntry;

public class NobleDanMuModel extends BaseDanMuModel {

    @Override
    public Spannable getSpannable(ChannelMessage message, Spannable model, MedalBaseEntry entity) {

        final MedalNobleEntry mNobleEntry = (MedalNobleEntry) entity;
        // isIcnShow comes from the base model; when it is false or the entry is null, the text is
        // returned unchanged.
        if (isIcnShow && mNobleEntry != null) {
            Drawable medalDraw = null;
            if (mNobleEntry.getNobleLevel() <= 0 && mNobleEntry.getActNobleType() <= 0) {
                if (mNobleEntry.getVulgarLevel() > 0) {
                    medalDraw = LiveRoomLoadDrawableWrapper.INSTANCE.getFixedSizeNobleImageSafely(
                            PublicChatUtils.getPublicNobleMedalIcon(mNobleEntry.getVulgarLevel()),
                            15, 18, mContext);
                }
            } else {
                int icoLevel = 0;

                // Examples: noble 0 with act type 3 gives level 3; noble 5 with act type 3 gives
                // level 5.
                icoLevel = mNobleEntry.getNobleLevel() == 0 ? mNobleEntry.getActNobleType() : mNobleEntry.getNobleLevel();
                medalDraw = LiveRoomLoadDrawableWrapper.INSTANCE.getFixedSizeNobleImageSafely(
                        PublicChatUtils.getPublicNobleMedalIcon(icoLevel),
                        15, 18, mContext);
            }
            if (medalDraw != null) {
                // Bounds come from PublicChatUtils' noble icon width and height, replacing
                // whatever size the drawable was created with.
                medalDraw.setBounds(0, 0,
                        PublicChatUtils.nobleIconWidth, PublicChatUtils.nobleIconHeight);

                int Length;
                final String medalmsg = mNobleEntry.getNote();

                CustomImageSpan customImageSpan = new CustomImageSpan(
                        medalDraw, 2, 0.0F, ResolutionUtils.convertDpToPixel(6.0F, mContext));

                // Only the first occurrence of the note is matched.
                int start = model.toString().indexOf(medalmsg);

                if (start < 0) {
                    // Note absent: a builder holding the note text covered by the span is
                    // prepended, so "hi" becomes the note followed by "hi".
                    final SpannableStringBuilder sb = new SpannableStringBuilder(medalmsg);
                    sb.setSpan(customImageSpan, 0, medalmsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    model = sb.append(model);
                } else {
                    // The range is checked first because setSpan throws on indices outside the
                    // text; the span is set on the passed-in spannable in place.
                    if (CheckIndexUtils.isSafeRange(start, (Length = start + medalmsg.length()), model.length())) {
                        model.setSpan(customImageSpan, start, Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return model;
    }
}
