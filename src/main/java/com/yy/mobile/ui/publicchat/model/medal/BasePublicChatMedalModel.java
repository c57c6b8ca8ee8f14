/*
 * Shared base for public-chat medal models: the listener setter does nothing unless a subclass
 * overrides it, and checkIconVisible is called before rendering.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import com.yy.mobile.ui.publicchat.model.medal.listener.IChatCacheUpdateListener;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCoreEx;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.BaseMedalModel;

public abstract class BasePublicChatMedalModel extends BaseMedalModel {

     public void setIChatCacheUpdateListener(IChatCacheUpdateListener lister) {

     }

    /**
     * Icons are hidden when the message's sid is in the subscribed multi-channel sid list, and
     * shown otherwise.
     */
    public void checkIconVisible(ChannelMessage channelMessage) {
        isIcnShow = !((IChannelLinkCoreEx) ICoreManagerBase.getChannelLinkCore())
                .getSubscribedMutiChannelSSidList().contains(channelMessage.sid);
    }
}
