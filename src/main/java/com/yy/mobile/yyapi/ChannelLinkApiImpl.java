/*
 * Adapts the channel-link API to the app's core managers and event bus. Channel info and the
 * pre-leave notice are forwarded to core objects, and activity web requests are posted as RxBus
 * events. Chat medal lists and medal image ids are kept in two concurrent maps keyed by string.
 * Each map is created on the first valid put, so until then the getters return null, and the
 * remove and lookup methods check for null first.
 */
package com.yy.mobile.yyapi;

import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.ui.audience.uicore.IMicAudienceCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChatMedalInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelLinkApiImpl extends ChannelLinkApi {

    private final static String TAG = "ChannelLinkApiImpl";

    /**
     * Medal lists per medal id, created by the first setChatMedal call that has a non-empty id and
     * a non-empty list.
     */
    private ConcurrentHashMap<String, List<ChatMedalInfo>> mChatMedals;
    /**
     * Image resource ids per image key, created by the first putChatMedalImg call with a non-empty
     * key.
     */
    private ConcurrentHashMap<String, Integer> mChatMedalImgs;

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
    }

    @Override
    public void setChatMedal(String medalId, List<ChatMedalInfo> medals) {
        // An empty id, or a null or empty list, is ignored. An existing entry for that id is then
        // left as it was, not cleared, so removeChatMedal is the only way to drop it.
        if (TextUtils.isEmpty(medalId) || FP.empty(medals)) {
            return;
        }

        MLog.info(TAG, " setChatMedal -> medalId : " + medalId + " medals.size : " + medals.size());

        if (mChatMedals == null) {
            mChatMedals = new ConcurrentHashMap<>();
        }

        // A repeated medal id replaces the earlier list.
        mChatMedals.put(medalId, medals);
    }

    @Override
    public void removeChatMedal(String medalId) {
        // Logged before the checks, so calls that do nothing are still logged.
        MLog.info(TAG, " removeChatMedal -> medalId : " + medalId + " mChatMedals : " + mChatMedals);

        if (TextUtils.isEmpty(medalId) || mChatMedals == null) {
            return;
        }

        mChatMedals.remove(medalId);
    }

    @Override
    public void putChatMedalImg(String imgKey, int imgId) {
        if (TextUtils.isEmpty(imgKey)) {
            return;
        }

        if (mChatMedalImgs == null) {
            mChatMedalImgs = new ConcurrentHashMap<>();
        }

        // A repeated key replaces the earlier id.
        mChatMedalImgs.put(imgKey, imgId);
    }

    @Override
    public void removeChatMedalImg(String imgKey) {
        if (TextUtils.isEmpty(imgKey) || mChatMedalImgs == null) {
            return;
        }

        mChatMedalImgs.remove(imgKey);
    }

    @Override
    public Map<String, List<ChatMedalInfo>> getChatMedals() {
        // Returns the live map itself, not a copy, or null if no valid setChatMedal call has
        // happened yet.
        return mChatMedals;
    }

    @Override
    public Map<String, Integer> getChatMedalImgs() {
        return mChatMedalImgs;
    }

    @Override
    public int getChatMedalImgId(String imgKey) {
        // 0 stands for "not found" in three cases: an empty key, a map that was never created, or
        // a key with no entry.
        if (TextUtils.isEmpty(imgKey) || mChatMedalImgs == null) {
            return 0;
        }

        Integer id = mChatMedalImgs.get(imgKey);

        return id == null ? 0 : id;
    }

    @Override
    public void startAct(String url, String actName) {
        // Posts a start-web event with the URL and activity name; the other arguments are fixed,
        // and the last one is this class's tag.
        RxBus.getDefault().post(new IWebViewClient_startWebByActId_EventArgs(url, null, actName, false, false, 1000L, TAG));
    }

    @Override
    public void setActWebSite(String actName, Map<String, Integer> site) {
        RxBus.getDefault().post(new IWebViewClient_setActWebSite_EventArgs(actName, site));
    }

    @Override
    public void preLeaveChannel() {
        MLog.info(TAG, "preLeaveChannel called");
        // The core lookup may return null, and then only the log line is written.
        if (ICoreManagerBase.getCore(IMicAudienceCore.class) != null) {
            ICoreManagerBase.getCore(IMicAudienceCore.class).preLeaveChannel();
        }
    }
}
