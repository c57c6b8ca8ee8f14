// Stand-in for the host's event: its web popup was closed.
package com.yy.mobile.ui.webview.event;

public class WebViewPopupComponentDismissEvent {
}
