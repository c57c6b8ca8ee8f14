/*
 * Declares the lifecycle, reset and message-append contract that public chat models implement,
 * plus access to their Context.
 */
package com.yy.mobile.ui.publicchat.model;

import android.content.Context;

import com.yymobile.core.channel.ChannelMessage;

public abstract class PublicChatModel {

    public abstract void initModel(Context context);

    public abstract void deInitModel();

    public abstract void resetMessage();

    protected abstract void appendChannelMessage(ChannelMessage channelMessage);

    protected abstract Context getContext();
}
