/*
 * onCreate must come first: it stores the view, builds the result queue and binds the events.
 * onDestroy unbinds, cancels the pending tip hide and clears the queue. Subscriptions to channel
 * join and leave, popup dismissal and filtered web pushes are kept in mEvents. Result popups go
 * through GuessResultQueueManager one at a time: its callback allows a popup only when none is
 * showing, and each dismiss event clears the flag and asks the queue for the next. Subclasses
 * supply getGuessBiz() and override the empty hooks.
 */
package com.yy.mobile.ui.guess.controller;

import android.os.Handler;
import android.os.Looper;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.guess.ILiveGuessView;
import com.yy.mobile.ui.guess.result.GuessResult;
import com.yy.mobile.ui.guess.result.GuessResultPopupComponent;
import com.yy.mobile.ui.guess.result.GuessResultPopupDismissEvent;
import com.yy.mobile.ui.guess.result.GuessResultQueueManager;
import com.yy.mobile.util.RxUtils;
import com.yymobile.core.ent.EntService;
import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.guess.protocol.GuessResultProtocolData;
import com.yymobile.core.h5push.H5PushRsp;

import java.util.ArrayList;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the quiz controllers. The host hands in the room's entrance view (onCreate); the
 * controller follows the channel's join and leave, sends its requests to the entertainment service
 * and listens to its broadcasts (the web pushes of its biz among them), shows the tip for a while,
 * and shows the result popups one at a time.
 */
public abstract class BaseGuessController implements IGuessController, EventCompat {
    private static final String TAG = "BaseGuessController";

    protected ILiveGuessView mGuessView;

    /**
     * The main looper makes the delayed tip hide run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks cancel the pending hide.
     */
    private final Runnable mHideTips = this::hideGuessTips;
    private final CompositeDisposable mEvents = new CompositeDisposable();
    private GuessResultQueueManager mResultQueue;
    /**
     * True from showPopup until the dismiss event arrives; the queue reads it through
     * canShowGameResultPopup.
     */
    private boolean mResultShowing;

    @Override
    public void onCreate(ILiveGuessView guessView) {
        mGuessView = guessView;
        mResultQueue = new GuessResultQueueManager(new GuessResultQueueManager.Callback() {
            @Override
            public boolean canShowGameResultPopup() {
                return !mResultShowing;
            }

            @Override
            public void showPopup(ArrayList<GuessResult> results) {
                mResultShowing = true;
                GuessResultPopupComponent.showResultPopup(mGuessView.getActivity(), results);
            }
        });
        // Events are bound only after the queue exists, because the dismiss handler uses it.
        onEventBind();
    }

    @Override
    public void onEventBind() {
        mEvents.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                .subscribe(args -> onJoinChannelSuccess()));
        mEvents.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                .subscribe(this::onLeaveChannel));
        mEvents.add(RxBus.getDefault().register(GuessResultPopupDismissEvent.class, true)
                .subscribe(args -> {
                    // The flag is cleared first; otherwise tryToShowNextPopup would find that no
                    // popup can show.
                    mResultShowing = false;
                    mResultQueue.tryToShowNextPopup();
                }));
        // Only pushes whose biz equals getGuessBiz() pass. They are handled on the main thread
        // because they touch the view, and errors go to RxUtils.errorConsumer under TAG.
        mEvents.add(registBroadcast(H5PushRsp.class)
                .filter(push -> getGuessBiz().equals(push.biz))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReceiveH5Push, RxUtils.errorConsumer(TAG, "h5 push error")));
    }

    @Override
    public void onEventUnBind() {
        // clear() disposes the subscriptions but leaves the composite usable, so binding again
        // works.
        mEvents.clear();
    }

    public void onJoinChannelSuccess() {
    }

    /**
     * Leaving hides the tip and the entrance and drops queued results. A popup already on screen
     * is not closed here, and mResultShowing is not changed.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        hideGuessTips();
        hideGuessView();
        mResultQueue.clear();
    }

    /** The answer of the request's type to the request, once. */
    protected <T> Flowable<T> sendRequest(Class<T> rspClass, IEntProtocol req) {
        // The request is sent only when the Flowable is subscribed, and again on each
        // subscription. take(1) treats the first message of rspClass as the answer; nothing ties
        // that message to this request.
        return EntService.messages(rspClass).take(1).doOnSubscribe(s -> EntService.send(req));
    }

    protected <T> Flowable<T> registBroadcast(Class<T> type) {
        return EntService.messages(type);
    }

    /** Shows the entrance with its tip; the tip hides after the time. */
    @Override
    public void showGuessTips(long delayHideTime) {
        mGuessView.showGuessView();
        mGuessView.showGuessTips();
        // The pending hide is removed first, so each call restarts the timer. Example: showing
        // with 5000 ms and again 3000 ms later with 5000 ms hides the tip 8000 ms after the first
        // call.
        mHandler.removeCallbacks(mHideTips);
        mHandler.postDelayed(mHideTips, delayHideTime);
    }

    @Override
    public void hideGuessTips() {
        // Cancelling the pending hide keeps it from running again after a manual hide.
        mHandler.removeCallbacks(mHideTips);
        mGuessView.hideGuessTips();
    }

    @Override
    public void showGuessResult(GuessResultProtocolData result) {
        showGuessResult(GuessResult.from(result));
    }

    @Override
    public void showGuessResult(ArrayList<GuessResult> results) {
        // A null list is ignored.
        if (results != null) {
            mResultQueue.showOrQueue(results);
        }
    }

    @Override
    public void onGuessCloseByProduct() {
        hideGuessTips();
        hideGuessView();
    }

    @Override
    public void hideGuessView() {
        mGuessView.hideGuessView();
    }

    /** A push of the quiz's page shows the entrance. */
    @Override
    public void onReceiveH5Push(H5PushRsp h5PushRsp) {
        mGuessView.showGuessView();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
        // null removes every callback and message on this handler, including the pending tip hide.
        mHandler.removeCallbacksAndMessages(null);
        mResultQueue.clear();
    }
}
