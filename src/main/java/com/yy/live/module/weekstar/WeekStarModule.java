/*
 * Tracks the week-star activity for the current top mic and shows its entry to match. queryAct
 * records the anchor, clears the activity URL and asks IWeekStarCore. onMobStarActRsp accepts only
 * the answer for that anchor and stores the URL, and updateEntry combines that URL with the
 * slide-menu flag. The activity's web pages reach this module through the web-view events, which
 * either open a popup by tag or post a message into the public chat.
 */
package com.yy.live.module.weekstar;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IWeekStarClient_onMobStarActRsp_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.weekstar.message.WeekStarChuanYunJianMessage;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_applyTreasureDiaglog_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showPublicChatMessage_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.dialog.WeekStarWebPopupComponent;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

/**
 * 周星: the week-star activity of the room. In a channel (and on each join) it asks whether the
 * activity is on for the top mic; while it is, its entry shows (not while the slide menu is open)
 * and a tap opens the activity's page. The activity's pages may ask for the treasure dialog (a web
 * popup with their page) and put a message (穿云箭) into the public chat.
 */
public class WeekStarModule extends ELBasicModule implements EventCompat {
    private static final String TAG = "WeekStarModule";
    static final String PAGE_TAG = "WeekStarActPage";
    static final String TREASURE_TAG = "WeekStarTreasureDialog";

    /**
     * Null when init found no context or parent, and after dispose; every use checks for that.
     */
    private ImageView mEntry;
    /**
     * The top mic that the last query was for; answers about any other anchor are dropped.
     */
    private long mAnchorUid;
    /**
     * Non-empty only while the activity is on for mAnchorUid.
     */
    private String mActUrl;
    private boolean mSlideMenuShowing;
    private EventBinder mWeekStarModuleSniperEventBinder;

    @Override
    public void init(ELModuleContext moduleContext, String extendInfo) {
        super.init(moduleContext, extendInfo);
        ViewGroup parent = moduleContext.getView(0);
        // Without a context or parent, no entry is made and no query is sent here. Later joins
        // still query, and updateEntry skips the missing view.
        if (mContext == null || parent == null) {
            return;
        }
        mEntry = new ImageView(mContext);
        mEntry.setId(R.id.weekstar_entry);
        mEntry.setImageResource(R.drawable.ic_week_star_entry);
        mEntry.setVisibility(ViewGroup.GONE);
        // The URL is read at tap time, so the entry opens whatever page the latest answer gave.
        mEntry.setOnClickListener(v -> showPage(mActUrl, PAGE_TAG));
        // A 48dp square at the right edge, centred vertically.
        int size = DensityUtil.dip2px(mContext, 48);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        parent.addView(mEntry, params);
        // A module created inside a channel queries at once; otherwise onJoinChannelSuccess does.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            queryAct();
        }
    }

    @Override
    public void onDispose() {
        // The entry is detached from whichever parent it has and dropped, so later events leave
        // the view alone.
        if (mEntry != null && mEntry.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEntry.getParent()).removeView(mEntry);
        }
        mEntry = null;
        super.onDispose();
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }

    private void queryAct() {
        // The anchor is stored before the query so that onMobStarActRsp can match the answer. The
        // URL is cleared so that the previous anchor's entry stays hidden until the new answer
        // comes.
        mAnchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        mActUrl = null;
        updateEntry();
        ICoreManagerBase.getCore(IWeekStarCore.class).queryMobStarAct(mAnchorUid);
    }

    /** The entry shows while the activity is on and the slide menu is closed. */
    private void updateEntry() {
        if (mEntry != null) {
            // Example: with the URL set and the slide menu open, the entry is GONE. Closing the
            // menu makes it VISIBLE again, since both inputs are kept in fields.
            boolean show = !StringUtils.isEmpty(mActUrl) && !mSlideMenuShowing;
            mEntry.setVisibility(show ? ViewGroup.VISIBLE : ViewGroup.GONE);
        }
    }

    private void showPage(String url, String tag) {
        // An empty URL, or an activity that checkActivityValid rejects, opens nothing; each call
        // builds a new popup under the given tag.
        if (StringUtils.isEmpty(url) || !checkActivityValid()) {
            return;
        }
        new WeekStarWebPopupComponent()
                .setUrl(url)
                .setBackgroundTransparent(true)
                .show(mContext.getSupportFragmentManager(), tag);
    }

    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        queryAct();
    }

    @BusEvent(sync = true)
    public void onSlideFunctionComponentStateChanged(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs args) {
        mSlideMenuShowing = args.getIsShow();
        updateEntry();
    }

    @BusEvent
    public void applyTreasureDiaglog(IWebViewClient_applyTreasureDiaglog_EventArgs args) {
        // The treasure dialog uses the same popup as the activity page, under its own tag.
        showPage(args.getUrl(), TREASURE_TAG);
    }

    @BusEvent
    public void showPublicChatMessage(IWebViewClient_showPublicChatMessage_EventArgs args) {
        // Empty messages are dropped.
        if (StringUtils.isEmpty(args.getMessage())) {
            return;
        }
        WeekStarChuanYunJianMessage message = new WeekStarChuanYunJianMessage();
        message.text = args.getMessage();
        // The message carries the current channel's top sid and goes to the default RxBus, not to
        // PluginBus.
        message.sid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        RxBus.getDefault().post(new AppendChannelMessageEvent(message));
    }

    /** The activity's answer about the anchor in the room; one about another anchor is old. */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onMobStarActRsp(IWeekStarClient_onMobStarActRsp_EventArgs args) {
        if (args.getAnchorUid() != mAnchorUid) {
            MLog.info(TAG, "act answer for anchor %d, not %d", args.getAnchorUid(), mAnchorUid);
            return;
        }
        // A closed activity clears the URL, which hides the entry.
        mActUrl = args.isOpen() ? args.getUrl() : null;
        updateEntry();
    }

    @Override
    public void onEventBind() {
        // The base bind runs first; the binder is built once and then reused.
        super.onEventBind();
        if (mWeekStarModuleSniperEventBinder == null) {
            mWeekStarModuleSniperEventBinder = new WeekStarModule$$EventBinder();
        }
        mWeekStarModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mWeekStarModuleSniperEventBinder != null) {
            mWeekStarModuleSniperEventBinder.unBindEvent();
        }
    }
}
