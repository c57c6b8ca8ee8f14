/*
 * Tracks, per plugin id, the state each plugin last reported, plus weak references to host-side
 * and guest-side view controllers that can hand a plugin its view container. setPluginState stores
 * a state and posts RxBus events, one for each aspect the room may need to switch, each carrying a
 * 0/1/2 code from the needChange methods. requestParentViewGroup picks the host or guest map by
 * whether the logged-in user is broadcasting on mobile, then asks the matching controller to
 * deliver its view group. clearPluginController drops one plugin's entries; reset drops them all,
 * but only for the context id given to init.
 */
package com.yy.mobile.yyapi;

import android.graphics.Rect;
import android.support.v4.util.ArrayMap;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onChangeCameraFront_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onChangeDanMu_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onChangeOrientation_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onChangeStickerIcon_EventArgs;
import com.duowan.mobile.entlive.events.IPluginsClient_onPluginStateChange_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.plugins.IPluginRenderApi;
import com.yy.mobile.plugin.Plugins;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.ui.plugins.BasePluginViewController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyapi.event.ChangEntTemplate;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PluginRenderApiImpl extends IPluginRenderApi {

    /**
     * Codes returned by the needChange methods and carried in the switch events: 1 means switch
     * into the plugin's mode, 2 means switch back, and 0 means leave things as they are.
     */
    public static final int CHANGE_TO_UNACTIVE_STATE = 2;
    public static final int CHANGE_TO_ACTIVE_STATE = 1;
    public static final int NO_CHANGE_STATE = 0;
    private static final String TAG = "PluginRenderApiImpl";
    /**
     * Context id set by init; reset clears anything only when it is called with this same value.
     */
    private int mCTX;
    /**
     * Controllers keyed by plugin id and held weakly, so the registry does not keep a controller
     * alive; a lookup can yield null once a controller has been collected.
     */
    private Map<String, WeakReference<BasePluginViewController>> mHostControllers = new ArrayMap<>();
    private Map<String, WeakReference<BasePluginViewController>> mGuestControllers = new ArrayMap<>();
    /**
     * Last state reported for each plugin id; an id with no entry reads as UN_READY_STATE in
     * getPluginState.
     */
    private HashMap<String, State> pluginsReadyState = new HashMap<>();

    private int greedyFaceRenderLevel;

    public void init(int ctx) {
        mCTX = ctx;
    }

    @Override
    public State getPluginState(String pluginId) {
        if (!FP.empty(pluginsReadyState) && pluginsReadyState.containsKey(pluginId)) {
            return pluginsReadyState.get(pluginId);
        }
        return State.UN_READY_STATE;
    }

    /**
     * Returns the controller of the first plugin in the chosen map that also has a recorded state,
     * so if several match, map iteration order decides which wins; null when none match or the
     * match has been garbage collected.
     */
    public BasePluginViewController getCurrentUsingController(boolean isHost) {
        for (Map.Entry<String, WeakReference<BasePluginViewController>> entry : (isHost ? mHostControllers.entrySet() : mGuestControllers.entrySet())) {
            if (pluginsReadyState.containsKey(entry.getKey())) {
                return entry.getValue().get();
            }
        }
        return null;
    }


    public void setPluginState(String pluginId, State state) {
        // An un-ready report counts as the plugin closing, so the close notification goes out
        // before the state is stored.
        if (state == State.UN_READY_STATE) {
            onPluginOpenOrClose(pluginId, false);
        }
        MLog.info(TAG, "setPluginState,pluginId:%s,state:%s", pluginId, state);
        if(pluginsReadyState != null){
            pluginsReadyState.put(pluginId, state);

            // Arena gets only the orientation event; the generic state-change event and the other
            // switch events are skipped for it.
            if(Plugins.Arena.pluginId().equals(pluginId)){
                //收到竞技通知 判断横竖屏
                RxBus.getDefault().post(new IPluginsClient_onChangeOrientation_EventArgs(needChangeOrientation(pluginId, state)));
                return;
            }
            //收到开始/结束 通知
            RxBus.getDefault().post(new IPluginsClient_onPluginStateChange_EventArgs(pluginId, state));

            //根据 仅开始的通知 来判断 是否 走切换逻辑通知 (需要：切换弹幕 切换前后置摄像头  切换横竖屏 图标显示)
            RxBus.getDefault().post(new IPluginsClient_onChangeDanMu_EventArgs(needChangeDanmu(pluginId, state)));
            // For example, SELF_PLAYING_STATE on a live-room game posts 1 in the danmu, camera and
            // orientation events, while the sticker event gets 1 only for GreedyFace;
            // UN_READY_STATE on such a game posts 2 for danmu and 0 for the rest.
            RxBus.getDefault().post(new IPluginsClient_onChangeCameraFront_EventArgs(needChangeCameraFront(pluginId, state)));
            RxBus.getDefault().post(new IPluginsClient_onChangeOrientation_EventArgs(needChangeOrientation(pluginId, state)));
            RxBus.getDefault().post(new IPluginsClient_onChangeStickerIcon_EventArgs(needChangeStickerIcon(pluginId, state)));

        }
    }


    /**
     * Registers the controller under its own plugin id and replaces any earlier one for that id; a
     * null controller or a null map is logged and ignored.
     */
    public void addPluginController(Map<String, WeakReference<BasePluginViewController>> controllers, BasePluginViewController controller) {
        MLog.info(TAG, "addPluginController");
        if (controller == null) {
            MLog.info(TAG, "addPluginController, controller is null");
            return;
        }

        if (controllers == null) {
            MLog.info(TAG, "addPluginController, controllers is null");
            return;
        }

        MLog.info(TAG, "addPluginController %s, success. ", controller.getPluginId());
        controllers.put(controller.getPluginId(), new WeakReference<>(controller));
    }

    public void addPluginController(boolean isHost, BasePluginViewController controller) {
        MLog.info(TAG, "addPluginController isHost = %b", isHost);
        addPluginController(isHost ? mHostControllers : mGuestControllers, controller);
    }

    /**
     * Drops the plugin's controller from the named side and also its recorded state; the state is
     * shared by both sides, so afterwards getPluginState returns UN_READY_STATE for this id.
     */
    public void clearPluginController(String pluginId, boolean isHost) {
        if (FP.empty(pluginId)) {
            MLog.info(TAG, "clearPluginController pluginId is null");
            return;
        }
        MLog.info(TAG, "clearPluginController isHost = %b,pluginId=%s", isHost, pluginId);
        clearController(pluginId, (isHost ? mHostControllers : mGuestControllers));
        if (!FP.empty(pluginsReadyState) && pluginsReadyState.containsKey(pluginId)) {
            pluginsReadyState.remove(pluginId);
        }
    }

    public void clearController(String pluginId, Map<String, WeakReference<BasePluginViewController>> controllers) {
        MLog.info(TAG, "clearController");
        if (FP.empty(controllers) || !controllers.containsKey(pluginId)) return;
        WeakReference<BasePluginViewController> controller = controllers.get(pluginId);
        // Clearing the reference before removing it means any other holder of this same
        // WeakReference object also sees null.
        controller.clear();
        controllers.remove(pluginId);
    }

    /**
     * A call with any other context id leaves all controllers and states in place.
     */
    public void reset(int ctx) {
        if (mCTX == ctx) {
            mHostControllers.clear();
            mGuestControllers.clear();
            pluginsReadyState.clear();
        }
    }

    /**
     * Returns 0 when a controller was found and asked to deliver its view group, and -1 when the
     * chosen side has none for this id or it has been collected. The open notification is sent
     * before the lookup, whether or not the lookup succeeds.
     */
    public int requestParentViewGroup(String pluginId, int type) {
        onPluginOpenOrClose(pluginId, true);
        MLog.info(TAG, "requestParentViewGroup,pluginId:%s", pluginId);
        BasePluginViewController controller = null;
        // The mobile-live broadcaster is served by host controllers; every other user is served by
        // guest controllers.
        boolean isLoginUserMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive();
        if (isLoginUserMobileLive) {
            controller = getController(pluginId, mHostControllers);
        } else {
            controller = getController(pluginId, mGuestControllers);
        }
        if (controller != null) {
            controller.deliverViewGroupToPlugin();
            return 0;
        }
        return -1;
    }


    private BasePluginViewController getController(String pluginId, Map<String, WeakReference<BasePluginViewController>> controllers) {
        if (FP.empty(controllers) || !controllers.containsKey(pluginId)) return null;
        return controllers.get(pluginId).get();
    }

    public boolean canBeInvited() {
        return false;
    }

    /**
     * Builds the message shown when an invite is refused; the activity name is inserted only while
     * a PK is in progress.
     */
    public String getCantBeInvitedReason() {
        String reason = "";
        if (ICoreManagerBase.getCore(IPkCore.class).isInPKing()) reason += "“欢乐斗”";
        MLog.info(TAG, "getCantBeInvitedReason: " + reason);
        return String.format("对方正在%s中，稍后再试", reason);
    }

    public void setGuestDanMuLines(int lines, Rect margin) {
        MLog.info(TAG, "setGuestDanMuLines: " + lines + ", " + margin);
        // Sent on PluginBus, not on the RxBus used by the other events in this class.
        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_setDanMuLines_EventArgs(lines, margin, true));
    }

    public boolean isPluginLianMai() {
        return false;
    }

    /**
     * True when any live-room game currently has the given state; games with no entry count as
     * UN_READY_STATE, so asking for that state is true whenever some game has no record.
     */
    public boolean existPluginStateOf(State state) {
        for (Plugins game: Plugins.getLiveroomGames()) {
            if (getPluginState(game.pluginId()) == state) {
                return true;
            }
        }
        return false;
    }

    public int getGreedyFaceRenderLevel() {
        return greedyFaceRenderLevel;
    }

    public void setGreedyFaceRenderLevel(int greedyFaceRenderLevel) {
        MLog.info(TAG, "setGreedyFaceRenderLevel : "+greedyFaceRenderLevel);
        this.greedyFaceRenderLevel = greedyFaceRenderLevel;
    }

    /**
     * Returns 1 for either playing state and 2 for un-ready, but only for ids in the live-room
     * game list; any other id or state gives 0.
     */
    public int needChangeDanmu(String pluginId, State state) {
        if (state == State.SELF_PLAYING_STATE || state == State.PK_PLAYING_STATE) {
            for (Plugins game: Plugins.getLiveroomGames()) {
                if (game.pluginId().equals(pluginId)) {
                    return CHANGE_TO_ACTIVE_STATE;
                }
            }
        } else if (state == State.UN_READY_STATE) {
            //需要主播 取消准备时 关闭玩法
            for (Plugins game: Plugins.getLiveroomGames()) {
                if (game.pluginId().equals(pluginId)) {
                    return CHANGE_TO_UNACTIVE_STATE;
                }
            }
        }
        return NO_CHANGE_STATE;
    }

    /**
     * Self play on any live-room game asks for the front camera; under PK play only FaceLiminate
     * does.
     */
    public int needChangeCameraFront(String pluginId, State state) {
        if (state == State.SELF_PLAYING_STATE) {
            for (Plugins game: Plugins.getLiveroomGames()) {
                if (game.pluginId().equals(pluginId)) {
                    return CHANGE_TO_ACTIVE_STATE;
                }
            }
        } else if((state == State.PK_PLAYING_STATE)){//填充脸 玩法切换到前置
            if(Plugins.FaceLiminate.pluginId().equals(pluginId)){
                return CHANGE_TO_ACTIVE_STATE;
            }
        }
        return NO_CHANGE_STATE;
    }

    /**
     * Returns 1 for self play on a live-room game, or for PK play of FaceLiminate or Arena; it
     * never returns 2.
     */
    public int needChangeOrientation(String pluginId, State state) {
        if (state == State.SELF_PLAYING_STATE) {
            for (Plugins game: Plugins.getLiveroomGames()) {
                if (game.pluginId().equals(pluginId)) {
                    return CHANGE_TO_ACTIVE_STATE;
                }
            }
        }else if(state == State.PK_PLAYING_STATE){
            if (Plugins.FaceLiminate.pluginId().equals(pluginId)) {//填充脸 切换为竖屏
                return CHANGE_TO_ACTIVE_STATE;
            }
            if (Plugins.Arena.pluginId().equals(pluginId)) {//竞技玩法 切换为横屏
                return CHANGE_TO_ACTIVE_STATE;
            }

        }
        return NO_CHANGE_STATE;
    }

    /**
     * Only GreedyFace, in either playing state, gets 1; this method never returns 2.
     */
    public int needChangeStickerIcon(String pluginId, State state) {
        if (Plugins.GreedyFace.pluginId().equals(pluginId) && (state == State.SELF_PLAYING_STATE || state == State.PK_PLAYING_STATE)) {
            return CHANGE_TO_ACTIVE_STATE;
        }
        return NO_CHANGE_STATE;
    }


    /**
     * Called with true when a plugin asks for its view group and with false when it reports
     * un-ready; for the matching id, the posted event carries the opposite of isStart.
     */
    private void onPluginOpenOrClose(String pluginId, boolean isStart) {
        MLog.info(TAG, "玩法： %s, isStart: %b", pluginId, isStart);
        // plugin "34" toggles the entertainment template
        if ("34".equals(pluginId)) {
            RxBus.getDefault().post(new ChangEntTemplate(!isStart));
        }
    }

}
