// Stand-in for the host's API: the host's web view fragments.
package com.yy.mobile.ylink.bridge.coreapi;

import com.yy.mobile.ui.BaseLinkFragment;

public interface WebViewFragmentApi {
    BaseLinkFragment createWebViewFragment(String url, boolean pullRefresh, boolean transparent);
}
