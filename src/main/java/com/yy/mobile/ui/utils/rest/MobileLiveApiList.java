/*
 * Handles MobileLive links that open or prepare live content, and getList registers four
 * NavRestApi handlers. The Uid handler takes an anchor uid from the path. It either joins the
 * channel named in the query directly or, when no channel id is given, asks PersonInfoHandlerApi
 * for the anchor's info and derives the channel from the reply before joining with
 * JoinChannelIntent. The Pure and PreViewPage handlers look up NavigationUtilApi through
 * CoreApiManager and open a replay player or the camera preview. Every handler that acts starts
 * its work inside the Activity's runOnUiThread.
 */
package com.yy.mobile.ui.utils.rest;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;
import com.yymobile.core.profile.EntUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转直播
 */
public class MobileLiveApiList implements IRestApiList {

    private static final String AUTHORITY = "MobileLive";
    private static final String TAG = "MobileLiveApiList";

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<IRestApiEx>();
        list.add(gotoMobileLive());
        list.add(gotoMobileLivePreViewPage());
        list.add(gotoMobileLiveDescant());
        list.add(gotoPureReplay());
        return list;
    }

    public IRestApiEx gotoMobileLive() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "Uid/*";
            }

            @Override
            public void run() {
                final INavParam param = (INavParam) getParam();
                // The Uid path has the form Uid/<uid>, so index 0 is "Uid" and index 1 is the
                // anchor uid. The uid is parsed before the try block below, so this parse sits
                // outside its catch.
                final Uri uri = param.uri;
                List<String> pathSegments = uri.getPathSegments();
                final long uid = StringUtils.safeParseLong(pathSegments.get(1));

                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String tpl = uri.getQueryParameter("tpl");
                            long sid = StringUtils.safeParseLong(uri.getQueryParameter("sid"));
                            long ssid = StringUtils.safeParseLong(uri.getQueryParameter("ssid"));
                            String token = uri.getQueryParameter("token");

                            // The lookup runs only when the query gives no positive sid and the
                            // path gives a positive uid. Every other combination, including any
                            // positive sid, goes to the direct join in the else branch.
                            if (sid <= 0 && uid > 0) {
                                // yyapi://MobileLive/Uid/[主播uid]
                                // 通过uid找到频道信息，进入频道
                                PersonInfoHandlerApi personInfoHandlerApi = CoreApiManager.getInstance().getApi(PersonInfoHandlerApi.class);
                                // The reply arrives through EntInfoListener. A null reply, or one
                                // whose uid differs from the requested uid, is ignored, so only
                                // the answer for this anchor starts a join.
                                personInfoHandlerApi.requestEntUserInfo(uid,new PersonInfoHandlerApi.EntInfoListener() {
                                    public void onRetrieve(EntUserInfo pHlsInfo) {
                                        if (pHlsInfo != null) {
                                            if (uid != pHlsInfo.uid) {
                                                return;
                                            }
                                            long sid = 0;
                                            long ssid = 0;
                                            // Picks the channel in priority order: a live anchor's
                                            // topId and subId first, then roomIdLong as both sid
                                            // and ssid, then the parsed signChLong as both. For
                                            // example, isLiving 0 with roomIdLong 5000 gives sid
                                            // 5000 and ssid 5000, and isLiving 1 with topId 0
                                            // skips the first case.
                                            if (pHlsInfo.isLiving == 1 && pHlsInfo.topId > 0) {
                                                sid = pHlsInfo.topId;
                                                ssid = pHlsInfo.subId;
                                            } else if (pHlsInfo.roomIdLong > 0) {
                                                sid = pHlsInfo.roomIdLong;
                                                ssid = pHlsInfo.roomIdLong;
                                            } else if (StringUtils.safeParseLong(pHlsInfo.signChLong) > 0) {
                                                sid = StringUtils.safeParseLong(pHlsInfo.signChLong);
                                                ssid = StringUtils.safeParseLong(pHlsInfo.signChLong);
                                            }
                                            // When none of the three sources is positive, sid
                                            // stays 0. Debuggable builds then throw
                                            // IllegalArgumentException, and release builds log the
                                            // error and return without joining.
                                            if (sid <= 0) {
                                                if (BasicConfig.getInstance().isDebuggable()) {
                                                    throw new IllegalArgumentException("进入直播间缺少了sid");
                                                } else {
                                                    MLog.error(TAG, "进入直播间缺少了sid");
                                                    return;
                                                }
                                            }
                                            // Unlike the direct form, this join passes no tpl or
                                            // token from the query, only anchorUid and src.
                                            JoinChannelIntent.instance(sid, ssid)
                                                             .anchorUid(uid)
                                                             .src("90001")
                                                             .build().joinChannel(param.context);
                                        }
                                    }
                                });
                            } else {
                                // yyapi://MobileLive/Uid/[主播uid]?sid=[频道ID]&ssid=[子频道ID]&tpl="频道模板"&token="验证信息
                                JoinChannelIntent.instance(sid, ssid)
                                                 .anchorUid(uid)
                                                 .src("90001")
                                                 .templateId(tpl)
                                                 .token(token)
                                                 .build().joinChannel(param.context);
                            }
                        } catch (Throwable t) {
                            // Catching Throwable means an error raised while reading the query,
                            // starting the request or joining is logged instead of propagating out
                            // of the UI-thread Runnable.
                            MLog.error(TAG, "gotoMobileLive error !", t);
                        }
                    }
                });
            }
        };
    }

    public IRestApiEx gotoMobileLiveDescant() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "Descant/*/*";
            }

            @Override
            public void run() {
            }
        };
    }

    public IRestApiEx gotoPureReplay() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "Pure";
            }

            @Override
            public void run() {
                final INavParam param = (INavParam) getParam();
                // Returns early when there is no Activity. param itself and uri are still expected
                // to be non-null.
                if (null == param.context) {
                    return;
                }
                final Uri uri = param.uri;
                // mediaUri is read and logged on the calling thread, before the switch to the UI
                // thread. It is null if the link omits it.
                final String mediaUri = uri.getQueryParameter("mediaUri");
                MLog.info(TAG, "gotoPureReplay->url:" + mediaUri);

                param.context.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("BadNavigation")
                    public void run() {
                        // Network availability is checked at run time on the UI thread. When
                        // offline, the user sees a toast and no navigation happens.
                        if (NetworkUtils.isNetworkAvailable(param.context)) {
                            NavigationUtilApi navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
                            navigationUtilApi.toPurePlayVideo(param.context, mediaUri);
                        } else {
                            Toast.makeText(param.context, "网络不给力", 0)
                                 .show();
                        }
                    }
                });
            }
        };
    }

    public IRestApiEx gotoMobileLivePreViewPage() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "PreViewPage";
            }

            @Override
            public void run() {
                // No null check is made, so this handler requires an INavParam with a non-null
                // context.
                final INavParam param = (INavParam) getParam();

                param.context.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("BadNavigation")
                    public void run() {
                        MLog.info(TAG, "startMobileLive from MobileLiveApiList");
                        NavigationUtilApi navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
                        // Opens the camera preview screen through NavigationUtilApi, which is
                        // resolved from CoreApiManager at the moment of the call.
                        navigationUtilApi.toCameraPerviewActivity(param.context);
                    }
                });
            }
        };
    }
}
