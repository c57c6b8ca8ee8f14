/*
 * Relays revenue-activity events from the revenue client to web-view events on RxBus, always keyed
 * by act name. showRevenueAct records the act name and its PK flag in IRevenueActApi, then asks
 * the web layer to start that page by URL. Update, compete-update and server-response events are
 * forwarded with their data, unchanged, for the same act. closeRevenueAct removes the name and
 * closes the page. A successful channel join clears the API's records. Handlers are bound through
 * the generated binder in onEventBind and released in onEventUnBind.
 */
package com.yy.live.module.revenue;

import com.duowan.mobile.entlive.events.IChannelRevenueClient_closeRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_resWebToServer_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_showRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateCompetRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateRevenueAct_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;

/**
 * 流水相关: the channel's revenue activities as the revenue server runs them. Each activity is a
 * page of the room's activity web layer, by its act name: shown, fed the server's data and its
 * answers to the page, and closed. The open activities are kept in the revenue act API (which
 * tells PK activities apart); a new channel starts with none.
 */
public class RevenueModule extends ELBasicModule implements EventCompat {
    private static final String TAG = "RevenueModule";
    private EventBinder mRevenueModuleSniperEventBinder;

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }

    /**
     * Looked up on every call, so the result can be null when no IRevenueActApi is registered.
     * Every caller checks for that.
     */
    private static IRevenueActApi acts() {
        return CoreApiManager.getInstance().getApi(IRevenueActApi.class);
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        if (acts() != null) {
            // Clearing on each join means act names from the previous channel never count as open
            // in the new one.
            acts().clear();
        }
    }

    @BusEvent(busType = 1)
    public void showRevenueAct(IChannelRevenueClient_showRevenueAct_EventArgs event) {
        MLog.info(TAG, "showRevenueAct %s %s pk=%b", event.getActName(), event.getUrl(), event.getIsPkAct());
        if (acts() != null) {
            // The API gets the name even when the URL is empty, and the start event below is
            // posted even when the API is missing.
            acts().putActName(event.getActName(), event.getIsPkAct());
        }
        // The act name goes with the URL, so later data and close events can find this page by the
        // same name.
        RxBus.getDefault().post(new IWebViewClient_startAct_EventArgs(event.getUrl(), event.getActName()));
    }

    @BusEvent(busType = 1)
    public void updateRevenueAct(IChannelRevenueClient_updateRevenueAct_EventArgs event) {
        // Forwarded as is, whether or not showRevenueAct recorded this act name.
        RxBus.getDefault().post(new IWebViewClient_notifyDataToWeb_EventArgs(event.getActName(), event.getData()));
    }

    @BusEvent(busType = 1)
    public void updateCompetRevenueAct(IChannelRevenueClient_updateCompetRevenueAct_EventArgs event) {
        // Compete data goes out as its own web event type, separate from ordinary updates.
        RxBus.getDefault().post(new IWebViewClient_updateCompetRevenueAct_EventArgs(event.getActName(), event.getData()));
    }

    @BusEvent(busType = 1)
    public void resWebToServer(IChannelRevenueClient_resWebToServer_EventArgs event) {
        // The server's answer is passed to the page of the same act name.
        RxBus.getDefault().post(new IWebViewClient_resWebToServer_EventArgs(event.getActName(), event.getData()));
    }

    @BusEvent(busType = 1)
    public void closeRevenueAct(IChannelRevenueClient_closeRevenueAct_EventArgs event) {
        MLog.info(TAG, "closeRevenueAct %s", event.getActName());
        if (acts() != null) {
            // Removal happens before the close event, and the close event is posted even when the
            // API is missing.
            acts().removeActName(event.getActName());
        }
        RxBus.getDefault().post(new IWebViewClient_closeWebByactId_EventArgs(event.getActName()));
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mRevenueModuleSniperEventBinder == null) {
            mRevenueModuleSniperEventBinder = new RevenueModule$$EventBinder();
        }
        // The binder is created on first bind and reused afterwards.
        mRevenueModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mRevenueModuleSniperEventBinder != null) {
            mRevenueModuleSniperEventBinder.unBindEvent();
        }
    }
}
