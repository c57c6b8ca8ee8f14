/*
 * Asks the week-star core for the current top-mic anchor's rank when the gift button is pressed.
 * It skips the query when that anchor was already asked about. mAskedAnchorUid is the only state:
 * the gift handler sets it and a channel leave clears it. Both handlers receive events only while
 * the object is bound through onEventBind.
 */
package com.yy.mobile.ui.weekstar;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * The week star's part of the gift area: a viewer who opens the gift panel (the gift button) may
 * send a week-star gift, so the top mic's place among this week's stars is asked for again (the
 * answer, IWeekStarClient_onWeekStarRankRsp, goes to the rich-top strip): once per anchor in a
 * channel; leaving the channel forgets the anchor asked about.
 */
public class WeekStarController implements EventCompat {
    private static final String TAG = "WeekStarController";
    /**
     * Uid of the last anchor queried, 0 when none; a matching uid suppresses a repeat query.
     */
    private long mAskedAnchorUid;
    private EventBinder mWeekStarControllerSniperEventBinder;

    @BusEvent(sync = true)
    public void onGiftButtonClick(IGiftUIListener_onGiftButtonClick_EventArgs args) {
        long anchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        // 0 means no one holds the top mic, so nothing is asked and the remembered uid is kept. If
        // anchor 123 was asked, pressing again skips; if the mic moves to 456, the rank is queried
        // and 456 is remembered.
        if (anchorUid == 0 || anchorUid == mAskedAnchorUid) {
            return;
        }
        mAskedAnchorUid = anchorUid;
        MLog.info(TAG, "gift button: week-star rank of anchor %d", anchorUid);
        ICoreManagerBase.getCore(IWeekStarCore.class).queryWeekStarRank(anchorUid);
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        // Clearing lets the same anchor be asked again after the channel is rejoined.
        mAskedAnchorUid = 0;
    }

    @Override
    public void onEventBind() {
        // The binder is created on the first bind and reused, so repeated bind and unbind cycles
        // share one instance.
        if (mWeekStarControllerSniperEventBinder == null) {
            mWeekStarControllerSniperEventBinder = new WeekStarController$$EventBinder();
        }
        mWeekStarControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind does nothing.
        if (mWeekStarControllerSniperEventBinder != null) {
            mWeekStarControllerSniperEventBinder.unBindEvent();
        }
    }
}
