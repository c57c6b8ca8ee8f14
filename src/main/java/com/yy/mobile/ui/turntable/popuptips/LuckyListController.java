/*
 * Builds and shows the lucky-list popup for a turntable treasure chest from three bus events.
 * onExecute records each chest's sender name by treasure id and closes any lucky-list popup
 * already showing. onQueryTurnTableGrabChest stores the current chest id and this user's grab
 * amount. For a matching chest, onQueryTrunTableLuckyList then fills one reused LuckyListInfo and
 * opens LuckyListPopupComponent with it. The grab-chest result must arrive before the lucky list
 * for the same chest, or the list is ignored.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyListController implements com.yy.android.sniper.api.event.EventCompat {
    private static final String TAG = "LuckyListController";
    private Context mContext;
    private Component mComponent;
    /**
     * Treasure id from the last grab-chest result; a lucky list is shown only when its treasure_id
     * equals this.
     */
    private String baoXiangId = "";
    /**
     * This user's grab amount from the last grab-chest result, or 0 when that result was not 0.
     */
    private int giftNum;
    private String sender = "";
    private LuckyListInfo mLuckListInfo;
    /**
     * Maps treasure id to sender name, filled from queue executions; an id with no entry leaves
     * the popup's sender null.
     */
    private Map<String,String> boxNameMap;
    private String uid = "";
    private String nickName = "";

    public LuckyListController(Context ctx, Component component) {
        mLuckListInfo = new LuckyListInfo();
        boxNameMap = new HashMap<>();
        ICoreManagerBase.addClient(this);
        mContext = ctx;
        mComponent = component;
        // uid and nickName stay empty when there is no cached login user; they fill this user's
        // own row in the list.
        if(ICoreManagerBase.getUserCore().getCacheLoginUserInfo() != null){
            uid = String.valueOf(LoginUtil.getUid());
            nickName = ICoreManagerBase.getUserCore().getCacheLoginUserInfo().nickName;
        }
    }

    @com.yy.android.sniper.annotation.inject.BusEvent(sync = true)
    public void onQueryTurnTableGrabChest(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs busEventArgs) {
        long result = busEventArgs.getResult();
        Map<String,String> extendInfo = busEventArgs.getExtendInfo();
        busEventArgs.getOtherList();
        if (extendInfo == null) {
            return;
        }
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "------[onQueryTurnTableGrabChest],result==" + result + ",redDiamond==" + extendInfo.get("RED_DIAMOND"));
        }
        this.baoXiangId = extendInfo.get("treasure_id");
        // A non-zero result sets the amount to 0, which later makes the lucky list be shown
        // unchanged.
        if (result == 0) {
            this.giftNum = StringUtils.safeParseInt(extendInfo.get("RED_DIAMOND"));
        }else{
            this.giftNum = 0;
        }
    }

    @com.yy.android.sniper.annotation.inject.BusEvent(sync = true)
    public void onQueryTrunTableLuckyList(IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs busEventArgs) {
        long result = busEventArgs.getResult();
        Map<String,String> extendInfo = busEventArgs.getExtendInfo();
        List<Map<String,String>> otherList = busEventArgs.getOtherList();
        if (extendInfo==null || otherList==null) {
            return;
        }
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "------[onQueryTrunTableLuckyList],result==" + result + ",mem_count==" + extendInfo.get("mem_count"));
        }

        if (result == 0 && this.baoXiangId != null && this.baoXiangId.equals(extendInfo.get("treasure_id"))) {
            this.mLuckListInfo.sender = this.boxNameMap.get(this.baoXiangId);
            this.mLuckListInfo.personNum = extendInfo.get("mem_count");
            this.mLuckListInfo.giftId = extendInfo.get("gift_id");
            this.mLuckListInfo.giftType = extendInfo.get("gift_type");
            this.mLuckListInfo.luckylistItemInfo.clear();

            // The list is shown unchanged when it has fewer than three entries, when the third
            // entry's grab_val does not exceed this user's amount, or when this user has no
            // amount. Otherwise it becomes this user's row followed by the first three entries.
            // With giftNum 50 and a third grab_val of 80, the list becomes [self 50, first,
            // second, third].
            if (otherList.size() < 3) {
                this.mLuckListInfo.luckylistItemInfo = otherList;
            } else if (StringUtils.safeParseInt(otherList.get(2).get("grab_val")) <= this.giftNum) {
                this.mLuckListInfo.luckylistItemInfo = otherList;
            } else if (this.giftNum <= 0) {
                this.mLuckListInfo.luckylistItemInfo = otherList;
            } else {
                Map<String,String> map = new HashMap<>();
                map.put("uid",this.uid);
                map.put("grab_val",String.valueOf(this.giftNum));
                map.put("nick_name",this.nickName);
                this.mLuckListInfo.luckylistItemInfo.add(0, map);
                this.mLuckListInfo.luckylistItemInfo.add(1, otherList.get(0));
                this.mLuckListInfo.luckylistItemInfo.add(2, otherList.get(1));
                this.mLuckListInfo.luckylistItemInfo.add(3, otherList.get(2));
            }
            // The same LuckyListInfo object is put in the bundle each time, together with this
            // user's uid.
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mLuckListInfo);
            bundle.putString("uid", this.uid);
            ViewUtils.showPopupComponent(mComponent.getActivity(), mComponent.getFragmentManager(),
                    bundle, LuckyListPopupComponent.class, "LuckyListPopupComponent");
        }

    }

    @com.yy.android.sniper.annotation.inject.BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onExecute(IQueueClient_onExecute_EventArgs busEventArgs) {
        QueueMessage message = busEventArgs.mMessage;
        // Only TurnTableLottoryInfo messages add a sender name; a later entry for the same
        // treasure id replaces the earlier one.
        if(message != null && message.object instanceof TurnTableLottoryInfo){
            TurnTableLottoryInfo info = (TurnTableLottoryInfo)message.object;
            boxNameMap.put(info.treasureId,info.fromName);
        }
        // Runs for every queue execution whatever its message, so any new execution calls
        // alphaDismiss on a lucky-list popup that is showing.
        if (mComponent != null) {
            Fragment fm = mComponent.getFragmentManager().findFragmentByTag("LuckyListPopupComponent");
            if (fm != null) {
                ((LuckyListPopupComponent) fm).alphaDismiss();
            }
        }
    }

    /**
     * Unregisters from ICoreManagerBase and drops the context and component; after that, onExecute
     * skips the popup lookup.
     */
    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
        mComponent = null;
        mContext = null;
    }

    private com.yy.android.sniper.api.event.EventBinder mLuckyListControllerSniperEventBinder;
    @Override
    public void onEventBind() {
        if(mLuckyListControllerSniperEventBinder == null){
            mLuckyListControllerSniperEventBinder = new LuckyListController$$EventBinder();
        }
        mLuckyListControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if(mLuckyListControllerSniperEventBinder != null){
            mLuckyListControllerSniperEventBinder.unBindEvent();
        }
    }

}
