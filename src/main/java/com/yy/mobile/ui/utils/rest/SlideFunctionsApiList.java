/*
 * Turns slideaction links into RxBus events. The handlers that getList registers, for the dianxin
 * and channelrank paths, log their name and post SendHeartSlideActionEvent or
 * PKRankSlideActionEvent. None of the handlers reads the nav parameter or switches thread, so each
 * event is posted on whichever thread runs the handler.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.live.module.heart.SendHeartSlideActionEvent;
import com.yy.live.module.pk.PKRankSlideActionEvent;
import com.yy.live.module.weekstar.WeekStartCXJSlideActionEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class SlideFunctionsApiList implements IRestApiList {
    private static final String TAG = "SlideFunctionsApiList";

    private static final String AUTHORITY = "slideaction";

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<IRestApiEx>();
        list.add(gotoDianXin());
        list.add(gotoChannelRank());
        return list;
    }

    public IRestApiEx gotoChuanYunJian() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "chuanyunjian";
            }

            @Override
            public void run() {
                MLog.info(TAG, "gotoChuanYunJian");
                RxBus.getDefault().post(new WeekStartCXJSlideActionEvent());
            }
        };
    }

    public IRestApiEx gotoDianXin() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "dianxin";
            }

            @Override
            public void run() {
                // The link carries no data for this action, so the empty SendHeartSlideActionEvent
                // alone signals subscribers.
                MLog.info(TAG, "gotoDianXin");
                RxBus.getDefault().post(new SendHeartSlideActionEvent());
            }
        };
    }

    public IRestApiEx gotoChannelRank() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "channelrank";
            }

            @Override
            public void run() {
                // As with dianxin, no query or path data is read, and the event type alone selects
                // the PK rank action.
                MLog.info(TAG, "gotoChannelRank");
                RxBus.getDefault().post(new PKRankSlideActionEvent());
            }
        };
    }
}
