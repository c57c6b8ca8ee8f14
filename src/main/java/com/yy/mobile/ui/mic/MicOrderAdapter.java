/*
 * Backs the mic-queue list with a title row and one row per queued user, all loaded from the mic
 * core by refresh. refresh also rebuilds the map of managers on the queue and decides from it
 * whether the logged-in user is a manager. It then restarts a one-second main-thread tick that
 * counts down the speaker's seconds and redraws the list. Events bound through onEventBind merge
 * user details, patch roles in place or reload the queue; onEventUnBind stops both the tick and
 * the events, so the owner must pair the two calls.
 */
package com.yy.mobile.ui.mic;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.audience.AudienceInfo;
import com.yymobile.core.channel.micinfo.IChannelMicCore;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mic queue: a title row (position 0) and the queued users from position 1 on, the first of
 * them the one speaking with the seconds left to them. The queue, its head and the time come from
 * the mic core; user details, role changes and mute-all refresh it.
 */
public class MicOrderAdapter extends ViewHolderAdapter implements EventCompat {
    /** Channel roles from this one up manage the channel (managers, owners). */
    public static final int ROLE_MANAGER = 150;

    protected final Context mContext;
    protected final FragmentManager mFragmentManager;
    /**
     * The head of the queue as refresh last read it; when there is no mic core, refresh keeps the
     * previous value.
     */
    protected MicTopInfo mMicTopHeadInfo;
    /** The managers on the queue: uid to role. */
    protected final Map<Long, Integer> mAdminInfoList = new HashMap<>();
    /** Seconds left to the user speaking. */
    protected int interval;
    /**
     * True when the logged-in uid is a key of mAdminInfoList; updateManager recomputes it after
     * every change to that map.
     */
    protected boolean isChannelManamger;
    protected OnSubscribeListener mOnSubscribeListener;

    private final List<MicTopInfo> mQueue = new ArrayList<>();
    private final Map<Long, UserInfo> mUserInfoMap = new HashMap<>();
    /**
     * Bound to the main looper, so the tick and the redraws it triggers run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts interval down once a second and reposts itself only while the value was still
     * positive, so the chain ends at 0; e.g. interval 3 gives redraws showing 2, 1 and 0, and the
     * fourth run does nothing.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (interval > 0) {
                interval--;
                notifyDataSetChanged();
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    private EventBinder mMicOrderAdapterSniperEventBinder;

    public class TitleHolder extends ViewHolderAdapter.ViewHolder {
        final TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_mic_order_title);
        }
    }

    /** A queue row of this plain adapter: rank and name. */
    private static class RowHolder extends ViewHolderAdapter.ViewHolder {
        final TextView rank;
        final TextView name;

        RowHolder(View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(R.id.tv_title_mark);
            name = (TextView) itemView.findViewById(R.id.tv_nick_name);
        }
    }

    public MicOrderAdapter(FragmentManager fragmentManager, Context context) {
        mFragmentManager = fragmentManager;
        mContext = context;
    }

    public void setOnSubscribeListener(OnSubscribeListener listener) {
        mOnSubscribeListener = listener;
    }

    /** Reads the queue, its head and the time left again from the mic core. */
    public void refresh() {
        IChannelMicCore micCore = ICoreManagerBase.getCore(IChannelMicCore.class);
        // Both collections are cleared before the read, so with no mic core the list shows an
        // empty queue under the title row.
        mQueue.clear();
        mAdminInfoList.clear();
        if (micCore != null) {
            mQueue.addAll(micCore.getMicQueueListInfo());
            mMicTopHeadInfo = micCore.getMicTopHeadInfo();
            interval = micCore.getMicTime();
        }
        // Managers are picked by the role threshold: a queued user with role 150 or more is
        // recorded with that role, while role 149 is left out.
        for (MicTopInfo info : mQueue) {
            if (info.role >= ROLE_MANAGER) {
                mAdminInfoList.put(info.uid, info.role);
            }
        }
        updateManager();
        // Removing the pending tick first keeps a single countdown chain no matter how often
        // refresh is called; each extra chain would make the seconds drop faster.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
        notifyDataSetChanged();
    }

    private void updateManager() {
        isChannelManamger = mAdminInfoList.containsKey(LoginUtil.getUid());
    }

    protected boolean isMobileChannelManager() {
        return isChannelManamger;
    }

    public Map<Long, UserInfo> getUserInfoMap() {
        return mUserInfoMap;
    }

    @Override
    public int getCount() {
        // One more than the queue size for the title row, so an empty queue still shows the title
        // with a count of 0.
        return mQueue.size() + 1;
    }

    @Override
    public AudienceInfo getItem(int position) {
        // Shifts list positions by one onto queue indexes: position 1 is the first queued user,
        // and position 0 or any position past the queue gives null.
        return position >= 1 && position <= mQueue.size() ? mQueue.get(position - 1) : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the title row at position 0, and every other position is type 0; these are the
        // two types declared above.
        return position == 0 ? 1 : 0;
    }

    @Override
    public ViewHolderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The holder kind is chosen from the view type of the given position.
        if (getItemViewType(position) == 1) {
            return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.mic_info_online_head_item, parent, false));
        }
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.live_mic_info_online_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderAdapter.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).title.setText(mContext.getString(R.string.mic_order_title, mQueue.size()));
            return;
        }
        // Both the row holder and a MicTopInfo item are required before the casts; the position
        // doubles as the shown rank, so the first queued user is ranked 1.
        if (holder instanceof RowHolder && getItem(position) instanceof MicTopInfo) {
            MicTopInfo info = (MicTopInfo) getItem(position);
            ((RowHolder) holder).rank.setText(String.valueOf(position));
            ((RowHolder) holder).name.setText(info.name);
            // The listener captures the position bound now and is replaced each time the recycled
            // view is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
        }
    }

    /** Opens the card of the user at the position. */
    protected void onItemClick(int position) {
        AudienceInfo info = getItem(position);
        if (info != null) {
            createPersonalInfoCard(info).show();
        }
    }

    protected PersonalInfoCardBuilder createPersonalInfoCard(AudienceInfo info) {
        return new PersonalInfoCardBuilder(info.uid).withFragmentManager(mFragmentManager);
    }

    /** A manager's menu on a queued user: take them off the queue. */
    protected void showMoreMenu(int position, final MicTopInfo info) {
        // The dialog has a single item, so any choice removes this user's uid from the mic queue
        // through the mic core.
        new AlertDialog.Builder(mContext)
                .setItems(new CharSequence[]{mContext.getString(R.string.mic_order_remove)}, (dialog, which) ->
                        ICoreManagerBase.getCore(IChannelMicCore.class).removeFromMicQueue(info.uid))
                .show();
    }

    /** The verified ("V") badge on a portrait: the queue carries no verification, so it is hidden. */
    protected void setHeadPicAddVLinstener(long uid, int position, ImageView addV) {
        addV.setVisibility(View.GONE);
    }

    protected void setfocusStatistic() {
        IHiidoStatisticCore statistic = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        if (statistic != null) {
            statistic.sendEventStatistic(LoginUtil.getUid(), "51005", "0002");
        }
    }

    public void onMicOderLineUserInfo(IMicClient_onMicOderLineUserInfo_EventArgs args) {
        if (args.getUserInfos() != null) {
            // Incoming details are merged into the map rather than replacing it, and then the
            // whole queue is read again.
            mUserInfoMap.putAll(args.getUserInfos());
        }
        refresh();
    }

    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs args) {
        // Updates the role of matching rows without rereading the core, then keeps mAdminInfoList
        // in step: a role of 150 or more adds the uid and a lower role removes it, whether or not
        // the uid is queued.
        for (MicTopInfo info : mQueue) {
            if (info.uid == args.getUid()) {
                info.role = args.getRole();
            }
        }
        if (args.getRole() >= ROLE_MANAGER) {
            mAdminInfoList.put(args.getUid(), args.getRole());
        } else {
            mAdminInfoList.remove(args.getUid());
        }
        updateManager();
        notifyDataSetChanged();
    }

    public void onDisableAllText(IChannelLinkClient_onDisableAllText_EventArgs args) {
        refresh();
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused on later bind calls.
        if (mMicOrderAdapterSniperEventBinder == null) {
            mMicOrderAdapterSniperEventBinder = new MicOrderAdapter$$EventBinder();
        }
        mMicOrderAdapterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Stopping the tick ends the countdown together with the events; a later refresh starts it
        // again.
        mHandler.removeCallbacks(mTick);
        if (mMicOrderAdapterSniperEventBinder != null) {
            mMicOrderAdapterSniperEventBinder.unBindEvent();
        }
    }
}
