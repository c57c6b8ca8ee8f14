/*
 * Supplies the pages of a clip view pager that lists replays, each showing a title, a play count
 * and a cover image loaded by URL. Callers fill the list with setData or addAll, and set the
 * replay type and anchor name before pages are bound, because getView reads them when it builds a
 * page and when a tap happens. Tapping a page's image sends a statistic event, finishes the
 * hosting activity and opens that replay.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.mobilelive.clipviewpager.ClipViewPager;
import com.yy.mobile.ui.widget.autoscrollviewpager.RecyclingPagerAdapter;
import com.yy.mobile.util.FP;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.LeaveReplayInfo;
import com.yymobile.core.mobilelive.MobileLiveConstant;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class LeaveReplayAdapter extends RecyclingPagerAdapter {

    /**
     * Backing list for every page; getCount returns its size and getView reads it by position, so
     * it is only changed through the methods below, each of which calls notifyDataSetChanged.
     */
    private final List<LeaveReplayInfo.LeaveReplayPageInfo> mDataList = new ArrayList<LeaveReplayInfo.LeaveReplayPageInfo>();

    private final Context mContext;

    private final ClipViewPager mViewPager;

    /**
     * Picks the statistic event code on tap: exactly 1 sends "0003", any other value including the
     * default 0 sends "0009".
     */
    private int mReplayType;

    /**
     * Used only to build a fallback page title when an entry has no title of its own.
     */
    private String mAnchorName;

    public LeaveReplayAdapter(final Context context, ClipViewPager viewPager) {
        mContext = context;
        mViewPager = viewPager;
    }

    /**
     * 设置播放列表
     *
     * @param list
     */
    public void setData(List<LeaveReplayInfo.LeaveReplayPageInfo> list) {
        // A null or empty list is ignored, so setData never empties the pager; clearData is the
        // way to remove all pages.
        if (FP.empty(list)) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setReplayType(int type) {
        this.mReplayType = type;
    }
    public void setReplayAnchorName(String name){
        mAnchorName = name;

    }

    /**
     * 清空
     */
    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates, so the same entry given twice shows as two pages.
     */
    public void addAll(List<LeaveReplayInfo.LeaveReplayPageInfo> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Turns a viewer count into display text: 0 or negative gives "0", 9999 gives "9999", 25000
     * passes 2.5 to the format resource, and anything above 9,990,000 gives the fixed cap "999W+".
     */
    private String getCountString(final int num) {
        if (num <= 0) {
            return "0";
        }
        if (num > 9990000) {
            return "999W+";
        }
        if (num >= 10000) {
            return mContext.getResources().getString(R.string.mobile_live_leave_replay_audience_format,
                    num / 10000f);
        } else {
            return String.valueOf(num);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // View holder pattern: a fresh view is inflated and its child lookups are cached in the
        // tag, and a recycled view reuses that tag, so every view passed back must have come from
        // this method.
        LeaveReplayInfoHolder holder = null;
        if (convertView == null) {
            holder = new LeaveReplayInfoHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_leave_replay_adapter
                    , null);
            holder.viewContainer = (LinearLayout) convertView.findViewById(R.id.leave_replay_container);
            holder.replayImg = (RecycleImageView) convertView.findViewById(R.id.imgReplay);
            holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_replayTitle);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_replayNum);
            convertView.setTag(holder);
        } else {
            holder = (LeaveReplayInfoHolder) convertView.getTag();
        }

        // Position must be below getCount; a null entry leaves the recycled view showing its
        // previous content and click listener.
        final LeaveReplayInfo.LeaveReplayPageInfo info = mDataList.get(position);
        if (info != null) {
            // Title fallback order: the entry's own title, then the anchor name followed by a
            // fixed suffix, then a fixed default text.
            if (info.title != null && info.title.length() > 0) {
                holder.tvTitle.setText(info.title);

            } else {
                if (mAnchorName != null && mAnchorName.length() > 0) {
                    holder.tvTitle.setText(mAnchorName + "正在直播");

                } else {
                    holder.tvTitle.setText("手机YY新人正在直播");
                }

            }
            // The shown count is recordViewer plus guestCount, formatted by getCountString, e.g.
            // 8000 + 4000 gives 12000, which passes 1.2 to the format resource.
            holder.tvNum.setText(getCountString(info.recordViewer + info.guestCount) + "播放");
            ImageLoader.loadImage(info.imageUrl, holder.replayImg, ImageConfig.defaultImageConfig(),
                    R.drawable.default_mob_live_drawable);

            // The listener is replaced on every bind, so a recycled view always opens the entry
            // now at its position.
            holder.imgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is dropped while the pager reports that it is changing its current
                    // item, so a swipe does not open a replay.
                    if (mViewPager.isChangeCurrentItem()) {
                        return;
                    }

                    if (mReplayType == 1) {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                                .sendEventStatistic(LoginUtil.getUid(), "50402", "0003");
                    } else {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                                .sendEventStatistic(LoginUtil.getUid(), "50402", "0009");
                    }

                    ((BasePluginEntLiveActivity) mContext).finish();
                    // The hosting activity has already been finished here, and mContext must be a
                    // BasePluginEntLiveActivity or the cast just above throws; the replay is then
                    // opened with this entry's ids, URLs and title.
                    LiveNavigationUtils.toMobileLiveReplayWithTitle(mContext, info.liveId,
                            info.anchorUid, info.videoUrl, info.imageUrl, info.title, MobileLiveConstant
                                    .TO_MOBILE_LIVE_REPLAY_PATH_BY_LEAVE);
                }
            });
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Caches the child views of one inflated page so rebinding avoids repeated findViewById calls.
     */
    private static class LeaveReplayInfoHolder {
        LinearLayout viewContainer;
        RecycleImageView replayImg;
        TextView tvTitle;
        TextView tvNum;
        RelativeLayout imgLayout;
    }

}
