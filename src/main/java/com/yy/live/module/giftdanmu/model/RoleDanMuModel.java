/*
 * Adds a role icon for the message's sender to the chat span. The icon comes from RoleMobuleUtil
 * by uid and is sized to a 16 dp square. Its span's last argument is 5 dp when trueLoveLevel is
 * positive and 6 dp otherwise. The span covers the first occurrence of the entry's note; when the
 * note is absent, a "[role]" placeholder carrying the span is prepended.
 */
package com.yy.live.module.giftdanmu.model;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalRoleEntry;
import com.yymobile.core.role.RoleMobuleUtil;

public class RoleDanMuModel extends BaseDanMuModel {

    @Override
    public Spannable getSpannable(ChannelMessage message, Spannable model, MedalBaseEntry entity) {

        final MedalRoleEntry mRoleEntry = (MedalRoleEntry)entity;
        if (isIcnShow && mRoleEntry != null) {
            Drawable medalDraw = null;
            // Without a drawable, no span is made and the text comes back unchanged.
            medalDraw = RoleMobuleUtil.getModuleDrawable(message.uid);
            CustomImageSpan customImageSpan = null;
            if (null != medalDraw) {
                // 16 dp converted by screen density, truncated to whole pixels by the cast.
                int size = (int)(ResolutionUtils.convertDpToPixel(16, mContext));
                medalDraw.setBounds(0, 0, size, size);
                if (message.trueLoveLevel > 0) {
                    customImageSpan = new CustomImageSpan(medalDraw, 2, 0, ResolutionUtils.convertDpToPixel(5,mContext));
                } else {
                    customImageSpan = new CustomImageSpan(medalDraw, 2, 0, ResolutionUtils.convertDpToPixel(6,mContext));
                }
            }

            if (customImageSpan != null) {
                int start = model.toString().indexOf(mRoleEntry.getNote());

                if (start < 0) {
                    // The prepended text is the fixed "[role]", not the note, with the span
                    // covering all six characters.
                    final SpannableStringBuilder sb = new SpannableStringBuilder("[role]");
                    sb.setSpan(customImageSpan, 0, "[role]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    model = sb.append(model);
                } else if (start > -1 && CheckIndexUtils.isSafeRange(start, start+mRoleEntry.getNote().length(), model.length())) {
                    // The span is set on the passed-in spannable in place, after a range check so
                    // that setSpan cannot throw.
                    model.setSpan(customImageSpan, start, start + mRoleEntry.getNote().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return model;
    }
}
