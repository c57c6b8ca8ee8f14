// Stand-in for the live SDK's event: a message for the gift danmaku.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.ChannelMessage;

public class IGiftClient_appendGiftDanMu_EventArgs {
    public final ChannelMessage mMessage;

    public IGiftClient_appendGiftDanMu_EventArgs(ChannelMessage message) {
        mMessage = message;
    }
}
