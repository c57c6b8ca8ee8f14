/*
 * Holds one RxBus subscription between onCreate and onDestroy. Every private message overwrites
 * the sender uid that getLatestChatUid returns, whether or not the tip is shown.
 */
package com.yy.mobile.ui.profile.bead;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPrivateChatClient_onReceivePrivateMsg_EventArgs;
import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;

/**
 * The "more" bead's presenter: from create to destroy, a private message received shows the bead's
 * private-chat tip (while the bead shows) and keeps its sender for the tip's private chat.
 */
public class MenuBeadPresenter {
    private static final String TAG = "MenuBeadPresenter";
    private final MenuBead mBead;
    private long mLatestChatUid;
    private Disposable mPrivateMessages;

    public MenuBeadPresenter(MenuBead bead) {
        mBead = bead;
    }

    public long getLatestChatUid() {
        return mLatestChatUid;
    }

    public void onCreate() {
        // Only the latest subscription is kept for disposal, so each onCreate must be followed by
        // one onDestroy before onCreate runs again.
        mPrivateMessages = RxBus.getDefault().register(IPrivateChatClient_onReceivePrivateMsg_EventArgs.class)
                .subscribe(e -> {
                    MLog.info(TAG, "private message from %d", e.getFromUid());
                    mLatestChatUid = e.getFromUid();
                    if (mBead.getNecklaveVisble()) {
                        mBead.showPrivateChatTips();
                    }
                });
    }

    public void onDestroy() {
        if (mPrivateMessages != null) {
            mPrivateMessages.dispose();
            // Nulling the field makes a second onDestroy do nothing.
            mPrivateMessages = null;
        }
    }
}
