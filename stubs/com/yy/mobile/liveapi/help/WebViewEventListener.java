// Stand-in for the host's listener of a web page that needs nothing of what the page tells.
package com.yy.mobile.liveapi.help;

import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

public class WebViewEventListener implements IWebViewEventListener {
}
