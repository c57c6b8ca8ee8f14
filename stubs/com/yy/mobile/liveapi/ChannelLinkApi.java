// Stand-in for the host's API type (the plug-in implements it): the channel's chat medals and activity pages.
package com.yy.mobile.liveapi;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChatMedalInfo;

import java.util.List;
import java.util.Map;

public abstract class ChannelLinkApi {
    public abstract ChannelInfo getCurrentChannelInfo();

    public abstract void setChatMedal(String medalId, List<ChatMedalInfo> medals);

    public abstract void removeChatMedal(String medalId);

    public abstract void putChatMedalImg(String imgKey, int imgId);

    public abstract void removeChatMedalImg(String imgKey);

    public abstract Map<String, List<ChatMedalInfo>> getChatMedals();

    public abstract Map<String, Integer> getChatMedalImgs();

    public abstract int getChatMedalImgId(String imgKey);

    public abstract void startAct(String url, String actName);

    public abstract void setActWebSite(String actName, Map<String, Integer> site);

    public abstract void preLeaveChannel();
}
