/*
 * Keeps the noble strip (VulgarComponent) and the growth-card label inside the gift panel in step
 * with bus events. mGiftUIShown follows the panel's show and hide events, and the strip is re-read
 * only while it is true, except that the show event itself always re-reads it. The constructor
 * registers with ICoreManagerBase, and destroy() undoes that and destroys the strip, so the owner
 * must call destroy().
 */
package com.yy.mobile.ui.gift;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleHonourChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.ICoreManagerBase;

/**
 * The noble part of the gift panel: the wealth strip (VulgarComponent), read again whenever the
 * panel shows, the user's title changes or the noble centre's page closes, and the user's noble
 * growth cards.
 */
public class GiftNobleNew implements EventCompat {
    private final VulgarComponent mVulgar;
    private final TextView mGrowupCard;
    /**
     * Set and cleared by the panel's show and hide events, and cleared on leaving the channel.
     */
    private boolean mGiftUIShown;
    private EventBinder mGiftNobleNewSniperEventBinder;

    public GiftNobleNew(Context context, View panel) {
        mVulgar = new VulgarComponent(context, panel);
        mGrowupCard = (TextView) panel.findViewById(R.id.gift_noble_card);
        ICoreManagerBase.addClient(this);
    }

    @BusEvent(sync = true)
    public void onGiftUIShow(IGiftUIListener_onGiftUIShow_EventArgs busEventArgs) {
        mGiftUIShown = true;
        mVulgar.setVulgarLayout();
    }

    @BusEvent(sync = true)
    public void onGiftUIHide(IGiftUIListener_onGiftUIHide_EventArgs busEventArgs) {
        mGiftUIShown = false;
    }

    @BusEvent
    public void onNobleHonourChanged(IEntIdentityClient_onNobleHonourChanged_EventArgs busEventArgs) {
        // Only a change to the logged-in user's own title refreshes the strip.
        if (mGiftUIShown && busEventArgs.getUid() == LoginUtil.getUid()) {
            mVulgar.setVulgarLayout();
        }
    }

    @BusEvent
    public void onNobelGrowupCardRsp(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs busEventArgs) {
        // The label shows only for result 0 with a count above 0; any other reply hides it.
        if (busEventArgs.getResult() == 0 && busEventArgs.getCount() > 0) {
            mGrowupCard.setText(mGrowupCard.getContext().getString(R.string.gift_noble_growup_card, busEventArgs.getCount()));
            mGrowupCard.setVisibility(View.VISIBLE);
        } else {
            mGrowupCard.setVisibility(View.GONE);
        }
    }

    /** The noble centre's page (opened from the strip) closed: the title may have changed. */
    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs busEventArgs) {
        if (mGiftUIShown) {
            mVulgar.setVulgarLayout();
        }
    }

    @BusEvent
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        // Leaving the channel hides the strip and the card whatever the panel state.
        mGiftUIShown = false;
        mGrowupCard.setVisibility(View.GONE);
        mVulgar.setVulgarLayoutHide();
    }

    public void destroy() {
        ICoreManagerBase.removeClient(this);
        mVulgar.onDestroy();
    }

    @Override
    public void onEventBind() {
        if (mGiftNobleNewSniperEventBinder == null) {
            mGiftNobleNewSniperEventBinder = new GiftNobleNew$$EventBinder();
        }
        mGiftNobleNewSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mGiftNobleNewSniperEventBinder != null) {
            mGiftNobleNewSniperEventBinder.unBindEvent();
        }
    }
}
