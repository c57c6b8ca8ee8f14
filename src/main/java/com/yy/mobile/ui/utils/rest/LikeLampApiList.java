/*
 * Handles LikeLamp links by posting a close-web event on the RxBus. Both registered handlers,
 * TryMoreInfo and OpenRechargeLamp, do the same thing. Each checks that an INavParam with an
 * Activity is present and then posts IChannelTurntableClient_onJsCallCloseWeb_EventArgs from that
 * Activity's UI thread.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

public class LikeLampApiList implements IRestApiList {

    private static final String AUTHORITY = "LikeLamp";
    private static final String LAMP_TAG = "lamp_tag";

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<IRestApiEx>();
        list.add(gotoTryMoreInfo());
        list.add(gotoRechargeLamp());
        return list;
    }

    public IRestApiEx gotoTryMoreInfo() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "TryMoreInfo";
            }

            @Override
            public void run() {
                INavParam param = (INavParam) getParam();
                // Without an Activity there is no UI thread to post from, so a link that arrives
                // without a context is dropped silently.
                if (param == null || param.context == null) {
                    return;
                }

                // runOnUiThread runs the Runnable at once when already on the UI thread and queues
                // it otherwise.
                param.context.runOnUiThread(new Runnable() {
                    public void run() {
                        RxBus.getDefault().post(new IChannelTurntableClient_onJsCallCloseWeb_EventArgs());
                    }
                });
            }
        };
    }

    public IRestApiEx gotoRechargeLamp() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "OpenRechargeLamp";
            }

            @Override
            public void run() {
                INavParam param = (INavParam) getParam();
                // The guard and the body below match TryMoreInfo exactly, so this path posts the
                // same close-web event.
                if (param == null || param.context == null) {
                    return;
                }

                param.context.runOnUiThread(new Runnable() {
                    public void run() {
                        RxBus.getDefault().post(new IChannelTurntableClient_onJsCallCloseWeb_EventArgs());
                    }
                });
            }
        };
    }
}
