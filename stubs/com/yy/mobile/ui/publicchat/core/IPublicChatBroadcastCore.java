// Stand-in for the host's core interface IPublicChatBroadcastCore (a core the host registers).
package com.yy.mobile.ui.publicchat.core;

public interface IPublicChatBroadcastCore {
}
