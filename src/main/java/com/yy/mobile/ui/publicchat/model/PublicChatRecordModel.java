/*
 * Feeds the public chat during replay: each batch of replay messages from the bus is passed
 * through getInstanceCopy one by one and reposted as AppendChannelMessageEvent. Event binding
 * creates its binder lazily and reuses it across bind and unbind cycles.
 */
package com.yy.mobile.ui.publicchat.model;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yymobile.core.channel.ChannelMessage;

import java.util.List;

public class PublicChatRecordModel extends PublicChatBaseModel implements EventCompat {

    private EventBinder mPublicChatRecordModelSniperEventBinder;

    /**
     * sync = true marks the handler for synchronous delivery, and each batch keeps the order of
     * its list.
     */
    @BusEvent(sync = true)
    public void updateReplayCurrentMessage(IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs busEventArgs) {
        List<ChannelMessage> channelMessagesList = busEventArgs.getChannelMessagesList();
        for (ChannelMessage message : channelMessagesList) {
            ChannelMessage newMessage = message.getInstanceCopy();
            RxBus.getDefault().post(new AppendChannelMessageEvent(newMessage));
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and kept, so later binds reuse the same instance.
        if (null == mPublicChatRecordModelSniperEventBinder) {
            mPublicChatRecordModelSniperEventBinder = new PublicChatRecordModel$$EventBinder();
        }
        mPublicChatRecordModelSniperEventBinder.bindEvent(this);

    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding before any bind does nothing, since no binder exists yet.
        if (null != mPublicChatRecordModelSniperEventBinder) {
            mPublicChatRecordModelSniperEventBinder.unBindEvent();
        }
    }

}
