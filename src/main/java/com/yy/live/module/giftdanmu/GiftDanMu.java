/*
 * Adds a bottom-aligned layer to the room's main view at init and loads LiveChannelDanMuComponent
 * into it. It then turns channel messages into bullets for the shared LiveDanMuUtil. A message
 * must pass DanMuCommentFilter, is rendered to a span with the ticket, emoticon and noble emotion
 * features, gets its medals from DanMuMedalParseManage, and is queued as DanmuData. Leaving the
 * channel stops the bullets still waiting. Both bus subscriptions live in one CompositeDisposable
 * between bind and unbind, and onDispose removes the component and the layer.
 */
package com.yy.live.module.giftdanmu;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.giftdanmu.model.DanMuMedalParseManage;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.basicfunction.danmu.filter.DanMuCommentFilter;
import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.DanmuData;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;

import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The channel danmaku module: it puts the danmaku layer (LiveChannelDanMuComponent) at the bottom
 * of the room's main layer and makes bullets of the channel's chat lines that the danmaku filter
 * takes: the sender's noble and role icons and medals, emoticons, noble emotions and channel
 * tickets drawn into the text. Lines still waiting go when the channel is left.
 */
public class GiftDanMu extends ELBasicModule {
    private static final String TAG = "GiftDanMu";
    private static final List<RichTextManager.Feature> FEATURES = Arrays.asList(
            RichTextManager.Feature.CHANNELAIRTICKET, RichTextManager.Feature.EMOTICON,
            RichTextManager.Feature.NOBLEGIFEMOTION);
    /**
     * ARGB color of each bullet's background, partly transparent through its 0xCC alpha.
     */
    private static final int BACKGROUND = 0xCC252525;

    private final DanMuMedalParseManage mMedals = new DanMuMedalParseManage();
    private final CompositeDisposable mEvents = new CompositeDisposable();
    private RelativeLayout mLayer;

    @Override
    public void init(ELModuleContext moduleContext, String extendInfo) {
        super.init(moduleContext, extendInfo);
        // Text settings and medal types are prepared before the view checks, so they are ready
        // even when no layer can be added.
        DanmuTextManager.init();
        mMedals.initDanMuModelType();
        ViewGroup mainLayer = moduleContext.getView(0);
        // Without a context or a main layer, no danmaku layer or component is made; with no
        // context, incoming messages are also dropped.
        if (mContext == null || mainLayer == null) {
            return;
        }
        mLayer = new RelativeLayout(mContext);
        // A fresh id lets loadFragment place the component in this layer.
        mLayer.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and content height, on the bottom edge lifted by danmu_layer_margin_bottom.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.danmu_layer_margin_bottom);
        mainLayer.addView(mLayer, params);
        ViewUtils.loadFragment(mContext, mLayer.getId(), mComponent.getChildFragmentManager(), null,
                LiveChannelDanMuComponent.class, TAG);
    }

    @Override
    public void onEventBind() {
        // Already subscribed; a second subscription would queue every bullet twice.
        if (mEvents.size() > 0) {
            return;
        }
        mEvents.add(RxBus.getDefault().register(IChannelLinkClient_onChannelMessage_EventArgs.class)
                .subscribe(args -> onChannelMessage(args.getMessage())));
        mEvents.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class)
                .subscribe(args -> LiveDanMuUtil.getInstance().stopDanmu()));
    }

    @Override
    public void onEventUnBind() {
        // clear disposes the subscriptions but leaves the container usable, so its size is back to
        // 0 and a later bind subscribes again.
        mEvents.clear();
    }

    private void onChannelMessage(ChannelMessage message) {
        // Only messages that DanMuCommentFilter intercepts become bullets.
        if (message == null || mContext == null || !DanMuCommentFilter.INSTANCE.intercept(message)) {
            return;
        }
        Spannable span = DanMuCommentFilter.INSTANCE.getSpannable(mContext, message, FEATURES);
        if (span == null) {
            return;
        }
        // Medals are added after the rich text, to the span already made.
        span = mMedals.parseDanMuSpannable(mContext, message, span);
        MLog.info(TAG, "bullet %s", span);
        // The plain text, sender uid and full text travel with the span; LiveDanMuUtil decides
        // whether a bullet is queued.
        LiveDanMuUtil.getInstance().addDanmu(mContext, new DanmuData(span, message.pureText, 0, Color.WHITE, 0,
                message.uid, false, message.text, BACKGROUND));
    }

    private Fragment layer() {
        // Null while the component has no host, so orientation changes and removal are skipped
        // then.
        return mComponent == null || mComponent.getHost() == null ? null
                : mComponent.getChildFragmentManager().findFragmentByTag(TAG);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        Fragment layer = layer();
        if (layer instanceof LiveChannelDanMuComponent) {
            ((LiveChannelDanMuComponent) layer).onOrientationChanged(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        // The fragment is removed before the layer it sits in, and the layer is then taken out of
        // whatever parent holds it.
        if (layer() != null) {
            ViewUtils.removeComponent(mContext, mComponent.getChildFragmentManager(), TAG, false);
        }
        if (mLayer != null && mLayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
        }
        // The base dispose runs last, after this module's views are gone.
        super.onDispose();
    }
}
