/*
 * A view controller driven by bus events. onEventBind attaches the handlers, and most of them run
 * synchronously and do nothing until the view exists. onViewCreated finds the widgets, empties
 * them, and queries only when already in a channel. query records the top mic as mAnchorUid, and
 * every answer handler compares its anchor uid with that field, so late replies for an earlier
 * anchor are ignored. Join, leave, kick-off and top-mic changes reset the strip through clear and,
 * when a channel remains, query again.
 */
package com.yy.mobile.ui.richtop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IAdvertisementClient_removeAd_EventArgs;
import com.duowan.mobile.entlive.events.IAdvertisementClient_updateAd_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryHourRankInfoRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryLiveCountError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryLiveCountRsp_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryWeekTotalRsp_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankNotify_EventArgs;
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankRsp_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rich-top strip at the top of the room: the anchor's (the top mic's) contributors of this live
 * (the first portraits and how many), the contribution of the week, the places on the hour rank and
 * among the week's stars, and the room's ad. The strip asks for them when it is made in a channel,
 * on each join and when the top mic changes; answers about another anchor are dropped; leaving the
 * channel (or a kick-off) empties it. A tap tells the click listeners, each once.
 */
public class RichTopAccess extends AbstractViewController {
    private static final String TAG = "RichTopAccess";
    /** Portraits of contributors shown at most. */
    static final int MAX_PORTRAITS = 3;

    public enum EnvType {
        LIVE
    }

    /**
     * Used only in the query log line; LIVE is the only value.
     */
    private final EnvType mEnvType;
    /**
     * Passed to queryRichTop; it is never null, because setMobileType maps null to an empty
     * string.
     */
    private String mMobileType = "";
    /**
     * The LinkedHashSet keeps listeners in the order they were added and ignores a listener added
     * twice; onDestroy empties it.
     */
    private final Set<View.OnClickListener> mClickListeners = new LinkedHashSet<>();
    /**
     * The top mic uid of the latest query, set back to 0 on leave or kick-off; an answer is used
     * only when its uid equals this field.
     */
    private long mAnchorUid;
    private LinearLayout mPortraits;
    private TextView mCount;
    private TextView mWeekTotal;
    private TextView mHourRank;
    private TextView mWeekStar;
    private RecycleImageView mAd;
    /**
     * Created on the first bind and reused on later binds.
     */
    private EventBinder mRichTopAccessSniperEventBinder;

    public RichTopAccess(EnvType envType) {
        mEnvType = envType;
    }

    public void setMobileType(String mobileType) {
        mMobileType = mobileType == null ? "" : mobileType;
    }

    /** A listener told of taps on the strip; one already added is not added again. */
    public void addClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mClickListeners.add(listener);
        }
    }

    public void setComponentVisibility(int hashCode, int visibility) {
        // Applies the visibility to the whole root view, and does nothing before the view exists.
        if (mRootView != null) {
            mRootView.setVisibility(visibility);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_richtop_access, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        mPortraits = (LinearLayout) view.findViewById(R.id.ll_richtop_portraits);
        mCount = (TextView) view.findViewById(R.id.tv_richtop_count);
        mWeekTotal = (TextView) view.findViewById(R.id.tv_richtop_week_total);
        mHourRank = (TextView) view.findViewById(R.id.tv_richtop_hour_rank);
        mWeekStar = (TextView) view.findViewById(R.id.tv_richtop_week_star);
        mAd = (RecycleImageView) view.findViewById(R.id.iv_richtop_ad);
        // Each listener is in the set only once, so it runs once per tap; listeners added after
        // the view is made are still called, because the set is read at tap time.
        view.setOnClickListener(v -> {
            for (View.OnClickListener listener : mClickListeners) {
                listener.onClick(v);
            }
        });
        // clear runs before any query, so the widgets start empty and the hour rank shows its "no
        // rank" text.
        clear();
        // Outside a channel nothing is requested; the next onJoinChannelSuccess queries instead.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            query();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the listeners are dropped here; the event binding is undone through onEventUnBind.
        mClickListeners.clear();
    }

    /** Asks for the top mic's rich top and week-star place. */
    private void query() {
        // The uid is stored before the requests go out, so answers that arrive right after already
        // find the uid to match.
        mAnchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        MLog.info(TAG, "query env=%s anchor=%d", mEnvType, mAnchorUid);
        ICoreManagerBase.getCore(IRichTopCore.class).queryRichTop(mAnchorUid, mMobileType);
        ICoreManagerBase.getCore(IWeekStarCore.class).queryWeekStarRank(mAnchorUid);
    }

    /** Empties the strip: no contributors, no places, no ad. */
    private void clear() {
        mPortraits.removeAllViews();
        mCount.setText("");
        mWeekTotal.setText("");
        mHourRank.setText(R.string.richtop_hour_rank_none);
        mWeekStar.setVisibility(View.GONE);
        mAd.setVisibility(View.GONE);
    }

    private boolean isAnchor(long uid) {
        // The null check keeps answer handlers from touching mRootView's context before the view
        // exists.
        return mRootView != null && uid == mAnchorUid;
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        // A join with no view yet does nothing; onViewCreated queries when the view is later made
        // inside a channel.
        if (mRootView != null) {
            clear();
            query();
        }
    }

    /**
     * Two handlers receive the same leave event: this one only logs, and the synchronous one below
     * resets the strip.
     */
    @BusEvent
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        MLog.info(TAG, "left the channel of anchor %d", mAnchorUid);
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        if (mRootView != null) {
            // Resetting the anchor uid makes answers still on their way for the old anchor fail
            // isAnchor, so they cannot refill the emptied strip.
            mAnchorUid = 0;
            clear();
        }
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        if (mRootView != null) {
            // A kick-off empties the strip the same way leaving the channel does.
            mAnchorUid = 0;
            clear();
        }
    }

    /** A new top mic is another anchor: its rich top replaces the last one's. */
    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        // Only a change of top mic refetches; a mic-queue update that keeps the same top mic
        // leaves the strip as it is.
        if (mRootView != null && ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() != mAnchorUid) {
            clear();
            query();
        }
    }

    /** The strip has no true-love part: the anchor's room is only logged. */
    @BusEvent(sync = true)
    public void onQueryAnchorRoomId(ITrueLoveClient_onQueryAnchorRoomId_EventArgs args) {
        MLog.info(TAG, "anchor %d is in room %d", args.getAnchorUid(), args.getRoomId());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryLiveCountRsp(IRichTopClient_onQueryLiveCountRsp_EventArgs args) {
        if (!isAnchor(args.getAnchorUid())) {
            return;
        }
        mCount.setText(mRootView.getContext().getString(R.string.richtop_live_count, args.getCount()));
        mPortraits.removeAllViews();
        List<String> logos = args.getTopLogos();
        // 24 dp converted to pixels, used as both sides of each square portrait.
        int size = DensityUtil.dip2px(mRootView.getContext(), 24);
        // With five logos only the first three are shown; a null list leaves the portraits empty,
        // since they were removed just above.
        for (int i = 0; logos != null && i < logos.size() && i < MAX_PORTRAITS; i++) {
            CircleImageView portrait = new CircleImageView(mRootView.getContext());
            ImageLoader.loadImage(portrait, logos.get(i), R.drawable.default_portrait);
            mPortraits.addView(portrait, new LinearLayout.LayoutParams(size, size));
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryLiveCountError(IRichTopClient_onQueryLiveCountError_EventArgs args) {
        if (isAnchor(args.getAnchorUid())) {
            // An error for the current anchor empties the portraits and the count, but leaves the
            // week total and both ranks as they were.
            mPortraits.removeAllViews();
            mCount.setText("");
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryWeekTotalRsp(IRichTopClient_onQueryWeekTotalRsp_EventArgs args) {
        if (isAnchor(args.getAnchorUid())) {
            // The total is formatted by StringUtils.formatCommonSeperate before it fills the
            // string resource.
            mWeekTotal.setText(mRootView.getContext().getString(R.string.richtop_week_total,
                    StringUtils.formatCommonSeperate(args.getTotal())));
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQueryHourRankInfoRsp(IRichTopClient_onQueryHourRankInfoRsp_EventArgs args) {
        if (!isAnchor(args.getAnchorUid())) {
            return;
        }
        // A rank of 0 or below shows the same "no rank" text that clear sets.
        if (args.getRank() > 0) {
            mHourRank.setText(mRootView.getContext().getString(R.string.richtop_hour_rank, args.getRank()));
        } else {
            mHourRank.setText(R.string.richtop_hour_rank_none);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onWeekStarRankRsp(IWeekStarClient_onWeekStarRankRsp_EventArgs args) {
        showWeekStar(args.getAnchorUid(), args.getRank());
    }

    /**
     * The answer to queryWeekStarRank and this later push both go through showWeekStar, so a push
     * changes the place the same way an answer does.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onWeekStarRankNotify(IWeekStarClient_onWeekStarRankNotify_EventArgs args) {
        showWeekStar(args.getAnchorUid(), args.getRank());
    }

    /** The anchor's place among the week's stars; hidden when it has none. */
    private void showWeekStar(long anchorUid, int rank) {
        if (!isAnchor(anchorUid)) {
            return;
        }
        if (rank > 0) {
            mWeekStar.setText(mRootView.getContext().getString(R.string.richtop_week_star, rank));
            mWeekStar.setVisibility(View.VISIBLE);
        } else {
            mWeekStar.setVisibility(View.GONE);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void updateAd(IAdvertisementClient_updateAd_EventArgs args) {
        if (mRootView != null) {
            // Ads are not tied to an anchor, so every update shows its image; only removeAd, clear
            // or a later update changes it.
            ImageLoader.loadImage(mAd, args.getImageUrl(), R.drawable.default_portrait);
            mAd.setVisibility(View.VISIBLE);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void removeAd(IAdvertisementClient_removeAd_EventArgs args) {
        if (mRootView != null) {
            mAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventBind() {
        if (mRichTopAccessSniperEventBinder == null) {
            mRichTopAccessSniperEventBinder = new RichTopAccess$$EventBinder();
        }
        mRichTopAccessSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind finds no binder and does nothing.
        if (mRichTopAccessSniperEventBinder != null) {
            mRichTopAccessSniperEventBinder.unBindEvent();
        }
    }
}
