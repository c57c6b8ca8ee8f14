/*
 * Shows a tip naming the sender when a free gift of the first_send business is broadcast, at most
 * once per stay in a channel. Bus events arrive through the generated binder.
 * onFreeGiftSendBroadcast fills in the name and shows the view, show schedules an automatic hide,
 * and leaveCurrentChannel clears the once-only flag. The view must be created first, because the
 * broadcast handler returns while tipsView is null.
 */
package com.yy.mobile.ui.gift.guid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftProtocol;

public class AnchorFirstSendTipsController extends AbstractViewController implements EventCompat {

    View tipsView;

    TextView nameText;

    /**
     * Set when a tip is shown and cleared only on leaving the channel, so later broadcasts in the
     * same channel are ignored even after the tip hides.
     */
    private boolean isShowTips;

    private EventBinder mAnchorFirstSendTipsControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused across bind and unbind cycles.
        if (mAnchorFirstSendTipsControllerSniperEventBinder == null) {
            mAnchorFirstSendTipsControllerSniperEventBinder = new AnchorFirstSendTipsController$$EventBinder();
        }
        mAnchorFirstSendTipsControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mAnchorFirstSendTipsControllerSniperEventBinder != null) {
            mAnchorFirstSendTipsControllerSniperEventBinder.unBindEvent();
        }
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_firstsend_tips_anchor, null);
        tipsView = mRootView.findViewById(R.id.tips_content);
        nameText = (TextView) mRootView.findViewById(R.id.text3);
        // Tapping the tip dismisses it before the timed hide fires.
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        return mRootView;
    }


    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onOrientationChanged(isLandScape());
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {

    }

    @Override
    public void show() {
        super.show();
        // Hide the tips automatically after 5 seconds
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 5000);
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onFreeGiftSendBroadcast(IGiftClient_onFreeGiftSendBroadcast_EventArgs busEventArgs) {
        GiftProtocol.MobFreePropsBroadcastSingle gift = busEventArgs.mGift;
        if (isShowTips)
            return;

        if (gift == null || gift.type == null || tipsView == null)
            return;

        // The gift's type selects its config entry. Only free-gift items whose business is
        // first_send trigger the tip, so other gift kinds or a missing entry leave the state
        // untouched.
        GiftConfigItemBase item = GiftConfigParser.getInstance()
                .getGiftConfigItemByType(gift.type);

        if (item instanceof GiftConfigParser.FreeGiftConfigItem) {
            if (item != null
                    && ((GiftConfigParser.FreeGiftConfigItem) item).business
                    == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                isShowTips = true;
                // Concatenating with an empty string turns a null fromName into the text "null"
                // rather than throwing.
                nameText.setText(gift.fromName + "");
                show();

            }
        }
    }


    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        // Re-arms the tip for the next channel; the event's info does not affect this.
        isShowTips = false;
    }
}
