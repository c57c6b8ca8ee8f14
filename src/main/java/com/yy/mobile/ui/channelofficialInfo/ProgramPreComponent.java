/*
 * Shows a list of program previews that the user can expand, reserve and cancel. onCreateView
 * sizes the thumbnails from the screen width, attaches the adapter, shows loading, requests the
 * list from IChannelOfficialInfoCore and starts a 10-second timeout. The reply arrives as a bus
 * event. It fills the adapter, resets the expanded row to the first one, records the event ids
 * and, when the user is logged in, asks for their reservation states. Login, logout, kick-off and
 * reserve-result events then update each item's isFollow flag and fans count in place. The index
 * of the expanded row lives in the core rather than in the adapter. The event binder is bound in
 * onViewCreated and released in onDestroyView.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.widget.ListViewForScrollView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProgramPreComponent extends Component {
    public static final String TAG = "ProgramPreComponent";
    public static final String KEY_EXPAND_ID = "key_expand_id";
    public static String DEFAULT_PREVIEW_CONTENT_DESC = "这个YY直播有点意思！千万别点错！"; // 直播预告缩略图默认文字介绍

    private ListViewForScrollView mListView;
    private ProgramPreAdapter mAdapter;

    /**
     * Rebuilt from each non-empty list reply. It serves two purposes: only reserve results whose
     * id is in this list are applied, and it is the id set sent when asking for reservation
     * states.
     */
    private List<Integer> mEventIds = new ArrayList<>(); //预告列表的活动id

    /**
     * Thumbnail height is the screen width times this ratio, truncated. For example, a width of
     * 1080 px gives 1080 × 0.56 = 604.8, stored as 604.
     */
    private static float PRE_THUMB_ASPECT_RATIO = 0.56f;
    private SimpleDateFormat mSimpleDateFormat = CommonUtils.getSimpleDateFormat("MM月dd日HH点"); //直播时间

    /**
     * Set once by initThumbHeight and applied to each newly inflated row's thumbnail in
     * initViewHolder.
     */
    private int preThumbHeight;

    public static ProgramPreComponent newInstance() {
        ProgramPreComponent fragment = new ProgramPreComponent();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_pre_list_layout, container, false);
        mListView = (ListViewForScrollView) view.findViewById(R.id.program_pre_list_view);
        // Must run before any row is inflated, because initViewHolder reads preThumbHeight.
        initThumbHeight();
        mAdapter = new ProgramPreAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        showLoading(view);
        loadData();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Fires if no list reply arrives within the delay. If rows are already shown it keeps them and
     * only calls checkNetToast; otherwise it shows the network error view.
     */
    private Runnable checkRequestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                checkNetToast();
            } else {
                showNetworkErr();
            }
        }
    };

    private void loadData() {
        // 10 * 1000 ms is 10 seconds. The timeout is posted before the request so that a reply can
        // cancel it. removeCallbacks drops every pending post of this runnable, so retries that
        // post it again are all cancelled by one reply.
        getHandler().postDelayed(checkRequestTimeoutTask, 10 * 1000);
        ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).requestProgramPreList();
    }

    /**
     * Shared retry action for both the load-failure and no-data states. It shows loading again and
     * repeats the request with a fresh timeout.
     */
    View.OnClickListener mOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            loadData();
        }
    };

    public View.OnClickListener getLoadListener() {
        return mOnclick;
    }

    public View.OnClickListener getNoMobileLiveDataListener() {
        return mOnclick;
    }

    public void share(final ProgramPreItemInfo item) {
    }

    /**
     * Returns the same label whatever biz is passed, so every row gets the same tag text and the
     * same title padding.
     */
    private String getNavBizName(String biz) {
        return "其他";
    }


    @BusEvent
    public void onRequestProgramPreList(IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs busEventArgs) {
        // A null list or a code of -1 counts as failure. Any other code with non-null data is
        // treated as success.
        int code = busEventArgs.getCode();
        ArrayList<ProgramPreItemInfo> data = busEventArgs.getData();
        // The timeout is cancelled on every outcome, so it cannot show an error after this reply
        // has been handled.
        getHandler().removeCallbacks(checkRequestTimeoutTask);
        hideStatus();
        if (data == null || code == -1) {
            // On failure, rows from an earlier successful load stay visible and only a toast-style
            // check runs. The error view appears only when the list is empty.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                checkNetToast();
            } else {
                showNetworkErr();
            }
        } else {
            if (data.size() != 0) {
                mAdapter.setData(data);
                // Each fresh list expands its first row, because getView compares the core's
                // position with the row index.
                ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).setPreviewExpandPos(0);

                // Cleared first, so ids from an earlier list cannot match reserve results for rows
                // no longer shown.
                mEventIds.clear();
                for (ProgramPreItemInfo itemInfo : data) {
                    mEventIds.add(itemInfo.eventId);
                }
                // Reservation states are queried only for a logged-in user. A later login triggers
                // the same query from onLoginSucceed.
                if (LoginUtil.isLogined() && !FP.empty(mEventIds)) {
                    ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).isReserveProgramPreState(mEventIds);
                }
            } else {
                // An empty list clears the rows and shows the no-data view. mEventIds is left as
                // it was.
                mAdapter.clearData();
                showNoData(R.drawable.icon_none_content_data, "暂无预告，请稍后再来");
            }
        }
    }

    @BusEvent(sync = true)
    public void onReserveProgramPreState(IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs busEventArgs) {
        Map<Integer, Boolean> statusMap = busEventArgs.getStatusMap();
        // The map goes from event id to reserved flag. Rows whose id is not a key keep their
        // current state.
        mAdapter.setItemFollowState(statusMap);
    }

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        busEventArgs.getUid();
        // After login, the states for the list already loaded are fetched. Nothing is sent if no
        // list has been received yet.
        if (!FP.empty(mEventIds)) {
            ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).isReserveProgramPreState(mEventIds);
        }
    }

    @BusEvent(sync = true)
    public void onLogout(IAuthClient_onLogout_EventArgs busEventArgs) {
        // Only the reserved flags are cleared. Fan counts keep their current values.
        mAdapter.removeAllFollowStates();
    }

    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        busEventArgs.getStrReason();
        busEventArgs.getUReason();
        mAdapter.removeAllFollowStates();
    }

    /**
     * Reserve results for other events are dropped. A failed result re-enables the pending button;
     * a successful result for an event in this list applies the new state.
     */
    @BusEvent(sync = true)
    public void onReserveProgramPreResult(IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs busEventArgs) {
        boolean success = busEventArgs.getSuccess();
        int eventId = busEventArgs.getEventId();
        Uint32 act = busEventArgs.getAct();
        // eventId is boxed to Integer here, so List.contains compares by value against the stored
        // ids.
        if (success && !FP.empty(mEventIds) && mEventIds.contains(eventId)) {
            // act 0 = reserve, 1 = cancel
            boolean isOrder = act.equals(new Uint32(0));
            mAdapter.setItemFollowState(eventId, isOrder);
        } else if (!success && mAdapter.followBtn != null) {
            mAdapter.followBtn.setEnabled(true);
        }
    }

    /**
     * Keeps its own list, but holds the same item objects the reply supplied. Follow handlers
     * change isFollow and fans on those objects directly and then redraw.
     */
    private class ProgramPreAdapter extends BaseAdapter {
        /**
         * getItemViewType returns each item's viewType, so every item's viewType must lie in 0..2
         * for ListView recycling to work.
         */
        private static final int TYPE_COUNT = 3;
        private static final int DEFAULT_IS_THUMB = 0;
        private static final int HAS_VIDEO_URL = 1;

        private Context mContext;
        private List<ProgramPreItemInfo> mData = new ArrayList<>();

        ProgramPreAdapter(Context context) {
            super();
            mContext = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ProgramPreItemInfo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).viewType;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        /**
         * The button of the last reserve request. It is re-enabled when any single-item reserve
         * result is applied or a reserve request fails.
         */
        private TextView followBtn;

        /**
         * Called on every bind, so a recycled row never keeps the reserved look of the item it
         * showed before.
         */
        void showFollowState(ViewHolder holder, ProgramPreItemInfo item) {
            if (item.isFollow) {
                holder.atteBtn.setText(getResources().getString(R.string.previewed));
                holder.atteBtn.setTextColor(getResources().getColor(R.color.txt_color_four));
                holder.atteBtn.setBackgroundResource(R.drawable.transparent);
            } else {
                holder.atteBtn.setText(getResources().getString(R.string.preview));
                holder.atteBtn.setTextColor(getResources().getColor(R.color.txt_color_two));
                holder.atteBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProgramPreItemInfo preInfo = getItem(position);
            // The expanded index is read from the core on each bind. Only the row whose position
            // equals it is drawn expanded.
            boolean isChoosed = CoreFactory.getCore(IChannelOfficialInfoCore.class).getPreviewExpandPos() == position;
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mobile_live_preview_detail, parent, false);
                holder = initViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindViewHolder(holder, isChoosed, preInfo);

            // A new listener is set on every bind, capturing this row's position and expansion
            // state. Tapping the expanded row does nothing. Tapping any other row stores its
            // position in the core and redraws, which collapses the previous row.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isChoosed) {
                        CoreFactory.getCore(IChannelOfficialInfoCore.class).setPreviewExpandPos(position);
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

        public void setData(List<ProgramPreItemInfo> liveList) {
            // A null list is ignored, and the current rows are kept.
            if (liveList == null) {
                return;
            }
            mData.clear();
            mData.addAll(liveList);
            this.notifyDataSetChanged();
        }

        public void removeAllFollowStates() {
            // Nothing is redrawn when there are no rows.
            if (!FP.empty(mData)) {
                for (ProgramPreItemInfo item : mData) {
                    item.isFollow = false;
                }
                this.notifyDataSetChanged();
            }
        }

        public void clearData() {
            mData.clear();
            this.notifyDataSetChanged();
        }

        /**
         * Only the first item with a matching id is changed. Reserving adds one fan, and
         * cancelling removes one but never goes below zero; for example, fans 0 with a cancel
         * stays 0. The pending button is re-enabled even when no item matches.
         */
        public void setItemFollowState(int eventId, boolean state) {
            if (!FP.empty(mData)) {
                for (ProgramPreItemInfo item : mData) {
                    if (item.eventId == eventId) {
                        item.isFollow = state;
                        if (state) {
                            item.fans++;
                        } else {
                            if (item.fans > 0) {
                                item.fans--;
                            }
                        }
                        break;
                    }
                }
                if (followBtn != null) {
                    followBtn.setEnabled(true);
                }
                this.notifyDataSetChanged();
            }
        }

        /**
         * When there are rows, the list is redrawn even if the map is empty.
         */
        public void setItemFollowState(Map<Integer, Boolean> stateMap) {
            if (!FP.empty(mData)) {
                if (!FP.empty(stateMap)) {
                    for (ProgramPreItemInfo item : mData) {
                        if (stateMap.containsKey(item.eventId)) {
                            item.isFollow = stateMap.get(item.eventId);
                        }
                    }
                }
                this.notifyDataSetChanged();
            }
        }

        /**
         * Looks up each child view once per inflated row. The thumbnail is given full width and
         * preThumbHeight before the holder is cached in the row's tag.
         */
        ViewHolder initViewHolder(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.pre_container_d);
            holder.rlTop = (RelativeLayout) convertView.findViewById(R.id.rl_pre_top);
            holder.atteBtn = (TextView) convertView.findViewById(R.id.pre_follow_btn_d);
            holder.preInfor = (TextView) convertView.findViewById(R.id.pre_info_d);
            holder.preTitle = (TextView) convertView.findViewById(R.id.pre_title_d);
            holder.preTag = (TextView) convertView.findViewById(R.id.pre_title_tag_d);
            holder.rlThumb = (RelativeLayout) convertView.findViewById(R.id.rl_pre_thumnb_d);
            holder.thumb = (RecycleImageView) convertView.findViewById(R.id.pre_thumb_d);
            holder.thumb.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, preThumbHeight));
            holder.toPlay = (RecycleImageView) convertView.findViewById(R.id.pre_play_d);
            holder.desc = (TextView) convertView.findViewById(R.id.pre_desc_d);
            holder.cycleTips = (TextView) convertView.findViewById(R.id.pre_cycle_tips_d);
            holder.rlShare = (RelativeLayout) convertView.findViewById(R.id.rl_pre_share_d);
            holder.share = (RecycleImageView) convertView.findViewById(R.id.pre_share_d);
            return holder;
        }

        void bindViewHolder(ViewHolder holder, boolean isChoosed, final ProgramPreItemInfo preInfo) {
            // The text is the converted start time, six spaces, then the fan count with its label.
            // For example, 12 fans shows "12人预订" after the time.
            holder.preInfor.setText(DateUtils.convertTime(preInfo.timeStart) + "      " + String.valueOf(preInfo.fans) + "人预订");
            holder.preTitle.setText(preInfo.title);
            String name = getNavBizName(preInfo.biz);
            // The right padding keeps the title text clear of the tag label, scaled to the label's
            // length.
            holder.preTitle.setPadding(0, 0, paddingRightDis(name), 0);
            holder.preTag.setText(name);
            // A recycled row may carry a button that was disabled by a pending request for another
            // item, so each bind enables it again.
            holder.atteBtn.setEnabled(true);
            holder.atteBtn.setOnClickListener(new View.OnClickListener() {
                ProgramPreItemInfo item = preInfo;
                @Override
                public void onClick(View view) {
                    // Three cases: a logged-out user is sent to login; tapping one's own program
                    // (uid matches) shows a tip; anyone else sends act 1 to cancel if already
                    // reserved, or act 0 to reserve.
                    if (!LoginUtil.isLogined()) {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLogin(getActivity(), true, false);
                    } else if (LoginUtil.getUid() == item.uid) {
                        com.yy.mobile.ui.widget.toast.Toast.makeText(getContext(), mContext.getResources().getString(R.string.xianchang_follow_tips), 0).show();
                    } else {
                        Uint32 act;
                        if (item.isFollow) {
                            act = new Uint32(1);
                        } else {
                            act = new Uint32(0);
                        }
                        // Disabled to stop double taps while the request is pending. It is
                        // re-enabled by a follow result, a failed result, or the next rebind.
                        holder.atteBtn.setEnabled(false);
                        // Stored so the result handlers can re-enable this button when the reply
                        // comes back.
                        followBtn = holder.atteBtn;
                        ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).reserveProgramPreResult(item.eventId, act);
                    }
                }
            });

            showFollowState(holder, preInfo);
            // An expanded row shows the thumbnail, description, cycle tips and share area, and has
            // its own background colour. A collapsed row hides all of these.
            if (isChoosed) {
                holder.rlTop.setBackgroundColor(getResources().getColor(R.color.bg_preview_expand));
                holder.rlThumb.setVisibility(View.VISIBLE);
                holder.desc.setVisibility(View.VISIBLE);

                holder.rlShare.setVisibility(View.VISIBLE);
                if (FP.empty(preInfo.cycleTips)) {
                    holder.cycleTips.setVisibility(View.GONE);
                } else {
                    holder.cycleTips.setVisibility(View.VISIBLE);
                    holder.cycleTips.setText(preInfo.cycleTips);
                }

                if (FP.empty(preInfo.desc)) {
                    holder.desc.setVisibility(View.GONE);
                } else {
                    holder.desc.setVisibility(View.VISIBLE);
                    holder.desc.setText(preInfo.desc);
                }

                holder.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share(preInfo);
                    }
                });

                // The thumbnail is loaded only for the expanded row. The default background
                // drawable is shown if no image is available.
                ImageLoader.loadImage(preInfo.thumb, holder.thumb, ImageConfig.defaultImageConfig(),
                        R.drawable.mobile_live_default_background);

                // The play button appears only when previewType equals HAS_VIDEO_URL (1). It casts
                // mContext to Activity, which the adapter received from getActivity().
                if (preInfo.previewType == HAS_VIDEO_URL) {
                    holder.toPlay.setVisibility(View.VISIBLE);
                    holder.toPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).
                                    toPlayPreviewVideo((Activity) mContext, preInfo.video);
                        }
                    });
                } else {
                    holder.toPlay.setVisibility(View.GONE);
                }
            } else {
                holder.rlTop.setBackgroundColor(getResources().getColor(R.color.bg_preview_shrink));
                holder.rlThumb.setVisibility(View.GONE);
                holder.desc.setVisibility(View.GONE);
                holder.cycleTips.setVisibility(View.GONE);
                holder.rlShare.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the character count × dip(10) + dip(12 − count). For the two-character label
         * "其他", that is 2 × dip(10) + dip(10). A null or empty name gives 0.
         */
        int paddingRightDis(String name) {
            if (!FP.empty(name)) {
                int size = name.length();
                return size * DimenConverter.dip2px(mContext, 10) + DimenConverter.dip2px(mContext, 12 - size);
            }
            return 0;
        }

    }

    /**
     * Created lazily once and reused when the view is recreated. bindEvent ignores a second bind
     * while the binder is already bound.
     */
    private EventBinder mProgramPreComponentSniperEventBinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mProgramPreComponentSniperEventBinder == null) {
            mProgramPreComponentSniperEventBinder = new ProgramPreComponent$$EventBinder();
        }
        // Bound before super.onViewCreated, so handlers can receive events as soon as the view
        // exists.
        mProgramPreComponentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProgramPreComponentSniperEventBinder != null) {
            // Released with the view, so bus events stop reaching this component's handlers once
            // its list view is gone.
            mProgramPreComponentSniperEventBinder.unBindEvent();
        }
    }

    private void initThumbHeight() {
        if (BasicConfig.getInstance().getAppContext() == null) {
            // Without an app context, a fixed height of 405 px is used instead of the width-based
            // value.
            preThumbHeight = 405;
        } else {
            int preThumbWidth = BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels;
            preThumbHeight = (int) (preThumbWidth * PRE_THUMB_ASPECT_RATIO);
        }
    }

    /**
     * Cached in each row's tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        View container;
        RelativeLayout rlTop;
        TextView atteBtn;
        TextView preInfor;
        TextView preTitle;
        TextView preTag;
        RelativeLayout rlThumb;
        RecycleImageView thumb;
        RecycleImageView toPlay;
        TextView desc;
        TextView cycleTips;
        RelativeLayout rlShare;
        RecycleImageView share;
    }
}
