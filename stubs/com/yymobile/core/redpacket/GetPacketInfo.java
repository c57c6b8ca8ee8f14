// Stand-in for the host's red-packet SDK: a red packet to grab, as the server describes it (the
// list answer's map of one packet, keyed by its id).
package com.yymobile.core.redpacket;

import com.yy.mobile.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GetPacketInfo extends RedPacketEntity {
    public static final Creator<GetPacketInfo> CREATOR = creator(GetPacketInfo.class);

    private final String mRedPacketId;
    private final HashMap<String, String> mValues;

    public GetPacketInfo(String redPacketId, Map<String, String> values) {
        mRedPacketId = redPacketId;
        mValues = new HashMap<>(values);
    }

    private String text(String key) {
        String value = mValues.get(key);
        return value == null ? "" : value;
    }

    public String getRedPacketId() {
        return mRedPacketId;
    }

    /** 1 a viewer's packet, 2 the anchor's, 3/4 ad packets, 6 a treasure box. */
    public int getUserType() {
        return StringUtils.safeParseInt(mValues.get("userType"));
    }

    /** 2 a password packet. */
    public int getRedPacketType() {
        return StringUtils.safeParseInt(mValues.get("redPacketType"));
    }

    public long getUid() {
        return StringUtils.safeParseLong(mValues.get("uid"));
    }

    public long getAnchorId() {
        return StringUtils.safeParseLong(mValues.get("anchorId"));
    }

    public String getNick() {
        return text("nick");
    }

    public String getAvatarUrl() {
        return text("avatarUrl");
    }

    public String getWord() {
        return text("word");
    }

    public String getYesterdayUserNick() {
        return text("yesterdayUserNick");
    }

    public long getYesterdayMaxYBAmount() {
        return StringUtils.safeParseLong(mValues.get("yesterdayMaxYBAmount"));
    }

    @Override
    public String toString() {
        return "GetPacketInfo{" + mRedPacketId + " " + mValues + "}";
    }
}
