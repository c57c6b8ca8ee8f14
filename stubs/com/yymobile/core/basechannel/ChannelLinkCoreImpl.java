// Stand-in for the host's channel core: joining and leaving go to the channel server, which is
// not here: the requests are logged and the state follows them; what only the server knows (the
// template, the owner, the top mic, the subscribed channels) is unknown. A message added to the
// channel's public-chat list goes to its listeners as one from the server. The sub-channels and
// their online counts are those of the server's last answer.
package com.yymobile.core.basechannel;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelMessage_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChannelLinkCoreImpl implements IChannelLinkCore, IChannelLinkCoreEx {
    private ChannelState mState = ChannelState.No_Channel;
    private ChannelInfo mChannelInfo = new ChannelInfo();
    private List<ChannelInfo> mChannelInfoList;
    private Map<Long, Integer> mSubChannelOnline = new TreeMap<>();

    public ChannelLinkCoreImpl() {
        RxBus.getDefault().register(IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs.class)
                .filter(answer -> answer.getError() == null && answer.getInfoList() != null)
                .subscribe(answer -> mChannelInfoList = answer.getInfoList());
        RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs.class)
                .subscribe(update -> mSubChannelOnline = update.getSubOnlineCountMap());
    }

    @Override
    public void joinChannel(long sid, long ssid) {
        MLog.info("ChannelLinkCore", "joinChannel sid=%d ssid=%d", sid, ssid);
        mState = ChannelState.In_Channel;
        mChannelInfo = new ChannelInfo();
        mChannelInfo.topSid = sid;
        mChannelInfo.subSid = ssid;
    }

    @Override
    public void leaveChannel() {
        MLog.info("ChannelLinkCore", "leaveChannel");
        mState = ChannelState.No_Channel;
        mChannelInfo = new ChannelInfo();
    }

    @Override
    public List<ChannelInfo> getChannelInfoList() {
        return mChannelInfoList;
    }

    @Override
    public void requestChannelInfoList() {
        MLog.info("ChannelLinkCore", "requestChannelInfoList");
    }

    @Override
    public Map<Long, Integer> getSubChannelOnline() {
        return mSubChannelOnline;
    }

    @Override
    public void changeSubChannel(long topSid, long subSid, boolean hasPassword, String password, String templateId,
                                 Map<String, String> extendInfo) {
        MLog.info("ChannelLinkCore", "changeSubChannel sid=%d ssid=%d password=%b template=%s %s", topSid, subSid,
                !password.isEmpty(), templateId, extendInfo);
    }

    @Override
    public ChannelState getChannelState() {
        return mState;
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return mChannelInfo;
    }

    @Override
    public boolean isGameTeplate() {
        return false;
    }

    @Override
    public long getChannelOwUid() {
        return 0;
    }

    @Override
    public long getCurrentTopMicId() {
        return 0;
    }

    @Override
    public void appendChannelMsg(ChannelMessage message) {
        MLog.info("ChannelLinkCore", "appendChannelMsg %s", message.text);
        RxBus.getDefault().post(new IChannelLinkClient_onChannelMessage_EventArgs(message));
    }

    @Override
    public boolean isChannelOW() {
        return false;
    }

    @Override
    public boolean isChannelVP() {
        return false;
    }

    @Override
    public boolean isChannelPOLICE() {
        return false;
    }

    /** The room's extras come with the host's join; joins here carry none. */
    @Override
    public HashMap<String, String> getExtendInfo() {
        return new HashMap<>();
    }

    /** The channel's roles come from the channel server: no user is known to have one. */
    @Override
    public List<Integer> getChannelAdminRoles(long uid) {
        return null;
    }

    @Override
    public List<Long> getSubscribedMutiChannelSSidList() {
        return Collections.emptyList();
    }
}
