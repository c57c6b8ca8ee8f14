/*
 * Gives empty bodies for every PublicChatModel method except getContext, which returns mContext;
 * nothing in this class assigns mContext, so it stays null unless set elsewhere.
 */
package com.yy.mobile.ui.publicchat.model;

import android.content.Context;

import com.yymobile.core.channel.ChannelMessage;

public class PublicChatModelImpl extends PublicChatModel {

    protected Context mContext;

    @Override
    public void initModel(Context context) {
    }

    @Override
    public void deInitModel() {
    }

    @Override
    public void resetMessage() {
    }

    //添加公聊消息
    @Override
    protected void appendChannelMessage(ChannelMessage channelMessage) {
    }

    //返回上下文
    @Override
    protected Context getContext() {
        return mContext;

    }
}
