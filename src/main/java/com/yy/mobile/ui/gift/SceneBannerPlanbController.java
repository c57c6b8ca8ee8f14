/*
 * Variant of the banner controller that decides from the banner URL held by the scene-packet core
 * instead of from the scene type alone. Cached queries, query results and open notifications all
 * end in onQueryScenePacketInfo(), which removes the banner when no URL is held and otherwise
 * shows and loads it unless a PK is showing. A close notification for the current type, or for
 * type 0, removes the banner and clears the stored URL. It binds its own binder on top of the
 * parent's.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.scenepacket.IScenePacketCore;
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs;

/**
 *
 * the logic controller of sceneBanner plan B , scene packet feature.
 *
 */
public class SceneBannerPlanbController extends SceneBannerController {

    private static final String TAG = "SceneBannerPlanbController";

    @Override
    protected void queryScenePacketInfo() {
        mCurSceneType = ICoreManagerBase.getCore(IScenePacketCore.class).getWillShownSceneType();
        String packetBanner = CoreFactory.getCore(IScenePacketCore.class).getpacketBanner();
        //如果缓存有效，那么不用每次都去查询
        if(mCurSceneType == -1 && FP.empty(packetBanner)){
            ICoreManagerBase.getCore(IScenePacketCore.class).queryScenePacketInfo();
        }else{
            MLog.debug(TAG, "post cache sceneType :" + mCurSceneType);
            onQueryScenePacketInfo();
        }
    }

    /*
     * 根据packetBanner显示、隐藏或移除banner
     */
    @Override
    protected void onQueryScenePacketInfo(){
        String packetBanner = CoreFactory.getCore(IScenePacketCore.class).getpacketBanner();
        if (FP.empty(packetBanner)) { //场景礼物关闭，但是之前已经显示了场景礼物的banner，则删除
            removeWebBanner();
        } else {
            if (!CoreFactory.getCore(IPkCore.class).isPkShow()) {
                showWebBanner();
                addWebBannerIfNotExist(packetBanner);
            } else {
                hideWebBanner();
            }
        }
    }

    /*
     * 开启活动通知
     */
    @BusEvent(sync = true)
    public void onScenePacketOpenNotify(ScenePacketOpenNotifyEventArgs eventArgs){
        // The type is stored so that a later close notification can be matched against it.
        mCurSceneType = eventArgs.getType();
        onQueryScenePacketInfo();
    }

    /*
     * 关闭活动通知 直接 removeWebBanner()
     */
    @BusEvent(sync = true)
    public void onScenePacketCloseNotify(ScenePacketCloseNotifyEventArgs eventArgs){
        MLog.info(TAG, "onScenePacketCloseNotify" + mCurSceneType + " " + eventArgs.getType());
        // Example: with a current type of 2, a close for type 2 or type 0 removes the banner,
        // while a close for type 3 is ignored.
        if (mCurSceneType == eventArgs.getType() || eventArgs.getType() == 0) {

            mCurSceneType = 0;
            removeWebBanner();
            // Clearing the core's URL makes a later onQueryScenePacketInfo read an empty URL and
            // keep the banner removed until a new URL is set.
            CoreFactory.getCore(IScenePacketCore.class).setpacketBanner(null);
        }
    }


    @Override
    public void onEventBind() {
        // The parent's binder is bound too, so gift-UI, PK and query events still reach this
        // object.
        super.onEventBind();
        if(mSceneBannerPlanbControllerSniperEventBinder == null) {
            mSceneBannerPlanbControllerSniperEventBinder = new SceneBannerPlanbController$$EventBinder();
        }
        mSceneBannerPlanbControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mSceneBannerPlanbControllerSniperEventBinder != null) {
            mSceneBannerPlanbControllerSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mSceneBannerPlanbControllerSniperEventBinder;

}
