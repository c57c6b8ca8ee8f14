/*
 * Extends the base parser in two ways: nick and text are joined with an empty separator, and after
 * a successful base parse a gift line's "{typeId}" tag is swapped for the gift. The gift is looked
 * up in the gift config. If its image is on disk, the image becomes a 20 dp ImageSpan over the
 * tag; otherwise the tag text is replaced with the gift's name.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftConfigType;

import java.io.File;

/**
 * The parser of the new-format chat: "nick text" without a separator; the gift of a gift line
 * ("{type}" in its text) becomes the gift's icon, or its name when the icon is not on disk.
 */
public class NSPublicChatParser extends PublicChatBaseParser {

    @Override
    public boolean parse(ChannelMessage msg) {
        boolean parsed = super.parse(msg);
        if (parsed && msg instanceof GiftChannelMessage) {
            msg.spannable = giftIcon((GiftChannelMessage) msg, (SpannableStringBuilder) msg.spannable);
        }
        return parsed;
    }

    @Override
    protected String separator() {
        return "";
    }

    private SpannableStringBuilder giftIcon(GiftChannelMessage msg, SpannableStringBuilder sb) {
        String tag = "{" + msg.giftTypeId + "}";
        int start = sb.toString().indexOf(tag);
        GiftConfigItemBase gift = findGift(msg.giftTypeId);
        // If the line has no tag or the config has no entry for the type, the line stays as the
        // base parser made it, tag text included.
        if (start < 0 || gift == null) {
            return sb;
        }
        if (gift.iconPath != null && new File(gift.iconPath).isFile() && mContext != null) {
            BitmapDrawable icon = new BitmapDrawable(mContext.getResources(), BitmapFactory.decodeFile(gift.iconPath));
            int size = (int) ResolutionUtils.convertDpToPixel(20, mContext);
            icon.setBounds(0, 0, size, size);
            // For giftTypeId 20 the span covers the four characters of "{20}", which stay in the
            // text but are drawn as the icon.
            sb.setSpan(new ImageSpan(icon), start, start + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (gift.name != null) {
            // A gift with neither a usable icon nor a name keeps its tag text.
            sb.replace(start, start + tag.length(), gift.name);
        }
        return sb;
    }

    private static GiftConfigItemBase findGift(int type) {
        for (GiftConfigType configType : GiftConfigType.values()) {
            // Config types are searched in their declaration order, and the first item with a
            // matching type wins.
            for (GiftConfigItemBase item : GiftConfigParser.getInstance().getGiftConfigsByType(configType)) {
                if (item.type == type) {
                    return item;
                }
            }
        }
        return null;
    }
}
