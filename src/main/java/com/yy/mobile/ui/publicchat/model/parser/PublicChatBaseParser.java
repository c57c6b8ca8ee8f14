/*
 * Builds each message's spannable in parse. Enter lines are rebuilt every time, any other message
 * that already has a spannable is kept, and a message with empty text is rejected. Every other
 * message becomes medals, a coloured tappable nick, the separator and the text, after which the
 * medal parser draws the medal tags as images. initModel supplies the Context used by the medal
 * parser and by the gift subclass.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.richtext.NewChannelAirTicketFilter;
import com.yy.mobile.ui.publicchat.EnterChannelMessage;
import com.yy.mobile.ui.publicchat.NickClickableSpan;
import com.yy.mobile.ui.publicchat.handler.ParserUtil;
import com.yy.mobile.ui.publicchat.model.medal.PublicChatMedalParseManage;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

/**
 * Makes a message's chat line: the medal tags at its head drawn as images, the sender's nick
 * (tappable) and the text; an enter line is "nick ... 来了" with the knight medal; a line made
 * before (a notice) is kept.
 */
public class PublicChatBaseParser implements IParser {
    public static final String NICK_COLOR = "#ffda81";
    public static final String NICK_SEPARATOR = "：";

    /** 1 normal, 2 without enter lines, 3 and 4 category channels (ETPlanB). */
    public int mChatFilterType = 1;
    /** 1 when the chat shows the channel's history. */
    public int mHistoryType = 0;
    public NewChannelAirTicketFilter.AirSpanClickListener airSpanClickListener;

    protected Context mContext;
    protected final PublicChatMedalParseManage mMedalParser = new PublicChatMedalParseManage();

    public void initModel(Context context) {
        mContext = context;
        mMedalParser.initModelType();
    }

    /** Trims the sender's nick (none becomes empty) before the message is parsed. */
    public void decorateNickNameBeforeParse(ChannelMessage message) {
        message.nickname = message.nickname == null ? "" : message.nickname.trim();
    }

    /** Draws the medals of the message (its tags at the head of the line) as images. */
    public SpannableStringBuilder parseMessageHeaderIcon(ChannelMessage info, SpannableStringBuilder sb) {
        return mMedalParser.parseSpannable(mContext, info, sb);
    }

    /** Rebuilds a gift line once its gift's image loaded (integrality: 1 when all of it did). */
    public void parseLoadedGiftMessage(Context context, GiftChannelMessage giftChannelMessage, String text, int integrality) {
        giftChannelMessage.text = text;
        // Clearing the spannable stops parse from keeping the line built before, so the new text
        // is built from scratch.
        giftChannelMessage.spannable = null;
        parse(giftChannelMessage);
    }

    @Override
    public boolean parse(ChannelMessage msg) {
        // Enter lines skip this check, so their spannable is regenerated on every parse even when
        // one is already set.
        if (msg.spannable != null && !(msg instanceof EnterChannelMessage)) {
            return true;
        }
        if (msg instanceof EnterChannelMessage) {
            msg.spannable = ParserUtil.generateEnterSpannable(msg);
            return true;
        }
        if (TextUtils.isEmpty(msg.text)) {
            return false;
        }
        msg.spannable = parseMessageHeaderIcon(msg, line(msg, ParserUtil.fixXmlString(msg.text)));
        // A line whose built spannable is empty counts as unshowable and is dropped.
        return msg.spannable.length() > 0;
    }

    /** "medals nick：text", the nick coloured and tappable; a line without a nick is the text. */
    protected SpannableStringBuilder line(ChannelMessage msg, CharSequence text) {
        // With nickname "Ann" and text "hi" the line is "Ann：hi". Both spans cover only the three
        // nick characters, so the separator and the text cannot be tapped.
        SpannableStringBuilder sb = new SpannableStringBuilder(msg.medals);
        if (!TextUtils.isEmpty(msg.nickname)) {
            int start = sb.length();
            sb.append(msg.nickname);
            // The hdid comes from the tail map. A line from another channel still gets a span, but
            // tapping it opens no card.
            sb.setSpan(new NickClickableSpan(false, msg.uid, msg.tailMap.get("hdid"), ParserUtil.isOtherChannelMessage(msg.sid)),
                    start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(NICK_COLOR)), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(separator());
        }
        sb.append(text);
        return sb;
    }

    protected String separator() {
        return NICK_SEPARATOR;
    }
}
