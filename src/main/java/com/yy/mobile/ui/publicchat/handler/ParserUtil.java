/*
 * Builds the rich text shown in public chat for a user's room entry, including a clickable
 * nickname and an optional inline medal icon, and holds small helpers for scaled icon drawables,
 * cross-channel checks and unescaping XML entities. Every method is static and keeps no state
 * apart from the medal icon size, which is computed once. generateEnterSpannable reads the
 * message's medal map and tail map, fetches the medal icon through the task core, and calls
 * isOtherChannelMessage to configure the nickname span.
 */
package com.yy.mobile.ui.publicchat.handler;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.NickClickableSpan;
import com.yy.mobile.ui.publicchat.model.medal.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCoreEx;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.TaskCoreProxy;
import com.yymobile.core.cavalier.TaskProtocol;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.config.PublicChatUtils;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalTailEntry;

import java.util.HashMap;
import java.util.Map;

public final class ParserUtil {

    /**
     * 计算勋章展示图标的大小
     */
    private static int mMedalIconSize = (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());

    /**
     * 生成入场消息的富文本，附带勋章名称以及最高优先级的勋章图标
     * @param info
     * @return 入场消息的富文本
     */
    public static SpannableStringBuilder generateEnterSpannable(ChannelMessage info) {
        // The leading space separates this suffix from the nickname or medal note that comes
        // before it.
        String enterString = " 来了";
        if (info == null) {
            return new SpannableStringBuilder(enterString);
        }
        // Stays 0 unless a medal of parser type 5 is found, and the icon step below runs only when
        // it is positive.
        int knightMedalId = 0;
        StringBuilder enterMessage = new StringBuilder(info.nickname);
        // Walks every priority group and every medal in it. Each type-5 medal appends its note,
        // and the last one visited sets knightMedalId, so map iteration order decides which id
        // wins when there are several.
        for (Map.Entry<Integer, HashMap<Integer, MedalBaseEntry>> entryPriority: info.medalEntryList.entrySet()) {
            HashMap<Integer, MedalBaseEntry> medalsMap = entryPriority.getValue();
            for (Map.Entry<Integer, MedalBaseEntry> entry : medalsMap.entrySet()) {
                MedalBaseEntry entity = entry.getValue();
                if (entity.getParserType() == 5) {
                    enterMessage.append(entity.getNote());
                    // The cast assumes every parser-type-5 entry is a MedalTailEntry.
                    knightMedalId = ((MedalTailEntry) entity).getUserMedalWallMaxPriorityId();
                }
            }
        }
        enterMessage.append(enterString);
        String from = "";
        if (info.tailMap.containsKey("from")) {
            from = info.tailMap.get("from");
        }
        if ("near_by_live".equals(from)) {
            // The prefix is inserted after the suffix is appended, so for nickname "Tom" the text
            // becomes "附近的 Tom 来了".
            enterMessage.insert(0, "附近的 ");
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(enterMessage.toString());
        // This takes the first occurrence of the nickname. In "附近的 Tom 来了" the prefix is 4 chars,
        // so nickStart = 4 and nickEnd = 7, and without the prefix they are 0 and 3.
        int nickStart = sb.toString().indexOf(info.nickname);
        int nickEnd = nickStart + info.nickname.length();
        if (nickStart >= 0 && nickEnd <= sb.toString().length()) {
            sb.setSpan(new NickClickableSpan(true, info.uid, info.tailMap.get("hdid"), isOtherChannelMessage(info.sid)), nickStart, nickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The colour span covers the whole text, nickname included, and is added after the click
        // span.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffda81")), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (knightMedalId > 0) {
            // The type-5 medal note is expected to hold the literal "[knight]" placeholder. If it
            // is absent, no icon is placed even when an id was found.
            int knightMedalIndex = sb.toString().indexOf("[knight]");
            if (knightMedalIndex > -1) {
                Drawable knightDrawable = null;
                String url = ICoreManagerBase.getCore(ITaskCore.class).getMedalIdUrl(knightMedalId, TaskProtocol.MEDAL_TYPE.MOB_TAILLIGHT);
                if (!TextUtils.isEmpty(url)) {
                    knightDrawable = TaskCoreProxy.newInstance().getMedalDrawableByUrl(url);
                }
                int left = PublicChatUtils.tailMarginLeft;
                int right = PublicChatUtils.tailMarginRight;
                if (knightDrawable != null) {
                    knightDrawable.setBounds(0, 0, mMedalIconSize, mMedalIconSize);
                } else {
                    left = 0;
                    right = 0;
                    knightDrawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance().getAppContext(),
                            R.drawable.xunzhang_default_bitmap);
                    if (knightDrawable != null) {
                        knightDrawable.setBounds(0, 0, 1, 1);
                    }
                }
                CustomImageSpan span = new CustomImageSpan(knightDrawable, 2,
                    left, right);

                // The image span replaces exactly the 8 characters of "[knight]" starting at its
                // first occurrence.
                sb.setSpan(span, knightMedalIndex, knightMedalIndex + "[knight]".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /**
     * 获取业务android端维护的图标,通过配置的width和height获取
     */
    public static Drawable createBusinessIconDrawable(int resId, int width, int height) {
        // A zero resource id, width or height returns null before any drawable is loaded.
        if (0 == resId || 0 == width || 0 == height) {
            return null;
        }

        Drawable businessIcon = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance().getAppContext(), resId);
        if (businessIcon != null) {
            // Only positive sizes set bounds, so a negative width or height returns the cached
            // drawable with its bounds unchanged. Sizes are in dp: 16x16 at density 2 becomes
            // 32x32 px.
            if (width > 0 && height > 0) {
                businessIcon.setBounds(0, 0, (int)ResolutionUtils.convertDpToPixel(width, BasicConfig.getInstance().getAppContext()),
                    (int)ResolutionUtils.convertDpToPixel(height, BasicConfig.getInstance().getAppContext()));
            }
        }
        return businessIcon;
    }

    /**
     * 是否是其他频道的消息
     */
    public static boolean isOtherChannelMessage(long topSid) {
       // Returns true when the given sid is in the subscribed multi-channel list of the channel
       // link core.
       return ((IChannelLinkCoreEx)ICoreManagerBase.getChannelLinkCore()).getSubscribedMutiChannelSSidList().contains(topSid);
    }

    /**
     * 是否展示Icon
     */
    public static boolean isShowIcon(ChannelMessage message) {
        return true;
    }

    /**
     * 将 &lt;, &gt;, &apos; 和 &quot; 还原为对应字符
     */
    public static String fixXmlString(String comment) {
        if (comment == null || comment.length() == 0) {
            return comment;
        }
        try {
            // replaceAll takes regex patterns, but these entity strings contain no regex
            // metacharacters, so each one is replaced literally. Any error is logged and the
            // partly replaced string is returned.
            comment = comment.replaceAll("&lt;", "<");
            comment = comment.replaceAll("&gt;", ">");
            comment = comment.replaceAll("&apos;", "'");
            comment = comment.replaceAll("&quot;", "\"");
        } catch (Throwable t) {
            MLog.error("XmlFilter", "fixXmlString error!" + t);
        }
        return comment;
    }
}
