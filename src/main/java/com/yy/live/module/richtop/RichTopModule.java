/*
 * Live-room component that shows a rich-top view inside view 0 of its module context. The view is
 * built at init if the channel is already joined, or later when the generated event binder
 * delivers a channel-join event. Orientation, visibility and disposal are forwarded to the same
 * access object. A show-gift event from the plugin bus becomes a ShowGiftCompoentEventArgs(false)
 * posted on the default RxBus.
 */
package com.yy.live.module.richtop;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.richtop.RichTopAccess;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.gift.ShowGiftCompoentEventArgs;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.jetbrains.annotations.NotNull;

public class RichTopModule extends ELAbsBehaviorComponent implements EventCompat {
    private static final String TAG = "RichTopModule";
    /**
     * Null until initRichTop runs, and each forwarding method checks for null, so calls made
     * before a channel is joined are ignored.
     */
    private RichTopAccess richTopAccess;
    private ViewGroup parent;
    /**
     * Created lazily in onEventBind and kept for later bind calls.
     */
    private EventBinder mRichTopModuleSniperEventBinder;

    @Override
    public void init(ELModuleContext moduleContext, String param) {
        super.init(moduleContext, param);
        parent = moduleContext.getView(0);
        IChannelLinkCore channelLinkCore = ICoreManagerBase.getCore(IChannelLinkCore.class);
        // When the user is not yet in a channel, creation waits for onJoinChannelSuccess.
        if (channelLinkCore.getChannelState() == ChannelState.In_Channel) {
            initRichTop();
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (null != richTopAccess) {
            richTopAccess.orientationChanged(isLandscape);
        }
    }


    @Override
    public void onDispose() {
        super.onDispose();
        if (null != richTopAccess) {
            richTopAccess.destroy();
        }
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        args.getInfo();
        ICoreManagerBase.getCore(IWeekStarCore.class).setLiveMode(false);
        initRichTop();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a context the click is logged as an error and no statistic is sent.
            if (null == mContext) {
                MLog.error(TAG, "RichTopModule mContext is null");
                return;
            }
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51001", "0018", LiveStatistic.createliveChannelBaseProperty());
        }
    };


    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void showGift(IRichTopClient_showGift_EventArgs args) {
        // The event's content is not read; only a gift-component event carrying false is forwarded
        // to the default bus.
        RxBus.getDefault().post(new ShowGiftCompoentEventArgs(false));
    }

    private void initRichTop() {
        // The access is created, attached and given its parent only once, and a second channel
        // join reuses it.
        if (richTopAccess == null) {
            richTopAccess = createAccess();
            richTopAccess.setMobileType("");
            richTopAccess.attach(mContext);
            richTopAccess.create(modudleContext.getSaveInstance(), parent);
        }

        // Runs on every call, even when the access already exists, so each join passes the
        // listener again.
        richTopAccess.addClickListener(clickListener);
    }

    @NotNull
    protected RichTopAccess createAccess() {
        return new RichTopAccess(RichTopAccess.EnvType.LIVE);
    }

    @Override
    public void setComponentVisibility(int hashCode, int visibility) {
        // Forwards only when the hash code is non-zero and matches this component's current
        // context, so requests aimed at other contexts are ignored.
        if (hashCode != 0 && getContext() != null && getContext().hashCode() == hashCode && richTopAccess != null)
            richTopAccess.setComponentVisibility(hashCode, visibility);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (null == mRichTopModuleSniperEventBinder)
            mRichTopModuleSniperEventBinder = new RichTopModule$$EventBinder();
        mRichTopModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Only a binder created by an earlier onEventBind is unbound, and unbinding without a
        // prior bind does nothing here.
        if (null != mRichTopModuleSniperEventBinder)
            mRichTopModuleSniperEventBinder.unBindEvent();
    }
}
