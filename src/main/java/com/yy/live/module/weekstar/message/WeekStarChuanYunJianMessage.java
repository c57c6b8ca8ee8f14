/*
 * A ChannelMessage subclass with no fields of its own; the one-argument constructor hands its
 * source to ChannelMessage.
 */
package com.yy.live.module.weekstar.message;

import com.yymobile.core.channel.ChannelMessage;

public class WeekStarChuanYunJianMessage extends ChannelMessage {

    public WeekStarChuanYunJianMessage() {
    }

    public WeekStarChuanYunJianMessage(WeekStarChuanYunJianMessage weekStarChuanYunJianMessage) {
        super(weekStarChuanYunJianMessage);
    }
}
