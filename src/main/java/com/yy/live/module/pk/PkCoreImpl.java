/*
 * Keeps the in-memory PK, chat-input, MVP and landscape flags that other code reads through
 * IPkCore, and forwards face-sticker requests to the mobile-live sticker core. Channel
 * join-progress and leave events reset the PK and chat-input flags, and chat-emotion events toggle
 * isShowChatInput. The events arrive only after onEventBind has attached PkCoreImpl$$EventBinder,
 * and onEventUnBind detaches it. Sticker calls look up the core registered for
 * IMobileLiveStickerCore each time rather than caching it.
 */
package com.yy.live.module.pk;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveStickerCore;
import com.yymobile.core.mobilelive.StickerInfo;
import com.yymobile.core.sticker.EmotionStickerGroup;
import com.yymobile.core.sticker.EmotionStickerInfo;
import com.yymobile.core.sticker.IMobileLiveStickerCoreEXT;

import java.util.List;

@DartsRegister(dependent = IPkCore.class)
public class PkCoreImpl extends AbstractBaseCore implements IPkCore,EventCompat {

    public static final String TAG = "PkCoreImpl";
    /**
     * Each flag starts false. Only the two channel handlers reset several of them in one step.
     */
    private boolean isPking = false;
    private boolean isPkShow = false;
    private boolean isShowChatInput = false;
    private boolean isMvpMode = false;
    private boolean isLandScapeMode = false;

    @Override
    public boolean isMvpMode() {
        return isMvpMode;
    }

    public void setMvpMode(boolean mvpMode) {
        isMvpMode = mvpMode;
    }

    public PkCoreImpl() {
        ICoreManagerBase.addClient(this);
    }

    /**
     * Entering any channel clears the PK state, the PK-shown flag and the chat-input flag, so
     * nothing carries over from the previous channel. The topSid and subSid values are read but do
     * not affect the result.
     */
    @BusEvent(sync = true)
    public void onJoinChannelProgress(
            IChannelLinkClient_onJoinChannelProgress_EventArgs busEventArgs) {
        long topSid = busEventArgs.getTopSid();
        long subSid = busEventArgs.getSubSid();
        isPking = false;
        setPkShowtatue(false, "onJoinChannelProgress");
        isShowChatInput = false;
    }

    /**
     * Does the same three resets as onJoinChannelProgress, and also clears the revenue activity
     * API.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(
            IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        isPking = false;
        setPkShowtatue(false, "leaveCurrentChannel");
        isShowChatInput = false;
        // getApi is checked for null first because the IRevenueActApi may not be registered; in
        // that case only the flags are reset.
        if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).clear();
        }
    }

    @BusEvent(sync = true)
    public void onChatEmotionComponentDismiss(
            IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs busEventArgs) {
        MLog.info(TAG, "[onChatEmotionComponentDismiss]");
        // Dismissing the emotion component always marks the chat input as hidden.
        // onShowChatInputBroadcast is the only handler that sets it back to true.
        isShowChatInput = false;
    }

    @BusEvent
    public void onShowChatInputBroadcast(
            IChatEmotionClient_onShowChatInputBroadcast_EventArgs eventArgs) {
        boolean showChatInput = eventArgs.getShowChatInput();
        MLog.info(TAG, "[onShowChatInputBroadcast]");
        // The flag is set to true whatever getShowChatInput returns.
        isShowChatInput = true;
    }

    /**
     * This is the only writer of isPking besides the two channel handlers, which force it to
     * false; isInPKing reads it back.
     */
    public void setPKStatue(boolean isShow) {
        isPking = isShow;
    }

    @Override
    public boolean isInPKing() {
        return isPking;
    }

    public void startTransChannelLianMai(long corssuid, long sid, long subSid, int lineid) {

    }

    public void exitTransChannelLianMai(long corssuid, long sid, long subSid, int lineid) {

    }

    /**
     * Searches every group's sticker list in order and applies the first entry whose id equals
     * stickerId. For example, with groups A = [id 3, null, id 7], B with a null list and C = [id
     * 7], a request for 7 skips the null entry, applies A's id-7 sticker and returns before
     * reaching B or C. If no id matches, or the group list is null, nothing is applied.
     */
    public void openFaceStickerWithInfo(int stickerId) {
        MLog.info(TAG, "id=" + stickerId);
        // The core registered for IMobileLiveStickerCore must also be an
        // IMobileLiveStickerCoreEXT, or this cast throws ClassCastException. The same holds for
        // cancelFaceSticker and getCurrentSticker.
        List<EmotionStickerGroup> emotionStickerGroups =
                ((IMobileLiveStickerCoreEXT) ICoreManagerBase
                        .getCore(IMobileLiveStickerCore.class)).getEmotionStickerGroups();
        if (emotionStickerGroups == null) {
            return;
        }
        for (int i = 0; i < emotionStickerGroups.size(); i++) {
            List<EmotionStickerInfo> emotionStickerInfoList =
                    emotionStickerGroups.get(i).emotionStickerList;
            if (emotionStickerInfoList == null) {
                continue;
            }
            for (int j = 0; j < emotionStickerInfoList.size(); j++) {
                StickerInfo stickerInfo = emotionStickerInfoList.get(j);
                if (stickerInfo != null) {
                    if (stickerInfo.id == stickerId) {
                        ((IMobileLiveStickerCoreEXT) ICoreManagerBase
                                .getCore(IMobileLiveStickerCore.class)).applySticker(stickerInfo,
                                new ResponseListener() {
                                    @Override
                                    public void onResponse(Object response) {

                                    }
                                }, new ResponseErrorListener() {

                                    @Override public void onErrorResponse(RequestError error) {

                                    }
                                }
                                , new ProgressListener() {

                                    @Override public void onProgress(ProgressInfo progress) {

                                    }
                                });
                        // Returning here means that when two groups contain the same id, only the
                        // first match is applied.
                        return;
                    }
                }
            }
        }
    }

    public void stratTransChannelLianMaiMatching() {

    }

    public void setPKPlayerMaskInfo(StickerInfo stickerInfo) {

    }

    /**
     * removeCurrentSticker here and getCurrentSticker below pass the same argument, 4, so they act
     * on the same sticker.
     */
    public void cancelFaceSticker() {
        ((IMobileLiveStickerCoreEXT) ICoreManagerBase.getCore(IMobileLiveStickerCore.class))
                .removeCurrentSticker(4);
    }

    @Override
    public boolean isPkShow() {
        return isPkShow;
    }

    /**
     * logFrom records in the log which path changed isPkShow; the channel handlers pass their own
     * method names.
     */
    public void setPkShowtatue(boolean isShow, String logFrom) {
        MLog.info(TAG, "setPkShowStatue from: " + logFrom);
        isPkShow = isShow;
    }

    public boolean isShowChatInput() {
        return isShowChatInput;
    }

    public StickerInfo getCurrentSticker() {
        return ((IMobileLiveStickerCoreEXT) ICoreManagerBase.getCore(IMobileLiveStickerCore.class))
                .getCurrentSticker(4);
    }

    @Override
    public void setLandScapeMode(boolean landScapeMode) {
        isLandScapeMode = landScapeMode;
    }

    public boolean isLandScapeMode() {
        return isLandScapeMode;
    }

    /**
     * The binder is created on the first bind and reused after that. Its bindEvent ignores repeat
     * calls while it is still bound.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();

        if (mPkCoreImplSniperEventBinder == null) {
            mPkCoreImplSniperEventBinder = new PkCoreImpl$$EventBinder();
        }
        mPkCoreImplSniperEventBinder.bindEvent(this);
    }

    /**
     * Calling this before any onEventBind does nothing, because the binder is still null.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        if (mPkCoreImplSniperEventBinder != null) {
            mPkCoreImplSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mPkCoreImplSniperEventBinder;
}
