// Stand-in for the host's deep-link router: what a navigation route is run with.
package com.yy.mobile.ui.utils.rest.base;

import android.app.Activity;
import android.net.Uri;

public class INavParam {
    public final Activity context;
    public final Uri uri;

    public INavParam(Activity context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
