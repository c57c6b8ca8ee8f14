// Stand-in for the host's chat rich text: the noble and role tags ("[noblelv]", "[role]") of a
// line become their icons (the host's art is not here: Android's), the nick and the text their
// colours.
package com.yy.mobile.ui.publicchat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.yy.mobile.config.BasicConfig;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.config.PublicChatUtils;

public class RichTextUtil {
    private static final String NOBLE = "[noblelv]";
    private static final String ROLE = "[role]";

    private static void icon(SpannableStringBuilder span, String tag, int resId, int width, int height) {
        int start = span.toString().indexOf(tag);
        if (start < 0) {
            return;
        }
        if (resId == 0) {
            span.delete(start, start + tag.length());
            return;
        }
        Context context = BasicConfig.getInstance().getAppContext();
        Drawable drawable = context.getResources().getDrawable(resId).mutate();
        drawable.setBounds(0, 0, width, height);
        span.setSpan(new ImageSpan(drawable), start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The noble icon of the sender's noble level (else the vulgar one) over "[noblelv]". */
    public static void parseNobleLevel(ChannelMessage message, SpannableStringBuilder span, boolean isDanmu) {
        int level = message.nobleLevel > 0 ? message.nobleLevel : message.vulgarLevel;
        icon(span, NOBLE, PublicChatUtils.getPublicNobleMedalIcon(level), PublicChatUtils.nobleIconWidth,
                PublicChatUtils.nobleIconHeight);
    }

    /** The channel-admin badge of the sender over "[role]". */
    public static void parseRoleLevel(ChannelMessage message, SpannableStringBuilder span, boolean isDanmu) {
        boolean admin = ICoreManagerBase.getChannelLinkCore().getChannelAdminRoles(message.uid) != null;
        icon(span, ROLE, admin ? android.R.drawable.ic_lock_lock : 0, PublicChatUtils.nobleIconHeight,
                PublicChatUtils.nobleIconHeight);
    }

    /** The nick in its colour, the text after it in the other. */
    public static void parseNickname(ChannelMessage message, SpannableStringBuilder span, int nickColor, int textColor) {
        String text = span.toString();
        int nick = message.nickname == null || message.nickname.isEmpty() ? -1 : text.indexOf(message.nickname);
        int textStart = 0;
        if (nick >= 0) {
            textStart = nick + message.nickname.length();
            span.setSpan(new ForegroundColorSpan(nickColor), nick, textStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        span.setSpan(new ForegroundColorSpan(textColor), textStart, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
