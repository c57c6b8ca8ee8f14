// Stand-in for the host's public-chat message (a line of the channel's message list).
package com.yymobile.core.channel;

import android.text.Spannable;
import android.widget.TextView;

import com.yymobile.core.medal.MedalBaseEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChannelMessage {
    /** What kind of line a message is, where the type decides how it is handled. */
    public enum ChannelMsgType {
        COMMON_MESSAGE_TYPE,
        NOTICE_MESSAGE_TYPE,
        SUBSCRIBE_MESSAGE_TYPE,
        CUSTOMS_MESSAGE_TYPE,
        TURNCHAIR_MESSAGE_TYPE
    }

    public String text;
    public long uid;
    public long sid;
    public String nickname;
    public ChannelMsgType channelMessageType = ChannelMsgType.COMMON_MESSAGE_TYPE;
    /** The medal tags of the text (the host's medal centre writes them). */
    public StringBuilder medals = new StringBuilder();
    /** The medals of the sender by priority, each by its id. */
    public Map<Integer, HashMap<Integer, MedalBaseEntry>> medalEntryList = new TreeMap<>();
    /** The site-wide medals whose keys ("[key]") the text holds. */
    public List<ChatMedalInfo> commonMedals = new ArrayList<>();
    /** Extra values of the message ("from", "hdid", ...). */
    public Map<String, String> tailMap = new HashMap<>();
    /** The text as the chat list shows it, once parsed. */
    public Spannable spannable;
    /** The view that shows the message now, for late updates. */
    public WeakReference<TextView> spannableTarget;
    /** The group (pao sao) of a red-packet or song message, and its level. */
    public String paoSaoGroupName;
    public int paoSaoGroupLevel;

    public ChannelMessage() {
    }

    public ChannelMessage(ChannelMessage msg) {
        text = msg.text;
        uid = msg.uid;
        sid = msg.sid;
        nickname = msg.nickname;
        channelMessageType = msg.channelMessageType;
        medals = new StringBuilder(msg.medals);
        medalEntryList = new TreeMap<>(msg.medalEntryList);
        commonMedals = new ArrayList<>(msg.commonMedals);
        tailMap = new HashMap<>(msg.tailMap);
        paoSaoGroupName = msg.paoSaoGroupName;
        paoSaoGroupLevel = msg.paoSaoGroupLevel;
    }

    /** A copy of the message (its parse result left out). */
    public ChannelMessage getInstanceCopy() {
        return new ChannelMessage(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{uid=" + uid + ", nickname=" + nickname + ", text=" + text + "}";
    }
}
