/*
 * Three threads meet here. Bus events call append, which filters and enqueues. The parse thread
 * reports each parsed message through onParseSuccess, which filters again, stores it and asks for
 * a delivery on the main thread, and the delivery dispatcher then calls timeToUpdateData with a
 * batch. The current ParseListener, held in a volatile field, decides both filters and receives
 * the batches; with no listener, every stage returns early. The ParseDispatcher and the bus
 * subscription exist only between addParseListener and removeParseListener, while the delivery
 * dispatcher and both queues last for the manager's whole life.
 */
package com.yy.mobile.ui.publicchat.model.parser;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.ui.publicchat.model.dispatcher.DeliveryDispatcher;
import com.yy.mobile.ui.publicchat.model.dispatcher.ParseDispatcher;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.publicchat.model.queue.ChannelMessagePriorityQueue;
import com.yy.mobile.ui.publicchat.model.queue.ChannelMessageQueue;
import com.yy.mobile.ui.publicchat.model.queue.ResultMessageQueue;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.Collection;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * The chat's message pipeline. Each message of the room (AppendChannelMessageEvent) that the
 * listener lets through waits in a bounded queue (ChannelMessagePriorityQueue: 100, a message is
 * dropped when it is full); a background thread (ParseDispatcher) parses it; the listener may
 * still hold it back; the shown lines are kept in ResultMessageQueue (about 200, the oldest go)
 * and handed to the listener on the main thread in batches (DeliveryDispatcher).
 */
public class PublicChatParseManager implements ParseDispatcher.ParseResultListener, DeliveryDispatcher.DeliveryCallback {
    private static final String TAG = "PublicChatParseManager";

    /** Told about each message before and after it is parsed, and given the lines to show. */
    public interface ParseListener {
        /** True holds the message back before it is parsed. */
        boolean onInterceptBeforeParse(@NotNull ChannelMessage src);

        /** True holds the parsed message back from the chat list. */
        boolean onInterceptBeforeShow(@NotNull ChannelMessage message);

        /** The lines to show now (main thread). */
        void onParseResult(@NotNull Collection<? extends ChannelMessage> showList);
    }

    private final ChannelMessageQueue mWaitQueue = new ChannelMessagePriorityQueue();
    private final ChannelMessageQueue mResultQueue = new ResultMessageQueue();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final DeliveryDispatcher mDelivery = new DeliveryDispatcher(mResultQueue, this);
    private volatile ParseListener mListener;
    /** The newest line added to the shown ones. */
    private volatile ChannelMessage mNewest;
    private ParseDispatcher mParseDispatcher;
    private Disposable mAppendDisposable;

    public synchronized void addParseListener(ParseListener listener, IParser parser) {
        // The previous listener's pipeline is taken down first, so adding a second listener never
        // leaves two parse threads or two subscriptions running.
        removeParseListener(mListener);
        // The listener is set before the parse thread starts and before the subscription opens, so
        // the first message already finds it.
        mListener = listener;
        mParseDispatcher = new ParseDispatcher(parser, mWaitQueue, this);
        mParseDispatcher.startWork();
        mAppendDisposable = RxBus.getDefault().register(AppendChannelMessageEvent.class)
                .subscribe(event -> append(event.getMessage()));
    }

    public synchronized void removeParseListener(ParseListener listener) {
        // A listener that is not the current one is ignored, so an old screen removing itself late
        // cannot stop the new screen's pipeline.
        if (listener == null || listener != mListener) {
            return;
        }
        mListener = null;
        if (mAppendDisposable != null) {
            mAppendDisposable.dispose();
        }
        mParseDispatcher.stopWork();
        // mDelivery is only stopped, not replaced; the next onParseSuccess starts it again.
        mDelivery.stopWork();
        mWaitQueue.clear();
        mResultQueue.clear();
    }

    /** A new channel: the lines of the one before are gone. */
    public void onJoinChannelSuccess() {
        mWaitQueue.clear();
        mResultQueue.clear();
        mNewest = null;
    }

    public void onLeaveCurrentChannel() {
        // Only delivery stops here; the parse thread keeps running, and the next parsed line posts
        // startWork again.
        mDelivery.stopWork();
        mWaitQueue.clear();
        mResultQueue.clear();
    }

    private void append(ChannelMessage message) {
        ParseListener listener = mListener;
        if (listener == null || message == null || listener.onInterceptBeforeParse(message)) {
            return;
        }
        // add returns false when the wait queue is full; the message is then lost, and only a
        // warning is logged.
        if (!mWaitQueue.add(message)) {
            MLog.warn(TAG, "wait queue full, dropped %s", message);
        }
    }

    /** On the parse thread. */
    @Override
    public void onParseSuccess(@NotNull ChannelMessage message) {
        ParseListener listener = mListener;
        if (listener == null || listener.onInterceptBeforeShow(message)) {
            return;
        }
        mResultQueue.add(message);
        mNewest = message;
        // startWork is posted to the main thread because batches are handed out there; a burst of
        // parsed lines posts it once per line.
        mMainHandler.post(mDelivery::startWork);
    }

    /** On the main thread. */
    @Override
    public void timeToUpdateData(@NotNull Collection<? extends ChannelMessage> messageList) {
        ParseListener listener = mListener;
        if (listener == null) {
            return;
        }
        // The batch is copied, so the listener gets a list of its own, separate from the
        // collection the dispatcher passed in.
        ArrayList<ChannelMessage> lines = new ArrayList<>(messageList);
        listener.onParseResult(lines);
        // a line parsed while this batch was on its way goes with the next one
        if (!lines.isEmpty() && lines.get(lines.size() - 1) != mNewest) {
            mDelivery.startWork();
        }
    }
}
