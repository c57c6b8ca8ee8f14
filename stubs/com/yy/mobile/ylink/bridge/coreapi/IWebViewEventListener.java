// Stand-in for the host's API type: what a web page of the host tells the one who opened it.
package com.yy.mobile.ylink.bridge.coreapi;

public interface IWebViewEventListener {
}
