/*
 * Turns a flat list of replay entries into two-column list rows and binds each half to a cover
 * image, title and viewer count. setData and clearData update the flat list mLiveList.
 * parseDoubleItemData then rebuilds the row list mData from it in pairs, and notifyDataSetChanged
 * makes the list redraw through getView. getView reuses one holder per row view and fills both
 * halves through setMobileLiveItemLive, which also wires the click that opens the replay. The
 * shown count is recorded viewers plus guests, shortened to a "W" unit from 100000 up.
 */
package com.yy.mobile.ui.mobilelive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.PressedRecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BasePluginEntLiveActivity;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.util.FP;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.AnchorReplayInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveConstant;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class AnchorReplayAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, as the navigation context on click, and for the activity-type check
     * before a click is handled.
     */
    private Context mContext;
    // item数据数组
    private List<AnchorReplayDoubleItemInfo> mData = new ArrayList<AnchorReplayDoubleItemInfo>();
    // 保存数据列表
    private List<AnchorReplayInfo.AnchorReplayPageInfo> mLiveList = new ArrayList<AnchorReplayInfo.AnchorReplayPageInfo>();

    /**
     * Holder of the row that getView bound most recently; each call overwrites it, so it only
     * means something within one getView.
     */
    private AnchorReplayAdapter.DoubleItemViewHolder holder;

    public AnchorReplayAdapter(Context context) {
        this.mContext = context;
    }

    @Override public int getCount() {
        return mData.size();
    }

    @Override public AnchorReplayDoubleItemInfo getItem(int position) {
        return mData.get(position);
    }

    @Override public long getItemId(int position) {
        // Every row reports the same id.
        return 0;
    }

    /**
     * 万单位转换，大于等于100000时以W单位显示
     */
    public String formatCount(int total) {
        // Integer division drops the remainder: 123456 gives "12W", 100000 gives "10W" and 99999
        // stays "99999".
        return total < 100000 ? String.valueOf(total) : String.valueOf(total / 10000) + "W";
    }

    // 解析双列控件数据
    public void parseDoubleItemData() {
        // Appends to mData without clearing it, so callers clear mData first or rows would be
        // duplicated; an empty flat list adds nothing.
        if (FP.empty(mLiveList)) {
            return;
        }
        AnchorReplayDoubleItemInfo itemInfo = null;
        // 判断是否为偶数个
        int nSize = mLiveList.size();
        // 偶数个
        if (nSize % 2 == 0) {
            // Pairs index i with i + 1; for 4 entries this makes rows (0,1) and (2,3).
            for (int i = 0; i < nSize - 1; i += 2) {
                itemInfo = new AnchorReplayDoubleItemInfo();
                itemInfo.setLeftData(mLiveList.get(i));
                itemInfo.setRightData(mLiveList.get(i + 1));
                mData.add(itemInfo);
            }
        }
        // 奇数个
        else {
            // The loop stops before the last index: for 5 entries it makes rows (0,1) and (2,3),
            // leaving index 4 for the single row below.
            for (int i = 0; i < nSize - 1; i += 2) {
                itemInfo = new AnchorReplayDoubleItemInfo();
                itemInfo.setLeftData(mLiveList.get(i));
                itemInfo.setRightData(mLiveList.get(i + 1));
                mData.add(itemInfo);
            }
            // 将最后一条单条数据添加进去
            itemInfo = new AnchorReplayDoubleItemInfo();
            // The odd entry gets a row with only a left half; right stays null, so getView hides
            // that side.
            itemInfo.setLeftData(mLiveList.get(nSize - 1));
            mData.add(itemInfo);
        }
    }

    public void setData(List<AnchorReplayInfo.AnchorReplayPageInfo> liveList, boolean isResh) {
        // An empty input returns before anything changes, so the current rows stay and no redraw
        // happens.
        if (FP.empty(liveList)) {
            return;
        }

        //清空旧数据
        if (isResh) {
            mLiveList.clear();
        }

        // Rows are always rebuilt from the whole flat list, so on an appended page an odd leftover
        // entry from the previous page is paired with the first new entry instead of staying
        // alone.
        mData.clear();
        mLiveList.addAll(liveList);
        parseDoubleItemData();
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        mLiveList.clear();
        // mLiveList is cleared as well, so no rows are rebuilt from earlier data.
        parseDoubleItemData();
        notifyDataSetChanged();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view inflates the layout once and caches its eight child views in a holder
        // stored as the tag; a recycled view reads that holder back.
        if (null == convertView) {
            convertView =
                    LayoutInflater.from(mContext).inflate(R.layout.item_anchor_replay_adapter, parent, false);
            holder = new AnchorReplayAdapter.DoubleItemViewHolder();

            holder.left.container = convertView.findViewById(R.id.mobile_replay_container_left);
            holder.left.thumb = (PressedRecycleImageView) convertView.findViewById(R.id.mob_lvbc_thumb_l);
            holder.left.liveDesc = (TextView) convertView.findViewById(R.id.mob_lvbc_replaydesc_l);
            holder.left.totalWatch = (TextView) convertView.findViewById(R.id.mob_lvbc_ever_seen_l);

            holder.right.container = convertView.findViewById(R.id.mobile_replay_container_right);
            holder.right.thumb = (PressedRecycleImageView) convertView.findViewById(R.id.mob_lvbc_thumb_r);
            holder.right.liveDesc = (TextView) convertView.findViewById(R.id.mob_lvbc_replaydesc_r);
            holder.right.totalWatch = (TextView) convertView.findViewById(R.id.mob_lvbc_ever_seen_r);

            convertView.setTag(holder);
        } else {
            holder = (AnchorReplayAdapter.DoubleItemViewHolder) convertView.getTag();
        }

        AnchorReplayAdapter.AnchorReplayDoubleItemInfo item = getItem(position);
        if (item == null) return convertView;

        // The left half shows flat entry 2*position and the right half 2*position+1; row 3, for
        // example, covers entries 6 and 7.
        setMobileLiveItemLive(position * 2, holder.left, item.left);
        setMobileLiveItemLive(position * 2 + 1, holder.right, item.right);

        return convertView;
    }

    public void setMobileLiveItemLive(int position, AnchorReplayAdapter.MobileReplaViewHolder holderItem,
            final AnchorReplayAdapter.AnchorReplayItemInfo info) {
        // Both branches set the child views' state because row views are recycled: a half that was
        // hidden for a trailing single entry must be made visible again when its view is reused
        // for a full row.
        if (holderItem != null && info != null) {
            holderItem.container.setVisibility(View.VISIBLE);
            holderItem.thumb.setVisibility(View.VISIBLE);
            holderItem.liveDesc.setVisibility(View.VISIBLE);
            holderItem.totalWatch.setVisibility(View.VISIBLE);

            holderItem.totalWatch.setText(formatCount(info.recordViewer));
            holderItem.liveDesc.setText(info.title);
            ImageLoader.loadImage(info.imageUrl, holderItem.thumb, ImageConfig.defaultImageConfig(),
                    R.drawable.default_mob_live_drawable);
            holderItem.container.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Inside a plugin live activity whose logged-in user is currently
                    // broadcasting, the tap does nothing: no statistic is sent and no replay is
                    // opened.
                    if (mContext instanceof BasePluginEntLiveActivity &&
                            ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                        return;
                    }
                    // 统计主播回看点击
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                            LoginUtil.getUid(), "1905", "0010");
                    // Navigation follows the click statistic and passes the entry's id, anchor
                    // uid, video and cover URLs and title, together with the tab-origin path
                    // constant.
                    LiveNavigationUtils.toMobileLiveReplayWithTitle(mContext, info.liveId, info.anchorUid, info.videoUrl,
                            info.imageUrl, info.title, MobileLiveConstant.TO_MOBILE_LIVE_REPLAY_PATH_BY_TAB);
                }
            });
        } else {
            //如果为最后一项单个控件则不显示
            if (holderItem != null) {
                // Only the three content views are hidden, and the container keeps its visibility;
                // its click listener is removed so an empty half from a recycled view cannot open
                // an old replay.
                holderItem.thumb.setVisibility(View.GONE);
                holderItem.liveDesc.setVisibility(View.GONE);
                holderItem.totalWatch.setVisibility(View.GONE);
                holderItem.container.setOnClickListener(null);
            }
        }
    }

    /**
     * 一个ListView Item的布局可以有两个直播详情
     */
    private class DoubleItemViewHolder {
        MobileReplaViewHolder left;
        MobileReplaViewHolder right;

        /**
         * Both halves are created up front so getView can assign child views to them without null
         * checks.
         */
        public DoubleItemViewHolder() {
            left = new MobileReplaViewHolder();
            right = new MobileReplaViewHolder();
        }
    }

    private static class MobileReplaViewHolder {
        View container;
        PressedRecycleImageView thumb;
        TextView liveDesc;
        TextView totalWatch;
    }

    /**
     * 直播回放数据封装
     */
    private static class AnchorReplayItemInfo {
        String liveId;     // 直播id
        String imageUrl;   // 封面图片地址
        /**
         * Holds recorded viewers plus guests, as set by setLeftData or setRightData.
         */
        int recordViewer;  // 总观看
        String title;  //直播标题
        String videoUrl; // 回看地址
        long anchorUid;  // 主播Id
    }

    /**
     * 双列直播信息封装
     */
    public class AnchorReplayDoubleItemInfo {
        /**
         * Null means this half is empty; the setters leave it null when given null.
         */
        AnchorReplayAdapter.AnchorReplayItemInfo left = null;
        AnchorReplayAdapter.AnchorReplayItemInfo right = null;

        public void setLeftData(AnchorReplayInfo.AnchorReplayPageInfo info) {
            if (info != null) {
                left = new AnchorReplayItemInfo();
                left.liveId = info.liveId;
                left.imageUrl = info.imageUrl;
                // The stored count adds guests to recorded viewers; for example, 100 recorded and
                // 20 guests shows 120.
                left.recordViewer = info.recordViewer + info.guestCount;
                left.videoUrl = info.videoUrl;
                left.title = info.title;
                left.anchorUid = info.anchorUid;
            }
        }

        /**
         * Mirrors setLeftData field by field, filling the right half.
         */
        public void setRightData(AnchorReplayInfo.AnchorReplayPageInfo info) {
            if (info != null) {
                right = new AnchorReplayItemInfo();
                right.liveId = info.liveId;
                right.imageUrl = info.imageUrl;
                right.recordViewer = info.recordViewer + info.guestCount;
                right.videoUrl = info.videoUrl;
                right.title = info.title;
                right.anchorUid = info.anchorUid;
            }
        }
    }
}
