/*
 * Shows a live room's goods shelf in a popup dialog anchored to the bottom of the screen. It uses
 * a vertical ListView in portrait and an HListView added at runtime in landscape, chosen by the
 * "isLandspace" argument that the two factory methods set. onCreateView fills the list from the
 * business core's goods cache; when the cache is empty it requests the shelf list, and the data
 * arrives later through onReceiveShelvesList. Tapping an item's button sends a recommend or cancel
 * request, and onReceiveAnchorSubscribeResult closes the dialog, updates the cached item and shows
 * a toast. ShopsComponent$$EventBinder delivers these events between onEventBind and
 * onEventUnBind.
 */
package com.yy.mobile.ui.onlinebusiness;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onTimerEnd_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.onlinebusiness.adapter.ShelvesAdapter;
import com.yy.mobile.ui.widget.horizontallist.HListView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.business.BusinessGoodsInfo;
import com.yymobile.core.business.IBusinessCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopsComponent extends BasePopupComponent implements EventCompat
{
    private static final String TAG = "ShopsComponent";
    /**
     * Decides both the dialog size and which list widget is used; it is set in onCreate before
     * either is built.
     */
    private boolean isLandspace = false;
    private ListView shopsList;
    private HListView shopsListLandspace;
    private View rootView;
    private ShelvesAdapter shelvesAdapter;
    /**
     * Backs the adapter and is indexed by the click listener's position; onReceiveShelvesList
     * replaces the whole list.
     */
    private List<BusinessGoodsInfo> mDatas;
    private IChannelLinkCore channelLinkCore;

    /**
     * Static, so it is shared by every instance; onDestroy resets it to false.
     */
    public static boolean ShopsComponentUIShow = false;
    /**
     * onCreate reads getArguments() without a null check when there is no saved state, so
     * instances should be built through these factories.
     */
    public static ShopsComponent newInstanceByPortrait() {
        ShopsComponent component = new ShopsComponent();
        Bundle args = new Bundle();
        args.putBoolean("isLandspace", false);
        component.setArguments(args);
        return component;
    }
    public static ShopsComponent newInstanceByLandspace() {
        ShopsComponent component = new ShopsComponent();
        Bundle args = new Bundle();
        args.putBoolean("isLandspace", true);
        component.setArguments(args);
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments; if the bundle lacks the key, getBoolean
        // returns false and the dialog falls back to portrait.
        if (savedInstanceState != null) {
            isLandspace = savedInstanceState.getBoolean("isLandspace");
        }
        else
        {
            Bundle args = getArguments();
            isLandspace = args.getBoolean("isLandspace");
        }
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // In landscape the height wraps the content; in portrait it is fixed at 324dp, converted
        // to pixels for the current screen.
        if(isLandspace)
        {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        else
        {
            int height = (int) ResolutionUtils.convertDpToPixel(324f, BasicConfig.getInstance().getAppContext());
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        }
        // Removes the dimming so the room behind the popup stays fully visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try
        {
            // If inflation throws, the error is logged and no view is returned, so no list is set
            // up and rootView stays unset.
            rootView = inflater.inflate(R.layout.dialog_liveroom_shops, container);
        }
        catch (Throwable e)
        {
            MLog.error(TAG, e.getMessage());
            return null;
        }
        mDatas = new ArrayList<BusinessGoodsInfo>();
        if(ICoreManagerBase.getCore(IBusinessCore.class)!=null)
        {
            // On a cache hit the items are copied in HashMap iteration order, which is not
            // defined, so the shelf order can differ from the order of insertion.
            if(ICoreManagerBase.getCore(IBusinessCore.class).getGoodsCacheInfosCount()>0)
            {
                HashMap<String, BusinessGoodsInfo> maps = ICoreManagerBase.getCore(IBusinessCore.class).getGoodsCacheInfos();
                for(String key : maps.keySet())
                {
                    BusinessGoodsInfo info = maps.get(key);
                    mDatas.add(info);
                }
                setListView();
            }
            else
            {
                // On an empty cache nothing is shown yet; setListView runs once
                // onReceiveShelvesList delivers a non-empty list.
                ICoreManagerBase.getCore(IBusinessCore.class).requestShelvesList(LoginUtil.getUid(), 2);
            }
        }
        // If this core is missing, button clicks still send the statistic event, but no request is
        // sent.
        channelLinkCore = ICoreManagerBase.getCore(IChannelLinkCore.class);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookButtonClickListener != null)
            bookButtonClickListener = null;
        ShopsComponentUIShow = false;
    }

    /**
     * The statistic is sent before the status check, so every click is counted, even on items
     * whose status is not 1. A tap on an item flagged as recommending sends 0 to cancel it;
     * otherwise it sends 1 to recommend it.
     */
    private ISubscribeButtonClickListener bookButtonClickListener = new ISubscribeButtonClickListener() {

        @Override
        public void bookButtonClick(View v, int position) {
            if(mDatas!=null) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51707", "0012");
                BusinessGoodsInfo info = mDatas.get(position);
                if (info.status != 1) {
                    return;
                }
                if (channelLinkCore != null && ICoreManagerBase.getCore(IBusinessCore.class) != null) {
                    ChannelInfo channelInfo = channelLinkCore.getCurrentChannelInfo();
                    if (info.isRecommending()) {
                        // 请求取消预约
                        ICoreManagerBase.getCore(IBusinessCore.class).sendSubscribeGoodsInfo(LoginUtil.getUid(), channelInfo.topSid, channelInfo.subSid, info.mallType, info.itemId, 0);
                    } else {
                        // 请求预约
                        ICoreManagerBase.getCore(IBusinessCore.class).sendSubscribeGoodsInfo(LoginUtil.getUid(), channelInfo.topSid, channelInfo.subSid, info.mallType, info.itemId, 1);
                    }
                }
            }
        }
    };

    /**
     * Needs rootView to be inflated first. It builds a new adapter over the current mDatas on each
     * call; in landscape it hides the XML ListView and adds an HListView 126dp high to rootView.
     */
    private void setListView() {
        shelvesAdapter = new ShelvesAdapter(getContext(), mDatas, isLandspace);
        shelvesAdapter.setClickListenerWeakReference(bookButtonClickListener);
        shopsList = (ListView) rootView.findViewById(R.id.shops_list);
        if (isLandspace) {
            shopsList.setVisibility(View.GONE);
            shopsListLandspace = new HListView(getContext());
            shopsListLandspace.setOverScrollMode(View.OVER_SCROLL_NEVER);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = (int) ResolutionUtils.convertDpToPixel(126f, BasicConfig.getInstance().getAppContext());
            ((ViewGroup) rootView).addView(shopsListLandspace, lp);
            shopsListLandspace.setAdapter(shelvesAdapter);
        } else {
            shopsList.setAdapter(shelvesAdapter);
        }
    }

    /**
     * An empty list is ignored, so the data already shown stays in place.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveShelvesList(IBusinessClient_onReceiveShelvesList_EventArgs arg) {
        List<BusinessGoodsInfo> list = arg.mList;
        long total = arg.mTotal;
        if (list.size() > 0) {
            mDatas = list;
            setListView();
        }
    }
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveAnchorSubscribeResult(IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs arg) {
        int code = arg.mCode;
        int operate = arg.mOperate;
        int mallType = arg.mMallType;
        String itemId = arg.mItemId;
        long leftTime = arg.mLeftTime;
        // The dialog closes whatever the result code is; dismissAllowingStateLoss lets this happen
        // even after the state has been saved.
        dismissAllowingStateLoss();
        // Code 1 means success. With operate 1 the cached item is marked as recommending and its
        // countdown is restarted with leftTime; with operate 0 the flag is cleared. Any other
        // operate value only refreshes the adapter.
        if (code == 1) {
            BusinessGoodsInfo info = ICoreManagerBase.getCore(IBusinessCore.class).queryLiveRoomGoodsByCache(mallType, itemId);
            if (operate == 1) {
                if(info!=null) info.isRecommending = true;
                // 切换到倒计时
                ICoreManagerBase.getCore(IBusinessCore.class).updateTimer(mallType, itemId, leftTime);
                Toast.makeText(getContext(), "推荐成功", 0).show();
            } else if (operate == 0) {
                if(info!=null) info.isRecommending = false;
                Toast.makeText(getContext(), "撤销推荐成功", 0).show();
            }
            if(shelvesAdapter!=null) shelvesAdapter.notifyDataSetChanged();
        } else {
            // Any code other than 1 shows a toast asking the user not to repeat the action too
            // often.
            Toast.makeText(getContext(), "请不要频繁操作", 0).show();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    public void onTimerEnd(IBusinessClient_onTimerEnd_EventArgs arg) {
        // The adapter is null until setListView has run, so an event arriving earlier is ignored;
        // the refresh touches only the list widget in use.
        if(shelvesAdapter!=null) {
            shelvesAdapter.notifyDataSetChanged();
            if (isLandspace) {
                shopsListLandspace.invalidate();
            } else {
                shopsList.invalidate();
            }
        }
    }


    /**
     * Created lazily on the first bind and reused for every later bind and unbind cycle.
     */
    private EventBinder mShopsComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mShopsComponentSniperEventBinder == null)
            mShopsComponentSniperEventBinder = new ShopsComponent$$EventBinder();
        mShopsComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mShopsComponentSniperEventBinder != null)
            mShopsComponentSniperEventBinder.unBindEvent();
    }
}
