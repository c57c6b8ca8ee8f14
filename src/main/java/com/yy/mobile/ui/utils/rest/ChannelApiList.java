/*
 * Routes links whose authority is Channel into the channel join flow. getList hands back three
 * NavRestApi handlers, one per path shape. Each handler reads the Activity and Uri from its
 * INavParam and then moves to the UI thread. There it pulls channel ids and options out of the
 * link, feeds them to a JoinChannelIntent builder and calls joinChannel with the Activity. The
 * handlers differ in where sid and ssid come from (path segments or query string) and in which
 * builder options they set.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;

import java.util.ArrayList;
import java.util.List;

public class ChannelApiList implements IRestApiList {
    private static final String TAG = "ChannelApiList";

    private static final String AUTHORITY = "Channel";

    /**
     * Builds a new list and new handler objects on every call, so no handler instance is shared
     * between callers.
     */
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<IRestApiEx>();
        list.add(gotoChannel());
        list.add(gotoSubChannel());
        list.add(gotoSubChannelV2());
        return list;
    }

    /**
     * Use {@link #gotoSubChannelV2()}
     */
    @Deprecated
    private IRestApiEx gotoChannel() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "#";
            }

            @Override
            public void run() {
                // Precondition: getParam must hold an INavParam whose context and uri are
                // non-null, since both are used here without checks.
                INavParam param = (INavParam) getParam();
                final Activity act = param.context;
                final Uri uri = param.uri;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long sid = StringUtils.safeParseLong(uri.getPathSegments().get(0));
                        long ssid = 0L;
                        String token = uri.getQueryParameter("token");
                        String tpl = uri.getQueryParameter("tpl");
                        String biz = uri.getQueryParameter("biz");
                        // src is a fixed value here, unlike the Live query form, which takes it
                        // from the from parameter.
                        JoinChannelIntent.instance(sid, ssid)
                                         .templateId(tpl)
                                         .src("90002")
                                         .token(token)
                                         .biz(biz)
                                         .build().joinChannel(act);
                    }
                });
            }
        };
    }

    /**
     * yyapi://Channel/Live?sid=[频道ID]&ssid=[子频道ID]&tpl=[频道模板]&token=[验证信息]&biz=[业务统计信息]&from=[上个页面的标识]&category=[频道详情页标签id]
     * ssid可为空;category可为空;from为空时取"4"
     */
    private IRestApiEx gotoSubChannelV2() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "Live";
            }

            @Override
            public void run() {
                INavParam param = (INavParam) getParam();
                final Activity act = param.context;
                final Uri uri = param.uri;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both ids come from the query string. getQueryParameter returns null for
                        // an absent key, so a link without ssid still passes null on to
                        // safeParseLong.
                        long sid = StringUtils.safeParseLong(uri.getQueryParameter("sid"));
                        long ssid = StringUtils.safeParseLong(uri.getQueryParameter("ssid"));
                        String tpl = uri.getQueryParameter("tpl");
                        String from = uri.getQueryParameter("from");
                        String token = uri.getQueryParameter("token");
                        String biz = uri.getQueryParameter("biz");
                        String category = uri.getQueryParameter("category");
                        MLog.info(TAG, "category的值为：" + category);
                        // TextUtils.isEmpty is true both for a missing from and for an empty
                        // from=, so either case sends "4" as the source.
                        if (TextUtils.isEmpty(from)) {
                            from = "4";
                        }
                        // Only this form forwards category, which is null when the link omits it.
                        JoinChannelIntent.instance(sid, ssid)
                                         .templateId(tpl)
                                         .src(from)
                                         .token(token)
                                         .biz(biz)
                                         .category(category)
                                         .build().joinChannel(act);
                    }
                });
            }
        };
    }

    /**
     * 支持yyapi://Channel/Live/[sid]/[ssid]，tpl字段赋值给channel模板，可带token
     */
    private IRestApiEx gotoSubChannel() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return AUTHORITY;
            }

            @Override
            public String getPath() {
                return "Live/#/#";
            }

            @Override
            public void run() {
                INavParam param = (INavParam) getParam();
                final Activity act = param.context;
                final Uri uri = param.uri;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> pathSegments = uri.getPathSegments();
                        MLog.info("gotoSubChannel", "[gotoSubChannel] uri = " + uri + " getQuery = " + uri.getQuery());
                        long sid = StringUtils.safeParseLong(pathSegments.get(1));
                        long ssid = StringUtils.safeParseLong(pathSegments.get(2));
                        String tpl = uri.getQueryParameter("tpl");
                        String token = uri.getQueryParameter("token");
                        String biz = uri.getQueryParameter("biz");
                        // This form sets no src and does not read the from or category query
                        // parameters.
                        JoinChannelIntent.instance(sid,ssid)
                                .templateId(tpl)
                                .token(token)
                                .biz(biz)
                                .build().joinChannel(act);

                    }
                });
            }
        };
    }
}
