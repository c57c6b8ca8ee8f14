package com.yy.mobile.ui.publicchat.uiv2;

import com.unionyy.mobile.spdt.annotation.SpdtExpect;
import com.yy.mobile.ui.publicchat.uiv2.ChatTipsConfigRepository.HttpTipMessage;

import java.util.List;

import io.reactivex.Single;

/**
 * The chat input's tips (the hint lines that change while the input is empty); each flavour
 * supplies its own actual.
 */
@SpdtExpect
public interface SpdtChatTips {
    /** The tips from the server's config. */
    Single<List<HttpTipMessage>> getChatTipsConfig();

    /** Seconds between two tips. */
    long getTipsChangeInterval();

    /** The tip shown when there is none from the server. */
    String getDefaultTips();
}
