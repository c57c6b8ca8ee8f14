// Stand-in for the host's deep-link router: plug-ins register their route lists; a yyapi:// link
// opened from an activity runs the route whose authority and path match it.
package com.yy.mobile.ui.utils.rest.base;

import android.app.Activity;
import android.content.UriMatcher;
import android.net.Uri;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class RestApiRouter {
    public static final String SCHEME = "yyapi";
    private static final List<IRestApiEx> sRoutes = new ArrayList<>();
    private static UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static synchronized void register(IRestApiList list) {
        for (IRestApiEx route : list.getList()) {
            sMatcher.addURI(route.getAuthority(), route.getPath(), sRoutes.size());
            sRoutes.add(route);
        }
    }

    /** True when a route matched the link and ran. */
    public static boolean navigate(Activity activity, String link) {
        Uri uri = Uri.parse(link);
        IRestApiEx route;
        synchronized (RestApiRouter.class) {
            int index = SCHEME.equals(uri.getScheme()) ? sMatcher.match(uri) : UriMatcher.NO_MATCH;
            route = index == UriMatcher.NO_MATCH ? null : sRoutes.get(index);
        }
        MLog.info("RestApiRouter", "navigate %s -> %s", link, route == null ? null : route.getAuthority() + "/" + route.getPath());
        if (route == null) {
            return false;
        }
        route.setParam(new INavParam(activity, uri));
        route.run();
        return true;
    }
}
