/*
 * Opens the turntable and swivel-chair features from TurnTable links. Both registered handlers
 * require an INavParam with an Activity and do their work on that Activity's UI thread. The
 * TurnTableMain handler branches on the current ChannelState from the channel link core. Inside a
 * channel it closes a hosting web page and posts a start event for the in-live turntable. Outside
 * one it opens a standalone activity unless the TurnTableDataHolder flag is set.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.turntable.TurnTableDataHolder;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import java.util.ArrayList;
import java.util.List;

public class TurnTableApiList implements IRestApiList {
    private static final String TAG = "TurnTableApiList";

    private static final String AUTHORITY = "TurnTable";

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(gotoTurnTableMain());
        list.add(gotoTurnChairMain());
        return list;
    }

    /**
     * 转盘
     */
    public IRestApiEx gotoTurnTableMain() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "TurnTableMain";
            }

            @Override
            public void run() {
                final INavParam param = (INavParam) getParam();
                if (param == null || param.context == null) {
                    return;
                }
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChannelState channelState = ICoreManagerBase.getChannelLinkCore().getChannelState();
                        MLog.info(TAG, "ChannelState " + channelState);
                        // Any state other than No_Channel counts as being in a channel, so the
                        // turntable is started by an event inside the live room instead of by a
                        // new activity.
                        if (channelState != ChannelState.No_Channel) {
                            // When the link came from an Activity implementing IJsSupportWebApi,
                            // that Activity is finished first, unless it is already finishing. The
                            // event is posted either way.
                            if (param.context instanceof IJsSupportWebApi) {
                                if (!param.context.isFinishing()) {
                                    param.context.finish();
                                }

                            }
                            RxBus.getDefault().post(new IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs());

                        } else if (! TurnTableDataHolder.isCreateTurnTableAttachedActivity){
                            LiveNavigationUtils.toTurnTableAttachedActivity(param.context);
                        }

                    }
                });
            }
        };
    }

    /**
     * 虚拟转椅
     */
    public IRestApiEx gotoTurnChairMain() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "TurnChairMain";
            }

            @Override
            public void run() {
                final INavParam param = (INavParam) getParam();
                if (param == null || param.context == null) {
                    return;
                }
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the swivel chair screen directly, without checking the channel
                        // state.
                        LiveNavigationUtils.toSwivelChairActivity(param.context);
                    }
                });
            }
        };
    }
}
