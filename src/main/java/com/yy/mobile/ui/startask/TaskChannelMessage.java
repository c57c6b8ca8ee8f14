/*
 * A channel message that adds level, time, noble level, message type and an extra string map to
 * ChannelMessage; the fields are public, so they can be set directly or read through the getters.
 */
package com.yy.mobile.ui.startask;

import com.yy.mobile.util.DontProguardClass;
import com.yymobile.core.channel.ChannelMessage;

import java.util.Map;

@DontProguardClass
public class TaskChannelMessage extends ChannelMessage {
    public int level;
    public int time;
    public int nobleLevel;
    public MessageType type;
    public Map<String, String> extendInfo;
    public TaskChannelMessage() {}

    /**
     * The copy keeps the same extendInfo map object, so changing the map through either message
     * affects both.
     */
    public TaskChannelMessage(TaskChannelMessage taskChannelMessage) {
        super(taskChannelMessage);
        this.level = taskChannelMessage.level;
        this.time = taskChannelMessage.time;
        this.nobleLevel = taskChannelMessage.nobleLevel;
        this.type = taskChannelMessage.type;
        this.extendInfo = taskChannelMessage.extendInfo;
    }

    public enum MessageType {
        Normal,
        Noble,
        PaoSao,
        Contribution,
        channelPK;
    }

    public int getLevel() {
        return level;
    }

    public int getTime() {
        return time;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
