/*
 * Holds at most one plug-in, as a task id and plug-in id pair, and turns app, login, network and
 * channel events into load or close requests posted on RxBus. PluginCenterLoader receives those
 * requests and carries them out. start and close act only while a plug-in id is kept, so every
 * restart trigger is a no-op until the server opens a plug-in or notifyStartByPluginId finds one.
 * Refresh requests go to PluginCenterPresenter, which redraws from the core's data.
 */
package com.yy.mobile.ui.plugincenter;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs;
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_notifyStartByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_onOwRightChange_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.mobile.ui.plugincenter.event.PluginUpdateFinishEventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterProtocol;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.core.utils.IConnectivityCore;

/**
 * Keeps the plug-in that the channel runs: it starts when the server opens it (and again after
 * its update, a login, a reconnection or a return to the foreground) and closes on a kick-off or a
 * lost connection; a new channel forgets it. Role and right changes refresh the plug-in centre.
 * Starting and closing go through the loader's events.
 */
public class PluginCenterController implements EventCompat {
    private static final String TAG = "PluginCenterController";

    /**
     * mTaskId is sent with the plug-in id and reset to 0 on a channel join; a non-null mPluginId
     * is the only condition for start and close to post anything.
     */
    private long mTaskId;
    private String mPluginId;
    private EventBinder mPluginCenterControllerSniperEventBinder;

    public PluginCenterController() {
        ICoreManagerBase.addClient(this);
    }

    /**
     * Re-posts the same load request on every trigger while a plug-in is kept; with none kept,
     * before any open or after a channel join, it posts nothing.
     */
    private void start() {
        if (mPluginId != null) {
            RxBus.getDefault().post(new IPluginCenterClient_loadPluginByTaskId_EventArgs(mTaskId, mPluginId));
        }
    }

    /**
     * The close event takes a numeric id, so the string is parsed; for example "12345" closes
     * plug-in 12345, while an id that is not a decimal long is only logged. The kept ids are not
     * cleared, so a later start can load the same plug-in again.
     */
    private void close() {
        if (mPluginId != null) {
            try {
                RxBus.getDefault().post(new IPluginCenterClient_closePluginByPluginId_EventArgs(Long.parseLong(mPluginId)));
            } catch (NumberFormatException e) {
                MLog.error(TAG, "close: plug-in id %s", mPluginId);
            }
        }
    }

    private void refreshUI() {
        RxBus.getDefault().post(new IPluginCenterClient_refreshUI_EventArgs());
    }

    /**
     * A server open replaces any kept plug-in and starts it at once; the pair is then reused by
     * every later restart trigger.
     */
    public void onPluginOpen(PluginCenterProtocol.PluginOpenRsp rsp) {
        MLog.info(TAG, "onPluginOpen task=%d plugin=%s", rsp.taskId, rsp.pluginId);
        mTaskId = rsp.taskId;
        mPluginId = rsp.pluginId;
        start();
    }

    /**
     * A failed update leaves everything as it is; a successful one retries loading the kept
     * plug-in.
     */
    public void onPluginUpdateFinish(PluginUpdateFinishEventArgs args) {
        if (args.isSuccess()) {
            start();
        }
    }

    @BusEvent
    public void onNetworkConnectChange(IConnectivityClient_onConnectivityChange_EventArgs args) {
        // Losing the network closes the plug-in, and any change away from NetworkUnavailable
        // restarts it; a change where neither state is NetworkUnavailable does neither.
        if (args.getCurrentState() == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            close();
        } else if (args.getPreviousState() == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            start();
        }
    }

    @BusEvent
    public void onFore2BackGround(IForeBackgroundClient_onFore2background_EventArgs args) {
        // Going to the background only logs; the plug-in is neither closed nor restarted here.
        MLog.info(TAG, "onFore2BackGround plugin=%s", mPluginId);
    }

    @BusEvent
    public void onBack2ForegroundEvent(IForeBackgroundClient_onBack2foreground_EventArgs args) {
        start();
    }

    /**
     * Role, login-role, TuoRen and right changes all post the same refresh event, which
     * PluginCenterPresenter answers by redrawing its list from the core.
     */
    @BusEvent(sync = true)
    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs args) {
        refreshUI();
    }

    @BusEvent(sync = true)
    public void onChannelCurrentLoginRolers(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs args) {
        refreshUI();
    }

    /**
     * A kick-off closes but keeps the ids, so a following onLoginSucceed can start the same
     * plug-in again.
     */
    @BusEvent(sync = true)
    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        close();
    }

    @BusEvent(sync = true)
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        start();
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        // Joining a channel forgets the plug-in without posting a close, and start and close stay
        // idle until an open or notifyStartByPluginId supplies a new one.
        mTaskId = 0;
        mPluginId = null;
    }

    @BusEvent
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs args) {
        refreshUI();
    }

    @BusEvent(sync = true)
    public void onOwRightChange(IPluginCenterClient_onOwRightChange_EventArgs args) {
        refreshUI();
    }

    @BusEvent(sync = true)
    public void notifyStartByPluginId(IPluginCenterClient_notifyStartByPluginId_EventArgs args) {
        // Looks the id up in the core's plug-in list and starts the first plug with an equal id,
        // keeping its task id; plugs with a null id are skipped, and with no list or no match
        // nothing changes.
        PluginInfo info = ICoreManagerBase.getCore(IPluginCenterCore.class).getPluginInfo();
        if (info == null) {
            return;
        }
        for (PluginInfo.Plug plug : info.plugs) {
            if (plug.pluginId != null && plug.pluginId.equals(args.getPluginId())) {
                mTaskId = plug.taskId;
                mPluginId = plug.pluginId;
                start();
                return;
            }
        }
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused on later binds, and unbind leaves it in place for
        // the next bind.
        if (mPluginCenterControllerSniperEventBinder == null) {
            mPluginCenterControllerSniperEventBinder = new PluginCenterController$$EventBinder();
        }
        mPluginCenterControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPluginCenterControllerSniperEventBinder != null) {
            mPluginCenterControllerSniperEventBinder.unBindEvent();
        }
    }
}
