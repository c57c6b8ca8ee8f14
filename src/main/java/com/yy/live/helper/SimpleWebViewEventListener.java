package com.yy.live.helper;

import com.yy.mobile.liveapi.help.WebViewEventListener;

/**
 * A web page listener that ignores every callback; override the ones needed.
 */
public class SimpleWebViewEventListener extends WebViewEventListener {
}
