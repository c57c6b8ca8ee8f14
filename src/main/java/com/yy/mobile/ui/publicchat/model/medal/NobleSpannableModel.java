/*
 * Replaces the note text of a noble medal entry in a chat line with a fixed-size noble icon. The
 * icon resource comes from the noble level when it is positive, otherwise from the vulgar level,
 * and is loaded through LiveRoomLoadDrawableWrapper. If the icon is hidden or missing, or the
 * range is invalid, the note is removed instead from the spannable, message.medals and
 * message.text.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.config.PublicChatUtils;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalNobleEntry;

/**
 * 贵族徽章Model
 */
public class NobleSpannableModel extends BasePublicChatMedalModel {

    @Override
    public SpannableStringBuilder getSpannable(final ChannelMessage message, final Spannable spannable, MedalBaseEntry entity) {

        checkIconVisible(message);

        final MedalNobleEntry mEntity = (MedalNobleEntry) entity;

        final SpannableStringBuilder stringBuilder = (SpannableStringBuilder) spannable;

        // Snapshot taken before any edit; used only to measure the margins around the note.
        final String source = spannable.toString();

        int start = stringBuilder.toString().indexOf(mEntity.getNote());
        int end = start + mEntity.getNote().length();

        if (start > -1) {
            Drawable drawable = null;
            // A noble level of 0 or below falls back to the vulgar level, e.g. noble level 0 with
            // vulgar level 3 looks up the icon for 3.
            int resId = mEntity.getNobleLevel() > 0 ? PublicChatUtils.getPublicNobleMedalIcon(mEntity.getNobleLevel()) : PublicChatUtils.getPublicNobleMedalIcon(mEntity.getVulgarLevel());
            // A resource id of 0 or less leaves drawable null, which sends control to the removal
            // branch.
            if (resId > 0) {
                MLog.info("test","is vivo in andoid M and workThread: resId : %d",resId);
                    drawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(mContext, resId);
            }
            if (isIcnShow && drawable != null && CheckIndexUtils.isSafeRange(start, end, stringBuilder.length())) {
                // Bounds come from fixed sizes in PublicChatUtils rather than the drawable's
                // intrinsic size, so every noble icon gets the same width and height.
                drawable.setBounds(0, 0, PublicChatUtils.nobleIconWidth, PublicChatUtils.nobleIconHeight);
                int leftMargin = MedalMarginUtils.getMedalMarginLeft(source, start);
                int rightMargin = MedalMarginUtils.getMedalMarginRight(source, start + mEntity.getNote().length());
                spannable.setSpan(new CustomImageSpan(drawable,
                                2, ResolutionUtils.convertDpToPixel(leftMargin, mContext), ResolutionUtils.convertDpToPixel(rightMargin, mContext)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                stringBuilder.replace(start, start + mEntity.getNote().length(), "");
                message.medals.replace(start, end, "");
                // String.replace removes every occurrence of the note in message.text.
                message.text = message.text.replace(mEntity.getNote(), "");
            }
        }

        return stringBuilder;
    }

}
