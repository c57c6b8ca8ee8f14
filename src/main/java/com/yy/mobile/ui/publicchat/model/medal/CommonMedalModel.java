/*
 * Turns bracketed image keys in a chat line into inline medal images, one pass per entry of the
 * message's common medals. For each non-null medal info it looks up a drawable resource id by key
 * and loads it through LiveRoomLoadDrawableWrapper. It then either puts an image span over the
 * "[key]" text, with margins taken from the surrounding text, or removes that text from the
 * spannable, message.medals and message.text. Removal happens when the drawable is missing or the
 * range is out of bounds.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChatMedalInfo;

public class CommonMedalModel {

    public static SpannableStringBuilder getSpannable(Context context, SpannableStringBuilder spannable, ChannelMessage message) {
        String source = spannable.toString();
        for (ChatMedalInfo info : message.commonMedals) {
            if (info == null) {
                continue;
            }
            String imgKey = info.imgKey;
            int imgId = CoreApiManager.getInstance().getApi(ChannelLinkApi.class).getChatMedalImgId(imgKey);
            // Keys appear in the text inside square brackets, e.g. key ab is searched for as
            // "[ab]" and covers 4 characters.
            imgKey = "[" + imgKey + "]";
            Drawable imgDrawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance()
                    .getAppContext(), imgId);

            // Only the first occurrence of each key is handled; indexes come from the current text,
            // which is refreshed after any removal.
            int index = source.indexOf(imgKey);
            int start = index;
            int end = index + imgKey.length();

            if (index >= 0 ) {
                if (imgDrawable != null && CheckIndexUtils.isSafeRange(start, end, spannable.length())) {
                    // Bounds use the drawable's own intrinsic size, unlike the noble model, which
                    // forces fixed icon dimensions.
                    imgDrawable.setBounds(0, 0,
                            imgDrawable.getIntrinsicWidth(),
                            imgDrawable.getIntrinsicHeight());
                    int leftMargin = MedalMarginUtils.getMedalMarginLeft(source, start);
                    int rightMargin = MedalMarginUtils.getMedalMarginRight(source, start + imgKey.length());
                    spannable.setSpan(new CustomImageSpan(imgDrawable,
                                    2, ResolutionUtils.convertDpToPixel(leftMargin, context), ResolutionUtils.convertDpToPixel(rightMargin, context)), index,
                            index + imgKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // After the removal, source is refreshed so later keys are found in the
                    // shortened text. message.medals is edited only when it is long enough to hold
                    // the removed range.
                    spannable.replace(start, end, "");
                    source = spannable.toString();
                    if (message.medals.length() >= end) {
                        message.medals.replace(start, end, "");
                    }
                    // String.replace removes every occurrence of the bracketed key in
                    // message.text, not only the first.
                    message.text = message.text.replace(imgKey, "");
                }
            }
        }
        return spannable;
    }
}
