// Stand-in for the host's core interface IPublicChatBroadcastCoreEx (more of IPublicChatBroadcastCore).
package com.yy.mobile.ui.publicchat.core;

import io.reactivex.disposables.Disposable;

public interface IPublicChatBroadcastCoreEx {
    /**
     * Asks the server for the welcome line of the channel (text given, or the server's own when
     * null); the line comes back as a channel message.
     */
    Disposable enterChannelTextRequest(String text, String tinyVideoResInfo, String from);
}
