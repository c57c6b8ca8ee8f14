// Stand-in for the host's core interface IShareBroadcastCore (a core the host registers).
package com.yy.mobile.ui.sharebroadcast;

public interface IShareBroadcastCore {
}
