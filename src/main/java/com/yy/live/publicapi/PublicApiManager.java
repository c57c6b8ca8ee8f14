/*
 * Holds static flags, plus getToUid, which picks the gift recipient uid from channel link core
 * state.
 */
package com.yy.live.publicapi;

import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.ui.chatemotion.uicore.ILiveFilterCore;
import com.yymobile.core.ICoreManagerBase;

public class PublicApiManager {

    public static boolean hasActivity;
    public static boolean CombleVisibility;
    public static IGiftServiceApi.GiftIconState giftIconState = IGiftServiceApi.GiftIconState.gift;

    /**
     * 送礼的toUid参数，给前端提供公共api方法
     */
    public static long getToUid() {
        // In a game-template channel whose top sid is on the game white list, the channel owner's
        // uid is returned; any other case, including a game room not on the list, returns the
        // current top-mic uid.
        boolean isGameTemplate = ICoreManagerBase.getChannelLinkCore().isGameTeplate();
        if(isGameTemplate) {
            long sid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
            if(ICoreManagerBase.getCore(ILiveFilterCore.class).isGameWhiteListRoom(String.valueOf(sid))) {
                return ICoreManagerBase.getChannelLinkCore().getChannelOwUid();
            }
        }

        return ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
    }
}
