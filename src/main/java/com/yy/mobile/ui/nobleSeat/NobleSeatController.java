/*
 * Builds a horizontal seat row from the contribution ranking and keeps it up to date. init creates
 * the adapter and the row, adds the row at the top right of the activity's first view layer and
 * registers this as a core client; onDispose undoes all three. Noble types from several server
 * answers are kept in mNobleTypes, so a later ranking keeps them, and they are also patched into
 * the seats already shown. Portrait details patch the seats' extend map. Joining a channel clears
 * both the types and the seats.
 */
package com.yy.mobile.ui.nobleSeat;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs;
import com.duowan.mobile.entlive.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs;
import com.duowan.mobile.entlive.events.INobleSeatClient_onNobleSeatInfoRsp_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAudienceClient_onGetAudienceList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.contribution.core.ContributionListRspEvent;
import com.yy.mobile.ui.nobleSeat.core.NobleSeatProtocol;
import com.yy.mobile.ui.nobleSeat.ui.NobleSeatAdapter;
import com.yy.mobile.ui.nobleSeat.ui.NobodyInCTBListPopComponent;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.user.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The noble seats of the room: a row at the top of the room's first layer with the contribution
 * list's first 20 users (portrait, noble icon, contribution; crowns for the first three). An empty
 * list asks the user to send a gift (NobodyInCTBListPopComponent). The nobles on the seats and the
 * users' noble types and portraits that the servers answer go into the seats.
 */
public class NobleSeatController implements EventCompat {
    private static final String TAG = "NobleSeatController";
    static final String NOBODY_TAG = "NobodyInCTBListPopComponent";

    private Context mContext;
    private FragmentManager mFragmentManager;
    private HListView mSeatRow;
    private NobleSeatAdapter mAdapter;
    /**
     * Passed to the empty-list pop-up so that it opens in the current orientation;
     * onOrientationChanges sets it.
     */
    private boolean mLandscape;
    /** The noble types the servers told, by uid. */
    private final Map<Long, Integer> mNobleTypes = new HashMap<>();
    private EventBinder mNobleSeatControllerSniperEventBinder;

    public void init(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mAdapter = new NobleSeatAdapter(context);
        mSeatRow = new HListView(context);
        mSeatRow.setAdapter(mAdapter);
        // Only an Activity context is searched for the layer; with any other context, or when the
        // layer is missing, the row is created but not attached.
        ViewGroup layer = context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(R.id.layout_module_view_layer0) : null;
        if (layer != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layer.addView(mSeatRow, params);
        }
        ICoreManagerBase.addClient(this);
    }

    public void onOrientationChanges(boolean isLandscape) {
        mLandscape = isLandscape;
    }

    public void onResume() {
        mAdapter.notifyDataSetChanged();
    }

    public void onPause() {
    }

    public void onDispose() {
        ICoreManagerBase.removeClient(this);
        mAdapter.removeCacheDrawables();
        // The row is detached only when it has a parent, so a row that init never attached is left
        // alone.
        if (mSeatRow.getParent() instanceof ViewGroup) {
            ((ViewGroup) mSeatRow.getParent()).removeView(mSeatRow);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onRecieveContributionRankList(ContributionListRspEvent event) {
        Vector<NobleSeatProtocol.MobileNobleInfo> seats = new Vector<>();
        // Read before setData replaces the seats, so the check below tells whether the logged-in
        // user has just entered the row.
        int myOldPlace = place(LoginUtil.getUid());
        if (event.getList() != null) {
            for (ContributionListRspEvent.Contributor contributor : event.getList()) {
                NobleSeatProtocol.MobileNobleInfo info = new NobleSeatProtocol.MobileNobleInfo();
                info.uid = contributor.uid;
                Integer type = mNobleTypes.get(contributor.uid);
                // A contributor with no known type gets 0, which a later setNobleType overwrites.
                info.grade = type == null ? 0 : type;
                info.extend.put("icon", contributor.icon);
                info.extend.put("ctbValue", String.valueOf(contributor.value));
                seats.add(info);
            }
        }
        mAdapter.setData(seats);
        int myPlace = place(LoginUtil.getUid());
        // The animation plays only on entry: e.g. absent before and at index 2 now plays at 2,
        // while moving from 3 to 2 plays nothing.
        if (myPlace >= 0 && myOldPlace < 0) {
            mAdapter.playAnimation(myPlace);
        }
        // The tag check keeps a single pop-up open while empty rankings keep arriving.
        if (seats.isEmpty() && mFragmentManager.findFragmentByTag(NOBODY_TAG) == null) {
            NobodyInCTBListPopComponent.newInstance(mLandscape).show(mFragmentManager, NOBODY_TAG);
        }
    }

    /**
     * A linear search by uid over the adapter's first getCount entries; returns -1 when the uid is
     * absent, including on an empty row.
     */
    private int place(long uid) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getData().get(i).uid == uid) {
                return i;
            }
        }
        return -1;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onNobleSeatInfoRsp(INobleSeatClient_onNobleSeatInfoRsp_EventArgs args) {
        if (args.getInfoList() != null) {
            for (NobleSeatProtocol.MobileNobleInfo info : args.getInfoList()) {
                // Seat info updates only the type map and the shown rows; the seats themselves
                // still come from the ranking.
                setNobleType(info.uid, info.grade);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onNobleSeatInfoRemoveRsp(INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs args) {
        // A removal is stored as type 0 rather than deleting the entry, so the uid counts as no
        // noble in the next ranking.
        setNobleType(args.getUid(), 0);
    }

    @BusEvent
    public void onQueryNobleInfoByUids(IEntIdentityClient_onQueryNobleInfoByUids_EventArgs args) {
        if (args.getNobleTypes() != null) {
            for (Map.Entry<Long, Integer> entry : args.getNobleTypes().entrySet()) {
                setNobleType(entry.getKey(), entry.getValue());
            }
        }
    }

    private void setNobleType(long uid, int type) {
        // Stored even for uids that are not on the row, so a ranking received later picks the type
        // up.
        mNobleTypes.put(uid, type);
        for (NobleSeatProtocol.MobileNobleInfo info : mAdapter.getData()) {
            if (info.uid == uid) {
                info.grade = type;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @BusEvent
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args) {
        MLog.debug(TAG, "onRequestProfile %s", args.getInfo());
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        UserInfo user = args.getInfo();
        if (user == null) {
            return;
        }
        for (NobleSeatProtocol.MobileNobleInfo info : mAdapter.getData()) {
            if (info.uid == args.getUserId()) {
                // Only seats already on the row get the portrait; the next ranking brings back the
                // contributor's own icon and has no iconIndex.
                info.extend.put("icon", user.iconUrl);
                info.extend.put("iconIndex", String.valueOf(user.iconIndex));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        // The types belong to the previous channel, so they are dropped together with the seats.
        mNobleTypes.clear();
        mAdapter.setData(null);
    }

    @BusEvent
    public void onGetAudienceList(IAudienceClient_onGetAudienceList_EventArgs args) {
        MLog.debug(TAG, "onGetAudienceList %s", args.getUids());
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onOnlineAudienceSuccessedNotify(IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs args) {
        MLog.debug(TAG, "onOnlineAudienceSuccessedNotify %d", args.getOnlineCount());
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused on later bind calls.
        if (mNobleSeatControllerSniperEventBinder == null) {
            mNobleSeatControllerSniperEventBinder = new NobleSeatController$$EventBinder();
        }
        mNobleSeatControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mNobleSeatControllerSniperEventBinder != null) {
            mNobleSeatControllerSniperEventBinder.unBindEvent();
        }
    }
}
