// Stand-in for the host's public-chat broadcast core: requests to its server are accepted and
// logged.
package com.yy.mobile.ui.publicchat.core;

import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class PublicChatBroadcastCoreImpl implements IPublicChatBroadcastCore, IPublicChatBroadcastCoreEx {
    @Override
    public Disposable enterChannelTextRequest(String text, String tinyVideoResInfo, String from) {
        MLog.info("PublicChatBroadcastCore", "enterChannelTextRequest text=%s tinyVideo=%s from=%s", text, tinyVideoResInfo, from);
        return Disposables.empty();
    }
}
