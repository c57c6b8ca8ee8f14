/*
 * Re-posts two host bus events onto the same bus as AppendChannelMessageEvent, where
 * PublicChatParseManager picks them up. Every channel message is re-posted as it is, and every
 * user who comes in is wrapped as an enter line. Both subscriptions live in one
 * CompositeDisposable, which each onCreate replaces and the matching onDestroy clears.
 */
package com.yy.mobile.ui.publicchat;

import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelMessage_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onUserEnterChannel_EventArgs;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Takes the channel's messages from the host (chat lines, gifts, shares, follows, users coming
 * in) into the room's public chat as AppendChannelMessageEvent; a user coming in becomes an enter
 * line (the game-style one for filter types 3 and 4). It works for the host activity named in
 * the latest onCreate.
 */
public class PublicChatEventReceiver {
    private static final String TAG = "PublicChatEventReceiver";
    private static final PublicChatEventReceiver INSTANCE = new PublicChatEventReceiver();

    /** The chat's filter type (1 normal, 2 without enter lines, 3 and 4 category channels). */
    public int mChatFilterType = 1;
    /** 1 when the chat shows the channel's history. */
    public int mHistoryType = 0;

    private String mHostActivityName = "";
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static PublicChatEventReceiver instance() {
        return INSTANCE;
    }

    public synchronized void onCreate(String host) {
        MLog.info(TAG, "onCreate %s filter=%d history=%d", host, mChatFilterType, mHistoryType);
        mHostActivityName = host;
        // Clearing first drops the subscriptions of an earlier host, so a second onCreate does not
        // deliver each message twice.
        mDisposables.clear();
        mDisposables.add(RxBus.getDefault().register(IChannelLinkClient_onChannelMessage_EventArgs.class)
                .subscribe(args -> append(args.getMessage())));
        mDisposables.add(RxBus.getDefault().register(IChannelLinkClient_onUserEnterChannel_EventArgs.class)
                .subscribe(args -> append(enterLine(args.getUser()))));
    }

    public synchronized void onDestroy(String host) {
        // If host A and then host B are created, A's late onDestroy is ignored and B keeps its
        // subscriptions.
        if (!TextUtils.equals(host, mHostActivityName)) {
            return;
        }
        MLog.info(TAG, "onDestroy %s", host);
        mDisposables.clear();
    }

    private ChannelMessage enterLine(ChannelMessage user) {
        // The filter type is read when each user arrives, so a change to mChatFilterType applies
        // to the next enter line without a new onCreate.
        return mChatFilterType == 3 || mChatFilterType == 4 ? new NSEnterChannelMessage(user) : new EnterChannelMessage(user);
    }

    private static void append(ChannelMessage message) {
        if (message != null) {
            RxBus.getDefault().post(new AppendChannelMessageEvent(message));
        }
    }
}
