/*
 * Singleton filter for channel chat messages shown as danmu: it decides which messages to
 * intercept and builds the styled text for plain public chat. intercept lets only free gift
 * messages through, and interceptAnchorLiveFilter applies that rule only after
 * setCanFilterUserInfo(true) has been called. getSpannable reads noble levels from the medal data
 * and prefixes [noblelv] and [role] tags for noble or admin senders. It then shortens those
 * senders' nicknames and hands the text to the rich text helpers. isNormalPeople repeats the same
 * noble and admin test without reading medals or changing the message.
 */
package com.yy.mobile.ui.basicfunction.danmu.filter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.live.module.giftdanmu.DanmuTextManager;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.publicchat.util.RichTextUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalNobleEntry;

import java.util.HashMap;
import java.util.List;

public enum DanMuCommentFilter {
    INSTANCE;

    private static final String TAG = "DanMuCommentFilter";

    /**
     * Off by default, so interceptAnchorLiveFilter returns false until it is enabled.
     */
    private boolean filterUserInfo = false;
    /**
     * Maximum nickname length kept for noble or admin senders; ordinary senders keep the full
     * name.
     */
    private int nickLength = 7;

    /**
     * 过滤各种聊天消息，免费礼物消息不拦截
     *
     * @return true->拦截
     * false->不拦截
     */
    public boolean intercept(ChannelMessage message) {
        // Despite its name, this flag marks a free gift message, which is the only case that
        // returns false; every other message, including non-gift ones, returns true.
        boolean interceptFreeGift = false;
        if (message instanceof GiftChannelMessage) {
            GiftChannelMessage tempMsg = (GiftChannelMessage) message;
            if (tempMsg.type == GiftChannelMessage.GiftType.FreeGift) {
                interceptFreeGift = true;
            }
        }

        return !interceptFreeGift;
    }

    public Spannable getSpannable(Context context, ChannelMessage message, List<RichTextManager.Feature> features) {
        // Only common-type public chat messages are drawn; all others return null, so callers must
        // handle null.
        boolean isNeedDraw = message.channelMessageType == ChannelMessage.ChannelMsgType.COMMON_MESSAGE_TYPE && message instanceof PublicChatMessage;
        if (isNeedDraw) {
            MLog.info(TAG, "[getSpannable] message: %s", message);
            StringBuilder reorderContent = new StringBuilder();

            // Reads the entry at key 1 of the medal list, then key 1 of that map, which is cast to
            // a noble entry; a missing inner entry is skipped.
            HashMap<Integer, MedalBaseEntry> entryMap = message.medalEntryList.get(1);
            if (null != entryMap && null != entryMap.get(1)) {
                MedalNobleEntry tempEntry = (MedalNobleEntry) entryMap.get(1);
                // Overwrites the message's own levels, so later readers such as isNormalPeople see
                // the medal values.
                message.nobleLevel = tempEntry.getNobleLevel();
                message.vulgarLevel = tempEntry.getVulgarLevel();
            }

            boolean isNormalPeople = true;
            if (message.nobleLevel > 0 || message.vulgarLevel > 0) {
                reorderContent.append("[noblelv]");
                isNormalPeople = false;
            }

            // Any non-null admin roles result, even an empty one, counts the sender as a role
            // holder.
            if (null != ICoreManagerBase.getChannelLinkCore().getChannelAdminRoles(message.uid)) {
                reorderContent.append("[role]");
                isNormalPeople = false;
            }

            if (!isNormalPeople) {
                // With the default nickLength of 7, a ten-character nickname becomes its first
                // seven characters, and the shortened name is written back into the message.
                if (null != message.nickname && message.nickname.length() > nickLength) {
                    message.nickname = message.nickname.substring(0, nickLength);
                }
                reorderContent.append(message.nickname);
            }
            // A plain sender gives only a space and the text, e.g. " hello"; a noble admin named
            // "abcdefghij" gives "[noblelv][role]abcdefg hello".
            reorderContent.append(" " + message.pureText);
            SpannableStringBuilder span = new SpannableStringBuilder(DanmuTextManager.getSpannableString(context, reorderContent, features));
            RichTextUtil.parseNobleLevel(message, span, true);
            RichTextUtil.parseRoleLevel(message, span, true);
            // The two nickname colours are passed as parsed hex values in this order, and the
            // helpers work on the tagged span built above.
            RichTextUtil.parseNickname(message, span, Color.parseColor("#ffda81"), Color.parseColor("#ffffff"));
            MLog.info(TAG, "[getSpannable] span=" + span);
            return span;

        } else {
            MLog.info(TAG, "[getSpannable] skip msg: %s", message);
            return null;
        }
    }

    public boolean isNormalPeople(ChannelMessage message) {
        boolean isNormalPeople = true;
        // Uses the levels already on the message; call it after getSpannable if the medal-derived
        // levels are needed.
        if (message.nobleLevel > 0 || message.vulgarLevel > 0) {
            isNormalPeople = false;
        }

        if (null != ICoreManagerBase.getChannelLinkCore().getChannelAdminRoles(message.uid)){
            isNormalPeople = false;
        }

        return isNormalPeople;
    }

    /**
     * 设置是否可以过滤移动直播消息
     */
    public void setCanFilterUserInfo(boolean canFilter) {
        filterUserInfo = canFilter;
    }

    /**
     * 判断是否需要过滤移动直播用户的消息
     */
    public boolean interceptAnchorLiveFilter(ChannelMessage message) {
        // True only when filtering is enabled and the message is not a free gift.
        return filterUserInfo && intercept(message);
    }

}
